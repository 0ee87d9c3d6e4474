/*
 * Parses a JSON share payload into three string fields, which are read through getters. The
 * constructor swallows a JSONException, so on malformed input every getter returns null; keys
 * missing from valid JSON come back from optString as empty strings instead of null.
 */
package com.albeto.movie.ksAd;

import org.json.JSONException;
import org.json.JSONObject;

public class KsShareData {
    private String mediaShareUrl;
    private String coverUrl;
    private String videoDesc;

    public KsShareData(String shareData) {
        try {
            JSONObject jsonObject = new JSONObject(shareData);
            parseJson(jsonObject);
        } catch (JSONException ignore) {
        }
    }

    public String getMediaShareUrl() {
        return mediaShareUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getVideoDesc() {
        return videoDesc;
    }

    private void parseJson(JSONObject jsonObject) {
        this.mediaShareUrl = jsonObject.optString("mediaShareUrl");
        this.coverUrl = jsonObject.optString("coverUrl");
        this.videoDesc = jsonObject.optString("videoDesc");
    }
}

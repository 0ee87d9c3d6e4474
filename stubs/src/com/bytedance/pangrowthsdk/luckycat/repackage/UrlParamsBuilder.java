// Stand-in for the Pangrowth LuckyCat SDK, which no registry serves: appends parameters to a URL's
// query.
package com.bytedance.pangrowthsdk.luckycat.repackage;

import android.net.Uri;

import java.util.Map;

public class UrlParamsBuilder {
    public static String appendParams(String url, Map<String, String> params) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }
}

// Stand-in for the AppLog SDK, which no registry serves: ids made once per process, the user id and
// A/B version set by the host, common parameters built from them, and events written to the log.
package com.bytedance.applog;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AppLog {
    private static final String TAG = "AppLog";

    /**
     * These ids are set at class load here, unlike the SDK, where the device id comes from
     * registration with its server.
     */
    private static final String did = UUID.randomUUID().toString();
    private static final String iid = UUID.randomUUID().toString();
    private static final String ssid = UUID.randomUUID().toString();
    private static String userUniqueId;
    private static String abVersion;

    public static String getDid() {
        return did;
    }

    public static String getIid() {
        return iid;
    }

    public static String getSsid() {
        return ssid;
    }

    public static void setUserUniqueID(String id) {
        userUniqueId = id;
    }

    public static void setExternalAbVersion(String version) {
        abVersion = version;
    }

    /**
     * The url with the common parameters appended as query parameters.
     */
    public static String addNetCommonParams(Context context, String url, boolean isUseHttps, Level level) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : commonParams().entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }

    public static void putCommonParams(Context context, Map<String, String> params, boolean isApi, Level level) {
        params.putAll(commonParams());
    }

    public static void onEventV3(String event, JSONObject params) {
        Log.i(TAG, "onEventV3 " + event + " " + params);
    }

    private static Map<String, String> commonParams() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("device_id", did);
        params.put("iid", iid);
        params.put("ssid", ssid);
        if (userUniqueId != null) {
            params.put("user_unique_id", userUniqueId);
        }
        if (abVersion != null) {
            params.put("ab_version", abVersion);
        }
        return params;
    }
}

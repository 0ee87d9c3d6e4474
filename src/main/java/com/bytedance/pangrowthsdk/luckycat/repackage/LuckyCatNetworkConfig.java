/*
 * Supplies fixed host and path prefixes and carries out the SDK's GET and POST requests through
 * HttpClient. Each request copies the caller's headers and adds environment headers when the red
 * config from RedPackageManager enables them. The HttpResponse is wrapped in a NetResponse, and
 * then one "pangrowth_luckycat_network_response" event with timing is sent to both MonitorHelper
 * and AppLogService. Exceptions are logged and swallowed. The method returns whatever response it
 * holds at that point, which is NetResponse.DEFAULT if no reply was wrapped. The exception check
 * and URL filter hooks do no work beyond logging.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;

import com.bytedance.pangrowthsdk.luckycat.api.MonitorHelper;
import com.bytedance.pangrowthsdk.luckycat.impl.RedPackageManager;
import com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBNetworkConfig;
import com.bytedance.ug.sdk.luckycat.api.model.NetResponse;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class LuckyCatNetworkConfig implements ILuckyCatToBNetworkConfig {

    @Override
    public String getHost() {
        LogUtil.d("ILuckyCat", "getHost()");
        // Constant host; no configuration is consulted.
        return "https://reward-api.example";
    }

    @Override
    public String getUrlPrefix() {
        return "luckycat/open";
    }

    @Override
    public String getPageUrlPrefix() {
        return "luckycat/open_fission_falcon";
    }

    @Override
    public String getAccountHost() {
        LogUtil.d("ILuckyCat", "getAccountHost() null");
        // No account host is supplied; callers receive null every time.
        return null;
    }

    @Override
    public NetResponse executeGet(String url, Map<String, String> headers, boolean ignoreCache) {
        LogUtil.i("ILuckyCat", "get url:" + url);
        // Starts as DEFAULT so a value is still returned when HttpClient returns null or something
        // throws before the wrap below.
        NetResponse response = NetResponse.DEFAULT;
        // elapsedRealtime is monotonic, so wall-clock changes do not distort the duration; the
        // span covers header setup, the request and response wrapping.
        long requestStart = SystemClock.elapsedRealtime();
        try {
            // Headers go into a fresh map so the environment headers added below never alter the
            // caller's map.
            Map<String, String> requestHeaders = new HashMap<>();
            if (headers != null && !headers.isEmpty()) {
                for (String key : headers.keySet()) {
                    requestHeaders.put(key, headers.get(key));
                }
            }
            //请求头上添加配置选项
            if (RedPackageManager.getRedConfig().isPPE() && RedPackageManager.getRedConfig().getPpeHeader() != null && !RedPackageManager.getRedConfig().getPpeHeader().isEmpty()) {
                // Both headers are sent only when PPE is on and a non-empty header value is
                // configured; put replaces any caller header of the same name.
                requestHeaders.put("x-tt-env", RedPackageManager.getRedConfig().getPpeHeader());
                requestHeaders.put("x-use-ppe", "1");
            }
            // This front-end header is checked on its own, so neither, either or both environment
            // sets may be sent.
            if (RedPackageManager.getRedConfig().isFEPPE() && RedPackageManager.getRedConfig().getFePpeHeader() != null && !RedPackageManager.getRedConfig().getFePpeHeader().isEmpty()) {
                requestHeaders.put("x-tt-env-fe", RedPackageManager.getRedConfig().getFePpeHeader());
            }
            HttpResponse httpResponse = HttpClient.get(url, requestHeaders, ignoreCache);
            if (httpResponse != null) {
                // A null body becomes an empty string; the cast means a non-String body throws
                // ClassCastException, is caught below, and DEFAULT is returned.
                response = new NetResponse(httpResponse.code,
                        httpResponse.message,
                        httpResponse.headers,
                        httpResponse.body != null ? (String) httpResponse.body : "");
            }
            // These attributes describe the outcome; when no reply was wrapped, code_str and msg
            // come from DEFAULT.
            Map<String, String> attributes = new HashMap<>();
            attributes.put("method", "get");
            attributes.put("code_str", String.valueOf(response.getCode()));
            attributes.put("msg",  response.getMsg() != null ? response.getMsg() : "");
            Uri uri = Uri.parse(url);
            // A URL that yields no path records an empty string rather than null.
            attributes.put("path", uri.getPath() != null ? uri.getPath() : "");
            attributes.put("url", url);
            // log_id comes from the X-Tt-Logid response header, and is empty when HttpClient
            // returned nothing.
            attributes.put("log_id", httpResponse != null ?  httpResponse.getHeader("X-Tt-Logid") : "");

            Map<String, Double> metricsParams = new HashMap<>();
            // For example, a start at 1000 ms and an end at 1250 ms gives 250.
            long duration = SystemClock.elapsedRealtime() - requestStart;
            metricsParams.put("duration", (double) duration);
            metricsParams.put("code", (double) response.getCode());
            // The same attributes and metrics go to two sinks under one event name.
            MonitorHelper.instance.monitorEvent("pangrowth_luckycat_network_response", attributes, metricsParams);
            // The AppLog copy adds duration and code as long and int, while the monitor metrics
            // hold them as doubles.
            JSONObject params = new JSONObject(attributes);
            params.put("duration", duration);
            params.put("code", response.getCode());
            AppLogService.INSTANCE.onEventV3("pangrowth_luckycat_network_response", params);
        } catch (Exception e) {
            // A failure in reporting also lands here, and in that case the response already built
            // is still returned.
            LogUtil.d("ILuckyCat", "exception executeGet():" + e.getMessage());
            e.printStackTrace();
        }
        return response;
    }

    @Override
    public NetResponse executePost(String url, JSONObject jsonBody, Map<String, String> headers, boolean ignoreCache) {
        LogUtil.i("ILuckyCat", "post url:" + url);
        // Timing starts before the body is converted, so the POST duration also includes that
        // conversion.
        long requestStart = SystemClock.elapsedRealtime();
        // The JSON body is flattened one level into a map; opt leaves nested objects or arrays as
        // they are, and a null or empty body gives an empty map.
        Map<String, Object> bodyMap = new HashMap<>();
        if (jsonBody != null && jsonBody.length() != 0) {
            Iterator<String> jsonNames = jsonBody.keys();

            while (jsonNames.hasNext()) {
                String key = jsonNames.next();
                bodyMap.put(key, jsonBody.opt(key));
            }
        }

        NetResponse response = NetResponse.DEFAULT;
        try {
            Map<String, String> requestHeaders = new HashMap<>();
            if (headers != null && !headers.isEmpty()) {
                for (String key : headers.keySet()) {
                    requestHeaders.put(key, headers.get(key));
                }
            }
            //请求头上添加配置选项
            if (RedPackageManager.getRedConfig().isPPE() && RedPackageManager.getRedConfig().getPpeHeader() != null && !RedPackageManager.getRedConfig().getPpeHeader().isEmpty()) {
                requestHeaders.put("x-tt-env", RedPackageManager.getRedConfig().getPpeHeader());
                requestHeaders.put("x-use-ppe", "1");
            }
            if (RedPackageManager.getRedConfig().isFEPPE() && RedPackageManager.getRedConfig().getFePpeHeader() != null && !RedPackageManager.getRedConfig().getFePpeHeader().isEmpty()) {
                requestHeaders.put("x-tt-env-fe", RedPackageManager.getRedConfig().getFePpeHeader());
            }
            // Apart from the body map, the POST path matches executeGet: header merge, wrap, then
            // reporting.
            HttpResponse httpResponse = HttpClient.post(url, bodyMap, requestHeaders, ignoreCache);
            if (httpResponse != null) {
                response = new NetResponse(httpResponse.code,
                        httpResponse.message,
                        httpResponse.headers,
                        httpResponse.body != null ? (String) httpResponse.body : "");
            }
            //统计网络请求
            Map<String, String> attributes = new HashMap<>();
            // This event carries the same name as the GET event; only the method attribute tells
            // the two apart.
            attributes.put("method", "post");
            attributes.put("code_str", String.valueOf(response.getCode()));
            attributes.put("msg",  response.getMsg() != null ? response.getMsg() : "");
            Uri uri = Uri.parse(url);
            attributes.put("path", uri.getPath() != null ? uri.getPath() : "");
            attributes.put("url", url);
            attributes.put("log_id", httpResponse != null ?  httpResponse.getHeader("X-Tt-Logid") : "");

            Map<String, Double> metricsParams = new HashMap<>();
            long duration = SystemClock.elapsedRealtime() - requestStart;
            metricsParams.put("duration", (double) duration);
            metricsParams.put("code", (double) response.getCode());
            MonitorHelper.instance.monitorEvent("pangrowth_luckycat_network_response", attributes, metricsParams);
            JSONObject params = new JSONObject(attributes);
            params.put("duration", duration);
            params.put("code", response.getCode());
            AppLogService.INSTANCE.onEventV3("pangrowth_luckycat_network_response", params);
        } catch (Exception e) {
            LogUtil.d("ILuckyCat", "exception request executePost():" + e.getMessage());
            e.printStackTrace();
        }
        return response;
    }

    @Override
    public int checkResponseException(Throwable throwable) {
        LogUtil.d("ILuckyCat", "checkResponseException:" + (throwable == null ? "null" : throwable.getMessage()));
        // Returns 0 for every throwable, including null; the message is only logged.
        return 0;
    }

    @Override
    public String filterUrlOnUIThread(Context context, String urlString) {
        LogUtil.i("ILuckyCat", "filter:" + urlString);
        // The URL is returned unchanged after logging.
        return urlString;
    }
}

// Stand-in for the Pangrowth LuckyCat SDK, which no registry serves: real HTTP requests through
// OkHttp, run on the caller's thread; a request that cannot be made throws IOException.
package com.bytedance.pangrowthsdk.luckycat.repackage;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.CacheControl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpClient {
    private static final OkHttpClient client = new OkHttpClient();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static HttpResponse get(String url, Map<String, String> headers, boolean ignoreCache) throws IOException {
        return execute(request(url, headers, ignoreCache).get());
    }

    /**
     * The body map goes as a JSON object.
     */
    public static HttpResponse post(String url, Map<String, Object> body, Map<String, String> headers, boolean ignoreCache) throws IOException {
        return execute(request(url, headers, ignoreCache).post(RequestBody.create(JSON, new JSONObject(body).toString())));
    }

    private static Request.Builder request(String url, Map<String, String> headers, boolean ignoreCache) {
        Request.Builder builder = new Request.Builder().url(url);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        if (ignoreCache) {
            builder.cacheControl(CacheControl.FORCE_NETWORK);
        }
        return builder;
    }

    private static HttpResponse execute(Request.Builder builder) throws IOException {
        try (Response response = client.newCall(builder.build()).execute()) {
            Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (String name : response.headers().names()) {
                headers.put(name, response.header(name));
            }
            return new HttpResponse(response.code(), response.message(), headers, response.body().string());
        }
    }
}

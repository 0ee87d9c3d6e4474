// Stand-in for the LuckyCat SDK, which no registry serves: the host's network config: hosts, path
// prefixes and the transport of the SDK's requests.
package com.bytedance.ug.product.luckycat.impl.config;

import android.content.Context;

import com.bytedance.ug.sdk.luckycat.api.model.NetResponse;

import org.json.JSONObject;

import java.util.Map;

public interface ILuckyCatToBNetworkConfig {
    String getHost();

    String getUrlPrefix();

    String getPageUrlPrefix();

    String getAccountHost();

    NetResponse executeGet(String url, Map<String, String> headers, boolean ignoreCache);

    NetResponse executePost(String url, JSONObject jsonBody, Map<String, String> headers, boolean ignoreCache);

    int checkResponseException(Throwable throwable);

    String filterUrlOnUIThread(Context context, String url);
}

// Stand-in for the LuckyCat SDK, which no registry serves: the answer of a request made through the
// host's network config; DEFAULT (code -1, empty) stands for no answer.
package com.bytedance.ug.sdk.luckycat.api.model;

import java.util.Collections;
import java.util.Map;

public class NetResponse {
    public static final NetResponse DEFAULT = new NetResponse(-1, "", Collections.<String, String>emptyMap(), "");

    private final int code;
    private final String msg;
    private final String body;

    public NetResponse(int code, String msg, Map<String, String> headers, String body) {
        this.code = code;
        this.msg = msg;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getBody() {
        return body;
    }
}

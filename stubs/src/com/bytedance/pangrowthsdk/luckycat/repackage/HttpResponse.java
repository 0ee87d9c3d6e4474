// Stand-in for the Pangrowth LuckyCat SDK, which no registry serves: the answer of an HTTP request
// made by HttpClient: status code, message, headers (looked up without regard to case) and body
// text.
package com.bytedance.pangrowthsdk.luckycat.repackage;

import java.util.Map;

public class HttpResponse {
    public final int code;
    public final String message;
    public final Map<String, String> headers;
    public final Object body;

    public HttpResponse(int code, String message, Map<String, String> headers, Object body) {
        this.code = code;
        this.message = message;
        this.headers = headers;
        this.body = body;
    }

    public String getHeader(String name) {
        return headers.get(name);
    }
}

// Stand-in for the Aliyun player SDK, which no registry serves: the error that AliPlayer hands to
// its OnErrorListener (an HTTP error, an unreachable URL or a text that is not an HLS playlist).
package com.aliyun.player.bean;

public class ErrorInfo {
    /**
     * Only a message here; the SDK's ErrorInfo also carries an error code.
     */
    private final String msg;

    public ErrorInfo(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}

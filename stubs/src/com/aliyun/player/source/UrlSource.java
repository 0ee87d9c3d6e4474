// Stand-in for the Aliyun player SDK, which no registry serves: the URL of the HLS playlist that
// AliPlayer reads.
package com.aliyun.player.source;

public class UrlSource {
    private String uri;

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }
}

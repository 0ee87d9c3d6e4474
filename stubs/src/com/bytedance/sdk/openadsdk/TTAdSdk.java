// Stand-in for the Pangle ads SDK, which no registry serves: hands out the one ad manager; every ad load answers no fill.
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    private static final TTAdManager adManager = new TTAdManager();

    public static TTAdManager getAdManager() {
        return adManager;
    }
}

// Stand-in for the Pangrowth LuckyCat SDK, which no registry serves: the SDK's settings: server-
// side rendering and the PPE test environments with their header values.
package com.bytedance.pangrowthsdk.luckycat.impl;

public class RedConfig {
    private boolean ssr;
    private boolean ppe;
    private String ppeHeader;
    private boolean fePpe;
    private String fePpeHeader;

    public boolean isSSR() {
        return ssr;
    }

    public boolean isPPE() {
        return ppe;
    }

    public String getPpeHeader() {
        return ppeHeader;
    }

    public boolean isFEPPE() {
        return fePpe;
    }

    public String getFePpeHeader() {
        return fePpeHeader;
    }
}

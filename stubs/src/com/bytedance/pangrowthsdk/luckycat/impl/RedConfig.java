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

    public void setSSR(boolean ssr) {
        this.ssr = ssr;
    }

    public boolean isPPE() {
        return ppe;
    }

    public String getPpeHeader() {
        return ppeHeader;
    }

    public void setPPE(boolean ppe, String ppeHeader) {
        this.ppe = ppe;
        this.ppeHeader = ppeHeader;
    }

    public boolean isFEPPE() {
        return fePpe;
    }

    public String getFePpeHeader() {
        return fePpeHeader;
    }

    public void setFEPPE(boolean fePpe, String fePpeHeader) {
        this.fePpe = fePpe;
        this.fePpeHeader = fePpeHeader;
    }
}

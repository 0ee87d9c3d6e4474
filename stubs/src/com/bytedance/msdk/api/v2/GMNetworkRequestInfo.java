// Stand-in for the GroMore mediation SDK, which no registry serves: the fallback network a splash
// load may ask; it answers no fill like the rest.
package com.bytedance.msdk.api.v2;

public abstract class GMNetworkRequestInfo {
    private final String appId;
    private final String adUnitId;

    protected GMNetworkRequestInfo(String appId, String adUnitId) {
        this.appId = appId;
        this.adUnitId = adUnitId;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + appId + ", " + adUnitId + ")";
    }
}

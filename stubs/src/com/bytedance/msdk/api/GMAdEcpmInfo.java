// Stand-in for the GroMore mediation SDK, which no registry serves: the price info of a shown ad.
package com.bytedance.msdk.api;

public interface GMAdEcpmInfo {
    String getAdNetworkPlatformName();

    String getAdNetworkRitId();

    String getPreEcpm();
}

// Stand-in for the GroMore mediation SDK, which no registry serves: the events of a shown banner
// (none is ever shown).
package com.bytedance.msdk.api.v2.ad.banner;

import com.bytedance.msdk.api.AdError;

public interface GMBannerAdListener {
    void onAdClicked();

    void onAdShow();

    void onAdShowFail(AdError adError);

    void onAdClosed();

    void onAdOpened();

    void onAdLeftApplication();
}

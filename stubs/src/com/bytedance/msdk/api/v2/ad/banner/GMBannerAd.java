// Stand-in for the GroMore mediation SDK, which no registry serves: a banner; every load answers no
// fill through onAdFailedToLoad, posted on the main thread after the call returns, and is noted in
// the load info list; it is never ready and has no view.
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

import java.util.ArrayList;
import java.util.List;

public class GMBannerAd {
    private final String adUnitId;
    private final List<String> adLoadInfoList = new ArrayList<>();

    public GMBannerAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdBannerListener(GMBannerAdListener listener) {
    }

    public void setNativeToBannerListener(GMNativeToBannerListener nativeToBannerListener) {
    }

    public void loadAd(GMAdSlotBanner adSlot, GMBannerAdLoadCallback callback) {
        adLoadInfoList.add(adUnitId + ": no fill");
        new Handler(Looper.getMainLooper()).post(
                () -> callback.onAdFailedToLoad(new AdError(AdError.NO_FILL, "no fill: " + adUnitId)));
    }

    public boolean isReady() {
        return false;
    }

    public View getBannerView() {
        return null;
    }

    public List<String> getAdLoadInfoList() {
        return adLoadInfoList;
    }

    /**
     * Null: no banner is ever shown.
     */
    public GMAdEcpmInfo getShowEcpm() {
        return null;
    }

    public void destroy() {
    }
}

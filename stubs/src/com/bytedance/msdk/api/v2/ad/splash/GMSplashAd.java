// Stand-in for the GroMore mediation SDK, which no registry serves: a splash ad; its load (and the
// fallback network's) answers no fill through onSplashAdLoadFail, posted on the main thread after
// the call returns.
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

import java.util.ArrayList;
import java.util.List;

public class GMSplashAd {
    private final String adUnitId;
    private final List<String> adLoadInfoList = new ArrayList<>();

    public GMSplashAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
    }

    public void loadAd(GMAdSlotSplash adSlot, GMNetworkRequestInfo requestInfo, GMSplashAdLoadCallback callback) {
        adLoadInfoList.add(adUnitId + ": no fill");
        adLoadInfoList.add(requestInfo + ": no fill");
        new Handler(Looper.getMainLooper()).post(
                () -> callback.onSplashAdLoadFail(new AdError(AdError.NO_FILL, "no fill: " + adUnitId)));
    }

    /**
     * Null: no splash ad is ever shown.
     */
    public GMAdEcpmInfo getShowEcpm() {
        return null;
    }

    public List<String> getAdLoadInfoList() {
        return adLoadInfoList;
    }

    public void destroy() {
    }
}

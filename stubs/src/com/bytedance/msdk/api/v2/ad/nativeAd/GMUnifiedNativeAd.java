// Stand-in for the GroMore mediation SDK, which no registry serves: a native ad loader; every load
// answers no fill through onAdLoadedFail, posted on the main thread after the call returns, and is
// noted in the load info list.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.ArrayList;
import java.util.List;

public class GMUnifiedNativeAd {
    private final String adUnitId;
    private final List<String> adLoadInfoList = new ArrayList<>();

    public GMUnifiedNativeAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotNative adSlot, GMNativeAdLoadCallback callback) {
        adLoadInfoList.add(adUnitId + ": no fill");
        new Handler(Looper.getMainLooper()).post(
                () -> callback.onAdLoadedFail(new AdError(AdError.NO_FILL, "no fill: " + adUnitId)));
    }

    public List<String> getAdLoadInfoList() {
        return adLoadInfoList;
    }
}

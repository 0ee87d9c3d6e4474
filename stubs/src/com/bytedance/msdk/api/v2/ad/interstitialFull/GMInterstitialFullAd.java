// Stand-in for the GroMore mediation SDK, which no registry serves: the one ad that fills. loadAd
// reports loaded, then cached, and the ad is ready; showAd reports the show and then the close to
// the listener. Every answer is posted on the main thread after the call returns.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

public class GMInterstitialFullAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;
    private GMInterstitialFullAdListener listener;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
    }

    public void loadAd(GMAdSlotInterstitialFull adSlot, GMInterstitialFullAdLoadCallback callback) {
        mainHandler.post(() -> {
            ready = true;
            callback.onInterstitialFullAdLoad();
            callback.onInterstitialFullCached();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    /**
     * An ad shows once; afterwards it is no longer ready.
     */
    public void showAd(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onInterstitialFullShow();
            }
        });
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onInterstitialFullClosed();
            }
        });
    }

    /**
     * Null: the stand-in ad carries no price.
     */
    public GMAdEcpmInfo getShowEcpm() {
        return null;
    }
}

package com.albeto.movie.util.ad;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

/**
 * Wraps one GroMore interstitial-full load for an activity; the load callback comes from the
 * caller, which shows the ad through getGMInterstitialFullAd() once it is cached.
 */
public class AdInterstitialFullManager {

    private static final String TAG = AdInterstitialFullManager.class.getSimpleName();
    private Activity mActivity;
    private GMInterstitialFullAd mGMInterstitialFullAd;
    private GMInterstitialFullAdLoadCallback mGMInterstitialFullAdLoadCallback;

    public AdInterstitialFullManager(Activity activity, GMInterstitialFullAdLoadCallback gmInterstitialFullAdLoadCallback) {
        this.mActivity = activity;
        this.mGMInterstitialFullAdLoadCallback = gmInterstitialFullAdLoadCallback;
    }

    /**
     * This is null before the first load. Right after a load call, it is an ad that may not be
     * cached yet, so callers show it only after the load callback.
     */
    public GMInterstitialFullAd getGMInterstitialFullAd() {
        return mGMInterstitialFullAd;
    }

    /**
     * Each call replaces the held ad; isHorizontal asks for a landscape ad.
     */
    public void loadAdWithCallback(String adUnitId, boolean isHorizontal) {
        mGMInterstitialFullAd = new GMInterstitialFullAd(mActivity, adUnitId);
        GMAdSlotInterstitialFull adSlot = new GMAdSlotInterstitialFull.Builder()
                .setOrientation(isHorizontal ? GMAdConstant.HORIZONTAL : GMAdConstant.VERTICAL)
                .build();
        // The load result arrives through mGMInterstitialFullAdLoadCallback.
        mGMInterstitialFullAd.loadAd(adSlot, mGMInterstitialFullAdLoadCallback);
    }

    /**
     * 打印展示的广告信息
     */
    public void printSHowAdInfo() {
        // Before the first load nothing is logged.
        if (mGMInterstitialFullAd != null) {
            Log.d(TAG, "show ecpm: " + mGMInterstitialFullAd.getShowEcpm());
        }
    }
}

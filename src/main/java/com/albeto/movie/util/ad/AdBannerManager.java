package com.albeto.movie.util.ad;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMNativeToBannerListener;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

/**
 * Wraps one GroMore banner load for an activity; callbacks and listeners come from the caller,
 * which takes the view from getBannerAd() once it has loaded.
 */
public class AdBannerManager {

    private static final String TAG = AdBannerManager.class.getSimpleName();
    private Activity mActivity;
    private GMBannerAd mBannerAd;
    private GMBannerAdLoadCallback mGMBannerAdLoadCallback;
    private GMBannerAdListener mGMBannerAdListener;
    private GMNativeToBannerListener mGMNativeToBannerListener;

    public AdBannerManager(Activity activity, GMBannerAdLoadCallback gmBannerAdLoadCallback, GMBannerAdListener gmBannerAdListener, GMNativeToBannerListener gmNativeToBannerListener) {
        this.mActivity = activity;
        this.mGMBannerAdLoadCallback = gmBannerAdLoadCallback;
        this.mGMBannerAdListener = gmBannerAdListener;
        this.mGMNativeToBannerListener = gmNativeToBannerListener;
    }

    /**
     * This is null before the first load. Right after a load call, it is a banner whose load may
     * not have finished.
     */
    public GMBannerAd getBannerAd() {
        return mBannerAd;
    }

    /**
     * Each call replaces the held banner without destroying the previous one.
     */
    public void loadAdWithCallback(String adUnitId) {
        // The activity and the three listeners from the constructor are reused for every banner.
        mBannerAd = new GMBannerAd(mActivity, adUnitId);
        // The listeners are set before loadAd so no show or click event is missed.
        mBannerAd.setAdBannerListener(mGMBannerAdListener);
        mBannerAd.setNativeToBannerListener(mGMNativeToBannerListener);
        GMAdSlotBanner slotBanner = new GMAdSlotBanner.Builder()
                .setImageAdSize(600, 150)
                .build();
        // The load result arrives through mGMBannerAdLoadCallback.
        mBannerAd.loadAd(slotBanner, mGMBannerAdLoadCallback);
    }

    /**
     * 打印加载的广告信息
     */
    public void printLoadAdInfo() {
        // Before the first load there is nothing to log.
        if (mBannerAd != null) {
            Log.d(TAG, "ad load infos: " + mBannerAd.getAdLoadInfoList());
        }
    }

    /**
     * 打印展示的广告信息
     */
    public void printShowAdInfo() {
        if (mBannerAd != null) {
            Log.d(TAG, "show ecpm: " + mBannerAd.getShowEcpm());
        }
    }
}

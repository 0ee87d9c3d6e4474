/*
 * Loads and holds one splash ad for an activity through the mediation SDK's GMSplashAd. The
 * constructor only stores the activity, the load callback, the show listener and the bottom-load
 * flag. loadSplashAd then creates the ad, attaches the listener and starts a load sized to the
 * screen, using the fallback request info from SplashUtils. The load result arrives through the
 * stored callback, while printInfo and destroy act on whichever ad the last load created.
 */
package com.albeto.movie.util.ad;

import android.app.Activity;
import android.util.Log;

import com.albeto.base.util.LoggerUtil;
import com.albeto.base.util.UiUtil;
import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

public class AdSplashManager {

    private GMSplashAdListener mSplashAdListener;
    private static final String TAG = AdSplashManager.class.getSimpleName();
    private static final int AD_TIME_OUT = 4000;
    private Activity mActivity;
    private GMSplashAd mSplashAd;
    private GMSplashAdLoadCallback mGMSplashAdLoadCallback;
    /**
     * Passed to the slot builder's setForceLoadBottom on every load.
     */
    private boolean mForceLoadBottom = false;

    public AdSplashManager(Activity activity, boolean forceLoadBottom, GMSplashAdLoadCallback gmSplashAdLoadCallback, GMSplashAdListener splashAdListener) {
        this.mActivity = activity;
        this.mForceLoadBottom = forceLoadBottom;
        this.mGMSplashAdLoadCallback = gmSplashAdLoadCallback;
        this.mSplashAdListener = splashAdListener;
    }

    public GMSplashAd getSplashAd() {
        return mSplashAd;
    }

    public void loadSplashAd(String id) {
        // Each call builds a fresh ad and replaces the held reference, so getSplashAd returns the
        // latest instance, even before its load has finished.
        mSplashAd = new GMSplashAd(mActivity, id); //强烈建议在开屏的生命周期中持有该对象
        mSplashAd.setAdSplashListener(mSplashAdListener);
        //在设置了开屏监听后调用加载
        int widthPixels = UiUtil.getScreenWidth(mActivity);
        int heightPixels = UiUtil.getScreenHeight(mActivity);
        LoggerUtil.e("开屏宽高：" + widthPixels + "-----" + heightPixels);
        GMAdSlotSplash adSlot = new GMAdSlotSplash.Builder()
                .setImageAdSize(widthPixels, heightPixels) // 使用屏幕宽高
                .setTimeOut(AD_TIME_OUT)
                .setForceLoadBottom(mForceLoadBottom)
                .setBidNotify(false) //如果使用了bidding，请设置此项为true
                .setSplashShakeButton(true) //是否支持摇一摇功能
                .build();

        //穿山甲兜底的网络请求信息
        GMNetworkRequestInfo requestInfo = SplashUtils.getGMNetworkRequestInfo();
        // Returns before the ad is ready; success or failure is reported to
        // mGMSplashAdLoadCallback. After destroy the activity is null, so loading again would hand
        // a null activity to the ad.
        mSplashAd.loadAd(adSlot, requestInfo, mGMSplashAdLoadCallback);
    }

    /**
     * 打印广告相关信息
     */
    public void printInfo() {
        if (mSplashAd != null) {
            mSplashAd.getShowEcpm();
            Log.d(TAG, "ad load infos: " + mSplashAd.getAdLoadInfoList());
        }

    }

    /**
     * 避免内存泄露，释放引用,防止activity销毁了，内存还一直持有他
     */
    public void destroy() {
        if (mSplashAd != null) {
            mSplashAd.destroy();
        }
        mActivity = null;
        mGMSplashAdLoadCallback = null;
        mSplashAdListener = null;
    }
}

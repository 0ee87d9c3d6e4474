/*
 * Loads TTAdSdk ads (express feed, banner, splash and full-screen video) into a caller's container
 * and wraps the result in an AdUtilManage. Each factory first checks MyApplication.isOpenAd() and
 * returns null when ads are off, so callers must handle a null manager; destroy accepts one.
 * Loading is asynchronous: the factories return at once, and a listener later fills the container
 * and stores the first loaded express ad in showAd, so getShowAd stays null until then. The splash
 * factory reports its outcome through GotoHomeListener instead.
 */
package com.albeto.movie.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.albeto.base.util.LoggerUtil;
import com.albeto.base.util.OSUtils;
import com.albeto.movie.application.MyApplication;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.util.List;

public class AdUtilManage {
    /**
     * Accepted width used instead of the screen's horizontal density value when OSUtils.isVivo()
     * is true.
     */
    private static final int adWidth = 360;
    /**
     * Set only from the express and banner load callbacks; it stays null until an ad arrives, and
     * initBigVideo and initShowSplash never set it.
     */
    private TTNativeExpressAd showAd;

    private AdUtilManage() {

    }

    private AdUtilManage(TTNativeExpressAd showAd) {
        this.showAd = showAd;
    }

    public TTNativeExpressAd getShowAd() {
        return showAd;
    }

    private void setShowAd(TTNativeExpressAd showAd) {
        this.showAd = showAd;
    }

    /**
     * Delegates with a requested height of 0.
     */
    public static AdUtilManage initShow(Activity activity, ViewGroup viewGroup, String positionId) {
        return initShow(activity, viewGroup, positionId, 0);
    }

    /**
     * For a null activity the manager returned is empty and no request is made, while with ads off
     * the result is null instead, so callers see two different cases.
     */
    public static AdUtilManage initShow(Activity activity, ViewGroup viewGroup, String positionId, float w) {
        if (!MyApplication.isOpenAd())
            return null;
        AdUtilManage manage = new AdUtilManage();
        if (activity == null)
            return manage;
        // The accepted width is the screen's xdpi value, not its pixel width, unless
        // OSUtils.isVivo() swaps in the fixed 360; w is passed through as the height.
        float width = activity.getApplicationContext().getResources().getDisplayMetrics().xdpi;
        width = OSUtils.isVivo() ? adWidth : width;
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        AdSlot   adSlot = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                //模版广告需要设置期望个性化模板广告的大小,单位dp.网页广告包含弹窗不需要设置
                .setExpressViewAcceptedSize(width, w)
                .setAdloadSeq(1)
                .build();
        // Clearing before the request removes any previous ad at once, so the container is empty
        // while the new one loads.
        viewGroup.removeAllViews();
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                LoggerUtil.i("穿山甲广告加载失败"+code+"--ss--"+message);
                // A failed load hides the container; showAd stays null, so destroy does nothing
                // for this manager.
                viewGroup.setVisibility(View.GONE);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                LoggerUtil.e("广告加载成功");
                viewGroup.setVisibility(View.VISIBLE);

                // setAdCount(1) asks for one ad, and the break after the first iteration means
                // only the first ad is shown and stored even if more arrive.
                for (TTNativeExpressAd ad : ads) {
                    viewGroup.removeAllViews();
                    View expressView = ad.getExpressAdView();
                    viewGroup.addView(expressView);
                    ad.render(); //调用render开始渲染广告
                    // When the user opens the dislike dialog, the ad is removed and the container
                    // hidden right away without waiting for a choice; onSelected and onCancel do
                    // nothing.
                    ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                        @Override
                        public void onShow() {
                            if (viewGroup != null) {
                                viewGroup.removeAllViews();
                                viewGroup.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onSelected(int position, String value, boolean enforce) {

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    // Storing the ad here is what lets destroy release it later.
                    manage.setShowAd(ad);
                    break;
                }
            }
        });
        return manage;
    }

    /**
     * Same flow as the four-argument initShow, but the accepted size is fixed at 240 by 0 and the
     * caller's interaction listener is attached to the loaded ad.
     */
    public static AdUtilManage initShow(Activity activity, ViewGroup viewGroup, String positionId, float w, TTNativeExpressAd.AdInteractionListener interactionListener) {
        if (!MyApplication.isOpenAd())
            return null;
        AdUtilManage manage = new AdUtilManage();
        if (activity == null)
            return manage;
        float width = activity.getApplicationContext().getResources().getDisplayMetrics().xdpi;
        width = OSUtils.isVivo() ? adWidth : width;
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        AdSlot   adSlot = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                //模版广告需要设置期望个性化模板广告的大小,单位dp.网页广告包含弹窗不需要设置
                .setExpressViewAcceptedSize(240, 0)
                .setAdloadSeq(1)
                .build();
        viewGroup.removeAllViews();
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                LoggerUtil.i("穿山甲广告加载失败"+code+"--ss--"+message);
                viewGroup.setVisibility(View.GONE);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                LoggerUtil.e("广告加载成功");
                viewGroup.setVisibility(View.VISIBLE);

                for (TTNativeExpressAd ad : ads) {
                    viewGroup.removeAllViews();
                    View expressView = ad.getExpressAdView();
                    viewGroup.addView(expressView);
                    ad.render(); //调用render开始渲染广告
                    ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                        @Override
                        public void onShow() {
                            if (viewGroup != null) {
                                viewGroup.removeAllViews();
                                viewGroup.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onSelected(int position, String value, boolean enforce) {

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    ad.setExpressInteractionListener(interactionListener);
                    manage.setShowAd(ad);
                    break;
                }
            }
        });
        return manage;
    }


    /**
     * Banner variant with the same sizing as initShow, but it loads with loadBannerExpressAd and
     * TTAdLoadType.LOAD. The container is not cleared before the request, so previous content
     * stays until the new ad replaces it or an error hides it.
     */
    public static AdUtilManage initShowBanner(Activity activity, ViewGroup viewGroup, String positionId, float w) {
        if (!MyApplication.isOpenAd())
            return null;
        AdUtilManage manage = new AdUtilManage();
        if (activity == null)
            return manage;
        float width = activity.getApplicationContext().getResources().getDisplayMetrics().xdpi;
        width = OSUtils.isVivo() ? adWidth : width;
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        AdSlot   adSlot = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                //模版广告需要设置期望个性化模板广告的大小,单位dp.网页广告包含弹窗不需要设置
                .setExpressViewAcceptedSize(width, w)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                LoggerUtil.i("穿山甲广告加载失败"+code+"--ss--"+message);
                viewGroup.setVisibility(View.GONE);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                LoggerUtil.e("广告加载成功");
                viewGroup.setVisibility(View.VISIBLE);

                for (TTNativeExpressAd ad : ads) {
                    viewGroup.removeAllViews();
                    View expressView = ad.getExpressAdView();
                    viewGroup.addView(expressView);
                    ad.render(); //调用render开始渲染广告
                    ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                        @Override
                        public void onShow() {
                            viewGroup.removeAllViews();
                            viewGroup.setVisibility(View.GONE);
                        }

                        @Override
                        public void onSelected(int position, String value, boolean enforce) {

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    // Only the first banner is kept, as in initShow.
                    manage.setShowAd(ad);
                    break;
                }
            }
        });
        return manage;
    }

    /**
     * Each handled path ends in one of two listener outcomes. Either showSuccess is called and the
     * splash view goes into the container, or gotoHome is called when ads are off, the load fails,
     * times out or returns null, or the view cannot be shown.
     */
    public static AdUtilManage initShowSplash(Activity activity, ViewGroup viewGroup, String positionId, GotoHomeListener listener, TTSplashAd.AdInteractionListener interactionListener) {
        if (!MyApplication.isOpenAd()) {
            // With ads off, gotoHome is posted to the main thread after 2000 ms, so the splash
            // screen stays up for two seconds, and null is returned without touching the
            // container.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.gotoHome();
                    }
                    LoggerUtil.e("未打开广告");
                }
            }, 2000);
            return null;
        }
        // The full screen size in pixels becomes the accepted image size; ydpi and the 580/640
        // height are only logged.
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        float ydpi = activity.getResources().getDisplayMetrics().ydpi;
        AdUtilManage manage = new AdUtilManage();
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);

        LoggerUtil.i("setImageAcceptedSize" + width + "--" + (height * 580 / 640));
        LoggerUtil.i("setExpressViewAcceptedSize" + adWidth + "--" + ydpi);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(positionId) //广告位id
                .setImageAcceptedSize(width, height)
                .setAdLoadType(TTAdLoadType.LOAD).build();
        // load the splash ad with a 4 second timeout
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                LoggerUtil.i("穿山甲广告加载失败"+code+"--ss--"+message);
                viewGroup.setVisibility(View.GONE);
                if (listener != null) {
                    listener.gotoHome();
                }
            }

            @Override
            public void onTimeout() {
                if (listener != null) {
                    listener.gotoHome();
                }
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                // A null ad is handled like a failed load.
                if (ttSplashAd == null) {
                    if (listener != null) {
                        listener.gotoHome();
                    }
                    return;
                }
                // The caller's interaction listener is attached before the view is taken, so
                // events from the shown ad reach it.
                ttSplashAd.setSplashInteractionListener(interactionListener);
                View view = ttSplashAd.getSplashView();
                // The view is added only when it exists, the container was given and the activity
                // is not finishing; showSuccess fires just before the view is attached.
                if (view != null && viewGroup != null && !activity.isFinishing()) {
                    if (listener != null) {
                        listener.showSuccess();
                    }
                    viewGroup.removeAllViews();
                    viewGroup.addView(view);
                } else {
                    if (listener != null) {
                        listener.gotoHome();
                    }
                }
            }

        }, 4000);
        return manage;
    }

    /**
     * Callback for the splash factory: gotoHome means leave the splash without an ad, and
     * showSuccess means the ad view is about to be added to the container.
     */
    public interface GotoHomeListener {
        void gotoHome();

        void showSuccess();
    }

    /**
     * Loads a full-screen video and shows it as soon as it arrives unless the activity is
     * finishing. The returned manager never holds the ad, so destroy has no effect on it, and load
     * errors are only logged.
     */
    public static AdUtilManage initBigVideo(Activity activity, String id) {
        if (!MyApplication.isOpenAd())
            return null;
        AdUtilManage manage = new AdUtilManage();
        if (activity == null)
            return manage;
        float width = activity.getApplicationContext().getResources().getDisplayMetrics().xdpi;
        width = OSUtils.isVivo() ? adWidth : width;
        int realWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int realHeight = activity.getResources().getDisplayMetrics().heightPixels;
        int w = Math.max(realWidth, realHeight);
        int h = Math.min(realWidth, realHeight);
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        AdSlot   adSlot = new AdSlot.Builder()
                .setCodeId(id)
                //模版广告需要设置期望个性化模板广告的大小,单位dp.网页广告包含弹窗不需要设置
                .setAdLoadType(TTAdLoadType.LOAD)
                .setExpressViewAcceptedSize(480, 320)
                .build();
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LoggerUtil.e("广告请求失败, " + code + " , " + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                if (!activity.isFinishing()) {
                    // Shown with the GAME_GIFT_BONUS scene and no extra scene description.
                    ad.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                }
            }

            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

            }
        });
        return manage;
    }

    /**
     * A null manager, or one whose ad never loaded, is ignored; otherwise the stored express ad is
     * destroyed.
     */
    public static void destroy(AdUtilManage adUtilManage) {
        if (adUtilManage != null && adUtilManage.getShowAd() != null)
            adUtilManage.getShowAd().destroy();
    }
}

/*
 * Shows an exit confirmation dialog with cancel and confirm buttons and, as soon as the dialog is
 * constructed, starts an asynchronous request for one native express ad to show inside it. The
 * load callback takes the first returned ad, sets a render listener on it and calls render. When
 * rendering succeeds, the listener sizes the ad view and swaps it into rlAdBox. The button clicks
 * go to onClick, which dismisses the dialog first and then notifies the optional
 * OnClickBtnListener. Load or render failures are only logged, so the dialog still works with an
 * empty ad container.
 */
package com.albeto.movie.widget;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albeto.base.util.LoggerUtil;
import com.albeto.base.widget.CenterDialog;
import com.albeto.movie.R;
import com.albeto.movie.application.MyApplication;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.UIUtils;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.Iterator;
import java.util.List;

/**
 * 退出确认Dialog
 */
public class ExitDialog extends CenterDialog implements View.OnClickListener {
    private TextView textCancel;
    private TextView textConfirm;
    private final View rootView;
    private final Context context;
    private RelativeLayout rlAdBox;
    private OnClickBtnListener onClickBtnListener;
    /**
     * Created in loadListAd and kept in a field so both load callbacks can read its
     * getAdLoadInfoList after the request finishes.
     */
    private GMUnifiedNativeAd mTTAdNative;


    /**
     * The layout is inflated with no parent and then set as the dialog content, so initView can
     * look up its views through rootView. Because initView also starts the ad request, the ad
     * loads when the dialog is constructed, not when it is shown.
     */
    public ExitDialog(Context context) {
        super(context);
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_exit, null, false);
        this.setContentView(rootView);
        initView();
    }

    /**
     * rlAdBox is looked up before loadListAd runs, so the render callback finds the container
     * already set. Both text buttons share this dialog's onClick.
     */
    private void initView() {
        rlAdBox = rootView.findViewById(R.id.rl_ad_box);
        textCancel = rootView.findViewById(R.id.text_cancel);
        textConfirm = rootView.findViewById(R.id.text_confirm);
        textCancel.setOnClickListener(this);
        textConfirm.setOnClickListener(this);
        loadListAd();
    }


    /**
     * Builds a request for ad unit "102236059" with ad style type 1, a 270 by 160 image size and a
     * count of one, then loads it. The results arrive later in the callback below.
     */
    private void loadListAd() {
        //创建feed广告请求参数
        mTTAdNative = new GMUnifiedNativeAd(getContext(), "102236059");

        GMAdSlotNative adSlot = new GMAdSlotNative.Builder()
                .setAdStyleType(1)
                .setImageAdSize(270,160)
                .setAdCount(1)
                .build();
        new AdSlot.Builder().setAdCount(1);
        LoggerUtil.e("draw广告加载");
        mTTAdNative.loadAd(adSlot, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<GMNativeAd> ads) {
                // A null or empty result ends the load here, so nothing is added to rlAdBox and
                // the dialog stays without an ad.
                if (ads == null || ads.isEmpty()) {
                    LoggerUtil.e("on FeedAdLoaded: ad is null!");
                    return;
                }

                // Logs the network platform name, adNetworkRitId and preEcpm of each returned ad
                // that has ECPM info. This is for logging only and does not affect which ad is
                // shown.
                for (GMNativeAd ad : ads) {
                    GMAdEcpmInfo showEcpm = ad.getShowEcpm();
                    if (showEcpm != null) {
                        LoggerUtil.e("adNetworkPlatformName: " + showEcpm.getAdNetworkPlatformName()
                                + "   adNetworkRitId：" + showEcpm.getAdNetworkRitId()
                                + "   preEcpm: " + showEcpm.getPreEcpm());
                    }
                }
                LoggerUtil.e("draw广告加载完成");
                // Only the first ad is used, whatever the list size, which matches the count of
                // one in the request.
                final GMNativeAd ttNativeAd = ads.get(0);
                // The listener is set before render() is called below, so the render result
                // reaches this listener.
                ttNativeAd.setNativeAdListener(new GMNativeExpressAdListener() {
                    @Override
                    public void onRenderSuccess(float width, float height) {
                        LoggerUtil.e("draw广告加载完成 onRenderSuccess");
                        if (rlAdBox != null) {
                            View expressView = ttNativeAd.getExpressView();
                            int adWidth, adHeight;
                            // The pair -1 and -2 matches the Android MATCH_PARENT and WRAP_CONTENT
                            // constants and is mapped to them directly. Any other size is scaled
                            // to the screen width with the same aspect ratio. For example, a
                            // screen width of 1080 and a render of 270 by 160 give 1080 * 160 /
                            // 270 = 640.
                            if (width == -1.0F && height == -2.0F) {
                                adWidth = FrameLayout.LayoutParams.MATCH_PARENT;
                                adHeight = FrameLayout.LayoutParams.WRAP_CONTENT;
                            } else {
                                adWidth = UIUtils.getScreenWidth(getContext());
                                adHeight = (int) (adWidth * height / width);
                            }

                            if (expressView != null) {
                                // The ad view is detached from any earlier parent first, because
                                // Android's addView throws if the child already has a parent.
                                // Clearing rlAdBox before adding keeps at most one ad in the box.
                                UIUtils.removeFromParent(expressView);
                                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(adWidth, adHeight);
                                rlAdBox.removeAllViews();
                                rlAdBox.addView(expressView,params);
                            }
                        } else {
                            LoggerUtil.e("mDrawContainer为空");
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        LoggerUtil.e("模板广告渲染失败code   code=" + code + ",msg=" + msg);
                    }

                    @Override
                    public void onAdShow() {
                        LoggerUtil.e("模板广告show");
                    }

                    @Override
                    public void onAdClick() {
                        LoggerUtil.e("模板广告被点击");
                    }

                });
                //调用render开始渲染广告
                ttNativeAd.render();
                // Logs the load info list only after rendering has been requested for the chosen
                // ad.
                if (mTTAdNative != null) {
                    LoggerUtil.d("feed adLoadInfos: " + mTTAdNative.getAdLoadInfoList().toString());
                }

            }

            @Override
            public void onAdLoadedFail(AdError adError) {
                // A failed load is only logged, and the dialog keeps an empty ad box.
                LoggerUtil.e("load feed ad error : " + adError.code + ", " + adError.message);
                if (mTTAdNative != null) {
                    LoggerUtil.e("feed adLoadInfos: " + mTTAdNative.getAdLoadInfoList().toString());
                }
            }
        });
    }

    private void loadAd() {
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        DisplayMetrics metrics = context.getApplicationContext().getResources().getDisplayMetrics();
        float xdpi = metrics.xdpi;

        mTTAdNative.loadBannerExpressAd(
                new com.bytedance.sdk.openadsdk.AdSlot.Builder()
                        .setCodeId("949683100")
                        .setSupportDeepLink(true)
                        .setAdCount(1)
                        .setExpressViewAcceptedSize(270f, 180f)
                        .setAdLoadType(TTAdLoadType.LOAD)
                        .build(),
                new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        LoggerUtil.e("banner广告加载失败" + code + "--ss--" + message);
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        Iterator<TTNativeExpressAd> iterator = ads.iterator();
                        if (iterator.hasNext()) {
                            TTNativeExpressAd ad = iterator.next();
                            View expressAdView = ad.getExpressAdView();
                            if (rlAdBox != null) {
                                rlAdBox.addView(expressAdView);
                            }
                            ad.render();
                        }
                    }
                });
    }

    /**
     * In both branches the dialog is dismissed before the listener is called. If no listener is
     * set, a click only dismisses.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.text_cancel) {
            dismiss();
            if (onClickBtnListener != null) {
                onClickBtnListener.onDismiss();
            }
        } else if (view.getId() == R.id.text_confirm) {
            MyApplication.isAgree();
            dismiss();
            if (onClickBtnListener != null) {
                onClickBtnListener.onConfirm();
            }
        }
    }

    public void setOnClickBtnListener(OnClickBtnListener onClickBtnListener) {
        this.onClickBtnListener = onClickBtnListener;
    }

    /**
     * onDismiss answers the cancel button and onConfirm answers the confirm button. Both run after
     * the dialog has already been dismissed.
     */
    public interface OnClickBtnListener {
        void onDismiss();

        void onConfirm();
    }
}

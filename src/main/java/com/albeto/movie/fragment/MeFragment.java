/*
 * Builds the "me" tab: rows that open other screens, start a share sheet, open a store page, and
 * flip two on/off switches whose state lives in the application-wide cache under two string keys.
 * initView must run before initData, because initData wires click handlers and paints switch icons
 * on the views that initView looks up. initData ends by requesting one native express ad. When the
 * ad SDK reports a successful render, that ad's view is placed into rlAdBox, sized to the screen.
 * A second loader, built on a different ad API, fills the same container, but nothing in this
 * class calls it.
 */
package com.albeto.movie.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.albeto.base.base.BaseLayoutFragment;
import com.albeto.base.util.LoggerUtil;
import com.albeto.base.util.UiUtil;
import com.albeto.movie.R;
import com.albeto.movie.activity.AboutActivity;
import com.albeto.movie.activity.AgreementWebActivity;
import com.albeto.movie.activity.BookListActivity;
import com.albeto.movie.activity.HelpActivity;
import com.albeto.movie.activity.PlayHistoryActivity;
import com.albeto.movie.application.MyApplication;
import com.albeto.movie.util.AppUtil;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.UIUtils;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.List;

/**
 * 我的模块
 */
public class MeFragment extends BaseLayoutFragment implements View.OnClickListener {

    /**
     * Cache keys for the two switches. A stored value of "0" means off; any other value, including
     * no value at all, is shown as on.
     */
    private final String AD_KEY = "switch_ad_recommend";
    private final String CONTENT_KEY = "switch_content_recommend";

    private ConstraintLayout clMeBox;
    private LinearLayout llMeBook;
    private LinearLayout llMeHistory;
    private LinearLayout llMeShare;
    private LinearLayout llScoreBox;
    private LinearLayout llAgreementPrivateBox;
    private LinearLayout llAgreementUserBox;
    private LinearLayout llHelpBox;
    private LinearLayout llAboutBox;
    private RelativeLayout rlAdBox;
    private LinearLayout llComContentBox;
    private View vIconContent;
    private LinearLayout llComAdBox;
    private View vIconAd;

    /**
     * Created by loadListAd and kept as a field so the load callbacks can log its per-network load
     * info after success or failure.
     */
    private GMUnifiedNativeAd mTTAdNative;

    /**
     * Attaches an empty argument bundle, so getArguments returns a bundle rather than null for
     * this fragment.
     */
    public static MeFragment newInstance() {
        Bundle args = new Bundle();
        MeFragment fragment = new MeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only looks up views; listeners and state are set in initData, which relies on every field
     * here being assigned.
     */
    @Override
    protected void initView() {
        setContentViewId(R.layout.fragment_me);

        clMeBox = findViewById(R.id.cl_me_box);
        llMeBook = findViewById(R.id.ll_me_book);
        llMeHistory = findViewById(R.id.ll_me_history);
        llMeShare = findViewById(R.id.ll_me_share);
        llScoreBox = findViewById(R.id.ll_score_box);
        llAgreementPrivateBox = findViewById(R.id.ll_agreement_private_box);
        llAgreementUserBox = findViewById(R.id.ll_agreement_user_box);
        llHelpBox = findViewById(R.id.ll_help_box);
        llAboutBox = findViewById(R.id.ll_about_box);
        rlAdBox = findViewById(R.id.rl_ad_box);
        llComContentBox = findViewById(R.id.ll_com_content_box);
        vIconContent = findViewById(R.id.v_icon_content);
        llComAdBox = findViewById(R.id.ll_com_ad_box);
        vIconAd = findViewById(R.id.v_icon_ad);
    }

    @Override
    protected void initData() {
        UiUtil.setStatusPadding(getContext(), clMeBox);

        // This fragment is the one listener for every row; onClick tells the rows apart by view
        // id.
        llMeBook.setOnClickListener(this);
        llMeHistory.setOnClickListener(this);
        llMeShare.setOnClickListener(this);
        llScoreBox.setOnClickListener(this);
        llAgreementPrivateBox.setOnClickListener(this);
        llAgreementUserBox.setOnClickListener(this);
        llHelpBox.setOnClickListener(this);
        llAboutBox.setOnClickListener(this);
        llComContentBox.setOnClickListener(this);
        llComAdBox.setOnClickListener(this);

        // Paints each switch from its cached value so the icons match the last choice. An absent
        // key fails the equals test and shows as open.
        if (!"0".equals(MyApplication.aCache.getAsString(AD_KEY))) {
            vIconAd.setBackgroundResource(R.mipmap.icon_switch_open);
        } else {
            vIconAd.setBackgroundResource(R.mipmap.icon_switch_close);
        }

        if (!"0".equals(MyApplication.aCache.getAsString(CONTENT_KEY))) {
            vIconContent.setBackgroundResource(R.mipmap.icon_switch_open);
        } else {
            vIconContent.setBackgroundResource(R.mipmap.icon_switch_close);
        }

        //加载广告
        loadListAd();

    }

    /**
     * Routes each tapped row by id. Navigation rows start an activity, the share row opens the
     * share board, and the two switch rows flip their stored value and icon together.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_me_book:
                //我的书架
                intent = new Intent(getActivity(), BookListActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_me_history:
                //播放历史
                intent = new Intent(getActivity(), PlayHistoryActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_me_share:
                //分享
                share();
                break;
            case R.id.ll_score_box:
                //去应用市场好评
                AppUtil.launchAppDetail(getContext(), "com.huaye.aikan","");
                break;
            case R.id.ll_agreement_private_box:
                //隐私协议
                intent = new Intent(getActivity(), AgreementWebActivity.class);
                // The agreement screen receives the page address and its title as two extras. Both
                // agreement rows use the same extra names and differ only in their values.
                intent.putExtra("INTENT_H5_AGREEMENT", "http://privacy.app.example/");
                intent.putExtra("intent_title_agreement", getString(R.string.agreement_title_private));
                startActivity(intent);
                break;
            case R.id.ll_agreement_user_box:
                //用户协议
                intent = new Intent(getActivity(), AgreementWebActivity.class);
                intent.putExtra("INTENT_H5_AGREEMENT", "https://agreement.app.example/user.txt");
                intent.putExtra("intent_title_agreement", getString(R.string.agreement_title_user));
                startActivity(intent);
                break;
            case R.id.ll_help_box:
                //使用帮助
                startActivity(new Intent(getActivity(), HelpActivity.class));
                break;
            case R.id.ll_about_box:
                //关于
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case R.id.ll_com_content_box:
                //推荐内容
                if ("0".equals(MyApplication.aCache.getAsString(CONTENT_KEY))) {
                    vIconContent.setBackgroundResource(R.mipmap.icon_switch_open);
                    MyApplication.aCache.put(CONTENT_KEY, "1");
                } else {
                    vIconContent.setBackgroundResource(R.mipmap.icon_switch_close);
                    MyApplication.aCache.put(CONTENT_KEY, "0");
                }
                break;
            case R.id.ll_com_ad_box:
                //推荐广告
                if ("0".equals(MyApplication.aCache.getAsString(AD_KEY))) {
                    vIconAd.setBackgroundResource(R.mipmap.icon_switch_open);
                    MyApplication.aCache.put(AD_KEY, "1");
                } else {
                    vIconAd.setBackgroundResource(R.mipmap.icon_switch_close);
                    MyApplication.aCache.put(AD_KEY, "0");
                }
                break;
        }
    }

    /**
     * 加载列表广告
     */
    private void loadListAd() {
        String adId = "YOUR_GM_NATIVE_AD_ID";

        // A fresh loader is made on each call and replaces the field, so the callbacks log the
        // info of the latest request.
        mTTAdNative = new GMUnifiedNativeAd(getContext(), adId);
        int width = (int) UIUtils.getScreenWidthDp(getContext());
        GMAdSlotNative adSlot = new GMAdSlotNative.Builder()
                .setAdStyleType(1)
                //设置广告位的期望宽高
                .setImageAdSize(width, 0)
                .setAdCount(1)
                .build();
        AdSlot.Builder builder = new AdSlot.Builder()
                .setAdCount(1);
        LoggerUtil.e("draw广告加载");
        // Loading is asynchronous, so the results arrive in this callback after loadListAd has
        // returned.
        mTTAdNative.loadAd(adSlot, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<GMNativeAd> ads) {
                // A null or empty result is logged and ignored, leaving rlAdBox as it was.
                if (ads == null || ads.isEmpty()) {
                    LoggerUtil.e("on FeedAdLoaded: ad is null!");
                    return;
                }
                // The eCPM info of every returned ad is logged, but only the first ad is rendered
                // and shown.
                for (GMNativeAd ttFeedAd : ads) {
                    GMAdEcpmInfo gmAdEcpmInfo = ttFeedAd.getShowEcpm();
                    if (gmAdEcpmInfo != null) {
                        LoggerUtil.e("adNetworkPlatformName: " + gmAdEcpmInfo.getAdNetworkPlatformName() + "   adNetworkRitId：" + gmAdEcpmInfo.getAdNetworkRitId() + "   preEcpm: " + gmAdEcpmInfo.getPreEcpm());
                    }
                }
                LoggerUtil.e("draw广告加载完成");
                GMNativeAd ttNativeAd = ads.get(0);
                // The listener is attached before render() is called, so the render callbacks find
                // it in place.
                ttNativeAd.setNativeAdListener(new GMNativeExpressAdListener() {
                    @Override
                    public void onAdShow() {
                        LoggerUtil.e("模板广告show");
                    }

                    @Override
                    public void onRenderSuccess(float width, float height) {
                        LoggerUtil.e("draw广告加载完成 onRenderSuccess");

                        // The callback can arrive after the view is gone, so the view is checked
                        // before touching it.
                        if (getView() != null) {
                            View express = ttNativeAd.getExpressView();
                            int viewWidth;
                            int viewHeight;
                            // The pair -1 and -2 is handled as a request for MATCH_PARENT width
                            // and WRAP_CONTENT height. Any other size is scaled to the full screen
                            // width, keeping its aspect ratio.
                            if (width == -1.0f && height == -2.0f) {
                                //宽度MATCH_PARENT，高度WRAP_CONTENT
                                viewWidth = FrameLayout.LayoutParams.MATCH_PARENT;
                                viewHeight = FrameLayout.LayoutParams.WRAP_CONTENT;
                            } else {
                                //按屏幕宽度等比计算广告高度
                                viewWidth = UIUtils.getScreenWidth(getContext());
                                // Example: a 1080 px screen and a reported 600 by 300 ad give 1080
                                // * 300 / 600 = 540 px. The product is computed in float, so the
                                // fraction is dropped only by the final cast.
                                viewHeight = (int) (viewWidth * height / width);
                            }
                            if (express != null) {
                                // The view is detached from any earlier parent first, because
                                // addView throws if the child already has a parent. The container
                                // is then cleared so exactly one ad is shown.
                                UIUtils.removeFromParent(express);
                                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(viewWidth, viewHeight);
                                rlAdBox.removeAllViews();
                                rlAdBox.addView(express, layoutParams);
                            }
                        } else {
                            // With no view, the rendered ad is dropped and nothing is added.
                            LoggerUtil.e("mDrawContainer为空");
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        LoggerUtil.e("模板广告渲染失败code   code=" + code + ",msg=" + msg);
                    }

                    @Override
                    public void onAdClick() {
                        LoggerUtil.e("模板广告被点击");
                    }

                });
                // Starts rendering; the outcome comes back through onRenderSuccess or onRenderFail
                // above.
                ttNativeAd.render();
                if (mTTAdNative != null) {
                    LoggerUtil.d("feed adLoadInfos: " + mTTAdNative.getAdLoadInfoList().toString());
                }
            }

            @Override
            public void onAdLoadedFail(AdError adError) {
                // Failure only logs, so the ad container keeps whatever it held, which is nothing
                // on a first load.
                LoggerUtil.e("load feed ad error : " + adError.code + ", " + adError.message);
                if (mTTAdNative != null) {
                    LoggerUtil.e("feed adLoadInfos: " + mTTAdNative.getAdLoadInfoList().toString());
                }
            }
        });
    }

    /**
     * Requests one express ad through the other ad SDK. Each returned ad view is added to rlAdBox
     * and rendered, and a dislike callback is attached to it.
     */
    private void loadAd() {
        float expressViewWidth = getContext().getResources().getDisplayMetrics().xdpi;

        //创建TTAdNative对象,用于调用广告请求接口
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        TTAdNative mTTAdNative = ttAdManager.createAdNative(getActivity());

        //穿山甲信息流广告
        //创建信息流广告请求参数AdSlot
        com.bytedance.sdk.openadsdk.AdSlot adSlot640 = new com.bytedance.sdk.openadsdk.AdSlot.Builder()
                .setCodeId("YOUR_CSJ_EXPRESS_AD_ID")
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量
                .setExpressViewAcceptedSize(expressViewWidth, 0) //期望模板广告view的size
                .setAdloadSeq(1)
                .build();
        //请求模板广告，加载到广告后放入广告容器
        mTTAdNative.loadNativeExpressAd(adSlot640, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LoggerUtil.i("穿山甲广告加载失败" + code + "--ss--" + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                LoggerUtil.i("穿山甲广告加载成功");
                // The container is cleared once before the loop, so all ads from this load are
                // stacked together in rlAdBox and replace its earlier content.
                rlAdBox.removeAllViews();
                for (TTNativeExpressAd bean : list) {
                    rlAdBox.addView(bean.getExpressAdView());
                    //调用render方法开始渲染广告
                    bean.render();
                    // When the dislike dialog is shown, the whole ad box is emptied and hidden,
                    // and nothing in this class makes it visible again. Selecting or cancelling
                    // does nothing.
                    bean.setDislikeCallback(getActivity(), new TTAdDislike.DislikeInteractionCallback() {
                        @Override
                        public void onSelected(int i, String s, boolean b) {

                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onShow() {
                            if (rlAdBox != null) {
                                rlAdBox.removeAllViews();
                                rlAdBox.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 分享
     */
    private void share() {
        // Shares a web link titled with the app name and an empty description, offered on three
        // platforms. The callbacks only log each outcome and change no state.
        UMWeb umWeb = new UMWeb("http://download.app.example/");
        umWeb.setTitle(getResources().getString(R.string.app_name));//标题
        umWeb.setDescription("");
        new ShareAction(getActivity())
                .withMedia(umWeb)
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN)
                .setCallback(new UMShareListener() {
                    //分享开始的回调
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        LoggerUtil.e("开始");
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        LoggerUtil.e("成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        LoggerUtil.e("错误");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        LoggerUtil.e("取消");
                    }
                }).open();
    }
}

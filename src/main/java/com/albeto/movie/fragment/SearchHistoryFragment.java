/*
 * Keeps a horizontal list of movies the user picked from search, stored as a JSON array in the app
 * cache under "cache_key_search_history", and shows one feed ad below it. initData parses the
 * cached string into historyList, binds it to the adapter and switches between the list and the
 * no-data text. Tapping a row first notifies the outside OnClickItemListener, then updateHistory
 * moves that movie to the front and writes the list back to the cache. historyList and adapter are
 * shared with updateHistory and isContains, so initData must run before either of them.
 */
package com.albeto.movie.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.albeto.base.base.BaseLayoutFragment;
import com.albeto.base.bean.MovieBean;
import com.albeto.base.recycler.BaseAdapter;
import com.albeto.base.util.LoggerUtil;
import com.albeto.base.util.StringUtil;
import com.albeto.movie.R;
import com.albeto.movie.adapter.SearchHistoryAdapter;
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
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryFragment extends BaseLayoutFragment {

    private RecyclerView rlList;
    private SearchHistoryAdapter adapter;
    private OnClickItemListener onClickItemListener;
    /**
     * Newest first; null until initData, which either parses the cache or creates an empty list,
     * so updateHistory always has a list to insert into afterwards.
     */
    private List<MovieBean> historyList;

    private GMUnifiedNativeAd mTTAdNative; //信息流广告类
    private RelativeLayout rlAdBox;
    private TextView tvNoData;//没有历史记录

    /**
     * Builds the fragment with an empty argument Bundle; the history itself is read from the cache
     * in initData, not from arguments.
     */
    public static SearchHistoryFragment newInstance() {
        Bundle args = new Bundle();
        SearchHistoryFragment fragment = new SearchHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        setContentViewId(R.layout.fragment_search_history);
        rlList = findViewById(R.id.rl_list);
        rlAdBox = findViewById(R.id.rl_ad_box);
        tvNoData = findViewById(R.id.tv_no_data);
    }

    @Override
    protected void initData() {
        // A missing or empty cache entry leaves historyList null, which the branch below treats as
        // having no history.
        String history = MyApplication.aCache.getAsString("cache_key_search_history");
        if (!StringUtil.isEmpty(history)) {
            // The stored string is the one updateHistory writes with JSON.toJSONString, so each
            // array element maps back to a MovieBean.
            historyList = JSON.parseArray(history, MovieBean.class);
        }
        rlList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rlList.setAdapter(adapter = new SearchHistoryAdapter(getContext()));
        // The outside listener is told first; updateHistory then moves the tapped movie to
        // position 0 and saves, so a tap on any history row also refreshes the stored order.
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<MovieBean>() {
            @Override
            public void onItemClick(int position, MovieBean bean) {
                if (onClickItemListener != null) {
                    onClickItemListener.onClickItem(bean);
                }
                updateHistory(bean);
            }
        });
        if (historyList == null) {
            // An empty list is created here so later updateHistory calls have something to insert
            // into; the adapter receives a list only on the first update.
            historyList = new ArrayList<>();
            // 历史记录为空
            rlList.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
        } else {
            adapter.setDataList(historyList);
            rlList.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
        }
        //加载广告
        loadListAd();
    }

    //更新历史
    public void updateHistory(MovieBean movieBean) {
        // Any entry with the same id is removed before the movie is inserted at index 0, so a
        // repeated pick moves to the front instead of appearing twice. Example: history [A, B, C]
        // and a tap on C gives [C, A, B].
        int index = isContains(movieBean);
        if (index >= 0) {
            historyList.remove(index);
        }
        historyList.add(0, movieBean);
        // Caps the history at 20 entries: with 20 stored plus the new movie the list holds 21, the
        // loop removes index 20 and then stops because i becomes 21 while the size is 20.
        for (int i = 20; i < historyList.size(); i++) {
            historyList.remove(i);
        }
        // Re-binds and redraws the list, switches from the empty-state text to the list in case
        // this is the first entry, and writes the full list back so the next initData restores it.
        adapter.setDataList(historyList);
        adapter.notifyDataSetChanged();
        rlList.setVisibility(View.VISIBLE);
        tvNoData.setVisibility(View.GONE);
        MyApplication.aCache.put("cache_key_search_history", JSON.toJSONString(historyList));
    }

    //返回同一id影片在历史中的位置，不存在返回-1
    public int isContains(MovieBean movieBean) {
        // Linear scan comparing getId() values; it returns the first match, so updateHistory
        // removes at most one entry per call.
        for (int i = 0; i < historyList.size(); i++) {
            if (historyList.get(i).getId() == movieBean.getId()) {
                return i;
            }
        }
        return -1;
    }

    //请求广告
    private void loadListAd() {
        //创建信息流广告Loader类
        mTTAdNative = new GMUnifiedNativeAd(getContext(), "YOUR_FEED_AD_UNIT_ID");
        //创建信息流广告请求参数
        GMAdSlotNative adSlot = new GMAdSlotNative.Builder()
                .setAdStyleType(1)
                .setImageAdSize((int) UIUtils.getScreenWidthDp(getContext()), 0)
                .setAdCount(1) //请求广告数量为1
                .build();
        new AdSlot.Builder().setAdCount(1);
        //请求广告
        LoggerUtil.e("draw广告加载");
        // Asynchronous request through the GM unified native API; the slot built above asks for
        // one ad, with the screen width in dp as width and 0 as height. The callbacks can arrive
        // after the fragment's view is gone, which onRenderSuccess checks with getView().
        mTTAdNative.loadAd(adSlot, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<GMNativeAd> ads) {
                // With no ad returned nothing is rendered and rlAdBox keeps whatever it already
                // held.
                if (ads == null || ads.isEmpty()) {
                    LoggerUtil.e("on FeedAdLoaded: ad is null!");
                    return;
                }

                // Logs the eCPM info of every returned ad for diagnostics; only the first ad is
                // rendered and shown.
                for (GMNativeAd ad : ads) {
                    GMAdEcpmInfo showEcpm = ad.getShowEcpm();
                    if (showEcpm != null) {
                        LoggerUtil.e("adNetworkPlatformName: " + showEcpm.getAdNetworkPlatformName() + "   adNetworkRitId：" + showEcpm.getAdNetworkRitId() + "   preEcpm: " + showEcpm.getPreEcpm());
                    }

                }
                LoggerUtil.e("draw广告加载完成");
                //请求广告成功后渲染广告
                final GMNativeAd ttNativeAd = ads.get(0);
                // Set before render() below so the render result reaches this listener.
                ttNativeAd.setNativeAdListener(new GMNativeExpressAdListener() {
                    @Override
                    public void onAdClick() {
                        LoggerUtil.e("模板广告被点击");
                    }

                    @Override
                    public void onAdShow() {
                        LoggerUtil.e("模板广告show");
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        LoggerUtil.e("模板广告渲染失败code   code=" + code + ",msg=" + msg);
                    }

                    @Override
                    public void onRenderSuccess(float width, float height) {
                        LoggerUtil.e("draw广告加载完成 onRenderSuccess");
                        // Defaults are MATCH_PARENT by WRAP_CONTENT; a reported size of -1 by -2
                        // equals those constants, so the defaults are kept. Otherwise the ad fills
                        // the screen width in pixels at its reported aspect ratio, e.g. a 360 by
                        // 300 render on a 1080-pixel screen gives 1080 * 300 / 360 = 900.
                        int imageWidth = FrameLayout.LayoutParams.MATCH_PARENT;
                        int imageHeight = FrameLayout.LayoutParams.WRAP_CONTENT;
                        // The render can finish after the fragment's view was destroyed; then the
                        // ad is not attached.
                        if (getView() != null) {
                            View adView = ttNativeAd.getExpressView();
                            if (!(width == -1 && height == -2)) {
                                imageWidth = UIUtils.getScreenWidth(getContext());
                                imageHeight = (int) (imageWidth * height / width);
                            }
                            if (adView != null) {
                                // An Android view can have only one parent, so the ad view is
                                // detached from any earlier container first; rlAdBox is cleared so
                                // only this ad is shown.
                                UIUtils.removeFromParent(adView);
                                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(imageWidth, imageHeight);
                                rlAdBox.removeAllViews();
                                rlAdBox.addView(adView, lp);
                            }
                        } else {
                            LoggerUtil.e("mDrawContainer为空");
                        }
                    }
                });
                //触发渲染
                ttNativeAd.render();
                if (mTTAdNative != null) {
                    LoggerUtil.d("feed adLoadInfos: " + mTTAdNative.getAdLoadInfoList().toString());
                }
            }

            @Override
            public void onAdLoadedFail(AdError adError) {
                LoggerUtil.e("load feed ad error : " + adError.code + ", " + adError.message);
                if (mTTAdNative != null) {
                    LoggerUtil.e("feed adLoadInfos: " + mTTAdNative.getAdLoadInfoList().toString());
                }
            }
        });

    }

    /**
     * Second loading path through TTAdSdk's native express API: it clears rlAdBox, adds and
     * renders each returned ad view, and passes the horizontal screen dpi as the accepted width
     * with 0 as height.
     */
    private void loadAd() {
        //屏幕水平方向dpi
        float expressViewWidth = getContext().getResources().getDisplayMetrics().xdpi;
        TTAdSdk.getAdManager().createAdNative(getActivity()).loadNativeExpressAd(new com.bytedance.sdk.openadsdk.AdSlot.Builder()
                //广告位id
                .setCodeId("YOUR_EXPRESS_AD_UNIT_ID")
                //支持DeepLink
                .setSupportDeepLink(true)
                //请求数量
                .setAdCount(1)
                //期望view的大小
                .setExpressViewAcceptedSize(expressViewWidth, 0)
                .setAdloadSeq(1)
                .build(), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LoggerUtil.i("穿山甲广告加载失败" + code + "--ss--" + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                LoggerUtil.i("穿山甲广告加载成功");
                //先清空
                rlAdBox.removeAllViews();
                for (TTNativeExpressAd ad : list) {
                    //把广告添加到RelativeLayout中
                    rlAdBox.addView(ad.getExpressAdView());
                    //绘制广告
                    ad.render();
                    //设置不喜欢监听
                    ad.setDislikeCallback(getActivity(), new TTAdDislike.DislikeInteractionCallback() {
                        @Override
                        public void onShow() {
                            // Hides the whole ad box as soon as the dislike dialog shows, without
                            // waiting for a choice in onSelected or onCancel.
                            if (rlAdBox != null) {
                                rlAdBox.removeAllViews();
                                rlAdBox.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onSelected(int i, String s, boolean b) {

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }
        });
    }

    /**
     * Only one listener is kept; a new call replaces the previous one, and null stops forwarding
     * taps.
     */
    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }


    /**
     * Receives the tapped history movie before updateHistory moves it to the front.
     */
    public interface OnClickItemListener {
        void onClickItem(MovieBean movieDetail);
    }

}

/*
 * Drives a grid list that mixes several row kinds: movie sections with a title, a movie table and
 * more/refresh actions, native ad rows, a single shared video card, a bottom list title and bottom
 * movie cells. Each data bean's getItemType is used as the view type, which selects the inflated
 * layout in onCreate, the span in getSpanSizeByPosition and the binding branch in onBind. The
 * video card is requested once in the constructor and stored in videoAdBox, while ad rows start a
 * fresh native ad load whenever their container is empty. Refresh taps are forwarded to an
 * optional OnRefreshListener.
 */
package com.albeto.movie.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.albeto.base.bean.MovieBean;
import com.albeto.base.bean.MovieListBean;
import com.albeto.base.recycler.BaseAdapter;
import com.albeto.base.recycler.BaseItemBean;
import com.albeto.base.recycler.BaseViewHolder;
import com.albeto.base.util.GlideUtil;
import com.albeto.base.util.LoggerUtil;
import com.albeto.movie.R;
import com.albeto.movie.activity.PlayActivity;
import com.albeto.movie.util.AppUtil;
import com.albeto.movie.widget.MovieTable;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.UIUtils;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetVideoCardParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPElement;
import com.bytedance.sdk.dp.IDPVideoCardListener;
import com.bytedance.sdk.dp.IDPWidgetFactory;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MovieListAdapter extends BaseAdapter<BaseItemBean> {
    /**
     * These values double as item and view types: getItemViewType returns the bean's getItemType
     * for data rows, and any value not listed here falls to the section layout in onCreate.
     */
    public static final int LAYOUT_TYPE_LIST = 0;   //列表类型
    public static final int LAYOUT_TYPE_AD = 1;     //广告类型-信息流
    public static final int LAYOUT_TYPE_AD_VIDEO = 2;   //穿山甲短剧广告类型
    public static final int LAYOUT_TYPE_BOTTOM_LIST_TITLE = 3;      //首页底部影片列表标题
    public static final int LAYOUT_TYPE_BOTTOM_LIST = 4;            //首页底部影片列表列表



    private final Activity context;
    private List<View> imgAdViews;
    /**
     * Single view of the video card, filled only by the success callback in loadVideoAd; it stays
     * null if the content factory is missing or the load fails, and it is moved from row to row
     * rather than copied.
     */
    private View videoAdBox;

    /**
     * Starts the video card load right away, so it may finish before or after the first video card
     * row is bound.
     */
    public MovieListAdapter(Activity context) {
        this.context = context;
        imgAdViews = new LinkedList<>();
        loadVideoAd();

    }



    /**
     * Both ad types share one layout whose fl_ad_box container onBind fills; unknown types get the
     * section layout.
     */
    @Override
    public BaseViewHolder onCreate(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case LAYOUT_TYPE_AD:
            case LAYOUT_TYPE_AD_VIDEO:
                view = LayoutInflater.from(context).inflate(R.layout.item_movie_list_ad_box, parent, false);
                break;
            case LAYOUT_TYPE_BOTTOM_LIST_TITLE:
                view = LayoutInflater.from(context).inflate(R.layout.item_home_movie_list_title, parent, false);
                break;
            case LAYOUT_TYPE_BOTTOM_LIST:
                view = LayoutInflater.from(context).inflate(R.layout.item_movie_home_bottom, parent, false);
                break;
            default:
                view = LayoutInflater.from(context).inflate(
                        R.layout.item_movie_list, parent, false
                );
                break;
        }
        return new BaseViewHolder(view);
    }



    /**
     * Bottom movie cells take one span and every other row three, so on a three-span grid the
     * bottom cells sit three to a row and the rest fill a full row.
     */
    @Override
    public int getSpanSizeByPosition(int position) {
        int itemViewType = getItemViewType(position);
        return itemViewType != LAYOUT_TYPE_BOTTOM_LIST ? 3 : 1;
    }

    @Override
    public void onBind(BaseViewHolder viewHolder, int position, BaseItemBean bean) {
        try {
            // The branch comes from the bean's own type, the same value getItemViewType used, so
            // it matches the holder's layout; any exception, such as a failed cast, is logged and
            // the row is left as is.
            switch (bean.getItemType()) {
                case LAYOUT_TYPE_AD:
                    /*
                    * 图片广告
                    * */
                    ViewGroup frameLayout = viewHolder.findViewById(R.id.fl_ad_box);
                    // A recycled holder that still holds an ad keeps showing it, and an empty one
                    // starts a new load; a failed load leaves it empty, so the next bind of that
                    // row tries again.
                    if (frameLayout.getChildCount() == 0) {
                        loadDrawAdGm(frameLayout);
                    } else {
                        LoggerUtil.e("已有图片广告，无需加载: " + position);
                    }
                    break;
                case LAYOUT_TYPE_AD_VIDEO:
                    // Rows bound before the card has loaded show nothing at that bind.
                    if (videoAdBox != null) {
                        //短剧广告
                        ViewGroup videoFrameLayout = viewHolder.findViewById(R.id.fl_ad_box);
                        if (videoFrameLayout != null) {
                            // One card view is shared; it is only added if not already a child
                            // here, and first taken from the row that held it before.
                            if (videoFrameLayout.indexOfChild(videoAdBox) < 0) {
                                UIUtils.removeFromParent(videoAdBox);
                                videoFrameLayout.addView(videoAdBox);
                            }
                        }
                    }
                    break;
                    case LAYOUT_TYPE_BOTTOM_LIST_TITLE:
                        /*
                        * 底部影片列表标题
                        * */
                        TextView tvListTitle = viewHolder.findViewById(R.id.tv_list_title);
                        // The title text is fixed; the bean is not read for this row.
                        tvListTitle.setText("全部视频");
                        break;
                case LAYOUT_TYPE_BOTTOM_LIST:
                    // The cast requires bottom list beans to be MovieBean; any other class throws
                    // here and is only logged.
                    showBottomList(viewHolder, position, (MovieBean) bean);
                    break;
                default:
                    // Rows whose bean is not a section DTO are left unbound.
                    if (bean instanceof MovieListBean.ContentListDTO) {
                        showListData(viewHolder, position, (MovieListBean.ContentListDTO) bean);
                    }
                    break;
            }
        } catch (Exception e) {
            LoggerUtil.e("数据错误");
        }


    }



    /**
     * Non-data positions keep the base type; only data positions are mapped to the bean's item
     * type.
     */
    @Override
    public int getItemViewType(int position) {
        int itemType = super.getItemViewType(position);
        /*
        * 处理多加载布局
        * */
        if (itemType == TYPE_NORMAL) {
            if (getHeaderView() != null) {
                // Data indexes trail adapter positions by one when a header exists, so adapter
                // position 1 reads data index 0; without a header they match.
                position = position - 1; //顶部布局占位
            }
            itemType = getDataList().get(position).getItemType();
        }
        return itemType;

    }



    /**
     * Bottom cells show only the name and a cover rounded by 6.
     */
    private void showBottomList(BaseViewHolder viewHolder, int position, MovieBean bean) {
        ConstraintLayout clMovieItemBox = viewHolder.findViewById(R.id.cl_movie_item_box);
        ImageView ivMovieImg = viewHolder.findViewById(R.id.iv_movie_img);
        TextView tvMovieTitle = viewHolder.findViewById(R.id.tv_movie_title);
        tvMovieTitle.setText(bean.getName());
        GlideUtil.loadRound(ivMovieImg, bean.getCoverUrl(),6);
    }

    private void showListData(BaseViewHolder viewHolder, int position, MovieListBean.ContentListDTO bean) {
        TextView tvListTitle = viewHolder.findViewById(R.id.tv_list_title);
        tvListTitle.setText(bean.getTitle());
        MovieTable mtMovieBox = viewHolder.findViewById(R.id.mt_movie_box);
        mtMovieBox.setVideoList(bean.getVideoList());
        // A tapped movie opens PlayActivity with a MovieBean built from the video's id, name and
        // cover, with the section title stored as its tag, under the extra key
        // intent_movie_detail.
        mtMovieBox.setOnItemClickListener(new MovieTable.OnItemClickListener() {
            @Override
            public void onItemClick(MovieListBean.ContentListDTO.VideoListDTO videoListDTO) {
                Intent intent = new Intent(context, PlayActivity.class);
                MovieBean data = new MovieBean();
                data.setId(videoListDTO.getVideoId());
                data.setName(videoListDTO.getName());
                data.setCoverUrl(videoListDTO.getCoverUrl());
                data.setVideoTag(bean.getTitle());
                intent.putExtra("intent_movie_detail", data);
                context.startActivity(intent);
            }
        });
        LinearLayout llHomeMoveListMore = viewHolder.findViewById(R.id.ll_home_move_list_more);
        LinearLayout llHomeMoveListRefresh = viewHolder.findViewById(R.id.ll_home_move_list_refresh);
        llHomeMoveListMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first video's cover goes along to the detail screen; an empty or null list
                // passes null.
                String coverUrl = null;
                if (bean.getVideoList() != null && bean.getVideoList().size() > 0) {
                    coverUrl = bean.getVideoList().get(0).getCoverUrl();
                }
                AppUtil.openInventoryDetail(context, bean.getHvId(), bean.getTitle(), coverUrl);
            }
        });
        llHomeMoveListRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored while no listener is set; otherwise the listener gets the
                // position from this bind and the section bean.
                if (onRefreshListener == null) return;
                onRefreshListener.onRefresh(position, bean);
            }
        });
    }

    /**
     * Without a content factory this returns at once and videoAdBox stays null, so video card rows
     * stay empty for the adapter's life.
     */
    private void loadVideoAd() {
        if (DPSdk.factory() == null) return;
        DPSdk.factory().loadCustomVideoCard(DPWidgetVideoCardParams.obtain().cardHeight(134)

                .listener(new IDPVideoCardListener() {
                    @Override
                    public void onDPItemClick(Map<String, Object> map) {
                        super.onDPItemClick(map);
                    }

                    @Override
                    public void onDPLSwipeEnter() {
                        super.onDPLSwipeEnter();
                    }
                })
                .adListener(new IDPAdListener() {
                })
                .dislikeListener(context, s -> LoggerUtil.e("小视频onSelected: " + s))
                , new IDPWidgetFactory.Callback() {
            @Override
            public void onSuccess(IDPElement widget) {
                // Only the view is kept; onBind attaches it to whichever video row binds next.
                videoAdBox = widget.getView();

            }

            @Override
            public void onError(int code, String msg) {
                // On error only a log is written; no retry is made here.
                LoggerUtil.e("小视频加载失败: " + code + " --- " + msg);
            }
        });
    }

    @Override
    public void setDataList(List<BaseItemBean> dataList) {
        super.setDataList(dataList);
    }


    /*
    * 加载draw广告
    * */

    private ViewGroup mDrawContainer;
    private GMUnifiedNativeAd mTTAdNative;

    /**
     * The container is stored in a field and read at once by loadListAd, which copies it to a
     * local, so the two steps must stay in this order.
     */
    private void loadDrawAdGm(ViewGroup frameLayout) {
        mDrawContainer = frameLayout;
        loadListAd();
    }



    /**
     * Requests one native ad sized to the screen width in dp with height left to the ad, renders
     * the first ad returned, and on render success puts its express view into the container
     * captured below.
     */
    private void loadListAd() {
        // Each load keeps the container it was started for, so ads of rows bound in a row each
        // go to their own container.
        final ViewGroup drawContainer = mDrawContainer;
        String slotId = "YOUR_GROMORE_AD_UNIT_ID";
        // A new native ad object is made per load and replaces the field, which the callbacks read
        // only for logging.
        mTTAdNative = new GMUnifiedNativeAd(context, slotId);
        final GMAdSlotNative adSlot = new GMAdSlotNative.Builder()
                .setAdStyleType(1)
                // 宽度为屏幕宽度(dp),高度为0表示高度自适应
                .setImageAdSize((int) UIUtils.getScreenWidthDp(context), 0)
                .setAdCount(1)
                .build();
        new AdSlot.Builder().setAdCount(1);
        LoggerUtil.e("draw广告加载");
        mTTAdNative.loadAd(adSlot, new GMNativeAdLoadCallback(){
            @Override
            public void onAdLoaded(List<GMNativeAd> ads) {
                // A null or empty result just returns, leaving the container empty for the next
                // bind.
                if (ads == null || ads.isEmpty()) {
                    LoggerUtil.e("on FeedAdLoaded: ad is null!");
                    return;
                }
                for (GMNativeAd ad : ads) {
                    // Each returned ad's shown eCPM is logged when the SDK provides one.
                    GMAdEcpmInfo bestEcpm = ad.getShowEcpm();
                    if (bestEcpm != null) {
                        LoggerUtil.e("adNetworkPlatformName: " + bestEcpm.getAdNetworkPlatformName() + "   adNetworkRitId：" + bestEcpm.getAdNetworkRitId() + "   preEcpm: " + bestEcpm.getPreEcpm());
                    }
                }
                LoggerUtil.e("draw广告加载完成");
                // Only the first ad is used, matching the count of one requested.
                GMNativeAd ttNativeAd = ads.get(0);
                ttNativeAd.setNativeAdListener(new GMNativeExpressAdListener() {
                    @Override
                    public void onAdShow() {
                        LoggerUtil.e("模板广告show");
                    }

                    @Override
                    public void onAdClick() {
                        LoggerUtil.e("模板广告被点击");
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        LoggerUtil.e("模板广告渲染失败code   code=" + code + ",msg=" + msg);
                    }

                    @Override
                    public void onRenderSuccess(float width, float height) {
                        LoggerUtil.e("draw广告加载完成 onRenderSuccess");
                        if (drawContainer != null) {
                            View adView = ttNativeAd.getExpressView();
                            FrameLayout.LayoutParams layoutParams;
                            int expectedWidth, expectedHeight;
                            // If the SDK reports match-parent width and wrap-content height, those
                            // are used as is; otherwise the ad is scaled to the screen width
                            // keeping its aspect, so 360 by 240 on a 1080 px wide screen gives
                            // 1080 by 720.
                            if (width == ViewGroup.LayoutParams.MATCH_PARENT && height == ViewGroup.LayoutParams.WRAP_CONTENT){
                                expectedWidth = ViewGroup.LayoutParams.MATCH_PARENT;
                                expectedHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
                            }else {
                                expectedWidth = (int) UIUtils.getScreenWidth(context);
                                expectedHeight = (int) (expectedWidth * height / width);
                            }

                            if (adView != null) {
                                // The view is detached from any earlier parent before adding,
                                // since a view that still has a parent cannot be added again, and
                                // the container is cleared so it holds only this ad.
                                UIUtils.removeFromParent(adView);
                                layoutParams = new FrameLayout.LayoutParams(expectedWidth,expectedHeight);
                                drawContainer.removeAllViews();
                                drawContainer.addView(adView, layoutParams);
                            }
                        }else {
                            LoggerUtil.e("mDrawContainer为空");
                        }
                    }
                });
                // The listener is set before render so the render success or failure callback is
                // received.
                ttNativeAd.render(); //调用render方法进行渲染
                if (mTTAdNative != null) {
                    LoggerUtil.d("feed adLoadInfos: " + mTTAdNative.getAdLoadInfoList().toString());
                }
            }

            @Override
            public void onAdLoadedFail(AdError adError) {


                // A failed load is only logged; the container stays empty and the row tries again
                // on its next bind.
                LoggerUtil.e("load feed ad error : " + adError.code + ", " + adError.message);
                if (mTTAdNative != null) {
                    LoggerUtil.e("feed adLoadInfos: " + mTTAdNative.getAdLoadInfoList().toString());
                }
            }
        });
    }


    /*
    * 加载图片广告
    * */
    private void loadImgAd(ViewGroup frameLayout) {

        LoggerUtil.e("加载图片广告");
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
        com.bytedance.sdk.openadsdk.AdSlot adSlot = new com.bytedance.sdk.openadsdk.AdSlot.Builder()
                .setCodeId(getAdId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(400, 0)
                .setAdloadSeq(1)
                .build();
        ttAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LoggerUtil.e("穿山甲广告加载失败" + code + "--ss--" + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                LoggerUtil.e("广告加载成功");
                Iterator<TTNativeExpressAd> iterator = ads.iterator();
                if (iterator.hasNext()) {
                    TTNativeExpressAd ad = iterator.next();
                    View expressAdView = ad.getExpressAdView();
                    frameLayout.removeAllViews();
                    frameLayout.addView(expressAdView);
                    LoggerUtil.e("广告添加成功");
                    ad.render();
                    ad.setDislikeCallback(context, new TTAdDislike.DislikeInteractionCallback() {
                        @Override
                        public void onSelected(int position, String value, boolean enforce) {
                        }

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onShow() {
                            frameLayout.removeAllViews();
                        }
                    });
                }
            }
        });




    }

    /**
     * Optional; while null, refresh taps in section rows do nothing.
     */
    private OnRefreshListener onRefreshListener;

    public OnRefreshListener getOnRefreshListener() {
        return onRefreshListener;
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /**
     * Receives the bound position and the section bean whose refresh action was tapped.
     */
    public interface OnRefreshListener{
        void onRefresh(int position, MovieListBean.ContentListDTO data);
    }

    private static int adIdNumber = 0;
    private static String getAdId() {

        if (adIdNumber >= 50)adIdNumber = 0;
        adIdNumber++;
        return "YOUR_PANGLE_CODE_ID";
    }

}

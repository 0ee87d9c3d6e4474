/*
 * Feeds a ViewPager with banner pages from a movie list and reserves the second page for one
 * banner ad. setBannerList copies the items, puts a null placeholder at index 1, requests an ad
 * through mAdBannerManager and forces every page to be rebuilt. instantiateItem builds a fresh
 * page for each position. A null entry shows an ad box that is stored in adViewBox, and any other
 * entry shows an image and title whose click goes to the item listener. The load and show
 * callbacks set in initAdLoader share bannerList, adView, adViewBox and isChange with the pager
 * methods: they put the loaded view into the current ad box, or remove the placeholder when the ad
 * fails or is closed. Native ads are turned into banner views by choosing a layout from their
 * image mode and wiring it up in bindData.
 */
package com.albeto.movie.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.albeto.base.bean.MovieListBean;
import com.albeto.base.util.GlideUtil;
import com.albeto.base.util.LoggerUtil;
import com.albeto.movie.R;
import com.albeto.movie.util.ad.AdBannerManager;
import com.bumptech.glide.Glide;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.nativeAd.TTNativeAdAppInfo;
import com.bytedance.msdk.api.v2.GMAdDislike;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMNativeAdInfo;
import com.bytedance.msdk.api.v2.ad.banner.GMNativeToBannerListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BannerAdapter extends PagerAdapter {

    /**
     * While true, getItemPosition answers POSITION_NONE, so the pager drops and rebuilds every
     * page it holds. Every change to the list or the placeholder sets it, and it is cleared when
     * the page at the last index is built.
     */
    private boolean isChange = false;
    /**
     * The Activity is used for inflating layouts, for Glide loads and for the dislike dialog, and
     * it is handed to the ad manager.
     */
    private final Activity context;
    /**
     * instantiateItem appends every page view it inflates here, and entries are kept after
     * destroyItem.
     */
    private final List<View> viewList;
    /**
     * This list backs the pager, and getCount is its size. A null entry at index 1 marks the ad
     * page. Example: items [A, B, C] become [A, null, B, C], which gives four pages with the ad
     * second.
     */
    private List<MovieListBean.BannerListDTO> bannerList;
    /**
     * This may be null, in which case clicks on banner pages are ignored.
     */
    private OnItemClickListener<MovieListBean.BannerListDTO> itemListener;
    /**
     * Holds the banner view from the last successful load so that an ad page built later can
     * attach it. It is null until a load succeeds and again after each setBannerList.
     */
    private View adView;
    /**
     * Holds the ad box of the most recently built ad page. showBannerAd and the failure and close
     * callbacks work on this box only.
     */
    private ViewGroup adViewBox;
    /**
     * Built once by initAdLoader from the constructor. Every ad request, and the ad it returns,
     * goes through this object.
     */
    AdBannerManager mAdBannerManager;

    /**
     * Both lists start empty, so the pager shows no pages until setBannerList is called. The ad
     * manager is built here so that the first setBannerList can request an ad straight away.
     */
    public BannerAdapter(Activity context) {
        this.context = context;
        this.viewList = new ArrayList<>();
        this.bannerList = new ArrayList<>();
        initAdLoader();
    }

    /**
     * Returns the adapter's own list, not a copy. Its indices match pager positions, including the
     * null ad placeholder when one is present.
     */
    public List<MovieListBean.BannerListDTO> getBannerList() {
        return bannerList;
    }

    /**
     * Copies the entries into the adapter's list, so later changes to the caller's list do not
     * reach the pager. A null argument makes addAll throw. Inserting at index 1 works even for a
     * single item: [A] becomes [A, null], and the ad is then the last page.
     */
    public void setBannerList(List<MovieListBean.BannerListDTO> bannerList) {
        this.bannerList.clear();
        this.bannerList.addAll(bannerList);
        // Dropping the old ad and its container makes the next instantiateItem for the null page
        // register its fresh container as the target for the banner this list requests.
        adView = null;
        adViewBox = null;
        // With an empty list no ad slot is inserted; the pager still drops the pages it showed.
        if (this.bannerList.size() == 0) {
            isChange = true;
            notifyDataSetChanged();
            return;
        }
        // 第二页预留为广告位
        this.bannerList.add(1, null);
        // Every list gets its own ad request, so a no fill removes the new slot again, and its
        // pages are all rebuilt instead of keeping those of the previous list.
        mAdBannerManager.loadAdWithCallback("YOUR_BANNER_AD_UNIT_ID");
        // The flag is set right after the request. Whether the ad arrives before or after the
        // rebuilt pages are built, adView and adViewBox together let the ad page receive it.
        isChange = true;
        notifyDataSetChanged();
    }

    //step1:初始化mAdBannerManager
    public void initAdLoader() {
        mAdBannerManager = new AdBannerManager(context, new GMBannerAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(AdError adError) {
                LoggerUtil.e("banner广告加载失败" + adError.code + ", " + adError.message);
                if (adViewBox != null) {
                    adViewBox.removeAllViews();
                }
                // The check runs again on every callback, so an emptied list or a placeholder that
                // is already gone is left alone. Example: [A, null, B] becomes [A, B], and B moves
                // to the second page.
                if (bannerList.size() > 1 && bannerList.get(1) == null){
                    bannerList.remove(1);
                    LoggerUtil.e("删除广告框");
                    isChange = true;
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onAdLoaded() {
                LoggerUtil.e("banner load success ");
                // The view is kept in adView, so an ad page built later, or rebuilt, attaches it;
                // showBannerAd attaches it now if the ad page already exists.
                adView = mAdBannerManager.getBannerAd().getBannerView();
                showBannerAd();
                mAdBannerManager.printLoadAdInfo();
            }
        }, new GMBannerAdListener() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdShow() {
                if (mAdBannerManager != null) {
                    mAdBannerManager.printShowAdInfo();
                }
            }

            @Override
            public void onAdShowFail(AdError adError) {
                if (bannerList.size() > 1 && bannerList.get(1) == null){
                    bannerList.remove(1);
                    LoggerUtil.e("删除广告框");
                    isChange = true;
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onAdClosed() {
                if (adViewBox != null) {
                    adViewBox.removeAllViews();
                }
                // Closing removes the view from its container, destroys the ad and frees its page.
                if (mAdBannerManager != null && mAdBannerManager.getBannerAd() != null) {
                    mAdBannerManager.getBannerAd().destroy();
                }
                // Once the placeholder is removed, the banner that followed it moves to index 1.
                // The null check stops a second close from deleting that real item.
                if (bannerList.size() > 1 && bannerList.get(1) == null){
                    bannerList.remove(1);
                    isChange = true;
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }
        }, new GMNativeToBannerListener() {//将原生广告渲染为Banner视图
            @Override
            public View getGMBannerViewFromNativeAd(GMNativeAdInfo gmNativeAdInfo) {
                return getBannerViewFromNativeAd(gmNativeAdInfo);
            }
        });
    }


    /**
     * Chooses a layout builder from the ad's image mode. Modes 5 and 15 both use the video layout,
     * and any other unlisted mode is logged and gives null. Each builder is passed a null parent,
     * so the root layout parameters of the inflated layout are not applied.
     */
    private View getBannerViewFromNativeAd(GMNativeAdInfo gmNativeAdInfo) {
        View bannerView = null;
        if (gmNativeAdInfo.getAdImageMode() == 2) {
            //小图
            bannerView = getSmallAdView(null, gmNativeAdInfo);
        } else if (gmNativeAdInfo.getAdImageMode() == 3) {
            //大图
            bannerView = getLargeAdView(null, gmNativeAdInfo);
        } else if (gmNativeAdInfo.getAdImageMode() == 4) {
            //组图
            bannerView = getGroupAdView(null, gmNativeAdInfo);
        } else if (gmNativeAdInfo.getAdImageMode() == 5) {
            //视频
            bannerView = getVideoView(null, gmNativeAdInfo);
        } else if (gmNativeAdInfo.getAdImageMode() == 16) {
            //竖图
            bannerView = getVerticalAdView(null, gmNativeAdInfo);
        } else if (gmNativeAdInfo.getAdImageMode() == 15) {
            //竖版视频
            bannerView = getVideoView(null,gmNativeAdInfo);
        } else {
            LoggerUtil.e("图片展示样式错误");
        }
        return bannerView;
    }

    //step5:绑定竖图布局
    private View getVerticalAdView(ViewGroup viewGroup, GMNativeAdInfo data) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.listitem_ad_vertical_pic, viewGroup,
                false);
        VerticalAdViewHolder verticalAdViewHolder = new VerticalAdViewHolder();
        verticalAdViewHolder.mTitle = convertView.findViewById(R.id.tv_listitem_ad_title);
        verticalAdViewHolder.mSource = convertView.findViewById(R.id.tv_listitem_ad_source);
        verticalAdViewHolder.mDescription = convertView.findViewById(R.id.tv_listitem_ad_desc);
        verticalAdViewHolder.mVerticalImage = convertView.findViewById(R.id.iv_listitem_image);
        verticalAdViewHolder.mIcon = convertView.findViewById(R.id.iv_listitem_icon);
        verticalAdViewHolder.mDislike = convertView.findViewById(R.id.iv_listitem_dislike);
        verticalAdViewHolder.mCreativeButton = convertView.findViewById(R.id.btn_listitem_creative);
        verticalAdViewHolder.mLogo = convertView.findViewById(R.id.tt_ad_logo);
        verticalAdViewHolder.app_info = convertView.findViewById(R.id.app_info);
        verticalAdViewHolder.app_name = convertView.findViewById(R.id.app_name);
        verticalAdViewHolder.author_name = convertView.findViewById(R.id.author_name);
        verticalAdViewHolder.package_size = convertView.findViewById(R.id.package_size);
        verticalAdViewHolder.permissions_url = convertView.findViewById(R.id.permissions_url);
        verticalAdViewHolder.permissions_content = convertView.findViewById(R.id.permissions_content);
        verticalAdViewHolder.privacy_agreement = convertView.findViewById(R.id.privacy_agreement);
        verticalAdViewHolder.version_name = convertView.findViewById(R.id.version_name);
        //step5.1:构建竖图ViewBinder
        verticalAdViewHolder.viewBinder = new GMViewBinder.Builder(R.layout.listitem_ad_vertical_pic)
                //设置主标题 id
                .titleId(R.id.tv_listitem_ad_title)
                //设置描述 id
                .descriptionTextId(R.id.tv_listitem_ad_desc)
                //设置主图 id
                .mainImageId(R.id.iv_listitem_image)
                //设置icon id
                .iconImageId(R.id.iv_listitem_icon)
                //设置点击交互view id
                .callToActionId(R.id.btn_listitem_creative)
                //设置来源 id
                .sourceId(R.id.tv_listitem_ad_source)
                //设置融合三方logo布局 id
                .logoLayoutId(R.id.tt_ad_logo)
                .build();
        bindData(convertView, verticalAdViewHolder, data, verticalAdViewHolder.viewBinder);
        //step5.2:数据绑定(设置竖图)
        if (data.getImageUrl() != null) {
            Glide.with(context).load(data.getImageUrl()).into(verticalAdViewHolder.mVerticalImage);
        }
        return convertView;
    }

    //step4:绑定视频布局
    private View getVideoView(ViewGroup viewGroup, GMNativeAdInfo gmNativeAd) {
        View convertView = null;
        try {
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_ad_large_video, viewGroup,
                    false);
            VideoAdViewHolder videoAdViewHolder = new VideoAdViewHolder();
            videoAdViewHolder.mTitle = convertView.findViewById(R.id.tv_listitem_ad_title);
            videoAdViewHolder.mDescription = convertView.findViewById(R.id.tv_listitem_ad_desc);
            videoAdViewHolder.mSource = convertView.findViewById(R.id.tv_listitem_ad_source);
            videoAdViewHolder.videoView = convertView.findViewById(R.id.iv_listitem_video);
            videoAdViewHolder.mIcon = convertView.findViewById(R.id.iv_listitem_icon);
            videoAdViewHolder.mDislike = convertView.findViewById(R.id.iv_listitem_dislike);
            videoAdViewHolder.mCreativeButton = convertView.findViewById(R.id.btn_listitem_creative);
            videoAdViewHolder.mLogo = convertView.findViewById(R.id.tt_ad_logo);
            videoAdViewHolder.app_info = convertView.findViewById(R.id.app_info);
            videoAdViewHolder.app_name = convertView.findViewById(R.id.app_name);
            videoAdViewHolder.author_name = convertView.findViewById(R.id.author_name);
            videoAdViewHolder.package_size = convertView.findViewById(R.id.package_size);
            videoAdViewHolder.permissions_url = convertView.findViewById(R.id.permissions_url);
            videoAdViewHolder.permissions_content = convertView.findViewById(R.id.permissions_content);
            videoAdViewHolder.privacy_agreement = convertView.findViewById(R.id.privacy_agreement);
            videoAdViewHolder.version_name = convertView.findViewById(R.id.version_name);
            //step4.1:构建视频ViewBinder
            videoAdViewHolder.viewBinder = new GMViewBinder.Builder(R.layout.listitem_ad_large_video)
                    //设置主标题 id
                    .titleId(R.id.tv_listitem_ad_title)
                    //设置来源 id
                    .sourceId(R.id.tv_listitem_ad_source)
                    //设置描述 id
                    .descriptionTextId(R.id.tv_listitem_ad_desc)
                    //设置视频容器 FrameLayout id
                    .mediaViewIdId(R.id.iv_listitem_video)
                    //设置点击交互view id
                    .callToActionId(R.id.btn_listitem_creative)
                    //设置融合三方logo布局 id
                    .logoLayoutId(R.id.tt_ad_logo)
                    //设置icon id
                    .iconImageId(R.id.iv_listitem_icon)
                    .build();
            bindData(convertView, videoAdViewHolder, gmNativeAd, videoAdViewHolder.viewBinder);
        }  catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    //step3:绑定大图布局
    private View getLargeAdView(ViewGroup viewGroup, GMNativeAdInfo data) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.listitem_ad_large_pic, viewGroup,
                false);
        LargeAdViewHolder largeAdViewHolder = new LargeAdViewHolder();
        largeAdViewHolder.mTitle = convertView.findViewById(R.id.tv_listitem_ad_title);
        largeAdViewHolder.mDescription = convertView.findViewById(R.id.tv_listitem_ad_desc);
        largeAdViewHolder.mSource = convertView.findViewById(R.id.tv_listitem_ad_source);
        largeAdViewHolder.mLargeImage = convertView.findViewById(R.id.iv_listitem_image);
        largeAdViewHolder.mIcon = convertView.findViewById(R.id.iv_listitem_icon);
        largeAdViewHolder.mDislike = convertView.findViewById(R.id.iv_listitem_dislike);
        largeAdViewHolder.mCreativeButton = convertView.findViewById(R.id.btn_listitem_creative);
        largeAdViewHolder.mLogo = convertView.findViewById(R.id.tt_ad_logo);
        largeAdViewHolder.app_info = convertView.findViewById(R.id.app_info);
        largeAdViewHolder.app_name = convertView.findViewById(R.id.app_name);
        largeAdViewHolder.author_name = convertView.findViewById(R.id.author_name);
        largeAdViewHolder.package_size = convertView.findViewById(R.id.package_size);
        largeAdViewHolder.permissions_url = convertView.findViewById(R.id.permissions_url);
        largeAdViewHolder.permissions_content = convertView.findViewById(R.id.permissions_content);
        largeAdViewHolder.privacy_agreement = convertView.findViewById(R.id.privacy_agreement);
        largeAdViewHolder.version_name = convertView.findViewById(R.id.version_name);
        //step3.1:构建大图ViewBinder
        largeAdViewHolder.viewBinder = new GMViewBinder.Builder(R.layout.listitem_ad_large_pic)
                //设置主标题 id
                .titleId(R.id.tv_listitem_ad_title)
                //设置描述 id
                .descriptionTextId(R.id.tv_listitem_ad_desc)
                //设置来源 id
                .sourceId(R.id.tv_listitem_ad_source)
                //设置主图 id
                .mainImageId(R.id.iv_listitem_image)
                //设置点击交互view id
                .callToActionId(R.id.btn_listitem_creative)
                //设置融合三方logo布局 id
                .logoLayoutId(R.id.tt_ad_logo)
                //设置icon id
                .iconImageId(R.id.iv_listitem_icon)
                .build();
        bindData(convertView, largeAdViewHolder, data, largeAdViewHolder.viewBinder);
        //step3.2:数据绑定(设置大图)
        if (data.getImageUrl() != null) {
            Glide.with(context).load(data.getImageUrl()).into(largeAdViewHolder.mLargeImage);
        }
        return convertView;
    }

    //step2:绑定组图布局
    private View getGroupAdView(ViewGroup viewGroup, GMNativeAdInfo data) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.listitem_ad_group_pic, viewGroup,
                false);
        GroupAdViewHolder groupAdViewHolder = new GroupAdViewHolder();
        groupAdViewHolder.mTitle = convertView.findViewById(R.id.tv_listitem_ad_title);
        groupAdViewHolder.mSource = convertView.findViewById(R.id.tv_listitem_ad_source);
        groupAdViewHolder.mDescription = convertView.findViewById(R.id.tv_listitem_ad_desc);
        groupAdViewHolder.mGroupImage1 = convertView.findViewById(R.id.iv_listitem_image1);
        groupAdViewHolder.mGroupImage2 = convertView.findViewById(R.id.iv_listitem_image2);
        groupAdViewHolder.mGroupImage3 = convertView.findViewById(R.id.iv_listitem_image3);
        groupAdViewHolder.mIcon = convertView.findViewById(R.id.iv_listitem_icon);
        groupAdViewHolder.mDislike = convertView.findViewById(R.id.iv_listitem_dislike);
        groupAdViewHolder.mCreativeButton = convertView.findViewById(R.id.btn_listitem_creative);
        groupAdViewHolder.mLogo = convertView.findViewById(R.id.tt_ad_logo);
        groupAdViewHolder.app_info = convertView.findViewById(R.id.app_info);
        groupAdViewHolder.app_name = convertView.findViewById(R.id.app_name);
        groupAdViewHolder.author_name = convertView.findViewById(R.id.author_name);
        groupAdViewHolder.package_size = convertView.findViewById(R.id.package_size);
        groupAdViewHolder.permissions_url = convertView.findViewById(R.id.permissions_url);
        groupAdViewHolder.permissions_content = convertView.findViewById(R.id.permissions_content);
        groupAdViewHolder.privacy_agreement = convertView.findViewById(R.id.privacy_agreement);
        groupAdViewHolder.version_name = convertView.findViewById(R.id.version_name);
        //step2.1:构建组图ViewBinder
        groupAdViewHolder.viewBinder = new GMViewBinder.Builder(R.layout.listitem_ad_group_pic)
                //设置主标题 id
                .titleId(R.id.tv_listitem_ad_title)
                //设置描述 id
                .descriptionTextId(R.id.tv_listitem_ad_desc)
                //设置来源 id
                .sourceId(R.id.tv_listitem_ad_source)
                //设置主图 id
                .mainImageId(R.id.iv_listitem_image1)
                //设置融合三方logo布局 id
                .logoLayoutId(R.id.tt_ad_logo)
                //设置点击交互view id
                .callToActionId(R.id.btn_listitem_creative)
                //展示素材图标 id
                .iconImageId(R.id.iv_listitem_icon)
                //设置组图1 id
                .groupImage1Id(R.id.iv_listitem_image1)
                //设置组图2 id
                .groupImage2Id(R.id.iv_listitem_image2)
                //设置组图3 id
                .groupImage3Id(R.id.iv_listitem_image3)

                .build();
        bindData(convertView, groupAdViewHolder, data, groupAdViewHolder.viewBinder);
        //step2.2:数据绑定(设置组图)
        if (data.getImageList() != null && data.getImageList().size() >= 3) {
            String imgUrl1 = data.getImageList().get(0);
            String imgUrl2 = data.getImageList().get(1);
            String imgUrl3 = data.getImageList().get(2);
            if (imgUrl1 != null) {
                Glide.with(context).load(imgUrl1).into(groupAdViewHolder.mGroupImage1);
            }
            if (imgUrl2 != null) {
                Glide.with(context).load(imgUrl2).into(groupAdViewHolder.mGroupImage2);
            }
            if (imgUrl3 != null) {
                Glide.with(context).load(imgUrl3).into(groupAdViewHolder.mGroupImage3);
            }
        }
        return convertView;
    }

    //step1:绑定小图布局
    private View getSmallAdView(ViewGroup viewGroup, GMNativeAdInfo data) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.listitem_ad_small_pic, null, false);
        SmallAdViewHolder smallAdViewHolder = new SmallAdViewHolder();
        smallAdViewHolder.mTitle = convertView.findViewById(R.id.tv_listitem_ad_title);
        smallAdViewHolder.mSource = convertView.findViewById(R.id.tv_listitem_ad_source);
        smallAdViewHolder.mDescription = convertView.findViewById(R.id.tv_listitem_ad_desc);
        smallAdViewHolder.mSmallImage = convertView.findViewById(R.id.iv_listitem_image);
        smallAdViewHolder.mIcon = convertView.findViewById(R.id.iv_listitem_icon);
        smallAdViewHolder.mDislike = convertView.findViewById(R.id.iv_listitem_dislike);
        smallAdViewHolder.mCreativeButton = convertView.findViewById(R.id.btn_listitem_creative);
        smallAdViewHolder.app_info = convertView.findViewById(R.id.app_info);
        smallAdViewHolder.app_name = convertView.findViewById(R.id.app_name);
        smallAdViewHolder.author_name = convertView.findViewById(R.id.author_name);
        smallAdViewHolder.package_size = convertView.findViewById(R.id.package_size);
        smallAdViewHolder.permissions_url = convertView.findViewById(R.id.permissions_url);
        smallAdViewHolder.permissions_content = convertView.findViewById(R.id.permissions_content);
        smallAdViewHolder.privacy_agreement = convertView.findViewById(R.id.privacy_agreement);
        smallAdViewHolder.version_name = convertView.findViewById(R.id.version_name);
        //step1.1:构建小图ViewBinder

        smallAdViewHolder.viewBinder = new GMViewBinder.Builder(R.layout.listitem_ad_small_pic)
                .titleId(R.id.tv_listitem_ad_title)
                .sourceId(R.id.tv_listitem_ad_source)
                .descriptionTextId(R.id.tv_listitem_ad_desc)
                .mainImageId(R.id.iv_listitem_image)
                .logoLayoutId(R.id.tt_ad_logo)
                .callToActionId(R.id.btn_listitem_creative)
                .iconImageId(R.id.iv_listitem_icon)
                .build();
        bindData(convertView, smallAdViewHolder, data, smallAdViewHolder.viewBinder);
        //step1.2:数据绑定(设置小图)
        if (data.getImageUrl() != null) {
            Glide.with(context).load(data.getImageUrl()).into(smallAdViewHolder.mSmallImage);
        }
        return convertView;
    }

    /**
     * Sets up the dislike button and the app-info block, then registers the views with the ad
     * through registerView, and after that fills in the texts, icon and action button. Only the
     * action button is passed as a click view. The whole page, texts, icon and media views are
     * passed as creative views. The cast requires the layout root to be a ViewGroup.
     */
    private void bindData(View convertView, final AdViewHolder adViewHolder, GMNativeAdInfo data, GMViewBinder viewBinder) {
        if (data.hasDislike()) {
            final GMAdDislike ttAdDislike = data.getDislikeDialog(context);
            adViewHolder.mDislike.setVisibility(View.VISIBLE);
            adViewHolder.mDislike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback is set again on each click, after the dialog is shown. Choosing
                    // a reason or cancelling only logs it, and the ad and its page stay as they
                    // are.
                    ttAdDislike.showDislikeDialog();
                    ttAdDislike.setDislikeCallback(new GMDislikeCallback() {
                        @Override
                        public void onShow() {
                        }

                        @Override
                        public void onSelected(int position, String value) {
                            LoggerUtil.e("点击 " + value);
                        }

                        @Override
                        public void onCancel() {
                            LoggerUtil.e("dislike 点击了取消");
                        }

                        @Override
                        public void onRefuse() {
                        }
                    });
                }
            });
        } else if (adViewHolder.mDislike != null) {
            adViewHolder.mDislike.setVisibility(View.GONE);
        }
        //设置下载类应用信息
        setDownLoadAppInfo(data, adViewHolder);
        //step1.3:将数据绑定到View
        //（1）创建广告交互控件List集合
        List<View> clickViews = new ArrayList<>();
        //添加广告交互控件，设置广告点击事件
        clickViews.add(adViewHolder.mCreativeButton);
        //（2）创建广告数据交互视图List集合
        List<View> creativeViews = new ArrayList<>();
        //除广告交互控件外的视图，添加到 creativeViews 列表中
        creativeViews.add(convertView);
        creativeViews.add(adViewHolder.mSource);
        creativeViews.add(adViewHolder.mTitle);
        creativeViews.add(adViewHolder.mDescription);
        creativeViews.add(adViewHolder.mIcon);
        // The holder subclass decides which media views are added. Group ads add all three images,
        // and a plain AdViewHolder adds only the shared views.
        if (adViewHolder instanceof LargeAdViewHolder) {
            creativeViews.add(((LargeAdViewHolder) adViewHolder).mLargeImage);
        } else if (adViewHolder instanceof SmallAdViewHolder) {
            creativeViews.add(((SmallAdViewHolder) adViewHolder).mSmallImage);
        } else if (adViewHolder instanceof VerticalAdViewHolder) {
            creativeViews.add(((VerticalAdViewHolder) adViewHolder).mVerticalImage);
        } else if (adViewHolder instanceof VideoAdViewHolder) {
            creativeViews.add(((VideoAdViewHolder) adViewHolder).videoView);
        } else if (adViewHolder instanceof GroupAdViewHolder) {
            creativeViews.add(((GroupAdViewHolder) adViewHolder).mGroupImage1);
            creativeViews.add(((GroupAdViewHolder) adViewHolder).mGroupImage2);
            creativeViews.add(((GroupAdViewHolder) adViewHolder).mGroupImage3);
        }
        //（3）数据绑定
        data.registerView(context, (ViewGroup) convertView, creativeViews, clickViews, viewBinder);
        //（4）数据填充
        //广告标题
        adViewHolder.mTitle.setText(data.getTitle());
        //广告描述
        adViewHolder.mDescription.setText(data.getDescription());
        //广告来源
        adViewHolder.mSource.setText(TextUtils.isEmpty(data.getSource()) ? "广告来源" : data.getSource());
        //广告icon
        String iconSrc = data.getIconUrl();
        if (iconSrc != null) {
            Glide.with(context).load(iconSrc).into(adViewHolder.mIcon);
        }
        //（5）设置广告交互控件文案
        Button button = adViewHolder.mCreativeButton;
        // Types 2 and 3 share one default label, and type 4 has another. Each uses the ad's action
        // text when it is not empty. Type 5 always shows its fixed label. Any other value hides
        // the button and logs.
        switch (data.getInteractionType()) {
            case 2:
            case 3:
                button.setVisibility(View.VISIBLE);
                button.setText(TextUtils.isEmpty(data.getActionText()) ? "查看详情" : data.getActionText());
                break;
            case 4:
                button.setVisibility(View.VISIBLE);
                button.setText(TextUtils.isEmpty(data.getActionText()) ? "立即下载" : data.getActionText());
                break;
            case 5:
                button.setVisibility(View.VISIBLE);
                button.setText("立即拨打");
                break;
            default:
                button.setVisibility(View.GONE);
                LoggerUtil.e("交互类型异常");
        }
    }

    /**
     * Returns without doing anything for a null holder. The app-info block is shown only when the
     * ad carries app info, and each of its lines is a fixed label followed by the raw value
     * returned. In every other case the block is hidden.
     */
    private void setDownLoadAppInfo(GMNativeAdInfo nativeAd, AdViewHolder holder) {

        if (holder == null) {
            return;
        }
        if (nativeAd != null && nativeAd.getNativeAdAppInfo() != null) {
            TTNativeAdAppInfo appInfo = null;
            holder.app_info.setVisibility(View.VISIBLE);
            appInfo = nativeAd.getNativeAdAppInfo();
            holder.app_name.setText("应用名称：" + appInfo.getAppName());
            holder.author_name.setText("开发者：" + appInfo.getAuthorName());
            holder.package_size.setText("包大小：" + appInfo.getPackageSizeBytes());
            holder.permissions_url.setText("权限url:" + appInfo.getPermissionsUrl());
            holder.privacy_agreement.setText("隐私url：" + appInfo.getPrivacyAgreement());
            holder.version_name.setText("版本号：" + appInfo.getVersionName());
            holder.permissions_content.setText("权限内容:" + getPermissionsContent(appInfo.getPermissionsMap()));
        } else {
            holder.app_info.setVisibility(View.GONE);
        }

    }

    /**
     * Builds one line per entry in the form "key : value \n", in the map's key-set iteration
     * order. A null map gives an empty string. Example: a single entry CAMERA mapped to "take
     * photos" gives "CAMERA : take photos \n".
     */
    private String getPermissionsContent(Map<String, String> permissionMap) {
        String resultStr = "";
        if (permissionMap == null) {
            return resultStr;
        }
        StringBuffer permissionsBuffer = new StringBuffer();
        Set<String> set = permissionMap.keySet();
        Iterator<String> iterator = set.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = permissionMap.get(key);
            permissionsBuffer.append(key + " : " + value + " \n");
        }
        resultStr = permissionsBuffer.toString();
        return resultStr;
    }

    /**
     * Holds the views looked up once from an ad layout, plus the binder built for that layout.
     * Subclasses add their media views, and bindData chooses between them with instanceof.
     */
    private static class AdViewHolder {
        ImageView mDislike;
        TextView mTitle;
        TextView mDescription;
        TextView mSource;
        ImageView mIcon;
        Button mCreativeButton;
        RelativeLayout mLogo;
        LinearLayout app_info;
        TextView app_name;
        TextView author_name;
        TextView package_size;
        TextView permissions_url;
        TextView permissions_content;
        TextView privacy_agreement;
        TextView version_name;
        GMViewBinder viewBinder;
    }

    private static class SmallAdViewHolder extends AdViewHolder {
        ImageView mSmallImage;
    }

    private static class LargeAdViewHolder extends AdViewHolder {
        ImageView mLargeImage;
    }

    private static class GroupAdViewHolder extends AdViewHolder {
        ImageView mGroupImage1;
        ImageView mGroupImage2;
        ImageView mGroupImage3;
    }
    /**
     * 竖图
     */
    private static class VerticalAdViewHolder extends AdViewHolder {
        ImageView mVerticalImage;
    }

    /**
     * 视频
     */
    private static class VideoAdViewHolder extends AdViewHolder {
        FrameLayout videoView;
    }
    //====================================================================================
    /**
     * Banner
     */
    private void showBannerAd() {
        if (mAdBannerManager != null) {
            if (adViewBox == null) {
                return;
            }
            adViewBox.removeAllViews();
            if (mAdBannerManager.getBannerAd() != null) {
                if (!mAdBannerManager.getBannerAd().isReady()) {
                    // 广告不可用，建议重新请求
                    LoggerUtil.e("广告已经无效，建议重新请求");
                    return;
                }
                View view = mAdBannerManager.getBannerAd().getBannerView();
                if (view != null) {
                    adViewBox.addView(view);
                } else {
                    LoggerUtil.e("请重新加载广告");
                }
            }
        } else {
            LoggerUtil.e("请先加载广告");
        }

    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        if (isChange) {
            LoggerUtil.e("刷新");
            return POSITION_NONE;
        } else {
            LoggerUtil.e("不刷新");
            return POSITION_UNCHANGED;
        }
    }

    @Override
    public int getCount() {
        return bannerList.size();
    }



    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pager_banner, null, false);
        viewList.add(view);
        ViewGroup adBox = view.findViewById(R.id.fl_ad_box);
        ConstraintLayout clBannerBox = view.findViewById(R.id.cl_banner_box);
        ImageView ivImage = view.findViewById(R.id.iv_image);
        TextView tvText = view.findViewById(R.id.tv_text);
        if (position >= bannerList.size()){
            return view;
        }
        MovieListBean.BannerListDTO bean = bannerList.get(position);
        // A null entry is the ad slot. The ad view is detached from the box it was in before being
        // added here, because a view can have only one parent and adding one that already has a
        // parent throws. The indexOfChild check avoids adding it twice when the box is the same.
        if (bean == null) {
            clBannerBox.setVisibility(View.GONE);
            adBox.setVisibility(View.VISIBLE);
            if (adView != null) {
                if (adViewBox != null) {
                    adViewBox.removeView(adView);
                }
                if (adBox.indexOfChild(adView) == -1) {
                    adBox.addView(adView);
                }
            } else {
                LoggerUtil.e("未请求到banner广告");
            }
            // This box is remembered as the one holding the ad; if the ad has not arrived yet,
            // showBannerAd fills it once onAdLoaded fires.
            adViewBox = adBox;

        } else {
            // Clicks report the position as the pager counts it, with the ad slot included, and
            // the bean captured for that position.
            clBannerBox.setVisibility(View.VISIBLE);
            adBox.setVisibility(View.GONE);
            GlideUtil.loadRound(ivImage, bean.getImgUrl(), 6);
            tvText.setText(bean.getTitle());
            clBannerBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemListener == null) return;
                    itemListener.onItemClick(position, bean);
                }
            });
        }
        // The flag is cleared only when the page at the last index is built. Pages built after
        // that answer POSITION_UNCHANGED until the next list change.
        if (position == bannerList.size() - 1){
            isChange = false;
        }
        // Pages that are returned are added to the container here, after their content is set.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Replaces any earlier listener. Passing null turns off banner clicks.
     */
    public void setOnItemClickListener(OnItemClickListener<MovieListBean.BannerListDTO> listener) {
        this.itemListener = listener;
    }

    /**
     * onItemClick receives pager positions, which count the ad slot. Example: for items [A, B], B
     * is reported at position 2.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(int position, T bean);

        void adClose();
    }
}

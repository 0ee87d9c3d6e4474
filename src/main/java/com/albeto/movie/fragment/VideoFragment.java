/*
 * Builds a four-tab video screen from fragments supplied by the DPSdk draw widget and by KsAdSDK
 * content, feed and tube pages, shown in a ViewPager linked to a SlidingTabLayout. initData
 * creates the pages up front, and the adapter's getItem rebuilds any that are still null. For the
 * feed and tube tabs, getItem schedules a runnable on the main handler that retries every 100 ms
 * until the page has a view, then moves its content below the status bar and tab strip. The draw
 * widget's fragment is told through setUserVisibleHint whether it is on screen, both from page
 * selection and from onHiddenChanged. Its play and pause callbacks hold the screen on and release
 * it.
 */
package com.albeto.movie.fragment;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.albeto.base.base.BaseLayoutFragment;
import com.albeto.base.util.LoggerUtil;
import com.albeto.base.util.UiUtil;
import com.albeto.movie.R;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPBannerListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.flyco.tablayout.SlidingTabLayout;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsFeedPage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsTubePage;

import java.util.Map;

public class VideoFragment extends BaseLayoutFragment {
    /**
     * Last page chosen in the ViewPager; onHiddenChanged reads it to decide whether ttFragment is
     * visible again.
     */
    private int selectPosition;
    /**
     * Filled in initData; getItem rebuilds any that are still null.
     */
    private Fragment ttFragment, ksFragment, ksVideoFragment, ksVideoListFragment;
    private IDPWidget mIDPWidget;
    private LinearLayout llTopTitle;
    private SlidingTabLayout tlTitleBox;
    private ViewPager vpVideoBox;
    private Handler mainHandler;
    /**
     * Created once in getItem and then reused; each one reposts itself through mainHandler while
     * its page has no view.
     */
    private Runnable feedPaddingRunnable, tubePaddingRunnable;

    public static VideoFragment newInstance() {
        Bundle args = new Bundle();
        VideoFragment fragment = new VideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        setContentViewId(R.layout.fragment_video);
        llTopTitle = findViewById(R.id.ll_top_title);
        tlTitleBox = findViewById(R.id.tl_title_box);
        vpVideoBox = findViewById(R.id.vp_video_box);
    }

    @Override
    protected void initData() {
        // Adds the status bar height in pixels to the title row's top padding from the layout.
        llTopTitle.setPadding(llTopTitle.getPaddingLeft(),
                llTopTitle.getPaddingTop() + UiUtil.getStatusBarHeight(getContext()),
                llTopTitle.getPaddingRight(), llTopTitle.getPaddingBottom());
        mainHandler = new Handler(Looper.getMainLooper());

        DPWidgetDrawParams paramsDraw = DPWidgetDrawParams.obtain();
        paramsDraw.mIsHideClose = true;
        // The draw widget takes its title margin in dp, so this uses the dp height, not the pixel
        // height used for padding.
        LoggerUtil.i("状态栏高度:" + UiUtil.getStatusBarHeightDp(getContext()));
        paramsDraw.titleTopMargin(UiUtil.getStatusBarHeightDp(getContext()));
        paramsDraw.drawChannelType(2);
        paramsDraw.hideChannelName(true);
        paramsDraw.drawContentType(3);
        paramsDraw.hideFollow(true);
        // Keeps the screen on while a draw video plays and lets it turn off again on pause.
        paramsDraw.listener(new IDPBannerListener() {
            @Override
            public void onDPVideoPause(Map<String, Object> map) {
                super.onDPVideoPause(map);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }

            @Override
            public void onDPVideoPlay(Map<String, Object> map) {
                super.onDPVideoPlay(map);
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        });
        // Without a DPSdk factory the method stops here. No adapter is set, so the pager and tabs
        // stay empty, and ttFragment stays null.
        if (DPSdk.factory() == null) {
            Toast.makeText(getActivity(), "内容获取失败,请同意用户协议继续", Toast.LENGTH_SHORT).show();
            return;
        }
        mIDPWidget = DPSdk.factory().createDraw(paramsDraw);
        ttFragment = mIDPWidget.getFragment();

        // Each KsScene is built from a fixed numeric scene id, and getItem uses the same ids to
        // rebuild a missing page.
        KsScene scene = new KsScene.Builder(10739000008L)
                .build();
        KsLoadManager mLoadManager = KsAdSDK.getLoadManager();
        // The content page is created only if KsAdSDK returns a load manager; otherwise ksFragment
        // stays null until getItem tries again.
        if (mLoadManager != null) {
            KsContentPage mKsContentPage = mLoadManager.loadContentPage(scene);
            ksFragment = mKsContentPage.getFragment();
        }

        KsScene scene1 = new KsScene.Builder(10739000015L).build();
        KsFeedPage ksFeedPage = KsAdSDK.getLoadManager().loadFeedPage(scene1);
        ksVideoListFragment = ksFeedPage.getFragment();

        scene = new KsScene.Builder(10739000001L)
                .needShowMiniWindow(false)
                .build();
        KsTubePage mKsTubePage = mLoadManager.loadTubePage(scene, false);
        ksVideoFragment = mKsTubePage.getFragment();

        // A limit of 10 is more than the 4 pages, so every page is kept alive beside the current
        // one instead of being torn down when the user swipes away.
        vpVideoBox.setOffscreenPageLimit(10);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the selected page is resumed and the
        // others stay started.
        vpVideoBox.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        if (ttFragment == null) {
                            ttFragment = mIDPWidget.getFragment();
                        }
                        return ttFragment;
                    case 1:
                        // A feed page created here is returned at once, so the padding runnable
                        // below is scheduled only when the fragment already existed from initData.
                        if (ksVideoListFragment == null) {
                            KsScene scene1 = new KsScene.Builder(10739000015L)
                                    .build();
                            KsFeedPage ksFeedPage = KsAdSDK.getLoadManager().loadFeedPage(scene1);
                            ksVideoListFragment = ksFeedPage.getFragment();
                            return ksVideoListFragment;
                        }
                        if (feedPaddingRunnable == null) {
                            // Waits until the page view exists, then pushes it below the status bar and tab strip
                            feedPaddingRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    View view = ksVideoListFragment.getView();
                                    if (view == null) {
                                        // The page's view does not exist yet when getItem returns,
                                        // so this waits in steps of 100 ms.
                                        mainHandler.postDelayed(feedPaddingRunnable, 100);
                                        return;
                                    }
                                    view.setBackgroundColor(Color.BLACK);
                                    // With top padding 0, a 72 px status bar and a 120 px tab
                                    // strip, the new top padding is 192 px, so the feed starts
                                    // below both.
                                    view.setPadding(view.getPaddingLeft(),
                                            view.getPaddingTop() + getStatusBarHeight() + tlTitleBox.getHeight(),
                                            view.getPaddingRight(), view.getPaddingBottom());
                                }
                            };
                        }
                        // The first attempt is also delayed by 100 ms.
                        mainHandler.postDelayed(feedPaddingRunnable, 100);
                        return ksVideoListFragment;
                    case 2:
                        if (ksVideoFragment == null) {
                            KsScene scene = new KsScene.Builder(10739000001L)
                                    .needShowMiniWindow(false)
                                    .build();
                            KsTubePage mKsTubePage = mLoadManager.loadTubePage(scene, false);
                            ksVideoFragment = mKsTubePage.getFragment();
                            return ksVideoFragment;
                        }
                        if (tubePaddingRunnable == null) {
                            tubePaddingRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    // Same polling as the feed page, but the tube page keeps its
                                    // own background.
                                    View view = ksVideoFragment.getView();
                                    if (view == null) {
                                        mainHandler.postDelayed(tubePaddingRunnable, 100);
                                        return;
                                    }
                                    view.setPadding(view.getPaddingLeft(),
                                            view.getPaddingTop() + getStatusBarHeight() + tlTitleBox.getHeight(),
                                            view.getPaddingRight(), view.getPaddingBottom());
                                }
                            };
                        }
                        mainHandler.postDelayed(tubePaddingRunnable, 100);
                        return ksVideoFragment;
                    case 3:
                        if (ksFragment == null) {
                            KsLoadManager mLoadManager = KsAdSDK.getLoadManager();
                            KsScene scene = new KsScene.Builder(10739000008L)
                                    .build();
                            // With no load manager, this tab returns ttFragment.
                            if (mLoadManager == null) {
                                LoggerUtil.e("快手短视频获取为空");
                                return ttFragment;
                            }
                            KsContentPage mKsContentPage = mLoadManager.loadContentPage(scene);
                            ksFragment = mKsContentPage.getFragment();
                        }
                        return ksFragment;
                }
                // getCount returns 4, so positions outside 0 to 3 do not reach this line.
                return null;
            }

            @Override
            public int getCount() {
                return 4;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Position 0 and any other value take the default title.
                switch (position) {
                    case 1:
                        return "视频";
                    case 2:
                        return "短剧";
                    case 3:
                        return "更多";
                    default:
                        return "推荐";
                }
            }
        });
        vpVideoBox.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only page 0 holds the draw widget, so its fragment is marked visible there and
                // invisible on every other tab.
                selectPosition = position;
                if (position == 0) {
                    ttFragment.setUserVisibleHint(true);
                } else {
                    ttFragment.setUserVisibleHint(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tlTitleBox.setViewPager(vpVideoBox);
        KsAdSDK.setThemeMode(1);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Hiding always marks the draw fragment invisible. Showing marks it visible only if
            // page 0 is selected and this fragment is resumed.
            ttFragment.setUserVisibleHint(false);
        } else {
            if (selectPosition == 0 && isResumed()) {
                ttFragment.setUserVisibleHint(true);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The padding runnables retry until a page has a view; they end with this view.
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Returns the platform's status_bar_height dimension in pixels. The padding runnables add it
     * to each page's top padding.
     */
    public int getStatusBarHeight() {
        Resources resources = getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }
}

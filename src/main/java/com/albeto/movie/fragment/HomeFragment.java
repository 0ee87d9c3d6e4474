/*
 * Builds the home screen: a fixed recommendation page, then one movie-list page per category
 * fetched through HomePresenter, plus title-bar shortcuts to search, play history and the category
 * finder. initView binds the views and seeds the first tab. initData asks the presenter for tabs,
 * and showTabData appends pages, attaches the pager adapter and tab strip, and moves to the first
 * fetched category. tabNames and tabFragmentList are parallel lists indexed by page position, so
 * they must grow together. The selected tab title is shown at 20sp and the others at 16sp. Hiding
 * this fragment pauses the current page, and showing it again resumes that page.
 */
package com.albeto.movie.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.albeto.base.base.BaseMvpFragment;
import com.albeto.base.bean.HomeTabBean;
import com.albeto.base.util.UiUtil;
import com.albeto.movie.R;
import com.albeto.movie.activity.FindActivity;
import com.albeto.movie.activity.PlayHistoryActivity;
import com.albeto.movie.activity.SearchActivity;
import com.albeto.movie.contract.HomeContract;
import com.albeto.movie.presenter.HomePresenter;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseMvpFragment<HomePresenter> implements HomeContract.View, View.OnClickListener {

    private ViewPager vpHomePageBox;

    private LinearLayout llHomeTitleBox;
    private LinearLayout llHomeTitleSearchBox;
    private SlidingTabLayout homeTitleTab;

    private List<Fragment> tabFragmentList;
    private View vHomeTitleHistory;

    private Handler mainHandler;

    private Runnable bookChangePaddingRunnable;

    private View vHomeTitleFilter;

    private List<String> tabNames;

    /**
     * Page to open once the tabs load. It becomes 1 after the recommendation page is added, which
     * is the position of the first fetched category.
     */
    private int mainIndex = 0;

    /**
     * Handed only to the first category page, so setOnClickTabListener must be called before
     * showTabData runs.
     */
    private MovieListFragment.OnClickTabListener onClickTabListener;

    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        setContentViewId(R.layout.fragment_home);
        llHomeTitleBox = findViewById(R.id.ll_home_title_box);
        llHomeTitleSearchBox = findViewById(R.id.ll_home_title_search_box);
        vHomeTitleHistory = findViewById(R.id.v_home_title_history);
        vHomeTitleFilter = findViewById(R.id.v_home_title_filter);
        homeTitleTab = findViewById(R.id.home_title_tab);
        vpHomePageBox = findViewById(R.id.vp_home_page_box);
        initViewData();
    }

    private void initViewData() {
        UiUtil.setStatusPadding(getContext(), llHomeTitleBox);
        tabFragmentList = new ArrayList<>();
        tabNames = new ArrayList<>();
        mainHandler = new Handler(Looper.getMainLooper());
        tabNames.add("推荐");
        tabFragmentList.add(NewsFragment.newInstance());
        // With one seed tab this is 1: the recommendation page sits at 0 and showTabData appends
        // categories from 1.
        mainIndex = tabNames.size();
        llHomeTitleSearchBox.setOnClickListener(this);
        vHomeTitleHistory.setOnClickListener(this);
        vHomeTitleFilter.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        presenter.getHomeTab();
    }

    @Override
    public void showTabData(HomeTabBean bean) {
        // Category i lands at page i + 1 because page 0 is already the recommendation page.
        for (int i = 0; i < bean.getTypeList().size(); i++) {
            HomeTabBean.TypeListDTO typeListDTO = bean.getTypeList().get(i);
            tabNames.add(typeListDTO.getCategoryName());
            // The first category is built with a null code and carries the tab click listener.
            // Later categories pass their own code and get no listener.
            if(i == 0){
                MovieListFragment movieListFragment = MovieListFragment.newInstance(null);
                movieListFragment.setOnClickTabListener(onClickTabListener);
                tabFragmentList.add(movieListFragment);
            }else{
                tabFragmentList.add(MovieListFragment.newInstance(typeListDTO.getCode()));
            }
        }
        // An offscreen limit equal to the page count keeps every page in memory once it has been
        // created.
        vpHomePageBox.setOffscreenPageLimit(tabNames.size());
        // Like FindFragment, the pages belong to this fragment's child manager.
        vpHomePageBox.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(),FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return tabFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return tabNames.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return tabNames.get(position);
            }
        });
        vpHomePageBox.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Resizes every title so that only the newly selected one is 20sp. For example,
                // selecting page 2 sets titles 0, 1 and 3 onward to 16sp.
                for (int i = 0; i < tabNames.size(); i++) {
                    if (position == i) {
                        homeTitleTab.getTitleView(i).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    } else {
                        homeTitleTab.getTitleView(i).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        homeTitleTab.setViewPager(vpHomePageBox);
        //初始化首页标签的 选中状态
        homeTitleTab.getTitleView(0).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        // The page change listener is already registered. Moving from page 0 to page 1 therefore
        // fires onPageSelected, which shrinks the recommendation title to 16sp and enlarges the
        // first category title to 20sp.
        vpHomePageBox.setCurrentItem(mainIndex);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        int position = vpHomePageBox.getCurrentItem();
        if(position >= 0 && position < tabFragmentList.size()){
            if(hidden){
                tabFragmentList.get(position).onPause();
            }else{
                tabFragmentList.get(position).onResume();
            }
        }
    }

    @Override
    public void tabDataError() {
    }

    @Override
    protected void initPresenter() {
        presenter = new HomePresenter();
        presenter.attachView(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_home_title_search_box) {
            startActivity(new Intent(getActivity(),SearchActivity.class));
        } else if (view.getId() == R.id.v_home_title_history) {
            startActivity(new Intent(getActivity(),PlayHistoryActivity.class));
        } else if (view.getId() == R.id.v_home_title_filter) {
            Intent intent = new Intent(getActivity(),FindActivity.class);
            intent.putExtra("intent_find_select",FindFragment.SELECT_CATEGORY);
            startActivity(intent);
        }
    }

    public void setOnClickTabListener(MovieListFragment.OnClickTabListener listener){
        onClickTabListener = listener;
    }
}

/*
 * Hosts a three-page tab screen (list, ranking, category) with a search entry and an optional back
 * button. A caller builds it through newInstance. Its Bundle is decoded in setArguments into the
 * start tab, the back flag and optional type and sort filters. initView binds the views; initData
 * then builds the pages, connects the tab strip to the pager and jumps to the start tab. The type
 * and sort values reach only the category page. The back listener is read once in initData, so
 * setOnBackListener has to be called before that.
 */
package com.albeto.movie.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.albeto.base.base.BaseLayoutFragment;
import com.albeto.base.util.UiUtil;
import com.albeto.movie.R;
import com.albeto.movie.activity.SearchActivity;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class FindFragment extends BaseLayoutFragment {

    /**
     * Page indexes for newInstance. They match the order of tabs and of the pages added in
     * initData, so reordering either one breaks the mapping.
     */
    public final static int SELECT_LIST = 0;
    public final static int SELECT_RANKING = 1;
    public final static int SELECT_CATEGORY = 2;

    private final String[] tabs = {"片单", "排行榜", "分类"};

    private ViewPager vpFindBox;

    private LinearLayout llFindPage;

    private SlidingTabLayout tlMovieTitle;

    private List<Fragment> tabFragmentList;

    private int initSelectIndex;

    private LinearLayout llTitleBackBox;

    private View.OnClickListener onBackClickListener;

    private boolean isBack;

    private View vFindSearchBox;

    private String movieType;
    private String movieSort;

    /**
     * Opens on the list page with no filters and no back button.
     */
    public static FindFragment newInstance() {
        return newInstance(SELECT_LIST,null,null,false);
    }



    /**
     * A null type or sort is left out of the Bundle, so setArguments leaves that field null
     * instead of reading a stored null.
     */
    public static FindFragment newInstance(int selectFindIndex,String movieType,String movieSort,boolean isBack) {
        Bundle args = new Bundle();
        args.putInt("selectIndex", selectFindIndex);
        args.putBoolean("isBack", isBack);
        if (movieType != null) {
            args.putString("intent_movie_type", movieType);
        }
        if (movieSort != null) {
            args.putString("intent_movie_sort", movieSort);
        }
        FindFragment fragment = new FindFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if( args != null){
            isBack = args.getBoolean("isBack", false);
            initSelectIndex = args.getInt("selectIndex", 0);
            if (initSelectIndex >= tabs.length) {
                initSelectIndex = tabs.length;
            }
            if (args.getString("intent_movie_type") != null) {
                movieType = args.getString("intent_movie_type");
            }
            if (args.getString("intent_movie_sort") != null) {
                movieSort = args.getString("intent_movie_sort");
            }
        }
    }

    @Override
    protected void initView() {
        setContentViewId(R.layout.fragment_find);
        llTitleBackBox = findViewById(R.id.ll_title_back_box);
        llFindPage = findViewById(R.id.ll_find_page);
        tlMovieTitle = findViewById(R.id.tl_movie_title);
        vpFindBox = findViewById(R.id.vp_find_box);
        vFindSearchBox = findViewById(R.id.v_find_search_box);
    }

    @Override
    protected void initData() {
        UiUtil.setStatusPadding(getContext(), llFindPage);
        tabFragmentList = new ArrayList<>();
        // The list page gets -1, the same id InventoryFragment falls back to when none is
        // supplied.
        tabFragmentList.add(InventoryFragment.newInstance(-1));
        tabFragmentList.add(RankingFragment.newInstance(0));
        tabFragmentList.add(CategoryFragment.newInstance(movieType,movieSort));
        // The back box stays in its layout state unless isBack is set. When it is set, it gets
        // whatever listener was registered by now, which may be null.
        if (isBack) {
            llTitleBackBox.setVisibility(View.VISIBLE);
            llTitleBackBox.setOnClickListener(onBackClickListener);
        }
        // A limit of 3 with three pages keeps every page alive once it has been created.
        vpFindBox.setOffscreenPageLimit(3);
        vpFindBox.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(),FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return tabFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return tabs.length;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return tabs[position];
            }
        });
        tlMovieTitle.setViewPager(vpFindBox);
        // Runs after the tab strip is attached, so the strip also reflects the start tab.
        vpFindBox.setCurrentItem(initSelectIndex);
        vFindSearchBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });
    }

    public void setOnBackListener(View.OnClickListener listener) {
        onBackClickListener = listener;
    }

}

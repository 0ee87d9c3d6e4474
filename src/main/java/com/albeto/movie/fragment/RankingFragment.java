/*
 * Hosts four ranking pages in a ViewPager with a sliding tab strip, one RankingListFragment per
 * entry of tabs. initData creates the pages in tab order, so the page index, the tab index and the
 * SELECT_ constants line up from 0 to 3. The pager adapter takes its pages from fragments and its
 * titles from tabs.
 */
package com.albeto.movie.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.albeto.base.base.BaseLayoutFragment;
import com.albeto.movie.R;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class RankingFragment extends BaseLayoutFragment {

    /**
     * Indices of the four tabs, in the same order as tabs and as the pages built in initData.
     */
    public static final int SELECT_FILM = 0;
    public static final int SELECT_TELEPLAY = 1;
    public static final int SELECT_VARIETY = 2;
    public static final int SELECT_COMIC = 3;

    private SlidingTabLayout stlCheckedArea;
    private ViewPager vpRankingBox;

    private List<Fragment> fragments;
    private String[] tabs = {"电影", "电视剧", "综艺", "动漫"};

    public static RankingFragment newInstance(int videoType) {
        Bundle bundle = new Bundle();
        RankingFragment fragment = new RankingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        setContentViewId(R.layout.fragment_ranking);
        stlCheckedArea = findViewById(R.id.stl_checked_area);
        vpRankingBox = findViewById(R.id.vp_ranking_box);
    }

    @Override
    protected void initData() {

        fragments = new ArrayList<>();
        fragments.add(RankingListFragment.newInstance(tabs[0]));
        fragments.add(RankingListFragment.newInstance(tabs[1]));
        fragments.add(RankingListFragment.newInstance(tabs[2]));
        fragments.add(RankingListFragment.newInstance(tabs[3]));

        // A limit of 4 with only four pages keeps every page alive once created. With
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT below, the kept pages stay created, but only the
        // visible one is resumed.
        vpRankingBox.setOffscreenPageLimit(4);
        // Uses the child fragment manager, so the page fragments are owned by this fragment.
        vpRankingBox.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return tabs[position];
            }
        });
        // The tab strip is bound after the adapter is set, so it can read the four titles from
        // getPageTitle.
        stlCheckedArea.setViewPager(vpRankingBox);

        // Opens on the first tab.
        vpRankingBox.setCurrentItem(0);
    }

}

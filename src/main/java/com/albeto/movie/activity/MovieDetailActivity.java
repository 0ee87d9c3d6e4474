/*
 * Shows one movie's details from a MovieBean passed in the intent and, below them, a tabbed pager
 * of five search pages for the movie's name. initView looks up the views and sets status-bar
 * padding, then initData fills them from the bean, so the two must run in that order. The header
 * background is a gradient built from a color taken from the cover image. The page title switches
 * between the video type and the movie name as the app bar collapses, and the back box closes the
 * activity.
 */
package com.albeto.movie.activity;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.albeto.base.base.BaseLayoutActivity;
import com.albeto.base.bean.MovieBean;
import com.albeto.base.util.GlideUtil;
import com.albeto.base.util.UiUtil;
import com.albeto.movie.R;
import com.albeto.movie.fragment.SearchMovieFragment;
import com.albeto.movie.fragment.SearchWebFragment;
import com.albeto.movie.util.AppUtil;
import com.albeto.movie.widget.ScoreView;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;

public class MovieDetailActivity extends BaseLayoutActivity {

    private RelativeLayout llPageTitleBox;
    private TextView tvPageTitle;
    private LinearLayout llTitleBackBox;
    private ImageView ivMovieImg;
    private TextView tvMovieTitle;
    private ScoreView slScoreBox;
    private TextView tvMovieType;
    private TextView tvMovieInfo;
    private SlidingTabLayout tlMovieDetailSearchTitle;
    private ViewPager vpDetailSearchBox;
    private MovieBean movieBean;
    /**
     * Tab titles. The pager's page count comes from this array, so it must stay the same length as
     * the fragments list built in initData, which has five entries.
     */
    private String[] tabs = {"直搜", "必应", "神马", "百度", "头条"};
    private ArrayList<Fragment> fragments;
    private int totalScrollRange;
    private LinearLayout pageBox;
    private AppBarLayout appBarLayout;
    private CoordinatorLayout clContentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_detail);
        initView();
        initData();
    }

    private void initView() {
        llPageTitleBox = findViewById(R.id.ll_page_title_box);
        tvPageTitle = findViewById(R.id.tv_page_title);
        llTitleBackBox = findViewById(R.id.ll_title_back_box);
        ivMovieImg = findViewById(R.id.iv_movie_img);
        tvMovieTitle = findViewById(R.id.tv_movie_title);
        slScoreBox = findViewById(R.id.ll_score_box);
        tvMovieType = findViewById(R.id.tv_movie_type);
        tvMovieInfo = findViewById(R.id.tv_movie_info);
        tlMovieDetailSearchTitle = findViewById(R.id.tl_movie_detail_search_title);
        vpDetailSearchBox = findViewById(R.id.vp_detail_search_box);
        pageBox = findViewById(R.id.page_box);
        appBarLayout = findViewById(R.id.app_bar_layout);

        UiUtil.setStatusPadding(this, pageBox);
        UiUtil.setStatusDark(this, false);
        clContentPage = findViewById(R.id.cl_content_page);
    }

    private void initData() {
        // The extra is checked with instanceof before the cast, so an extra of another
        // Serializable type leaves movieBean unset instead of throwing ClassCastException.
        if (getIntent() != null && getIntent().getSerializableExtra("intent_movie_detail") != null) {
            Object movieObject = getIntent().getSerializableExtra("intent_movie_detail");
            if (movieObject instanceof MovieBean) {
                movieBean = (MovieBean) getIntent().getSerializableExtra("intent_movie_detail");
            }
        }

        GlideUtil.loadBitmapColor(this, movieBean.getCoverUrl(), new GlideUtil.OnBitmapColorListener() {
            @Override
            public void onBitmapColor(int color) {
                // Clearing the 0x999999 bits leaves at most 0x66 in each of red, green and blue
                // while keeping alpha, which darkens the color; for example, white 0xFFFFFFFF
                // becomes 0xFF666666.
                color = color & ~0x999999;
                // The left end is the same color with its alpha masked to 0xAA, so 0xFF becomes
                // 0xAA and the gradient runs from partly transparent to opaque.
                int[] colors = {color & 0xAAFFFFFF, color};
                GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
                pageBox.setBackground(gd);
            }
        });
        tvPageTitle.setText(movieBean.getVideoType());
        GlideUtil.loadRound(ivMovieImg, movieBean.getCoverUrl(), 4);
        tvMovieTitle.setText(movieBean.getName());
        slScoreBox.setScore(movieBean.getDoubanScore());
        tvMovieType.setText(AppUtil.getMovieTagListStr(movieBean));
        tvMovieInfo.setText(movieBean.getVideoDescribe());
        fragments = new ArrayList<>();
        // The first page searches by name directly. The other four are SearchWebFragment pages
        // built with the numbers 2 to 5 and the same name.
        fragments.add(SearchMovieFragment.newInstance(movieBean.getName()));
        fragments.add(SearchWebFragment.newInstance(2, movieBean.getName()));
        fragments.add(SearchWebFragment.newInstance(3, movieBean.getName()));
        fragments.add(SearchWebFragment.newInstance(4, movieBean.getName()));
        fragments.add(SearchWebFragment.newInstance(5, movieBean.getName()));
        // With five pages, a limit of 4 keeps every page's fragment alive while swiping.
        vpDetailSearchBox.setOffscreenPageLimit(4);
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach the resumed
        // state; the other pages stay started.
        vpDetailSearchBox.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabs[position];
            }
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                totalScrollRange = appBarLayout.getTotalScrollRange();

                // verticalOffset is 0 when the bar is fully expanded and falls to minus the total
                // scroll range when it is collapsed. Within 10 pixels of that end the title shows
                // the movie name: with a range of 500, an offset of -492 shows the name and -480
                // shows the video type.
                if (Math.abs(verticalOffset) >= (totalScrollRange - 10)) {
                    tvPageTitle.setText(movieBean.getName());
                } else {
                    tvPageTitle.setText(movieBean.getVideoType());
                }
            }
        });
        totalScrollRange = appBarLayout.getTotalScrollRange();
        // This is bound after the adapter is set, because the tab layout takes its tab count and
        // titles from the pager's adapter.
        tlMovieDetailSearchTitle.setViewPager(vpDetailSearchBox);

        llTitleBackBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

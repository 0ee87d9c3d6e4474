/*
 * Shows one ranking list for the type string passed in its arguments, following a presenter and
 * view contract. RankingListPresenter fetches the data and calls back showRankingList, showLoading
 * and hideLoading. The first load happens on the first onResume, and a swipe-down sends a new
 * request through loadRankingList. Tapping a row copies the ranking entry into a MovieBean and
 * opens PlayActivity with it.
 */
package com.albeto.movie.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albeto.base.base.BaseMvpFragment;
import com.albeto.base.bean.MovieBean;
import com.albeto.base.bean.RankingListBean;
import com.albeto.base.recycler.BaseAdapter;
import com.albeto.movie.R;
import com.albeto.movie.activity.PlayActivity;
import com.albeto.movie.adapter.RankingListAdapter;
import com.albeto.movie.contract.RankingListContract;
import com.albeto.movie.presenter.RankingListPresenter;

import java.util.List;

public class RankingListFragment extends BaseMvpFragment<RankingListPresenter> implements RankingListContract.View {

    /**
     * Guards the first fetch so that later resumes, such as returning from PlayActivity, do not
     * reload.
     */
    private boolean isFirstLoad = true;

    private String videoType;

    private SwipeRefreshLayout srlRefresh;
    private RecyclerView rlRankingList;

    private RankingListAdapter adapter;

    public static RankingListFragment newInstance(String videoType) {
        Bundle bundle = new Bundle();
        bundle.putString("videoType", videoType);
        RankingListFragment fragment = new RankingListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setArguments(Bundle bundle) {
        // Reading the type here, rather than in a lifecycle callback, makes it available as soon
        // as newInstance sets the arguments.
        super.setArguments(bundle);
        if (bundle != null) {
            videoType = bundle.getString("videoType");
        }
    }

    @Override
    protected void initView() {
        setContentViewId(R.layout.fragment_ranking_list);
        srlRefresh = findViewById(R.id.srl_refresh);
        rlRankingList = findViewById(R.id.rl_ranking_list);
    }

    @Override
    protected void initData() {
        srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRankingList();
            }
        });

        rlRankingList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RankingListAdapter(getContext());
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<RankingListBean>() {
            @Override
            public void onItemClick(int position, RankingListBean rankingListBean) {
                // The entry's fields are copied one by one into a new MovieBean, which is passed
                // under the intent_movie_detail key.
                Intent intent = new Intent(getActivity(), PlayActivity.class);
                MovieBean movieBean = new MovieBean();
                movieBean.setId(rankingListBean.getId());
                movieBean.setName(rankingListBean.getName());
                movieBean.setCoverUrl(rankingListBean.getCoverUrl());
                movieBean.setUpState(rankingListBean.getUpState());
                movieBean.setDoubanScore(rankingListBean.getDoubanScore());
                movieBean.setVideoArea(rankingListBean.getVideoArea());
                movieBean.setVideoYear(rankingListBean.getVideoYear());
                movieBean.setVideoTag(rankingListBean.getVideoTag());
                intent.putExtra("intent_movie_detail", movieBean);
                startActivity(intent);
            }
        });
        rlRankingList.setAdapter(adapter);

        // The footer is inflated with a null parent and handed to the adapter to show after the
        // rows.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_no_more_data, null, false);
        adapter.setBottomView(view);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Because RankingFragment's pager resumes only the current page, each tab sends its first
        // request when it is first shown, not when it is created. The first call passes 0, and
        // swipe refreshes pass 1.
        if (isFirstLoad) {
            presenter.getRankingList(videoType, 0);
            isFirstLoad = false;
        }
    }

    @Override
    protected void initPresenter() {
        presenter = new RankingListPresenter();
        // Attaching the view lets the presenter deliver its results to the callbacks below.
        presenter.attachView(this);
    }

    private void loadRankingList() {
        presenter.getRankingList(videoType, 1);
    }

    @Override
    public void showRankingList(List<RankingListBean> list) {

        // A null list is routed to noMoreRankingList, and the rows already shown are left
        // untouched.
        if (list == null) {
            noMoreRankingList();
            return;
        }

        adapter.setDataList(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // The presenter's loading calls drive the swipe spinner, so it spins on the first load as
        // well as on a pull.
        srlRefresh.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        srlRefresh.setRefreshing(false);
    }

    @Override
    public void noMoreRankingList() {

    }

}

/*
 * Lists the saved play history and reopens a movie when a row is tapped. initViewData wires the
 * back box and builds a BaseAdapter that inflates item_play_history rows. Each row shows a
 * PlayHistoryBean's movie cover, title, score, save time and play progress, and a no-more-data
 * view is set as the adapter's bottom view. The list is read once, in onCreate, from the
 * application's cache as a JSON string and parsed into PlayHistoryBean objects. Tapping a row
 * starts PlayActivity with that entry's MovieBean.
 */
package com.albeto.movie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.albeto.base.base.BaseLayoutActivity;
import com.albeto.base.bean.MovieBean;
import com.albeto.base.bean.PlayHistoryBean;
import com.albeto.base.recycler.BaseAdapter;
import com.albeto.base.recycler.BaseViewHolder;
import com.albeto.base.util.GlideUtil;
import com.albeto.base.util.StringUtil;
import com.albeto.base.util.UiUtil;
import com.albeto.movie.R;
import com.albeto.movie.application.MyApplication;
import com.albeto.movie.widget.ScoreView;

import java.util.List;

public class PlayHistoryActivity extends BaseLayoutActivity {

    private RelativeLayout llPageTitleBox;
    private TextView tvPageTitle;
    private LinearLayout llTitleBackBox;
    private RecyclerView rlPlayHistory;
    private BaseAdapter<PlayHistoryBean> adapter;
    private List<PlayHistoryBean> playHistories;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_history);
        setDarkStatus();
        initView();
        initViewData();
    }

    private void initView() {
        llPageTitleBox = findViewById(R.id.ll_page_title_box);
        tvPageTitle = findViewById(R.id.tv_page_title);
        llTitleBackBox = findViewById(R.id.ll_title_back_box);
        rlPlayHistory = findViewById(R.id.rl_play_history);
    }

    private void initViewData() {
        UiUtil.setStatusPadding(this, llPageTitleBox);
        llTitleBackBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new BaseAdapter<PlayHistoryBean>() {
            @Override
            public BaseViewHolder onCreate(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(PlayHistoryActivity.this).inflate(R.layout.item_play_history, parent, false);
                return new BaseViewHolder(view);
            }

            @Override
            public void onBind(BaseViewHolder holder, int position, PlayHistoryBean playHistoryBean) {
                ImageView ivMovieImg = holder.findViewById(R.id.iv_movie_img);
                TextView tvMovieTitle = holder.findViewById(R.id.tv_movie_title);
                ScoreView svScoreBox = holder.findViewById(R.id.sv_score_box);
                TextView tvMoviePlayTime = holder.findViewById(R.id.tv_movie_play_time);
                TextView tvMoviePlayProgress = holder.findViewById(R.id.tv_movie_play_progress);
                MovieBean movieBean = playHistoryBean.getMovieBean();
                // Entries without a MovieBean skip the rest of the binding.
                if (movieBean == null)
                    return;

                GlideUtil.loadRound(ivMovieImg, movieBean.getCoverUrl(), 4);
                tvMovieTitle.setText(movieBean.getName());
                // Without a score the ScoreView is emptied, so a recycled row does not keep the
                // previous entry's score.
                if (!StringUtil.isEmpty(movieBean.getDoubanScore()))
                    svScoreBox.setScore(movieBean.getDoubanScore());
                else
                    svScoreBox.setText("");
                // The save time is formatted by StringUtil.generateDataOrTime and placed into the
                // play_history_time string resource.
                tvMoviePlayTime.setText(getResources().getString(R.string.play_history_time, StringUtil.generateDataOrTime(playHistoryBean.getSaveTime())));
                // A null part name selects the plain progress string. Otherwise the part name is
                // shown before the formatted play position.
                if (playHistoryBean.getPartName() == null)
                    tvMoviePlayProgress.setText(getResources().getString(R.string.play_history_progress, StringUtil.generateTime(playHistoryBean.getPlayTime())));
                else
                    tvMoviePlayProgress.setText(getResources().getString(R.string.play_history_progress_part, playHistoryBean.getPartName(), StringUtil.generateTime(playHistoryBean.getPlayTime())));
            }
        };
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<PlayHistoryBean>() {
            @Override
            public void onItemClick(int position, PlayHistoryBean data) {
                Intent intent = new Intent(PlayHistoryActivity.this, PlayActivity.class);
                // The movie is passed under the same "intent_movie_detail" key that
                // MovieDetailActivity reads.
                intent.putExtra("intent_movie_detail", data.getMovieBean());
                startActivity(intent);
            }
        });
        // No parent is passed because the view is handed to the adapter rather than attached here.
        View noMore = LayoutInflater.from(this).inflate(R.layout.item_no_more_data, null, false);
        adapter.setBottomView(noMore);
        rlPlayHistory.setLayoutManager(new LinearLayoutManager(this));
        rlPlayHistory.setAdapter(adapter);

        // The history is stored as one JSON array string under "cache_key_history". When that
        // string is missing or empty, the adapter is given no data list.
        String cacheStr = MyApplication.aCache.getAsString("cache_key_history");
        if (!StringUtil.isEmpty(cacheStr)) {
            playHistories = JSON.parseArray(cacheStr, PlayHistoryBean.class);
            adapter.setDataList(playHistories);
            // The RecyclerView already holds this adapter, so it must be notified to redraw with
            // the parsed list.
            adapter.notifyDataSetChanged();
        }
    }
}

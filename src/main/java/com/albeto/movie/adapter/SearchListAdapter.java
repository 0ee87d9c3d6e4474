/*
 * Binds search results to rows that reuse the ranking-list layout. onCreate inflates
 * item_ranking_list with the stored context. onBind hides the rank number and fills the cover,
 * name, score, year and area, cast, and tag views from one MovieBean.
 */
package com.albeto.movie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albeto.base.bean.MovieBean;
import com.albeto.base.recycler.BaseAdapter;
import com.albeto.base.recycler.BaseViewHolder;
import com.albeto.base.util.GlideUtil;
import com.albeto.base.util.LoggerUtil;
import com.albeto.movie.R;
import com.albeto.movie.util.AppUtil;
import com.albeto.movie.widget.ScoreView;

import java.util.Locale;

public class SearchListAdapter extends BaseAdapter<MovieBean> {
    /**
     * Needed both for inflating rows and for building tag views in AppUtil.addTagView.
     */
    private final Context context;

    public SearchListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BaseViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_ranking_list, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBind(BaseViewHolder holder, int position, MovieBean movieBean) {
        ImageView ivImg = holder.findViewById(R.id.iv_ranking_img);
        TextView tvNum = holder.findViewById(R.id.tv_ranking_num);
        TextView tvName = holder.findViewById(R.id.tv_ranking_name);
        ScoreView svScore = holder.findViewById(R.id.sv_score_box);
        TextView tvInfo = holder.findViewById(R.id.tv_ranking_info);
        TextView tvPerformer = holder.findViewById(R.id.tv_ranking_performer);
        LinearLayout llTag = holder.findViewById(R.id.ll_ranking_tag_box);
        // Any exception is logged, and the fields after the one that failed are left holding
        // whatever a recycled holder last showed.
        try {
            GlideUtil.loadRound(ivImg, movieBean.getCoverUrl(), 6);
            // Hidden on every bind because search results have no rank. This also keeps recycled
            // holders from showing a stale number.
            tvNum.setVisibility(View.GONE);
            tvName.setText(movieBean.getName());
            svScore.setScore(movieBean.getDoubanScore());
            // Joins year and area with a slash, so year 2019 and area Japan give "2019/Japan". A
            // null value prints as "null".
            tvInfo.setText(String.format(Locale.getDefault(), "%1s/%2s", movieBean.getVideoYear(), movieBean.getVideoArea()));
            // Puts a fixed cast label in front of the performer text.
            tvPerformer.setText(String.format(Locale.getDefault(), "主演：%1s", movieBean.getVideoPerformer()));
            // Hands the tag data and the llTag container to AppUtil, which builds the tag views.
            AppUtil.addTagView(context, llTag, movieBean.getVideoTag());
        } catch (Exception e) {
            LoggerUtil.e("数据错误");
        }

    }
}

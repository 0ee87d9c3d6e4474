/*
 * Shows a horizontal-style history row for each MovieBean: onCreate inflates item_search_history
 * with the stored context, and onBind fills the cover and name and toggles edge spacers by
 * position.
 */
package com.albeto.movie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albeto.base.bean.MovieBean;
import com.albeto.base.recycler.BaseAdapter;
import com.albeto.base.recycler.BaseViewHolder;
import com.albeto.base.util.GlideUtil;
import com.albeto.base.util.LoggerUtil;
import com.albeto.movie.R;

public class SearchHistoryAdapter extends BaseAdapter<MovieBean> {
    /**
     * Used only to get a LayoutInflater, so it must be a context that can inflate the row layout.
     */
    private final Context context;

    public SearchHistoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BaseViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_history, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBind(BaseViewHolder holder, int position, MovieBean movieBean) {
        View vStart = holder.findViewById(R.id.v_start);
        ImageView ivImg = holder.findViewById(R.id.iv_movie_img);
        TextView tvName = holder.findViewById(R.id.tv_movie_name);
        View vEnd = holder.findViewById(R.id.v_end);
        // Any exception, such as a null bean, is logged and skips the remaining setters, leaving
        // the row partly bound.
        try {
            // Spacers only at the first and last item; set both so recycled holders are reset
            vStart.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            // The list size is read on every bind; with a single item, position 0 is both first
            // and last, so both spacers show.
            vEnd.setVisibility(position == getDataList().size() - 1 ? View.VISIBLE : View.GONE);
            // Loads the cover into the image view with rounding 6.
            GlideUtil.loadRound(ivImg, movieBean.getCoverUrl(), 6);
            tvName.setText(movieBean.getName());
        } catch (Exception e) {
            LoggerUtil.e("数据错误");
        }

    }
}

/*
 * Binds inventory detail entries into rows of the shared ranking item layout: onCreate inflates a
 * row, and onBind fills the cover, name, score, year/area line, performers and tags from one
 * InventoryDetailBean while hiding the rank number.
 */
package com.albeto.movie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albeto.base.bean.InventoryDetailBean;
import com.albeto.base.recycler.BaseAdapter;
import com.albeto.base.recycler.BaseViewHolder;
import com.albeto.base.util.GlideUtil;
import com.albeto.base.util.LoggerUtil;
import com.albeto.movie.R;
import com.albeto.movie.util.AppUtil;
import com.albeto.movie.widget.ScoreView;

import java.util.Locale;

public class InventoryDetailListAdapter extends BaseAdapter<InventoryDetailBean> {

    private final Context context;

    /**
     * The context is kept for inflating rows and for building tag views through
     * AppUtil.addTagView.
     */
    public InventoryDetailListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BaseViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_ranking_list, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBind(BaseViewHolder viewHolder, int position, InventoryDetailBean data) {
        ImageView ivImg = viewHolder.findViewById(R.id.iv_ranking_img);
        TextView tvNum = viewHolder.findViewById(R.id.tv_ranking_num);
        TextView tvName = viewHolder.findViewById(R.id.tv_ranking_name);
        ScoreView svScore = viewHolder.findViewById(R.id.sv_score_box);
        TextView tvInfo = viewHolder.findViewById(R.id.tv_ranking_info);
        TextView tvPerformer = viewHolder.findViewById(R.id.tv_ranking_performer);
        LinearLayout llTagBox = viewHolder.findViewById(R.id.ll_ranking_tag_box);
        // A null entry leaves the row as its recycled holder last showed it.
        if (data == null) {
            return;
        }
        try {
            GlideUtil.loadRound(ivImg, data.getCoverUrl(), 6);
            // The ranking layout carries a rank badge; detail rows have no rank, so it is hidden.
            tvNum.setVisibility(View.GONE);
            tvName.setText(data.getName());
            svScore.setScore(data.getDoubanScore());
            // %1s only sets a minimum width of one, so year 2019 and area USA give 2019/USA, while
            // an empty year gives a single space before the slash.
            tvInfo.setText(String.format(Locale.getDefault(), "%1s/%2s", data.getVideoYear(), data.getVideoArea()));
            tvPerformer.setText(String.format(Locale.getDefault(), "主演：%1s", data.getVideoPerformer()));
            AppUtil.addTagView(context, llTagBox, data.getVideoTag());

        } catch (Exception e) {
            // Any exception from a getter or helper stops binding here, so views after the failing
            // call keep their old content.
            LoggerUtil.e("数据错误");
        }
    }
}

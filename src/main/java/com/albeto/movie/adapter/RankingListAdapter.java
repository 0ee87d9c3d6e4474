/*
 * Binds ranking entries into rows with a rank number, cover, name, score, year/area line,
 * performers and tags. The number is the row position plus one, and the badge behind it picks one
 * of three images for the first three positions and a shared image for all others.
 */
package com.albeto.movie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albeto.base.bean.RankingListBean;
import com.albeto.base.recycler.BaseAdapter;
import com.albeto.base.recycler.BaseViewHolder;
import com.albeto.base.util.GlideUtil;
import com.albeto.base.util.LoggerUtil;
import com.albeto.movie.R;
import com.albeto.movie.util.AppUtil;
import com.albeto.movie.widget.ScoreView;

import java.util.Locale;

public class RankingListAdapter extends BaseAdapter<RankingListBean> {
    private final Context context;

    public RankingListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BaseViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_ranking_list, parent, false);
        return new BaseViewHolder(view);
    }



    @Override
    public void onBind(BaseViewHolder viewHolder, int position, RankingListBean data) {
        ImageView ivImg = viewHolder.findViewById(R.id.iv_ranking_img);
        TextView tvNum = viewHolder.findViewById(R.id.tv_ranking_num);
        TextView tvName = viewHolder.findViewById(R.id.tv_ranking_name);
        ScoreView svScore = viewHolder.findViewById(R.id.sv_score_box);
        TextView tvInfo = viewHolder.findViewById(R.id.tv_ranking_info);
        TextView tvPerformer = viewHolder.findViewById(R.id.tv_ranking_performer);
        LinearLayout llTagBox = viewHolder.findViewById(R.id.ll_ranking_tag_box);
        try {
            GlideUtil.loadRound(ivImg, data.getCoverUrl(), 6);
            // Position 0 shows 1 and position 7 shows 8.
            tvNum.setText(String.valueOf(position + 1));
            tvName.setText(data.getName());
            svScore.setScore(data.getDoubanScore());
            // %1s is a minimum width of one, so year 2019 and area USA give 2019/USA.
            tvInfo.setText(String.format(Locale.getDefault(), "%1s/%2s", data.getVideoYear(), data.getVideoArea()));
            tvPerformer.setText(String.format(Locale.getDefault(), "主演：%1s", data.getVideoPerformer()));
            AppUtil.addTagView(context, llTagBox, data.getVideoTag());

            // The badge is set on every bind that reaches this step, so a recycled row does not
            // keep a top-three badge from an earlier position; position 2 gets icon_ranking_3 and
            // position 3 the shared icon.
            switch (position) {
                case 0:
                    tvNum.setBackgroundResource(R.mipmap.icon_ranking_1);
                    break;
                case 1:
                    tvNum.setBackgroundResource(R.mipmap.icon_ranking_2);
                    break;
                case 2:
                    tvNum.setBackgroundResource(R.mipmap.icon_ranking_3);
                    break;
                default:
                    tvNum.setBackgroundResource(R.mipmap.icon_ranking_other);
                    break;
            }
        } catch (Exception e) {
            // If any earlier call throws, the badge step is skipped too, so the row can keep the
            // badge and text of the item it showed before.
            LoggerUtil.e("数据错误");
        }
    }
}

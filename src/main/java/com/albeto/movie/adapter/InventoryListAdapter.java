/*
 * Binds inventory entries into rows showing a title, a description, a count and up to three cover
 * thumbnails. onBind takes covers from the first three videos of the entry's list in order, so the
 * first video feeds ivImg1, and loads each into a rounded image with the logo resource passed as
 * the fallback argument.
 */
package com.albeto.movie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albeto.base.bean.InventoryBean;
import com.albeto.base.recycler.BaseAdapter;
import com.albeto.base.recycler.BaseViewHolder;
import com.albeto.base.util.GlideUtil;
import com.albeto.base.util.LoggerUtil;
import com.albeto.movie.R;

import java.util.List;
import java.util.Locale;

public class InventoryListAdapter extends BaseAdapter<InventoryBean> {

    private final Context context;

    public InventoryListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BaseViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_inventory, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBind(BaseViewHolder viewHolder, int position, InventoryBean data) {
        ImageView ivImg3 = viewHolder.findViewById(R.id.iv_inventory_img_3);
        ImageView ivImg2 = viewHolder.findViewById(R.id.iv_inventory_img_2);
        ImageView ivImg1 = viewHolder.findViewById(R.id.iv_inventory_img_1);
        TextView tvName = viewHolder.findViewById(R.id.tv_inventory_name);
        TextView tvNumber = viewHolder.findViewById(R.id.tv_inventory_number);
        TextView tvInfo = viewHolder.findViewById(R.id.tv_inventory_info);
        try {
            // Slots start as empty strings, so an entry with fewer than three videos, or none,
            // still passes every image view to loadRound; with two videos the third slot stays
            // empty.
            String img1 = "", img2 = "", img3 = "";
            // A null entry throws here and is caught below, so nothing in the row is rebound.
            List<InventoryBean.VideoListDTO> videoList = data.getVideoList();
            if (videoList != null) {
                for (int i = 0; i < videoList.size(); i++) {
                    // Only the first three videos matter; a list of five fills the slots from
                    // indexes 0, 1 and 2 and stops at index 3.
                    if (i >= 3) {
                        break;
                    }
                    InventoryBean.VideoListDTO videoListDTO = videoList.get(i);
                    switch (i) {
                        case 0:
                            img1 = videoListDTO.getCoverUrl();
                            break;
                        case 1:
                            img2 = videoListDTO.getCoverUrl();
                            break;
                        case 2:
                            img3 = videoListDTO.getCoverUrl();
                            break;
                    }
                }
            }
            // The count text comes from getListNum, not videoList.size(), so it is set for every
            // entry, with or without a video list.
            tvNumber.setText(String.format(Locale.getDefault(), "共%d部", data.getListNum()));
            // Covers load after the count text, so an exception from getListNum skips all three
            // images.
            GlideUtil.loadRound(ivImg1, img1, 4, R.mipmap.logo);
            GlideUtil.loadRound(ivImg2, img2, 4, R.mipmap.logo);
            GlideUtil.loadRound(ivImg3, img3, 4, R.mipmap.logo);
            tvName.setText(data.getTitle());
            tvInfo.setText(data.getContent());

        } catch (Exception e) {
            // An exception only logs; views set before the failing call keep the new values and
            // later ones keep their recycled content.
            LoggerUtil.e("数据错误");
        }
    }
}

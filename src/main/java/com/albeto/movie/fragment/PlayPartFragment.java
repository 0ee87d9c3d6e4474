/*
 * Shows a list of playable items in a grid and highlights the item flagged as playing. Taps are
 * reported back to the host through OnSelectPartListener. newInstance stores the list, a type
 * string and the listener in fields. initView finds the title row and the RecyclerView; initData
 * then builds the adapter, picks a one- or five-column grid from the type and loads the list
 * through initPartList. setInfoList later swaps in a new list and reruns the same load-and-scroll
 * step, so it depends on initData having created the adapter first.
 */
package com.albeto.movie.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albeto.base.base.BaseLayoutFragment;
import com.albeto.base.bean.PlayListBean;
import com.albeto.base.recycler.BaseAdapter;
import com.albeto.base.recycler.BaseViewHolder;
import com.albeto.base.util.UiUtil;
import com.albeto.movie.R;

import java.util.List;

public class PlayPartFragment extends BaseLayoutFragment {

    private OnSelectPartListener onSelectPartListener;

    private LinearLayout llInfoTitle;
    private RecyclerView rlMoviePart;
    private List<PlayListBean.PlayerListDTO.InfoListDTO> infoList;
    private BaseAdapter<PlayListBean.PlayerListDTO.InfoListDTO> partAdapter;

    private String videoType;

    // 5dp margin converted to pixels
    private int dpMargin;

    /**
     * The bundle stays empty, so the list, type and listener are set directly on the new
     * instance's fields.
     */
    public static PlayPartFragment newInstance(List<PlayListBean.PlayerListDTO.InfoListDTO> infoList, String videoType, OnSelectPartListener onSelectPartListener) {
        Bundle bundle = new Bundle();
        PlayPartFragment fragment = new PlayPartFragment();
        fragment.setArguments(bundle);
        fragment.infoList = infoList;
        fragment.onSelectPartListener = onSelectPartListener;
        fragment.videoType = videoType;
        return fragment;
    }

    @Override
    protected void initView() {
        setContentViewId(R.layout.fragment_play_part);
        llInfoTitle = findViewById(R.id.ll_info_title);
        rlMoviePart = findViewById(R.id.ll_movie_part);
    }

    @Override
    protected void initData() {
        // Tapping the title row reports onClose; the null check lets the fragment run without a
        // listener.
        llInfoTitle.setOnClickListener(v -> {
            if (onSelectPartListener != null) {
                onSelectPartListener.onClose();
            }
        });

        dpMargin = UiUtil.dpToPx(getContext(), 5);

        (partAdapter = new BaseAdapter<PlayListBean.PlayerListDTO.InfoListDTO>() {
            @Override
            public BaseViewHolder onCreate(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_part_fragment, parent, false);
                return new BaseViewHolder(view);
            }

            @Override
            public void onBind(BaseViewHolder holder, int position, PlayListBean.PlayerListDTO.InfoListDTO playInfo) {
                ConstraintLayout clPartBox = holder.findViewById(R.id.cl_part_box);
                TextView tPartText = holder.findViewById(R.id.tv_part_text);
                View vPlayIcon = holder.findViewById(R.id.v_play_icon);

                tPartText.setText(playInfo.getInfoName());
                // The playing flag decides the whole item style: a playing item shows the play
                // icon with the selected background and text color, and any other item hides the
                // icon with the default style. Both branches set every view, so a recycled holder
                // never keeps the previous item's look.
                if (playInfo.isPlay()) {
                    vPlayIcon.setVisibility(View.VISIBLE);
                    clPartBox.setBackgroundResource(R.drawable.bg_part_select);
                    tPartText.setTextColor(0xFF2363CA);
                } else {
                    vPlayIcon.setVisibility(View.GONE);
                    clPartBox.setBackgroundResource(R.drawable.bg_part_default);
                    tPartText.setTextColor(0xFF6A6B6C);
                }
            }
        }).setOnItemClickListener(new BaseAdapter.OnItemClickListener<PlayListBean.PlayerListDTO.InfoListDTO>() {
            @Override
            public void onItemClick(int position, PlayListBean.PlayerListDTO.InfoListDTO playInfo) {
                // The adapter position and the tapped item go to the host unchanged; this fragment
                // does not move the playing flag itself.
                if (onSelectPartListener != null) {
                    onSelectPartListener.onSelectPart(position, playInfo);
                }
            }
        });

        // A type equal to the variety tab string gets one column per row, and every other type,
        // null included, gets five. Putting the constant first keeps a null type from throwing.
        if ("综艺".equals(videoType)) {
            rlMoviePart.setLayoutManager(new GridLayoutManager(getContext(), 1));
        } else {
            rlMoviePart.setLayoutManager(new GridLayoutManager(getContext(), 5));
        }

        rlMoviePart.setAdapter(partAdapter);

        initPartList();
    }

    /**
     * Loads the current list into the adapter and scrolls to the first item flagged as playing.
     * For example, with items 0 to 9 where item 6 is playing, the loop stops at i = 6 and scrolls
     * there. If no item is flagged, the scroll position is left as it was. infoList must be
     * non-null, since size() is called on it.
     */
    private void initPartList() {
        partAdapter.setDataList(infoList);
        partAdapter.notifyDataSetChanged();
        for (int i = 0; i < infoList.size(); i++) {
            PlayListBean.PlayerListDTO.InfoListDTO infoListDTO = infoList.get(i);
            if (infoListDTO.isPlay()) {
                rlMoviePart.scrollToPosition(i);
                break;
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Replaces the list and refreshes at once. partAdapter is only created in initData, so this
     * must be called after the view is set up.
     */
    public void setInfoList(List<PlayListBean.PlayerListDTO.InfoListDTO> infoList) {
        this.infoList = infoList;
        initPartList();
    }

    /**
     * Host callbacks: onSelectPart gets the adapter position and the tapped item, and onClose
     * comes from the title row.
     */
    public interface OnSelectPartListener {

        void onSelectPart(int position, PlayListBean.PlayerListDTO.InfoListDTO playInfo);

        void onClose();

    }

}

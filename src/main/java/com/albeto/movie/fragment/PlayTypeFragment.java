/*
 * Lists the available player entries vertically with a header naming the current one, and forwards
 * taps through OnSelectTypeListener. newInstance keeps the list and listener in fields. initView
 * finds the views, and initData builds the adapter and fills it through initList. The header text
 * comes from selectType, which is read only inside initList, so setSelectType must run before
 * initData for the name to appear.
 */
package com.albeto.movie.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albeto.base.base.BaseLayoutFragment;
import com.albeto.base.bean.PlayListBean;
import com.albeto.base.recycler.BaseAdapter;
import com.albeto.base.recycler.BaseViewHolder;
import com.albeto.movie.R;

import java.util.List;

public class PlayTypeFragment extends BaseLayoutFragment {

    private OnSelectTypeListener onSelectTypeListener;

    private LinearLayout llInfoTitle;
    private TextView tvNowType;
    private RecyclerView rlMovieType;

    private List<PlayListBean.PlayerListDTO> playerList;
    private BaseAdapter<PlayListBean.PlayerListDTO> typeAdapter;

    private String selectType;

    /**
     * The argument bundle is left empty; the list and listener are held only in fields.
     */
    public static PlayTypeFragment newInstance(List<PlayListBean.PlayerListDTO> playerList, OnSelectTypeListener onSelectTypeListener) {
        Bundle bundle = new Bundle();
        PlayTypeFragment fragment = new PlayTypeFragment();
        fragment.setArguments(bundle);
        fragment.playerList = playerList;
        fragment.onSelectTypeListener = onSelectTypeListener;
        return fragment;
    }

    @Override
    protected void initView() {
        setContentViewId(R.layout.fragment_play_type);
        llInfoTitle = findViewById(R.id.ll_info_title);
        tvNowType = findViewById(R.id.tv_now_type);
        rlMovieType = findViewById(R.id.rl_movie_type);
    }

    @Override
    protected void initData() {
        // Tapping the title row reports onClose to the host, if one was given.
        llInfoTitle.setOnClickListener(v -> {
            if (onSelectTypeListener != null) {
                onSelectTypeListener.onClose();
            }
        });

        (typeAdapter = new BaseAdapter<PlayListBean.PlayerListDTO>() {
            @Override
            public BaseViewHolder onCreate(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_play_type, parent, false);
                return new BaseViewHolder(view);
            }

            @Override
            public void onBind(BaseViewHolder holder, int position, PlayListBean.PlayerListDTO movieType) {
                TextView tMovieTypeName = holder.findViewById(R.id.tv_movie_type_name);
                // Each row shows only the entry's player name, and a row tap passes its position
                // and entry to onSelectType.
                tMovieTypeName.setText(movieType.getPlayerName());
            }
        }).setOnItemClickListener(new BaseAdapter.OnItemClickListener<PlayListBean.PlayerListDTO>() {
            @Override
            public void onItemClick(int position, PlayListBean.PlayerListDTO playerListDTO) {
                if (onSelectTypeListener != null) {
                    onSelectTypeListener.onSelectType(position, playerListDTO);
                }
            }
        });

        rlMovieType.setLayoutManager(new LinearLayoutManager(getContext()));
        rlMovieType.setAdapter(typeAdapter);

        initList();
    }

    /**
     * Sets the header from selectType, then gives playerList to the adapter, which was attached to
     * the RecyclerView just before this call.
     */
    private void initList() {
        tvNowType.setText(selectType);

        typeAdapter.setDataList(playerList);
    }

    public String getSelectType() {
        return selectType;
    }

    /**
     * Only stores the value; tvNowType is updated from it in initList, not here.
     */
    public void setSelectType(String selectType) {
        this.selectType = selectType;
    }

    public interface OnSelectTypeListener {

        void onSelectType(int position, PlayListBean.PlayerListDTO type);

        void onClose();

    }

}

package com.albeto.movie.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albeto.base.bean.PlayListBean;
import com.albeto.base.recycler.BaseAdapter;
import com.albeto.base.recycler.BaseViewHolder;
import com.albeto.base.widget.CenterDialog;
import com.albeto.movie.R;

import java.util.List;

/**
 * 播放源选择Dialog: lists the movie's sources; choosing one tells the listener, then closes.
 */
public class PlayTypeDialog extends CenterDialog {
    private final View rootView;
    /**
     * Kept to inflate the rows.
     */
    private final Context context;
    private RecyclerView rvPlayType;
    private BaseAdapter<PlayListBean.PlayerListDTO> typeAdapter;
    private OnSelectItemListener onSelectItemListener;

    public PlayTypeDialog(Context context) {
        super(context);
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_play_type, null, false);
        this.setContentView(rootView);
        initView();
    }

    private void initView() {
        rvPlayType = rootView.findViewById(R.id.rv_play_type);
        typeAdapter = new BaseAdapter<PlayListBean.PlayerListDTO>() {
            @Override
            public BaseViewHolder onCreate(ViewGroup parent, int viewType) {
                // Passing the parent with false gives the row RecyclerView layout params without
                // attaching it.
                View view = LayoutInflater.from(context).inflate(R.layout.item_play_type, parent, false);
                return new BaseViewHolder(view);
            }

            @Override
            public void onBind(BaseViewHolder holder, int position, PlayListBean.PlayerListDTO playerListDTO) {
                TextView tvMovieTypeName = holder.findViewById(R.id.tv_movie_type_name);
                tvMovieTypeName.setText(playerListDTO.getPlayerName());
            }
        };
        typeAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<PlayListBean.PlayerListDTO>() {
            @Override
            public void onItemClick(int position, PlayListBean.PlayerListDTO playerListDTO) {
                if (onSelectItemListener != null) {
                    // position is the index in the list given to setInfoList.
                    onSelectItemListener.onSelect(position, playerListDTO);
                }
                // Dismissing fires the dismiss listener, so every selection is followed by
                // onDismiss.
                dismiss();
            }
        });
        rvPlayType.setLayoutManager(new LinearLayoutManager(context));
        rvPlayType.setAdapter(typeAdapter);
        // This runs for every close: after a selection, on back, or on a tap outside.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (onSelectItemListener != null) {
                    onSelectItemListener.onDismiss();
                }
            }
        });
    }

    /**
     * Replaces the whole list and returns this, so it can be chained with show().
     */
    public PlayTypeDialog setInfoList(List<PlayListBean.PlayerListDTO> infoList) {
        typeAdapter.setDataList(infoList);
        return this;
    }

    public void setOnSelectItemListener(OnSelectItemListener onSelectItemListener) {
        this.onSelectItemListener = onSelectItemListener;
    }

    public interface OnSelectItemListener {
        void onSelect(int position, PlayListBean.PlayerListDTO playerListDTO);

        void onDismiss();
    }
}

/*
 * Provides a RecyclerView adapter base that shows a list of items, optionally preceded by one
 * header view and followed by one bottom view. getItemViewType, getItemCount and getRealPosition
 * share one mapping: a header, when set, takes position 0, the data follows shifted by one, and
 * the bottom takes the last position. Subclasses create and bind only data rows through onCreate
 * and onBind. Header and bottom rows reuse the supplied views and are never bound. In grid and
 * staggered grid layouts, the header and bottom are stretched across the full row.
 */
package com.albeto.base.recycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Backing list indexed by data index; adapter positions are one higher whenever a header is
     * set.
     */
    private List<T> dataList = new ArrayList<>();

    public static final int TYPE_NORMAL = -10000;
    public static final int TYPE_HEADER = -10001;
    public static final int TYPE_BOTTOM = -10002;

    private OnItemClickListener<T> itemListener;
    private OnItemViewClickListener<T> itemViewClickListener;
    private View headerView;
    private View bottomView;


    /**
     * Called only for data rows; viewType is whatever getItemLayoutType returned for that row.
     */
    public abstract BaseViewHolder onCreate(ViewGroup parent, int viewType);

    /**
     * pos is the data index, not the adapter position.
     */
    public abstract void onBind(BaseViewHolder holder, int pos, T data);

    @Override
    public int getItemViewType(int position) {
        // With a header, 3 items map to header at 0, data at 1 to 3 and bottom at 4; without one,
        // data sits at 0 to 2 and bottom at 3.
        if (headerView != null && position == 0) {
            return TYPE_HEADER;
        }
        if (headerView == null && position > dataList.size() - 1) {
            return TYPE_BOTTOM;
        }
        if (headerView != null && position > dataList.size()) {
            return TYPE_BOTTOM;
        }

        // For example, position 2 with a header asks getItemLayoutType for data index 1.
        if (headerView != null) {
            return getItemLayoutType(position - 1);
        } else {
            return getItemLayoutType(position);
        }

    }

    /**
     * Override to return per-item view types; the argument is a data index. Returning TYPE_HEADER
     * or TYPE_BOTTOM here would route the row to the header or bottom view when one is set.
     */
    public int getItemLayoutType(int position) {
        return TYPE_NORMAL;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (headerView != null && viewType == TYPE_HEADER) {
            return new BaseViewHolder(headerView);
        }
        if (bottomView != null && viewType == TYPE_BOTTOM) {
            return new BaseViewHolder(bottomView);
        }
        return onCreate(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Header and bottom views are shown as supplied, so there is nothing to bind.
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        if (getItemViewType(position) == TYPE_BOTTOM) {
            return;
        }
        // pos and data are captured at bind time and handed to the click callbacks.
        final int pos = getRealPosition(holder);
        final T data = dataList.get(pos);
        onBind(holder, pos, data);
        if (itemListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemListener.onItemClick(pos, data);
                }
            });
        }
        // Both listeners use itemView's single click slot, so when both are set this one replaces
        // the item listener.
        if (itemViewClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemViewClickListener.onItemClick(pos, data, view);

                }
            });
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The layout manager is read at attach time, so it must already be set on the RecyclerView
        // for the span lookup to be installed.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int spanSizeByPosition = getSpanSizeByPosition(position);
                    // A -1 from getSpanSizeByPosition becomes the full span count, making header
                    // and bottom fill a whole grid row.
                    return spanSizeByPosition == -1 ? gridManager.getSpanCount() : spanSizeByPosition;
                }


            });
        }
    }

    // -1 means the item spans the full row (header and bottom views)
    public int getSpanSizeByPosition(int position) {
        if (getItemViewType(position) == TYPE_HEADER || getItemViewType(position) == TYPE_BOTTOM) {
            return -1;
        }
        return 1;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams layoutParams
                = holder.itemView.getLayoutParams();
        // In staggered grids, header and bottom views are made full span, as in grids.
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams && getSpanSizeByPosition(holder.getLayoutPosition()) == -1) {
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
        }
    }

    @Override
    public int getItemCount() {
        // With 3 items, a header and a bottom, the count is 5.
        int size = dataList.size();
        if (headerView != null) {
            size++;
        }
        if (bottomView != null) {
            size++;
        }
        return size;
    }

    public void notifyChangedHeadView() {
        if (headerView == null) {
            return;
        }
        notifyItemChanged(0);
    }

    public void notifyChangedBottomView() {
        if (bottomView == null) {
            return;
        }
        // The bottom view always occupies the last adapter position.
        notifyItemChanged(getItemCount() - 1);
    }


    /**
     * Takes a data index; with a header, index 2 is notified at adapter position 3.
     */
    public void notifyChangedPosition(int position) {
        if (headerView != null) {
            notifyItemChanged(position + 1);
        } else {
            notifyItemChanged(position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener<T> itemListener) {
        this.itemListener = itemListener;
    }

    public void setItemViewClickListener(OnItemViewClickListener<T> itemViewClickListener) {
        this.itemViewClickListener = itemViewClickListener;
    }

    public void setHeaderView(View headerView) {
        // A null argument is ignored, so this method cannot remove a header once it is set.
        if (headerView == null) {
            return;
        }
        // Full width and content height, so the header fills its row.
        headerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        boolean replaced = this.headerView != null;
        this.headerView = headerView;
        if (replaced) {
            notifyItemChanged(0);
        } else {
            notifyItemInserted(0);
        }
    }

    public View getHeaderView() {
        return headerView;
    }

    public void setBottomView(View view) {
        if (view == null) {
            return;
        }
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        boolean replaced = bottomView != null;
        bottomView = view;
        // the bottom view is always the last item
        if (replaced) {
            notifyItemChanged(getItemCount() - 1);
        } else {
            // bottomView is already assigned, so getItemCount counts it and its last index is the
            // inserted row.
            notifyItemInserted(getItemCount() - 1);
        }
    }

    public View getBottomView() {
        return bottomView;
    }

    public void addData(List<T> list) {
        // Appends, then refreshes every row instead of announcing only the inserted range.
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(T data) {
        dataList.add(data);
        // With a header, growing the list to 4 items puts the new row at adapter position 4;
        // without one, it goes at 3.
        notifyItemInserted(headerView != null ? dataList.size() : dataList.size() - 1);
    }

    public void setDataList(List<T> list) {
        if (list == null) {
            return;
        }
        // Replaces the contents in place with no notify call; a null list leaves the data
        // untouched.
        dataList.clear();
        dataList.addAll(list);
    }

    public List<T> getDataList() {
        // Returns the live backing list, so edits made through it reach the adapter without any
        // notification.
        return dataList;
    }

    public void clearData() {
        dataList.clear();
        notifyDataSetChanged();
    }

    public int getRealPosition(RecyclerView.ViewHolder holder) {
        // Layout position 3 with a header maps to data index 2.
        int layoutPosition = holder.getLayoutPosition();
        return headerView != null ? layoutPosition - 1 : layoutPosition;
    }


    public interface OnItemClickListener<T> {
        void onItemClick(int pos, T t);
    }

    public interface OnItemViewClickListener<T> {
        void onItemClick(int pos, T t, View v);
    }
}

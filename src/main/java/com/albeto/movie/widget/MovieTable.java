/*
 * Shows up to nine movies in fixed slots from the view_movie_table layout, each with a cover
 * image, a title and an info line. setVideoList copies the given list into an internal list.
 * notifyData then fills the first slots from that list and hides the rest. A click on a slot box
 * is mapped back to a list entry by the box's view id and passed to the optional
 * OnItemClickListener.
 */
package com.albeto.movie.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.albeto.base.bean.MovieListBean.ContentListDTO.VideoListDTO;
import com.albeto.base.util.GlideUtil;
import com.albeto.movie.R;

import java.util.ArrayList;
import java.util.List;

public class MovieTable extends LinearLayout implements View.OnClickListener {
    /**
     * These four lists run in parallel: index i in each list refers to slot i + 1. This holds
     * because initView adds the nine slots in the same order to every list.
     */
    private List<ConstraintLayout> boxList;
    private List<ImageView> imageList;
    private List<TextView> titleList;
    private List<TextView> infoList;
    /**
     * Owned by this view and replaced only through setVideoList. getVideoList returns this same
     * live list, so a caller that changes it must call notifyData to update the slots.
     */
    private List<VideoListDTO> videoList;
    private OnItemClickListener onItemClickListener;

    public MovieTable(Context context) {
        super(context);
        initView();
    }

    public MovieTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MovieTable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The lists are created before inflation so the lookups below can be added to them. The layout
     * is attached to this view, so the slot views become children of MovieTable.
     */
    private void initView() {
        videoList = new ArrayList<>();
        boxList = new ArrayList<>();
        imageList = new ArrayList<>();
        titleList = new ArrayList<>();
        infoList = new ArrayList<>();

        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_movie_table, this,
            true);
        boxList.add(view.findViewById(R.id.movie_box_1));
        imageList.add(view.findViewById(R.id.iv_movie_1));
        titleList.add(view.findViewById(R.id.tv_movie_1));
        infoList.add(view.findViewById(R.id.tv_movie_info_1));

        boxList.add(view.findViewById(R.id.movie_box_2));
        imageList.add(view.findViewById(R.id.iv_movie_2));
        titleList.add(view.findViewById(R.id.tv_movie_2));
        infoList.add(view.findViewById(R.id.tv_movie_info_2));

        boxList.add(view.findViewById(R.id.movie_box_3));
        imageList.add(view.findViewById(R.id.iv_movie_3));
        titleList.add(view.findViewById(R.id.tv_movie_3));
        infoList.add(view.findViewById(R.id.tv_movie_info_3));

        boxList.add(view.findViewById(R.id.movie_box_4));
        imageList.add(view.findViewById(R.id.iv_movie_4));
        titleList.add(view.findViewById(R.id.tv_movie_4));
        infoList.add(view.findViewById(R.id.tv_movie_info_4));

        boxList.add(view.findViewById(R.id.movie_box_5));
        imageList.add(view.findViewById(R.id.iv_movie_5));
        titleList.add(view.findViewById(R.id.tv_movie_5));
        infoList.add(view.findViewById(R.id.tv_movie_info_5));

        boxList.add(view.findViewById(R.id.movie_box_6));
        imageList.add(view.findViewById(R.id.iv_movie_6));
        titleList.add(view.findViewById(R.id.tv_movie_6));
        infoList.add(view.findViewById(R.id.tv_movie_info_6));

        boxList.add(view.findViewById(R.id.movie_box_7));
        imageList.add(view.findViewById(R.id.iv_movie_7));
        titleList.add(view.findViewById(R.id.tv_movie_7));
        infoList.add(view.findViewById(R.id.tv_movie_info_7));

        boxList.add(view.findViewById(R.id.movie_box_8));
        imageList.add(view.findViewById(R.id.iv_movie_8));
        titleList.add(view.findViewById(R.id.tv_movie_8));
        infoList.add(view.findViewById(R.id.tv_movie_info_8));

        boxList.add(view.findViewById(R.id.movie_box_9));
        imageList.add(view.findViewById(R.id.iv_movie_9));
        titleList.add(view.findViewById(R.id.tv_movie_9));
        infoList.add(view.findViewById(R.id.tv_movie_info_9));
        // Every one of the nine boxes sends its clicks to this view's onClick.
        for (ConstraintLayout constraintLayout : boxList) {
            constraintLayout.setOnClickListener(this);
        }
    }

    /**
     * Returns at once when no listener is set, so the list is not read in that case.
     */
    @Override
    public void onClick(View v) {
        if (onItemClickListener == null) {
            return;
        }
        int id = v.getId();
        VideoListDTO dto = null;
        if (id == R.id.movie_box_1) {
            videoList.size();
            dto = videoList.get(0);
        } else if (id == R.id.movie_box_2) {
            if (videoList.size() >= 1) {
                dto = videoList.get(1);
            }
        } else if (id == R.id.movie_box_3) {
            if (videoList.size() >= 2) {
                dto = videoList.get(2);
            }
        } else if (id == R.id.movie_box_4) {
            if (videoList.size() >= 3) {
                dto = videoList.get(3);
            }
        } else if (id == R.id.movie_box_5) {
            if (videoList.size() >= 4) {
                dto = videoList.get(4);
            }
        } else if (id == R.id.movie_box_6) {
            if (videoList.size() >= 5) {
                dto = videoList.get(5);
            }
        } else if (id == R.id.movie_box_7) {
            if (videoList.size() >= 6) {
                dto = videoList.get(6);
            }
        } else if (id == R.id.movie_box_8) {
            if (videoList.size() >= 7) {
                dto = videoList.get(7);
            }
        } else if (id == R.id.movie_box_9) {
            if (videoList.size() >= 8) {
                dto = videoList.get(8);
            }
        }
        // dto stays null when the clicked id matches none of the nine boxes or a slot's size check
        // is not met, so the listener must accept null.
        onItemClickListener.onItemClick(dto);
    }

    /**
     * Indexes of 9 or more are ignored because there are only nine slots. The cover is loaded
     * through GlideUtil.loadRound with 6 passed as its last argument.
     */
    private void setDataOnItem(int index, VideoListDTO videoDTO) {
        if (index < 9) {
            GlideUtil.loadRound(imageList.get(index), videoDTO.getCoverUrl(), 6);
            titleList.get(index).setText(videoDTO.getName());
            infoList.get(index).setText(videoDTO.getDescribe());
        }
    }

    public List<VideoListDTO> getVideoList() {
        return videoList;
    }

    /**
     * The list is cleared and then refilled, so the new data replaces the old instead of being
     * appended. If the caller passes the list returned by getVideoList, the clear empties that
     * same list first, and the table ends up with no items.
     */
    public void setVideoList(List<VideoListDTO> videoList) {
        this.videoList.clear();
        this.videoList.addAll(videoList);
        notifyData();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * For example, with 4 videos, slots 0 to 3 are shown and filled, and slots 4 to 8 are set to
     * GONE. Hidden slots keep their old text and images but are not visible. Entries past the
     * ninth are never shown.
     */
    public void notifyData() {
        for (int i = 0; i < 9; i++) {
            if (videoList.size() <= i) {
                boxList.get(i).setVisibility(GONE);
            } else {
                boxList.get(i).setVisibility(VISIBLE);
                setDataOnItem(i, videoList.get(i));
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(VideoListDTO content);
    }
}

/*
 * Builds one selectable "part" item by inflating item_part into this LinearLayout. It exposes
 * setters for the label text, a selected or unselected look, and visibility of the start and end
 * spacer views. It also stores a caller-assigned index.
 */
package com.albeto.movie.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.albeto.movie.R;

public class ItemPartView extends LinearLayout {
    /**
     * Only stored and returned here, with no effect on layout. Callers use it to tell items apart.
     */
    private int index;
    private ConstraintLayout clPartBox;
    private TextView tvPartText;
    private View vPlayIcon;
    private LinearLayout llPartBox;
    private View vStartPadding;
    private View vEndPadding;

    public ItemPartView(Context context) {
        super(context);
        init();
    }

    public ItemPartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ItemPartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The layout is inflated with attachToRoot set to true, so item_part's views become children
     * of this view and findViewById on this view finds them. Every constructor runs this, so the
     * view fields are set whichever constructor is used.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_part, this, true);
        initView();
    }

    private void initView() {
        clPartBox = findViewById(R.id.cl_part_box);
        tvPartText = findViewById(R.id.tv_part_text);
        vPlayIcon = findViewById(R.id.v_play_icon);
        llPartBox = findViewById(R.id.ll_part_box);
        vStartPadding = findViewById(R.id.v_start_padding);
        vEndPadding = findViewById(R.id.v_end_padding);
    }

    /**
     * Switches the background drawable and the label color together. The unselected color
     * 0x99333333 is an ARGB value whose 0x99 alpha makes the text partly transparent.
     */
    public void setPlayStatus(boolean isPlay) {
        if (isPlay) {
            clPartBox.setBackgroundResource(R.drawable.bg_part_select);
            tvPartText.setTextColor(0xFF2363CA);
        } else {
            clPartBox.setBackgroundResource(R.drawable.bg_part_default);
            tvPartText.setTextColor(0x99333333);
        }
    }

    public void setText(String text) {
        tvPartText.setText(text);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * GONE removes each spacer from layout entirely rather than just hiding it, so a hidden spacer
     * takes up no width.
     */
    public void setLeftAndRightPadding(boolean hasStartPadding, boolean hasEndPadding) {
        vStartPadding.setVisibility(hasStartPadding ? VISIBLE : GONE);
        vEndPadding.setVisibility(hasEndPadding ? VISIBLE : GONE);
    }
}

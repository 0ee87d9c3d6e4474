package com.albeto.movie.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.albeto.movie.R;

/**
 * 倍速选择弹窗: one row per speed in SPEEDS order; a choice goes to the listener, which closes it.
 */
public class PlaySpeedPopupWindow extends PopupWindow {
    /**
     * Index i belongs to the i-th child of ll_speed_box. More than five children throws
     * ArrayIndexOutOfBoundsException here.
     */
    private static final float[] SPEEDS = {0.75f, 1.0f, 1.25f, 1.5f, 2.0f};
    private OnSpeedChangeListener onSpeedChangeListener;

    public PlaySpeedPopupWindow(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_play_speed, null, false),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout llSpeedBox = getContentView().findViewById(R.id.ll_speed_box);
        for (int i = 0; i < llSpeedBox.getChildCount(); i++) {
            // Example: the third row sends 1.25f.
            final float speed = SPEEDS[i];
            llSpeedBox.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener, the click is ignored and the window stays open.
                    if (onSpeedChangeListener != null) {
                        onSpeedChangeListener.onSpeedChange(speed);
                    }
                }
            });
        }
    }

    public void setOnSpeedChangeListener(OnSpeedChangeListener onSpeedChangeListener) {
        this.onSpeedChangeListener = onSpeedChangeListener;
    }

    /**
     * Shows the list above the anchor, centred on it.
     */
    public void showUp(View anchor) {
        View contentView = getContentView();
        // The content is measured here because its size is 0 before the first layout.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // This centres the pop-up horizontally on the anchor, with its bottom on the anchor's top.
        // It can go off screen when the anchor is near the top.
        showAtLocation(anchor, Gravity.NO_GRAVITY,
                location[0] + (anchor.getWidth() - contentView.getMeasuredWidth()) / 2,
                location[1] - contentView.getMeasuredHeight());
    }

    public interface OnSpeedChangeListener {
        void onSpeedChange(float value);
    }
}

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
 * 画面比例弹窗: rows 0 适应屏幕, 1 全屏幕, 2 拉伸全屏; a choice goes to the listener by its row.
 */
public class PlayScalePopupWindow extends PopupWindow {
    private OnScaleChangeListener onScaleChangeListener;

    public PlayScalePopupWindow(Context context) {
        // Focusable, so the pop-up gets touches and the back key. With outside touch and a
        // background set, a tap outside closes it.
        super(LayoutInflater.from(context).inflate(R.layout.popup_play_scale, null, false),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout llScaleBox = getContentView().findViewById(R.id.ll_scale_box);
        for (int i = 0; i < llScaleBox.getChildCount(); i++) {
            // pos is the child's index, so the row meaning follows the order of the children in
            // popup_play_scale.
            final int pos = i;
            llScaleBox.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click does not close the window. Without a listener, it is ignored.
                    if (onScaleChangeListener != null) {
                        onScaleChangeListener.onScaleChange(pos);
                    }
                }
            });
        }
    }

    /**
     * Named like the speed pop-up's setter, as PlayActivity calls it.
     */
    public void setOnSpeedChangeListener(OnScaleChangeListener onScaleChangeListener) {
        this.onScaleChangeListener = onScaleChangeListener;
    }

    /**
     * Shows the list above the anchor, centred on it.
     */
    public void showUp(View anchor) {
        View contentView = getContentView();
        // The content is measured here because its measured size is 0 until it has been laid out
        // once.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Example: an anchor at x=100 with width 60 and content width 200 gives x = 100 + (60 −
        // 200) / 2 = 30. The pop-up's bottom edge meets the anchor's top.
        showAtLocation(anchor, Gravity.NO_GRAVITY,
                location[0] + (anchor.getWidth() - contentView.getMeasuredWidth()) / 2,
                location[1] - contentView.getMeasuredHeight());
    }

    public interface OnScaleChangeListener {
        void onScaleChange(int pos);
    }
}

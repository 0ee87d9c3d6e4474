package com.albeto.movie.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albeto.base.util.UiUtil;

/**
 * Bottom tab: an icon over a text, drawn with the checked icon and colour while checked.
 */
public class TabLinearLayout extends LinearLayout {
    private ImageView ivTabIcon;
    private TextView tvTabText;
    private int iconResId;
    private int iconCheckResId;
    private int textColorUnCheck;
    private int textCheckColor;
    private boolean checked;

    public TabLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        ivTabIcon = new ImageView(context);
        // 24dp, which is 72px at density 3.
        int iconSize = UiUtil.dpToPx(context, 24);
        addView(ivTabIcon, new LayoutParams(iconSize, iconSize));
        tvTabText = new TextView(context);
        // The size is taken as 11sp.
        tvTabText.setTextSize(11);
        addView(tvTabText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setIconResId(int iconResId) {
        // Every setter redraws, so setters can be called in any order. An icon id left unset stays
        // 0.
        this.iconResId = iconResId;
        updateView();
    }

    public void setIconCheckResId(int iconCheckResId) {
        this.iconCheckResId = iconCheckResId;
        updateView();
    }

    public void setTextColorUnCheck(int textColorUnCheck) {
        this.textColorUnCheck = textColorUnCheck;
        updateView();
    }

    public void setTextCheckColor(int textCheckColor) {
        this.textCheckColor = textCheckColor;
        updateView();
    }

    public void setText(String text) {
        // The text does not change with checked; only its colour does.
        tvTabText.setText(text);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        updateView();
    }

    private void updateView() {
        // Both the icon and the colour follow checked.
        ivTabIcon.setImageResource(checked ? iconCheckResId : iconResId);
        tvTabText.setTextColor(checked ? textCheckColor : textColorUnCheck);
    }
}

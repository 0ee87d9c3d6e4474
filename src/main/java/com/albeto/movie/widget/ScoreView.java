package com.albeto.movie.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.albeto.base.util.StringUtil;

/**
 * Shows a movie's score, e.g. "8.5分"; a null or empty score shows "暂无评分".
 */
public class ScoreView extends AppCompatTextView {

    public ScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScore(String score) {
        if (StringUtil.isEmpty(score)) {
            // A null or empty score shows this text.
            setText("暂无评分");
        } else {
            // The score is shown as given, with no rounding.
            setText(score + "分");
        }
    }
}

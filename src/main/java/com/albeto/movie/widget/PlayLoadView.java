package com.albeto.movie.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.albeto.base.base.LoopBackgroundView;

/**
 * The player's loading spinner: the base loop animation, started while a video buffers.
 */
public class PlayLoadView extends LoopBackgroundView {

    public PlayLoadView(Context context, AttributeSet attrs) {
        // Adds no behaviour to LoopBackgroundView.
        super(context, attrs);
    }
}

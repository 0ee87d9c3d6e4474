/*
 * Spinner view: startLoop runs an endless animator from 0 to 360 that stores each value in angle
 * and redraws. onDraw draws a 270 degree arc starting at that angle inside the largest centred
 * square. stopLoop cancels and drops the animator, and the arc stays at its last angle.
 */
package com.albeto.base.base;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

/**
 * 循环加载动画：一段圆弧不停旋转
 */
public class LoopBackgroundView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rectF = new RectF();
    private ValueAnimator animator;
    private float angle;

    public LoopBackgroundView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xFFFF5BAA);
    }

    //开始循环
    public void startLoop() {
        // Returning early while the animator is running keeps a second animator from being stacked
        // on the first.
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0, 360);
        animator.setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
        // With a linear interpolator, 1000 ms per cycle and infinite repeats, the arc turns once
        // per second at a steady speed.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                angle = (float) valueAnimator.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    //停止循环
    public void stopLoop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 10;
        paint.setStrokeWidth(stroke);
        float left = (getWidth() - size) / 2 + stroke;
        float top = (getHeight() - size) / 2 + stroke;
        // Example: a 100 by 200 px view gives size 100, stroke 10, left 10, top 60 and an 80 px
        // square; a stroke straddles its edge, so half a stroke of margin remains.
        rectF.set(left, top, left + size - stroke * 2, top + size - stroke * 2);
        canvas.drawArc(rectF, angle, 270, false, paint);
    }
}

/*
 * Draws a download button as a rounded pill behind its text, with four looks: idle, loading
 * progress, downloaded and openable. Each set…Text or setProgressPosition call switches
 * downloadType, sets the text and text color, and invalidates. onDraw then paints the background
 * for the current state and calls super.onDraw last, so the text sits on top. onLayout keeps
 * backRect at the view's size, and startAnimator and stopAnimator run a scale pulse that is
 * independent of the state.
 */
package com.albeto.movie.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

public class DownloadTextView extends AppCompatTextView {
    /**
     * States are distinct powers of two (1, 2, 4, 8) but are only compared by equality in onDraw;
     * the view starts in DOWNLOAD_NO.
     */
    private static final int DOWNLOAD_NO = 1;
    private static final int DOWNLOAD_LOADING = DOWNLOAD_NO << 1;
    private static final int DOWNLOAD_SUCCESS = DOWNLOAD_LOADING << 1;
    private static final int DOWNLOAD_OPEN = DOWNLOAD_SUCCESS << 1;
    private static final int COLOR_RED = 0x00FF0000;
    private static final int COLOR_GREEN = 0x0000FF00;
    private static final int COLOR_BLUE = 0x000000FF;

    private Paint paint;
    private PorterDuffXfermode porterDuffXfermode;
    private int colorProgress;
    private boolean startDrawLine;
    /**
     * One density-independent pixel in screen pixels, for example 3.0 on a density-3 screen; it
     * sets the rim width in the downloaded look.
     */
    private float blockLineWidth;
    private RectF backRect;
    private RectF progressRect;
    private int progressPosition;
    private ObjectAnimator objectAnimator;
    private ObjectAnimator objectAnimatorY;
    private int downloadType = DOWNLOAD_NO;
    /**
     * Corner radius; -1 or any value above half the width falls back to half the width.
     */
    private int roundSize = -1;

    public DownloadTextView(Context context) {
        this(context, null);
    }

    public DownloadTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        progressRect = new RectF();
        progressRect.left = 0;
        progressRect.top = 0;
        backRect = new RectF();
        blockLineWidth = getResources().getDisplayMetrics().density * 1.0f;
        colorProgress = 0xFFFF7ABA;
        paint = new Paint();
        paint.setColor(colorProgress);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        // A software layer gives the view its own bitmap, so the SRC_IN progress fill in onDraw
        // composites only against this view's background rather than whatever is behind it.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public int getColorProgress() {
        return colorProgress;
    }

    public void setColorProgress(int colorProgress) {
        this.paint.setColor(colorProgress);
        this.colorProgress = colorProgress;
    }

    public int getProgressPosition() {
        return progressPosition;
    }

    public boolean isStartDrawLine() {
        return startDrawLine;
    }

    public void setStartDrawLine(boolean startDrawLine) {
        this.startDrawLine = startDrawLine;
        invalidate();
    }

    public int getDownloadType() {
        return downloadType;
    }

    /**
     * The value becomes both the percent label and the fill width, so 0 to 100 runs from empty to
     * full.
     */
    public void setProgressPosition(int progressPosition) {
        downloadType = DOWNLOAD_LOADING;
        this.progressPosition = progressPosition;
        this.setText(progressPosition + "%");
        this.setTextColor(Color.WHITE);
        invalidate();
    }

    public void setDownloadNoText(String text) {
        downloadType = DOWNLOAD_NO;
        this.setText(text);
        this.setTextColor(Color.WHITE);
        invalidate();
    }

    public int getRoundSize() {
        return roundSize;
    }

    /**
     * Does not invalidate; the new radius applies on the next draw.
     */
    public void setRoundSize(int roundSize) {
        this.roundSize = roundSize;
    }

    public void setDownloadSuccessText(String text) {
        downloadType = DOWNLOAD_SUCCESS;
        this.setText(text);
        this.setTextColor(this.colorProgress);
        invalidate();
    }

    public void setDownloadOpenText(String text) {
        downloadType = DOWNLOAD_OPEN;
        this.setText(text);
        this.setTextColor(Color.WHITE);
        invalidate();
    }

    public void startAnimator() {
        // A running pulse is cancelled before it is replaced, so repeated calls never leave two
        // animators driving scaleX.
        if (objectAnimator != null && objectAnimator.isRunning()) {
            objectAnimator.cancel();
        }
        // Scales between 1 and 0.9 over 400 ms, reversing forever, in step with the scaleY
        // animator below.
        objectAnimator = ObjectAnimator.ofFloat(this, "scaleX", 1f, 0.9f);
        objectAnimator.setDuration(400);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        objectAnimator.start();

        if (objectAnimatorY != null && objectAnimatorY.isRunning()) {
            objectAnimatorY.cancel();
        }
        objectAnimatorY = ObjectAnimator.ofFloat(this, "scaleY", 1f, 0.9f);
        objectAnimatorY.setDuration(400);
        objectAnimatorY.setInterpolator(new LinearInterpolator());
        objectAnimatorY.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimatorY.setRepeatMode(ObjectAnimator.REVERSE);
        objectAnimatorY.start();
    }

    /**
     * cancel leaves the scale at its current value, so the view can stay slightly shrunk after
     * stopping.
     */
    public void stopAnimator() {
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
        if (objectAnimatorY != null) {
            objectAnimatorY.cancel();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        backRect.left = 0;
        backRect.top = 0;
        // Local coordinates: the rectangle spans the view's own width and height, so bounds from
        // 40 to 240 give right = 200.
        backRect.right = right - left;
        backRect.bottom = bottom - top;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With width 120 the radius is 60; roundSize 20 gives 20, while roundSize 80 or -1 is
        // ignored and the radius stays 60.
        int radius = getWidth() / 2;
        if (roundSize >= 0 && roundSize <= getWidth() / 2) {
            radius = roundSize;
        }
        switch (downloadType) {
            case DOWNLOAD_LOADING:
                //加载中
                this.progressRect.top = 0;
                this.progressRect.left = 0;
                // Multiplying before dividing keeps integer precision: width 200 at 35 percent
                // gives 200*35/100 = 70, whereas dividing 35/100 first would give 0.
                progressRect.right = getWidth() * progressPosition / 100;
                this.progressRect.bottom = getHeight();
                //画背景
                this.paint.setColor(colorProgress);
                canvas.drawRoundRect(backRect, radius, radius, paint);
                this.paint.setColor(Color.argb(0x42, 0xFF, 0xFF, 0xFF));
                canvas.drawRoundRect(backRect, radius, radius, paint);

                // SRC_IN paints the progress color only where pixels already exist, so the square
                // progress rectangle takes on the pill's rounded ends.
                paint.setXfermode(porterDuffXfermode);
                paint.setColor(colorProgress);
                canvas.drawRect(this.progressRect, paint);
                // Reset so that the text drawn by super.onDraw and later frames use normal
                // blending.
                paint.setXfermode(null);
                break;
            case DOWNLOAD_SUCCESS:
                //下载成功
                this.paint.setColor(colorProgress);
                // The downloaded look is an outline: a full colored pill, then a white pill inset
                // by blockLineWidth, with text in colorProgress from setDownloadSuccessText.
                canvas.drawRoundRect(backRect, radius, radius, paint);
                // Inset by one line width so a colored rim of blockLineWidth stays visible around
                // the white center.
                this.progressRect.top = blockLineWidth;
                this.progressRect.left = blockLineWidth;
                this.progressRect.right = getWidth() - blockLineWidth;
                this.progressRect.bottom = getHeight() - blockLineWidth;
                //画中心
                this.paint.setColor(0xFFFFFFFF);
                canvas.drawRoundRect(this.progressRect, radius, radius, paint);
                paint.setXfermode(null);
                break;
            case DOWNLOAD_OPEN:
                this.progressRect.top = 0;
                this.progressRect.left = 0;
                this.progressRect.right = getWidth();
                this.progressRect.bottom = getHeight();

                //已经有了，可以打开
                paint.setColor(0xFF999999);
                canvas.drawRoundRect(progressRect, radius, radius, paint);
                paint.setXfermode(null);
                break;
            default:
                this.progressRect.top = 0;
                this.progressRect.left = 0;
                this.progressRect.right = getWidth();
                this.progressRect.bottom = getHeight();

                //一开始没有下载
                paint.setColor(colorProgress);
                canvas.drawRoundRect(backRect, radius, radius, paint);
                paint.setXfermode(null);
                break;
        }
        // Drawn last so the label appears on top of every background.
        super.onDraw(canvas);
    }
}

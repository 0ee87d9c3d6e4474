/*
 * Static helpers for dp conversion, status bar height and appearance, screen size, list scroll
 * position, keep-screen-on and full-screen system bar flags.
 */
package com.albeto.base.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 界面尺寸、状态栏等帮助类
 */
public class UiUtil {

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to nearest: 10 dp at density 2.75 is 27.5, plus
        // 0.5 is 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    //状态栏高度（px）
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Reads the platform status_bar_height dimension and returns 0 when the resource id lookup
        // finds nothing.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static int getStatusBarHeightPx(Context context) {
        return getStatusBarHeight(context);
    }

    //状态栏高度（dp）
    public static int getStatusBarHeightDp(Context context) {
        // Converts back to dp with rounding, e.g. 63 px at density 2.625 is 24 dp.
        return (int) (getStatusBarHeight(context) / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    //顶部留出状态栏高度
    public static void setStatusPadding(Context context, View view) {
        // Adds to the existing top padding, so each call adds one more status bar height.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(context),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    //dark 为 true 时状态栏文字、图标为深色
    public static void setStatusDark(Activity activity, boolean dark) {
        View decorView = activity.getWindow().getDecorView();
        // Sets or clears only the light-status-bar bit and keeps the other system UI flags already
        // on the decor view.
        int flags = decorView.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    //是否滑到底部
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        return isSlideToBottomPx(recyclerView, 0);
    }

    //距底部不足 px 时算作到底
    public static boolean isSlideToBottomPx(RecyclerView recyclerView, int px) {
        if (recyclerView == null) {
            return false;
        }
        // Example: extent 1000 plus offset 1900 is 2900, and range 3000 minus px 100 is 2900, so
        // it counts as the bottom; with px 0 the full range must be reached.
        return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange() - px;
    }

    //保持屏幕常亮
    public static void openScreen(Activity activity, boolean open) {
        if (open) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    //显示或隐藏导航栏与状态栏
    public static void navigationOrStatusVisibility(Activity activity, boolean visible) {
        View decorView = activity.getWindow().getDecorView();
        if (visible) {
            // Both branches replace all flags, so a light status bar set through setStatusDark is
            // cleared; the visible branch still lays content out under the bars.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            // In sticky immersive mode a swipe shows the bars for a moment, and then they hide
            // again.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}

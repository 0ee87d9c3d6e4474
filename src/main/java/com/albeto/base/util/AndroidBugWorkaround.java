/*
 * Keeps the activity's content view sized to the part of the window left visible, so a shown soft
 * keyboard shrinks the page instead of covering it. assistActivity builds an instance whose
 * constructor hooks a global-layout listener on the first child of android.R.id.content. On each
 * layout pass the listener measures the visible frame, and only when that height has changed does
 * it rewrite the child's layout height and request a new layout. It must be called after
 * setContentView, since it reads that child and casts its params to FrameLayout.LayoutParams.
 */
package com.albeto.base.util;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 解决当activity 为SOFT_INPUT_ADJUST_RESIZE 状态时，软键盘遮挡获得焦点的输入框的解决方法
 */

public class AndroidBugWorkaround {

    /**
     * 整个页面
     */
    private final View mChildOfContent;

    /**
     * 上次计算的可用高度
     */
    private int usableHeightPrevious;

    private final Activity activity;

    private final FrameLayout.LayoutParams frameLayoutParams;

    /**
     * 解决当activity 为SOFT_INPUT_ADJUST_RESIZE 状态时，软键盘遮挡获得焦点的输入框的解决方法
     *
     * @param activity 上下文活动
     */
    public static void assistActivity(Activity activity) {
        // The instance is not returned; the listener registered in the constructor holds the only
        // reference to it.
        new AndroidBugWorkaround(activity);
    }

    private AndroidBugWorkaround(Activity activity) {
        this.activity = activity;
        // 获取整个页面可视范围
        // 先获取实例
        FrameLayout content = activity.findViewById(android.R.id.content);
        // 获取子view
        mChildOfContent = content.getChildAt(0);
        // 添加 ViewTreeObserver， 用以监听 OnGlobalLayout 事件，当某个节点的布局变动之后就会回调对应接口
        mChildOfContent.getViewTreeObserver().
                addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();

    }

    /**
     * 重新调整页面大小
     */
    private void possiblyResizeChildOfContent() {

        // 计算可用高度
        int usableHeightNow = computeUsableHeight();
        //如果高度没有变化就跳过
        if (usableHeightNow == usableHeightPrevious) {
            // usableHeightPrevious starts at 0, so the first layout pass resizes unless the
            // measured height is 0. After that, skipping unchanged heights stops the layout pass
            // that requestLayout triggers from resizing again.
            return;
        }
        // 获取根view可视高度
        int rootViewHeight = mChildOfContent.getRootView().getHeight();

        // 差值大于可视页面的四分之一，说明跳起了软键盘
        int heightDiff = rootViewHeight - usableHeightNow;
        // Example: a root of 2000 px and a usable height of 1100 px give a difference of 900,
        // which is above 2000/4 = 500, so the keyboard branch sets 2000 - 900 = 1100.
        if (heightDiff > (rootViewHeight / 4)) {
            frameLayoutParams.height = rootViewHeight - heightDiff;
        } else {
            frameLayoutParams.height = usableHeightNow;
        }

        mChildOfContent.requestLayout();
        usableHeightPrevious = usableHeightNow;

    }

    /**
     * 计算可用高度
     *
     * @return 可用高度
     */
    private int computeUsableHeight() {
        // 获取状态栏的高度。
        Resources resources = activity.getResources();
        int identifier = resources.getIdentifier("status_bar_height",
                "dimen", "android");
        int statusBarHeight = resources.getDimensionPixelSize(identifier);
        // 可视区域的底部，软键盘弹出时为键盘顶部
        Rect rect = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(rect);
        // Bottom of the visible frame, which sits at the keyboard's top while the keyboard is
        // shown, minus the status bar height read from the platform dimen. For example, a bottom
        // of 1100 and a 60 px bar give 1040.
        return (rect.bottom - statusBarHeight);
    }
}

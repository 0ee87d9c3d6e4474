/*
 * Extends SwipeRefreshLayout so that, once a MyWebView is set, pull-to-refresh is allowed only
 * when that web view is scrolled to its top. Without a web view, the default child scroll check
 * applies.
 */
package com.albeto.movie.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 刷新拦截
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    private MyWebView webView;

    public MySwipeRefreshLayout(Context context) {
        super(context);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWebView getWebView() {
        return webView;
    }

    public void setWebView(MyWebView webView) {
        this.webView = webView;
    }
    /**
     * SwipeRefreshLayout starts a refresh only when this returns false. A scrollY above 0 means
     * the page can still scroll up, so the pull scrolls the page instead of refreshing.
     */
    @Override
    public boolean canChildScrollUp() {
        if (this.webView != null) {
            return (this.webView.getScrollY() > 0);
        } else {
            return super.canChildScrollUp();
        }
    }

}

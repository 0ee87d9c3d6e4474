package com.albeto.movie.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that can tell its parents it does not scroll vertically (setCanScrollY(false)), so they
 * take the vertical drag themselves.
 */
public class MyWebView extends WebView {
    private boolean canScrollY = true;

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScrollY(boolean canScrollY) {
        this.canScrollY = canScrollY;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // When canScrollY is false, this answers false in both directions, even for a scrolled
        // page. A SwipeRefreshLayout parent can then refresh from any position.
        return canScrollY && super.canScrollVertically(direction);
    }
}

package com.albeto.movie.activity;

import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albeto.base.base.BaseLayoutActivity;
import com.albeto.base.util.AdBlockUtil;
import com.albeto.base.util.UiUtil;
import com.albeto.movie.R;
import com.albeto.movie.widget.MySwipeRefreshLayout;
import com.albeto.movie.widget.MyWebView;

/**
 * In-app browser for "intent_h5_url": pull to refresh reloads, and requests to the hosts in
 * assets/adFilter get AdBlockUtil's empty answer.
 */
public class WebPageActivity extends BaseLayoutActivity {
    private MySwipeRefreshLayout srlWebRefresh;
    private MyWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page);
        setDarkStatus();
        initView();
    }

    private void initView() {
        srlWebRefresh = findViewById(R.id.srl_web_refresh);
        webView = findViewById(R.id.web_view);
        UiUtil.setStatusPadding(this, srlWebRefresh);
        // Loads the ad host list in the background; isAd answers from what has been read so far.
        AdBlockUtil.init(getApplicationContext());
        // The refresh layout asks the web view whether the page is scrolled before it refreshes.
        srlWebRefresh.setWebView(webView);
        srlWebRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                webView.reload();
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // WebView calls this on a background thread, not the UI thread.
                if (AdBlockUtil.isAd(request.getUrl().toString())) {
                    // Answering with a response stops the request. Returning null, which is what
                    // super does, lets it load normally.
                    return AdBlockUtil.createEmptyResource();
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This also ends the spinner started by a pull, since every reload ends here.
                srlWebRefresh.setRefreshing(false);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("intent_h5_url"));
    }
}

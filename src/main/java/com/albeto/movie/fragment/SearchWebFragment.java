/*
 * Shows search results for a name inside an embedded WebView, using a search base URL picked by
 * the integer type argument. initData reads the type and an optional name from the arguments.
 * searchData appends the encoded name and loads the page when setSearchName supplies a name, or
 * when the fragment is resumed or shown with nothing loaded yet. The WebViewClient and the shared
 * isPageLoadOk and isOpenWeb flags split navigation in two: until a page has finished, links load
 * in place; afterwards links go to WebPageActivity instead, at most once until onStop.
 */
package com.albeto.movie.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.albeto.base.base.BaseLayoutFragment;
import com.albeto.base.util.LoggerUtil;
import com.albeto.base.util.StringUtil;
import com.albeto.movie.R;
import com.albeto.movie.activity.WebPageActivity;
import com.albeto.movie.widget.MyWebView;

public class SearchWebFragment extends BaseLayoutFragment {
    private MyWebView webView;
    private int type;
    private String loadUrl;
    private String searchName;
    /**
     * Set once an http, https or ftp page finishes loading, and from then on
     * shouldOverrideUrlLoading hands links to WebPageActivity. Only setSearchName clears it.
     */
    private boolean isPageLoadOk;
    /**
     * Stops a burst of navigations from starting WebPageActivity more than once; onStop resets it,
     * so the next link after coming back opens again.
     */
    private boolean isOpenWeb = false;
    private ProgressBar webProgress;

    /**
     * Without a searchName argument, nothing loads until setSearchName supplies one.
     */
    public static SearchWebFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        SearchWebFragment fragment = new SearchWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static SearchWebFragment newInstance(int type, String searchName) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("searchName", searchName);
        SearchWebFragment fragment = new SearchWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A null name is ignored and the current search is kept; an empty name passes here, but
     * searchData then loads nothing.
     */
    public void setSearchName(String searchName) {
        if (searchName != null) {
            this.searchName = searchName;
            // A new search loads its first results page in place again.
            isPageLoadOk = false;
            searchData();
        }
    }

    @Override
    protected void initView() {
        setContentViewId(R.layout.fragment_search_web);
        webProgress = findViewById(R.id.web_progress);
        webView = findViewById(R.id.web_view);
        // The bar shows progress below 100 and is hidden at 100, keeping its layout space.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress < 100) {
                    webProgress.setVisibility(View.VISIBLE);
                    webProgress.setProgress(newProgress);
                } else {
                    webProgress.setVisibility(View.INVISIBLE);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                LoggerUtil.e("拦截url:" + url);
                // A URL that starts with none of http, https or ftp is swallowed: returning true
                // stops the WebView from loading it, and nothing else opens.
                if (url.indexOf("http") != 0 && url.indexOf("https") != 0 && url.indexOf("ftp") != 0) {
                    return true;
                }
                // Before the first page finishes, returning false lets the WebView follow the
                // navigation itself, so redirects of the initial search load in place. After that,
                // returning true blocks it here, whether or not a new activity was started.
                if (isPageLoadOk && !isOpenWeb) {
                    Intent intent = new Intent(getActivity(), WebPageActivity.class);
                    intent.putExtra("intent_h5_url", url);
                    startActivity(intent);
                    isOpenWeb = true;
                }
                return isPageLoadOk;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LoggerUtil.e("加载url成功:" + url);
                // Only a web page counts as loaded; a finished page with another scheme leaves
                // isPageLoadOk unchanged.
                if (url.indexOf("http") != 0 && url.indexOf("https") != 0 && url.indexOf("ftp") != 0) {
                    return;
                }
                isPageLoadOk = true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LoggerUtil.e("开始加载url:" + url);
            }

        });
        // Vertical scrolling starts off; setCanScrollY lets the host switch it.
        webView.setCanScrollY(false);
    }

    @Override
    protected void initData() {
        // With no arguments, loadUrl stays null and this fragment never searches.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            switch (type) {
                // Each base URL ends with its query parameter, so searchName is appended to it.
                // An unlisted type leaves loadUrl null, and then searchData never loads anything.
                case 2:
                    loadUrl = "https://cn.bing.com/search?q=";
                    break;
                case 3:
                    loadUrl = "https://m.sm.cn/s?from=smor&safe=1&snum=6&q=";
                    break;
                case 4:
                    loadUrl = "https://www.baidu.com/s?wd=";
                    break;
                case 5:
                    loadUrl = "https://so.toutiao.com/search/?pd=synthesis&source=input&traffic_source=&original_source=&in_tfs=&in_ogs=&extra=%7B%22a11y_config%22%3A%22000%22%7D&keyword=";
                    break;
            }
            // A name already given by setSearchName is kept when the arguments carry none.
            if (getArguments().getString("searchName") != null) {
                searchName = getArguments().getString("searchName");
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Loads only while the WebView has no URL, so showing the fragment again does not
            // replace results the user is browsing.
            if (StringUtil.isEmpty(webView.getUrl())) {
                searchData();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from WebPageActivity keeps the current results page, because the WebView
        // already has a URL.
        if (StringUtil.isEmpty(webView.getUrl())) {
            searchData();
        }
    }

    /**
     * May be called before initView creates the WebView, in which case the call is dropped.
     */
    public void setCanScrollY(boolean canScrollY) {
        if (webView != null) {
            webView.setCanScrollY(canScrollY);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isOpenWeb = false;
    }

    /**
     * For type 4 and the name "a b", the loaded URL is the type-4 base URL followed by a%20b,
     * since Uri.encode turns the space into %20.
     */
    private void searchData() {
        // Needs both a name and a base URL. The name is encoded as a query value.
        if (!StringUtil.isEmpty(searchName) && !StringUtil.isEmpty(loadUrl)) {
            webView.loadUrl(loadUrl + Uri.encode(searchName));
        }
    }
}

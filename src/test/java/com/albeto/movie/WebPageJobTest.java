/*
 * Opens WebPageActivity on a mock-server page. It checks that pull-to-refresh reloads the WebView
 * and that onPageFinished clears the refreshing state. It also checks that the WebViewClient
 * returns an empty response for requests to hosts on an ad-filter list and lets other URLs
 * through. The host list is read asynchronously, so blocking is awaited by polling
 * shouldInterceptRequest. The second test writes its own adFilter file into the app's files folder
 * and expects a host on its second line to be blocked.
 */
package com.albeto.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albeto.movie.activity.WebPageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;


public class WebPageJobTest extends ServerTest {

    @Test
    public void loadsRefreshesAndBlocksAdHosts() throws Exception {
        String page = server.baseUrl() + "/web/so?site=1&id=9";
        // The page URL travels in the "intent_h5_url" extra.
        WebPageActivity activity = Robolectric.buildActivity(WebPageActivity.class,
                new Intent().putExtra("intent_h5_url", page)).setup().get();
        WebView webView = activity.findViewById(R.id.web_view);
        // The activity must load the given URL as-is during setup.
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());

        // Pull to refresh: the layout's listener (what a finished pull calls) reloads the page.
        SwipeRefreshLayout refresh = activity.findViewById(R.id.srl_web_refresh);
        // Refreshing is set first, so the later assert shows that onPageFinished is what turns it
        // off.
        refresh.setRefreshing(true);
        pullToRefresh(refresh);
        // The listener must reload exactly once, not load a new URL.
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageFinished(webView, page);
        assertFalse(refresh.isRefreshing());

        // A request to a host in assets/adFilter (or a subdomain of one) gets an empty answer; others load.
        String ad = "https://ad.doubleclick.net/pagead/show.js";
        // A null response means "let through", so polling stops once the list has been read and
        // the host is blocked.
        waitUntil("ad hosts read", () -> client.shouldInterceptRequest(webView, MovieDetailJobTest.request(ad)) != null);
        WebResourceResponse empty = client.shouldInterceptRequest(webView, MovieDetailJobTest.request(ad));
        // A read() of -1 means the response body is empty.
        assertEquals(-1, empty.getData().read());
        // The page's own host is not on the list, so its request is left to the WebView.
        assertNull(client.shouldInterceptRequest(webView, MovieDetailJobTest.request(page)));
    }

    @Test
    public void localFilterFileBlocksEachOfItsHosts() throws Exception {
        // Mode 0 is MODE_PRIVATE, which replaces any earlier adFilter in the app's files folder.
        try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("adFilter", 0)) {
            out.write("ads.one.example\nads.two.example\n".getBytes());
        }
        WebPageActivity activity = Robolectric.buildActivity(WebPageActivity.class,
                new Intent().putExtra("intent_h5_url", server.baseUrl() + "/web/so?site=1&id=9")).setup().get();
        WebView webView = activity.findViewById(R.id.web_view);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Succeeding on the second host shows that the file was read line by line past its first
        // entry.
        waitUntil("second host read", () -> client.shouldInterceptRequest(webView, MovieDetailJobTest.request("https://ads.two.example/a.js")) != null);
    }
}

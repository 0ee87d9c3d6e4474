/*
 * Opens a movie that has no sources through PlayActivity, which then starts MovieDetailActivity,
 * and checks the detail's fields and its five search tabs. Tab 0 lists direct-search links from
 * the server, and its rows open WebPageActivity. Tabs 1 to 4 are WebView pages that load an
 * outside search page for the movie name and pass tapped links to WebPageActivity. request builds
 * the WebResourceRequest the test hands straight to the WebViewClient.
 */
package com.albeto.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.albeto.base.bean.MovieBean;
import com.albeto.movie.activity.MovieDetailActivity;
import com.albeto.movie.activity.PlayActivity;
import com.albeto.movie.activity.WebPageActivity;
import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;
import java.util.Map;

public class MovieDetailJobTest extends ServerTest {

    /** A request as the WebView hands it to its client. */
    static WebResourceRequest request(String url) {
        // Reports a main-frame GET with a user gesture, no redirect and no headers, the shape of a
        // tapped link.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void movieWithoutSourcesShowsDetailAndSearchTabs() {
        agree();
        // Movie 9 has no sources; the bean is what the lists hand to PlayActivity.
        MovieBean movie = JSON.parseObject("{id:9,name:'未映之城',videoType:'电影',videoArea:'大陆',videoYear:'2025',"
                + "videoTag:'悬疑',doubanScore:'',upState:'预告',videoDescribe:'尚未上映，暂无播放源。',"
                + "coverUrl:'" + server.baseUrl() + "/img/cover/9.png'}", MovieBean.class);
        PlayActivity play = Robolectric.buildActivity(PlayActivity.class,
                new Intent().putExtra("intent_movie_detail", movie)).setup().get();
        // PlayActivity starts the detail page asynchronously, so the test waits for a started
        // activity before reading it.
        waitUntil("detail page", () -> shadowOf(play).peekNextStartedActivity() != null);
        Intent detailIntent = next(play, MovieDetailActivity.class);

        MovieDetailActivity detail = Robolectric.buildActivity(MovieDetailActivity.class, detailIntent).setup().get();
        // Using the decor view lets text() search the whole window.
        View page = detail.getWindow().getDecorView();
        assertEquals("未映之城", text(page, R.id.tv_movie_title));
        assertEquals("电影", text(page, R.id.tv_page_title));
        // An empty doubanScore is shown as 暂无评分.
        assertEquals("暂无评分", text(page, R.id.ll_score_box));
        // Year, area, tag and upState are joined with " / ".
        assertEquals("2025 / 大陆 / 悬疑 / 预告", text(page, R.id.tv_movie_type));
        assertEquals("尚未上映，暂无播放源。", text(page, R.id.tv_movie_info));
        ViewPager pager = detail.findViewById(R.id.vp_detail_search_box);
        // Five pages are the direct-search tab plus four web search tabs.
        assertEquals(5, pager.getAdapter().getCount());

        // 直搜: one link per resource site.
        RecyclerView so = detail.findViewById(R.id.rv_search_movie_list);
        // Two site links plus one other item make 2 + 1.
        waitUntil("direct search", () -> so.getAdapter().getItemCount() == 2 + 1);
        View row = row(so, 0);
        assertEquals("未映之城", text(row, R.id.tv_movie_name));
        assertEquals("资源站甲", text(row, R.id.tv_movie_url_type));
        row.performClick();
        Intent web = next(detail, WebPageActivity.class);
        assertEquals(server.baseUrl() + "/web/so?site=1&id=9", web.getStringExtra("intent_h5_url"));

        // The four web tabs load their search page for the name; a tapped link opens the in-app browser.
        String[] pages = {"https://cn.bing.com/search?q=", "https://m.sm.cn/s?", "https://www.baidu.com/s?wd=", "https://so.toutiao.com/search/?"};
        // Tab indexes 1 to 4 map to pages[tab - 1].
        for (int tab = 1; tab < 5; tab++) {
            pager.setCurrentItem(tab);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
            // fragments, so this finds the fragment attached for the tab.
            WebView webView = detail.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.vp_detail_search_box + ":" + tab).getView().findViewById(R.id.web_view);
            String url = shadowOf(webView).getLastLoadedUrl();
            // The URL is the failure message. The movie name must be the URL-encoded end of the
            // query.
            assertTrue(url, url.startsWith(pages[tab - 1]) && url.endsWith(Uri.encode("未映之城")));
            WebViewClient client = shadowOf(webView).getWebViewClient();
            // The page is reported finished first, as the WebView would do before a link on it
            // could be tapped.
            client.onPageFinished(webView, url);
            String link = server.baseUrl() + "/web/so?site=2&id=9";
            // Returning true means the WebView does not load the link itself; it is opened in
            // WebPageActivity instead.
            assertTrue(client.shouldOverrideUrlLoading(webView, request(link)));
            Intent opened = next(detail, WebPageActivity.class);
            assertEquals(link, opened.getStringExtra("intent_h5_url"));
        }
    }
}

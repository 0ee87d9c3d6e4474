package com.albeto.movie;

import static com.albeto.movie.HomePageJobTest.header;
import static com.albeto.movie.HomePageJobTest.movieList;
import static com.albeto.movie.HomePageJobTest.openHome;
import static com.albeto.movie.HomePageJobTest.refreshList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.albeto.base.bean.MovieBean;
import com.albeto.movie.activity.HomeActivity;
import com.albeto.movie.activity.PlayActivity;
import com.albeto.movie.activity.WebPageActivity;
import com.albeto.movie.adapter.BannerAdapter;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Job 6: the banner carousel of the recommend list.
 */
public class BannerJobTest extends ServerTest {

    /** The titles of the pages the carousel holds, in page order; an ad page shows as "ad". */
    private static List<String> pages(ViewPager banner) {
        layout(banner);
        List<View> views = new ArrayList<>();
        for (int i = 0; i < banner.getChildCount(); i++) {
            views.add(banner.getChildAt(i));
        }
        views.sort((a, b) -> Integer.compare(a.getLeft(), b.getLeft()));
        List<String> titles = new ArrayList<>();
        for (View view : views) {
            titles.add(view.findViewById(R.id.cl_banner_box).getVisibility() == View.VISIBLE
                    ? ((TextView) view.findViewById(R.id.tv_text)).getText().toString() : "ad");
        }
        return titles;
    }

    private static View page(ViewPager banner, String title) {
        for (int i = 0; i < banner.getChildCount(); i++) {
            View view = banner.getChildAt(i);
            if (title.equals(((TextView) view.findViewById(R.id.tv_text)).getText().toString())) {
                return view.findViewById(R.id.cl_banner_box);
            }
        }
        throw new AssertionError("no page " + title);
    }

    @Test
    public void bannersAdvanceCountAndOpenTheirTargets() throws Exception {
        HomeActivity home = openHome();
        RecyclerView list = movieList(home, 1, 31);
        View top = header(list);
        ViewPager banner = top.findViewById(R.id.vp_banner_box);
        TextView counter = top.findViewById(R.id.tv_pager_number);
        List<String> titles = List.of("星河守望 独家上线", "会员活动", "长街灯火 全集");

        // The ad slot answered no fill: each banner once, no blank page, and the counter agrees.
        assertEquals(titles, pages(banner));
        assertEquals("1/3", counter.getText().toString());

        // A video banner (type 10) opens the player on its movie.
        page(banner, titles.get(banner.getCurrentItem())).performClick();
        assertEquals(1, ((MovieBean) next(home, PlayActivity.class).getSerializableExtra("intent_movie_detail")).getId());

        // Auto-advance every 7 s, wrapping after the last banner.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7000));
        assertEquals("2/3", counter.getText().toString());
        page(banner, titles.get(banner.getCurrentItem())).performClick();
        assertEquals(server.baseUrl() + "/web/event/1", next(home, WebPageActivity.class).getStringExtra("intent_h5_url"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(14000));
        assertEquals("1/3", counter.getText().toString());

        // Pull to refresh sets the list again: still each banner once.
        refreshList(HomePageJobTest.page(home, 1), 31);
        assertEquals(titles, pages(banner));
        assertEquals("1/3", counter.getText().toString());

        // An empty list empties the carousel.
        ((BannerAdapter) banner.getAdapter()).setBannerList(new ArrayList<>());
        assertEquals(List.of(), pages(banner));
    }
}

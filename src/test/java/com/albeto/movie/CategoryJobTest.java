package com.albeto.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albeto.base.bean.MovieBean;
import com.albeto.base.recycler.BaseAdapter;
import com.albeto.movie.activity.FindActivity;
import com.albeto.movie.activity.PlayActivity;
import com.flyco.tablayout.CommonTabLayout;
import com.google.android.material.appbar.AppBarLayout;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CategoryJobTest extends ServerTest {

    @SuppressWarnings("unchecked")
    private static List<MovieBean> movies(RecyclerView list) {
        return ((BaseAdapter<MovieBean>) list.getAdapter()).getDataList();
    }

    private static void pick(FindActivity activity, int rowId, int tab) {
        CommonTabLayout row = activity.findViewById(rowId);
        ((ViewGroup) row.getChildAt(0)).getChildAt(tab).performClick();
    }

    private static void settle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void adapterTellsTheListWhereRowsAndFooterAre() {
        agree();
        FindActivity activity = FindJobTest.openFind(2);
        RecyclerView list = activity.findViewById(R.id.rv_movie_list);
        FindJobTest.waitForRows(list, 26);
        BaseAdapter<?> adapter = (BaseAdapter<?>) list.getAdapter();
        List<String> told = MovieListJobTest.notices(adapter);
        // Page 2's Kuaishou entry row goes after its 36 movies and the first entry, before the footer.
        list.scrollBy(0, 100000);
        FindJobTest.waitForRows(list, 39);
        assertEquals(Arrays.asList("inserted 37"), told);
        told.clear();
        adapter.notifyChangedBottomView();
        assertEquals(Arrays.asList("changed 38"), told);
    }

    @Test
    public void filtersPagingRefreshSummaryAndTap() throws Exception {
        agree();
        FindActivity activity = FindJobTest.openFind(2);
        RecyclerView list = activity.findViewById(R.id.rv_movie_list);
        // Page 1 of 36 movies (24) plus the Kuaishou entry row and the footer.
        FindJobTest.waitForRows(list, 26);
        assertEquals(5, ((CommonTabLayout) activity.findViewById(R.id.stl_checked_type)).getTabCount());
        assertEquals(6, ((CommonTabLayout) activity.findViewById(R.id.stl_checked_area)).getTabCount());
        assertEquals(7, ((CommonTabLayout) activity.findViewById(R.id.stl_checked_year)).getTabCount());
        assertEquals(4, ((CommonTabLayout) activity.findViewById(R.id.stl_checked_sort)).getTabCount());

        // Scrolling to the end loads page 2 and stops there: each movie once, footer says no more.
        list.scrollBy(0, 100000);
        FindJobTest.waitForRows(list, 39);
        list.scrollBy(0, 100000);
        settle(20);
        assertEquals(39, list.getAdapter().getItemCount());
        Set<Integer> ids = new HashSet<>();
        for (MovieBean movie : movies(list)) {
            if (!movie.isAd()) assertTrue(ids.add(movie.getId()));
        }
        assertEquals(36, ids.size());
        assertEquals("没有更多数据了", ((TextView) activity.findViewById(R.id.tv_no_more_data_text)).getText().toString());

        // A pull at the end reloads page 1 alone: the emptied list asks for no page while it loads.
        SwipeRefreshLayout refresh = activity.findViewById(R.id.srl_refresh);
        pullToRefresh(refresh);
        layout(list);
        FindJobTest.waitForRows(list, 26);
        settle(20);
        assertEquals(26, list.getAdapter().getItemCount());

        // Type 电影: its tags follow, and the list reloads from page 1 with the type.
        pick(activity, R.id.stl_checked_type, 1);
        FindJobTest.waitForRows(list, 11);
        CommonTabLayout tags = activity.findViewById(R.id.stl_checked_tags);
        assertEquals("全部", tags.getTitleView(0).getText().toString());
        for (MovieBean movie : movies(list)) {
            if (!movie.isAd()) assertEquals("电影", movie.getVideoType());
        }
        String tag = tags.getTitleView(1).getText().toString();
        pick(activity, R.id.stl_checked_tags, 1);
        waitUntil("tag", () -> list.getAdapter().getItemCount() > 1);
        pick(activity, R.id.stl_checked_sort, 2);
        waitUntil("sort", () -> list.getAdapter().getItemCount() > 1);
        double last = Double.MAX_VALUE;
        for (MovieBean movie : movies(list)) {
            if (movie.isAd()) continue;
            assertTrue(movie.getVideoTag().contains(tag));
            assertTrue(Double.parseDouble(movie.getDoubanScore()) <= last);
            last = Double.parseDouble(movie.getDoubanScore());
        }
        int shown = list.getAdapter().getItemCount();

        // The collapsed bar sums up the choice.
        TextView summary = activity.findViewById(R.id.tv_category_text);
        ((AppBarLayout) activity.findViewById(R.id.abl_category_box)).setExpanded(false, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, summary.getVisibility());
        assertEquals("电影 - " + tag + " - 全部 - 全部 - 评分", summary.getText().toString());

        // Pull to refresh reloads the same choice.
        pullToRefresh(refresh);
        assertEquals(1, list.getAdapter().getItemCount());
        FindJobTest.waitForRows(list, shown);

        row(list, 0).performClick();
        Intent play = next(activity, PlayActivity.class);
        assertEquals(movies(list).get(0).getId(), ((MovieBean) play.getSerializableExtra("intent_movie_detail")).getId());

        // Another type drops the old tag from the summary too.
        pick(activity, R.id.stl_checked_type, 2);
        String type = ((CommonTabLayout) activity.findViewById(R.id.stl_checked_type)).getTitleView(2).getText().toString();
        assertEquals(type + " - 全部 - 全部 - 全部 - 评分", summary.getText().toString());
    }
}

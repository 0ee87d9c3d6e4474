/*
 * Runs SearchActivity against the test server and checks search, its results and the history
 * cached as JSON under "cache_key_search_history". The first test submits by button, IME action
 * and Enter, checks results and the no-more-data footer, and shows that a pull during a scroll to
 * the end loads nothing extra. It then reopens the screen and searches again from a history row.
 * The second fills the history with 20 entries and checks that new first results go to the front,
 * a repeat moves instead of duplicating, and the size stays 20.
 */
package com.albeto.movie;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albeto.base.bean.MovieBean;
import com.albeto.base.recycler.BaseAdapter;
import com.albeto.movie.activity.PlayActivity;
import com.albeto.movie.activity.SearchActivity;
import com.albeto.movie.adapter.SearchHistoryAdapter;
import com.albeto.movie.adapter.SearchListAdapter;
import com.albeto.movie.application.MyApplication;
import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

public class SearchJobTest extends ServerTest {

    private static RecyclerView list(SearchActivity activity, int box) {
        // Both the results and the history boxes hold a list with id rl_list, so the box id picks
        // which one.
        return activity.findViewById(box).findViewById(R.id.rl_list);
    }

    private static String names(RecyclerView history) {
        List<String> names = new ArrayList<>();
        for (MovieBean bean : ((SearchHistoryAdapter) history.getAdapter()).getDataList()) {
            names.add(bean.getName());
        }
        // Names in adapter order, as "[a, b]", so order is compared in one assertion.
        return names.toString();
    }

    private static String footer(SearchActivity activity) {
        // The footer is the adapter's bottom view; its text tells whether more data is left.
        return text(((BaseAdapter<?>) list(activity, R.id.fl_search_box).getAdapter()).getBottomView(), R.id.tv_no_more_data_text);
    }

    @Test
    public void searchListsOpensAndRemembersTheFirstResult() throws Exception {
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity activity = controller.get();
        EditText input = activity.findViewById(R.id.et_search_input);
        View historyBox = activity.findViewById(R.id.fl_search_history);
        RecyclerView results = list(activity, R.id.fl_search_box);
        RecyclerView history = list(activity, R.id.fl_search_history);
        // With no saved history the empty hint shows.
        assertEquals(View.VISIBLE, historyBox.findViewById(R.id.tv_no_data).getVisibility());

        // An empty input does not search.
        activity.findViewById(R.id.tv_search_submit).performClick();
        // The history box still showing means no search ran.
        assertEquals(View.VISIBLE, historyBox.getVisibility());

        input.setText("场");
        // Acts as the keyboard's search key.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.GONE, historyBox.getVisibility());
        // Four results plus the footer row make five items.
        waitUntil("results", () -> results.getAdapter().getItemCount() == 4 + 1
                && footer(activity).equals(activity.getString(R.string.list_no_more_data)));
        assertEquals("开心农场主", text(row(results, 0), R.id.tv_ranking_name));
        assertEquals("热血球场", ((SearchListAdapter) results.getAdapter()).getDataList().get(3).getName());
        // Only the first result of a search goes into the history.
        assertEquals("[开心农场主]", names(history));

        // A scroll to the end while a pull reloads asks for no page: the results show once.
        results.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
        // 480 × 150 gives the list a short viewport, so the large scrollBy below reaches its end.
        results.layout(0, 0, 480, 150);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) results.getParent();
        pullToRefresh(refresh);
        results.scrollBy(0, 100000);
        waitUntil("reload", () -> !refresh.isRefreshing());
        // The real-time sleep lets any page request on a background thread reply before the looper
        // is idled, so an extra page would be counted.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // Still four results and the footer: nothing was appended after the reload.
        assertEquals(4 + 1, results.getAdapter().getItemCount());

        row(results, 1).performClick();
        Intent play = next(activity, PlayActivity.class);
        assertEquals("职场新人", ((MovieBean) play.getSerializableExtra("intent_movie_detail")).getName());

        // Enter searches too; the newest first result goes to the front of the history.
        input.setText("热血");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // One result plus the footer.
        waitUntil("second search", () -> results.getAdapter().getItemCount() == 1 + 1);
        assertEquals("[热血球场, 开心农场主]", names(history));

        // A new search with no result does not keep the previous results.
        input.setText("没有这部");
        activity.findViewById(R.id.tv_search_submit).performClick();
        // Only the footer is left, so the earlier results were cleared.
        waitUntil("empty search", () -> results.getAdapter().getItemCount() == 1
                && footer(activity).equals(activity.getString(R.string.list_no_more_data)));

        // Clearing the input shows the history saved in this visit.
        activity.findViewById(R.id.ll_search_clear).performClick();
        assertEquals(View.VISIBLE, historyBox.getVisibility());
        assertEquals(View.GONE, historyBox.findViewById(R.id.tv_no_data).getVisibility());
        assertEquals("热血球场", text(row(history, 0), R.id.tv_movie_name));
        // Closing the screen means the next visit must read the history back from the cache.
        controller.pause().stop().destroy();

        // Next visit: the history is there, and an item searches again and moves to the front.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView history2 = list(again, R.id.fl_search_history);
        RecyclerView results2 = list(again, R.id.fl_search_box);
        assertEquals(View.VISIBLE, history2.getVisibility());
        // Row 1 holds the older entry, the one searched first.
        assertEquals("开心农场主", text(row(history2, 1), R.id.tv_movie_name));
        row(history2, 1).performClick();
        // Tapping a history row puts its name in the input and searches.
        assertEquals("开心农场主", ((EditText) again.findViewById(R.id.et_search_input)).getText().toString());
        waitUntil("history search", () -> results2.getAdapter().getItemCount() == 1 + 1);
        assertEquals("[开心农场主, 热血球场]", names(history2));
    }

    @Test
    public void historyKeepsTheNewestTwentyWithoutRepeats() {
        List<MovieBean> saved = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            MovieBean bean = new MovieBean();
            bean.setId(1000 + i);
            bean.setName("旧片" + i);
            saved.add(bean);
        }
        MyApplication.aCache.put("cache_key_search_history", JSON.toJSONString(saved));
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText input = activity.findViewById(R.id.et_search_input);
        RecyclerView results = list(activity, R.id.fl_search_box);
        for (String name : new String[]{"星河守望", "雾港追凶", "星河守望"}) {
            input.setText(name);
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // Waits for at least one result besides the footer before the next search.
            waitUntil(name, () -> results.getAdapter().getItemCount() > 1);
        }
        List<MovieBean> history = JSON.parseArray(MyApplication.aCache.getAsString("cache_key_search_history"), MovieBean.class);
        // Two new names on twenty saved make 22, cut back to 20: saved entries 18 and 19 fall off
        // the end, and the repeat adds nothing.
        assertEquals(20, history.size());
        assertEquals("星河守望", history.get(0).getName());
        assertEquals("雾港追凶", history.get(1).getName());
        assertEquals("旧片0", history.get(2).getName());
        assertEquals("旧片17", history.get(19).getName());
    }
}

/*
 * Opens the ranking section of FindActivity through FindJobTest's helpers and checks its type
 * pages against the mock server's data file. Rows read from each page's BaseAdapter must be movies
 * of that page's type, the first three carry medal backgrounds, and a second tab loads its own
 * type. Pull to refresh reloads, and a tap opens PlayActivity with the row's movie. A second test
 * detaches and reattaches the ranking tab fragment to check that its pager is rebuilt.
 */
package com.albeto.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.albeto.base.bean.MovieBean;
import com.albeto.base.bean.RankingListBean;
import com.albeto.base.recycler.BaseAdapter;
import com.albeto.movie.activity.FindActivity;
import com.albeto.movie.activity.PlayActivity;
import com.albeto.movie.fragment.FindFragment;
import com.albeto.movie.fragment.RankingListFragment;
import com.albeto.server.MockServer;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.SlidingTabLayout;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;
import java.util.List;

public class RankingJobTest extends ServerTest {

    /**
     * Walks three levels of fragment managers, the activity's, each fragment's children and
     * theirs, to reach the RankingListFragment whose "videoType" argument matches.
     */
    private static RecyclerView page(FindActivity activity, String type) {
        for (Fragment find : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment tab : find.getChildFragmentManager().getFragments()) {
                for (Fragment fragment : tab.getChildFragmentManager().getFragments()) {
                    if (fragment instanceof RankingListFragment && type.equals(fragment.requireArguments().getString("videoType"))) {
                        return fragment.requireView().findViewById(R.id.rl_ranking_list);
                    }
                }
            }
        }
        // No match fails the test with the type named.
        throw new AssertionError("no page " + type);
    }

    @SuppressWarnings("unchecked")
    private static List<RankingListBean> rows(RecyclerView list) {
        // Reads the adapter's own data, so rows are checked without their views.
        return ((BaseAdapter<RankingListBean>) list.getAdapter()).getDataList();
    }

    private static int background(RecyclerView list, int position) {
        // The holder is found only for a row the list has laid out.
        View num = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_ranking_num);
        // getCreatedFromResId gives the resource a drawable was loaded from, so the medal is
        // compared by resource id.
        return shadowOf(num.getBackground()).getCreatedFromResId();
    }

    /** Ids of the movies of one type in the server replacement's data file. */
    private static Set<Integer> idsOfType(String type) throws Exception {
        // Reading the file the server serves gives expected ids independent of the app's parsing.
        String data = new String(Files.readAllBytes(Paths.get(MockServer.DATA_FILE)), StandardCharsets.UTF_8);
        Set<Integer> ids = new HashSet<>();
        for (Object movie : JSON.parseObject(data).getJSONArray("movies")) {
            // "type" is compared as a string, so callers pass "1" and "4".
            if (type.equals(((JSONObject) movie).getString("type"))) ids.add(((JSONObject) movie).getIntValue("id"));
        }
        return ids;
    }

    @Test
    public void typeTabsListRankingsWithMedalsRefreshAndTap() throws Exception {
        agree();
        FindActivity activity = FindJobTest.openFind(FindFragment.SELECT_RANKING);
        ViewPager pager = activity.findViewById(R.id.vp_ranking_box);
        SlidingTabLayout tabs = ((View) pager.getParent()).findViewById(R.id.stl_checked_area);
        assertEquals(4, tabs.getTabCount());
        assertEquals("动漫", tabs.getTitleView(3).getText().toString());

        RecyclerView films = page(activity, "电影");
        FindJobTest.waitForRows(films, 10);
        Set<Integer> filmIds = idsOfType("1");
        for (RankingListBean row : rows(films)) {
            assertTrue(filmIds.contains(row.getId()));
        }
        // Rows 0 to 2 get medals 1 to 3; row 3 onward shares the other background.
        assertEquals(R.mipmap.icon_ranking_1, background(films, 0));
        assertEquals(R.mipmap.icon_ranking_2, background(films, 1));
        assertEquals(R.mipmap.icon_ranking_3, background(films, 2));
        assertEquals(R.mipmap.icon_ranking_other, background(films, 3));

        // Another tab loads its own type when shown.
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(3).performClick();
        // The page is found only after the tab click shows it; waitForRows waits for its ten rows.
        RecyclerView comics = page(activity, "动漫");
        FindJobTest.waitForRows(comics, 10);
        // Only the first row is checked against type "4".
        assertTrue(idsOfType("4").contains(rows(comics).get(0).getId()));

        // Pull to refresh loads the list again.
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) comics.getParent();
        pullToRefresh(refresh);
        // Refreshing is set at once and cleared when the reply lands; the count staying at 10
        // shows the reload replaced the rows rather than appending.
        assertEquals(true, refresh.isRefreshing());
        waitUntil("refreshed", () -> !refresh.isRefreshing());
        assertEquals(10, comics.getAdapter().getItemCount());

        FindJobTest.waitForRows(comics, 10);
        row(comics, 0).performClick();
        Intent play = next(activity, PlayActivity.class);
        // The started intent carries the tapped row's id.
        assertEquals(rows(comics).get(0).getId(), ((MovieBean) play.getSerializableExtra("intent_movie_detail")).getId());
    }

    @Test
    public void theRankingTabBuiltAgainShowsItsPages() {
        agree();
        FindActivity activity = FindJobTest.openFind(FindFragment.SELECT_RANKING);
        FragmentManager tabs = activity.getSupportFragmentManager().findFragmentById(R.id.fl_home_fragment_box).getChildFragmentManager();
        // "android:switcher:" + pager id + ":" + position is the tag FragmentPagerAdapter gives
        // its fragments, so this finds the ranking tab directly.
        Fragment ranking = tabs.findFragmentByTag("android:switcher:" + R.id.vp_find_box + ":" + FindFragment.SELECT_RANKING);
        // Detach then attach, each committed at once, tears down and rebuilds the tab's view.
        tabs.beginTransaction().detach(ranking).commitNow();
        tabs.beginTransaction().attach(ranking).commitNow();
        ViewPager pager = ranking.requireView().findViewById(R.id.vp_ranking_box);
        // The rebuilt pager must hold four page views.
        assertEquals(4, pager.getChildCount());
    }
}

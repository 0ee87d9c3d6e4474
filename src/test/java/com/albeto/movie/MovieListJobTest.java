package com.albeto.movie;

import static com.albeto.movie.HomePageJobTest.header;
import static com.albeto.movie.HomePageJobTest.movieList;
import static com.albeto.movie.HomePageJobTest.openHome;
import static com.albeto.movie.HomePageJobTest.page;
import static com.albeto.movie.HomePageJobTest.refreshList;
import static com.albeto.movie.HomePageJobTest.shownTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.albeto.base.bean.MovieBean;
import com.albeto.base.bean.MovieListBean;
import com.albeto.base.recycler.BaseAdapter;
import com.albeto.movie.activity.FindActivity;
import com.albeto.movie.activity.HomeActivity;
import com.albeto.movie.activity.InventoryDetailActivity;
import com.albeto.movie.activity.PlayActivity;
import com.albeto.movie.fragment.MovieListFragment;
import com.albeto.movie.fragment.VideoFragment;
import com.albeto.movie.widget.MovieTable;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Job 5: the home tabs' movie lists (rows of nine, 换一换, more, bottom grid, refresh, header).
 */
public class MovieListJobTest extends ServerTest {

    private static String firstName(RecyclerView list) {
        // Row 1 is the first row of nine after the header; its first movie's name tells pages
        // apart.
        return ((TextView) row(list, 1).findViewById(R.id.tv_movie_1)).getText().toString();
    }

    /** Scrolls to the end, as a user does, until the list holds the given number of items. */
    private static void scrollToEnd(RecyclerView list, int items) {
        // Scrolls on every poll to trigger the next page; the wait ends only at exactly this
        // count.
        waitUntil(items + " items", () -> {
            list.scrollBy(0, 5000);
            return list.getAdapter().getItemCount() == items;
        });
    }

    /** What the adapter tells its list from now on: "changed N" and "inserted N" per position range. */
    static List<String> notices(RecyclerView.Adapter<?> adapter) {
        // Records only the start of each range; counts are ignored.
        List<String> told = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            public void onItemRangeChanged(int start, int count) {
                told.add("changed " + start);
            }

            public void onItemRangeInserted(int start, int count) {
                told.add("inserted " + start);
            }
        });
        return told;
    }

    @Test
    public void adapterTellsTheListWhereRowsAndHeaderAre() {
        HomeActivity home = openHome();
        RecyclerView list = movieList(home, 1, 31);
        BaseAdapter<?> adapter = (BaseAdapter<?>) list.getAdapter();
        List<String> told = notices(adapter);
        // The bottom grid's next 12 movies go after the header and the 30 items before them.
        scrollToEnd(list, 43);
        // New items start at 31, right after the header and the first 30 items.
        assertEquals("inserted 31", told.get(0));
        // The last notice starts at 42, the final position of the 43 items.
        assertEquals("inserted 42", told.get(told.size() - 1));
        told.clear();
        // Both calls must report position 0 as changed, not inserted, so the count stays 43.
        adapter.notifyChangedHeadView();
        adapter.setHeaderView(header(list));
        assertEquals(Arrays.asList("changed 0", "changed 0"), told);
        assertEquals(43, adapter.getItemCount());
        layout(list);
        // The header stays at adapter position 0.
        assertEquals(header(list), row(list, 0));
    }

    @Test
    public void recommendListRowsSwapPageAndOpenMovies() throws Exception {
        HomeActivity home = openHome();
        MovieListFragment fragment = (MovieListFragment) page(home, 1);
        // Header, three rows of nine, blank, title, 全部视频 and the first 24 of 36 movies.
        RecyclerView list = movieList(home, 1, 31);
        // 31 = 1 header + 3 rows + 1 blank + 1 title + 1 全部视频 + 24 movies.
        assertEquals(31, list.getAdapter().getItemCount());
        MovieTable table = row(list, 1).findViewById(R.id.mt_movie_box);
        assertEquals(9, table.getVideoList().size());
        assertEquals("热播推荐", ((TextView) row(list, 1).findViewById(R.id.tv_list_title)).getText());

        // 换一换 runs through the row's four pages of /home/titlePage and wraps to the first.
        MovieListBean.ContentListDTO dto = (MovieListBean.ContentListDTO) ((BaseAdapter<?>) list.getAdapter()).getDataList().get(0);
        // dto is the first row's data; its page follows each 换一换.
        String first = firstName(list);
        // After page 4 the next click wraps to page 1, which shows the first page's movies again.
        for (int page : new int[]{2, 3, 4, 1}) {
            row(list, 1).findViewById(R.id.ll_home_move_list_refresh).performClick();
            waitUntil("page " + page, () -> dto.getPage() == page);
            if (page != 1) {
                assertNotEquals(first, firstName(list));
            }
        }
        assertEquals(first, firstName(list));

        // A movie of a row opens the player with it.
        row(list, 1).findViewById(R.id.movie_box_2).performClick();
        // movie_box_2 is the row's second movie, index 1 of its video list.
        MovieBean movie = (MovieBean) next(home, PlayActivity.class).getSerializableExtra("intent_movie_detail");
        assertEquals(dto.getVideoList().get(1).getVideoId(), movie.getId());
        // more opens the sheet's detail.
        row(list, 1).findViewById(R.id.ll_home_move_list_more).performClick();
        waitUntil("sheet detail", () -> shadowOf(home).peekNextStartedActivity() != null);
        // more opens the sheet with id 101.
        assertEquals(101, next(home, InventoryDetailActivity.class).getIntExtra("INTENT_INVENTORY_ID", 0));

        // The bottom grid pages on to the last page (36 movies) and no further.
        scrollToEnd(list, 43);
        // Lets any further page request finish, so the second scroll can show the list stops at 43
        // = 7 fixed items + 36 movies.
        Thread.sleep(300);
        scrollToEnd(list, 43);
        row(list, 42).performClick();
        assertEquals("MovieBean", next(home, PlayActivity.class).getSerializableExtra("intent_movie_detail").getClass().getSimpleName());

        // Pull to refresh reloads the first page.
        refreshList(fragment, 31);

        // The header's four buttons: news tab, rankings, sheets, video tab.
        View top = header(list);
        assertEquals(View.VISIBLE, top.findViewById(R.id.ll_top_tab_box).getVisibility());
        top.findViewById(R.id.ll_list_tab_ranking).performClick();
        // Rankings opens the find screen on selection 1, sheets on 0.
        assertEquals(1, next(home, FindActivity.class).getIntExtra("intent_find_select", -1));
        top.findViewById(R.id.ll_list_tab_collection).performClick();
        assertEquals(0, next(home, FindActivity.class).getIntExtra("intent_find_select", -1));
        top.findViewById(R.id.ll_list_tab_hot).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("news tabs", shownTab(home).requireArguments().getString("name"));
        top.findViewById(R.id.ll_list_tab_video).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownTab(home) instanceof VideoFragment);
    }

    @Test
    public void categoryListShowsItsRowsTagsAndMovies() {
        HomeActivity home = openHome();
        ((ViewPager) home.findViewById(R.id.vp_home_page_box)).setCurrentItem(2, false);
        // Header, two rows, blank, title, 全部视频 and the category's nine movies.
        RecyclerView list = movieList(home, 2, 15);
        // 15 = 1 header + 2 rows + 1 blank + 1 title + 1 全部视频 + 9 movies.
        assertEquals(15, list.getAdapter().getItemCount());
        assertEquals("热门电影", ((TextView) row(list, 1).findViewById(R.id.tv_list_title)).getText());
        View top = header(list);
        // Category lists hide the four-button box that the 推荐 list shows.
        assertEquals(View.GONE, top.findViewById(R.id.ll_top_tab_box).getVisibility());
        RecyclerView tags = top.findViewById(R.id.rl_top_type_box);
        layout(tags);
        // This category has two tags; the first opens sheet 113.
        assertEquals(2, tags.getAdapter().getItemCount());
        assertEquals("欧美电影", ((TextView) tags.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_type)).getText());
        tags.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitUntil("tag's sheet", () -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(113, next(home, InventoryDetailActivity.class).getIntExtra("INTENT_INVENTORY_ID", 0));

        row(list, 14).performClick();
        MovieBean movie = (MovieBean) next(home, PlayActivity.class).getSerializableExtra("intent_movie_detail");
        // The last item is one of the category's own movies.
        assertEquals("电影", movie.getVideoType());
    }
}

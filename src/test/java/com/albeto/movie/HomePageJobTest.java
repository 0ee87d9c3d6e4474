/*
 * Drives HomeActivity against the server held by ServerTest and checks its category tabs, title
 * bar buttons, recreation, and the news and video bottom tabs. The static helpers are imported by
 * MovieListJobTest and HomeShellJobTest, so those tests share the same waits and lookups. Data
 * arrives asynchronously, so each helper that reads a list first waits until the adapter holds
 * enough items. It then lays the list out so its rows are bound. shownTab idles the main looper
 * before reading fragments, so fragment changes queued by a click are applied first.
 */
package com.albeto.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.albeto.base.recycler.BaseAdapter;
import com.albeto.movie.activity.FindActivity;
import com.albeto.movie.activity.HomeActivity;
import com.albeto.movie.activity.PlayHistoryActivity;
import com.albeto.movie.activity.SearchActivity;
import com.albeto.movie.fragment.FindFragment;
import com.albeto.movie.fragment.HomeFragment;
import com.albeto.movie.fragment.MovieListFragment;
import com.albeto.movie.fragment.NewsFragment;
import com.albeto.movie.fragment.VideoFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;


/**
 * Jobs 4 and 7: the home page's tabs and title bar, and the content SDK pages (news, 推荐, video).
 */
public class HomePageJobTest extends ServerTest {

    /** Opens the home screen after agreement, as the launcher does, and waits for its category tabs. */
    static HomeActivity openHome() {
        agree();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager pages = home.findViewById(R.id.vp_home_page_box);
        // The pager's adapter is null until the category tabs arrive. page() casts this adapter,
        // so it must not run before this wait passes.
        waitUntil("home tabs", () -> pages.getAdapter() != null);
        return home;
    }

    /**
     * Looks up a tab's fragment through the adapter's getItem. Callers use positions 0 to 5,
     * matching the six titles checked in the first test.
     */
    static Fragment page(HomeActivity home, int position) {
        ViewPager pages = home.findViewById(R.id.vp_home_page_box);
        return ((FragmentPagerAdapter) pages.getAdapter()).getItem(position);
    }

    /** The movie list of a home tab, once its top rows and first bottom page have arrived. */
    static RecyclerView movieList(HomeActivity home, int position, int items) {
        RecyclerView list = page(home, position).requireView().findViewById(R.id.rl_list);
        // The count includes the header and the fixed rows, not only movies. For example, tab 1
        // needs 31: the header, three rows, a blank, a title, 全部视频 and 24 movies. The check is >=,
        // so a bottom page that arrives early does not fail the wait.
        waitUntil("movie list", () -> list.getAdapter().getItemCount() >= items);
        // Laying out after the wait binds the newly arrived items, so callers can read their
        // views.
        layout(list);
        return list;
    }

    /** Pulls a movie list down, as a user does to reload it, and waits for its rows and first bottom page. */
    static void refreshList(Fragment fragment, int items) throws Exception {
        SwipeRefreshLayout refresh = fragment.requireView().findViewById(R.id.srl_refresh_box);
        RecyclerView list = fragment.requireView().findViewById(R.id.rl_list);
        pullToRefresh(refresh);
        // Unlike movieList, this check uses == because a reload must drop any later bottom pages
        // back to the first page's count. Waiting only for isRefreshing to turn false could pass
        // before the rows are replaced.
        waitUntil("reload", () -> !refresh.isRefreshing() && list.getAdapter().getItemCount() == items);
        layout(list);
    }

    /**
     * The header view is held by BaseAdapter itself. MovieListJobTest compares it with row 0 after
     * layout.
     */
    static View header(RecyclerView list) {
        return ((BaseAdapter<?>) list.getAdapter()).getHeaderView();
    }

    /** The home screen's bottom tab page that shows; there is only one. */
    static Fragment shownTab(HomeActivity home) {
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = null;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            // Only fragments in the bottom tab container count. Tabs visited earlier stay there
            // but hidden.
            if (fragment.getId() == R.id.fl_home_fragment_box && !fragment.isHidden()) {
                // A second visible fragment in the container fails here. If no tab shows, the
                // method returns null.
                assertEquals(null, shown);
                shown = fragment;
            }
        }
        return shown;
    }

    /** The text of the content SDK stand-in's page inside a fragment. */
    static String contentText(Fragment fragment) {
        // Takes the first child fragment, so the fragment must already host its content page as a
        // child.
        return pageText(fragment.getChildFragmentManager().getFragments().get(0));
    }

    /** The text centred on the content SDK stand-in's page. */
    static String pageText(Fragment widget) {
        // The label is read from child 0 of the page's root view, cast to a TextView.
        return ((TextView) ((ViewGroup) widget.requireView()).getChildAt(0)).getText().toString();
    }

    @Test
    public void homeTabsOpenOnFirstCategoryAndTitleBarOpensScreens() {
        HomeActivity home = openHome();
        ViewPager pages = home.findViewById(R.id.vp_home_page_box);

        String[] titles = {"推荐", "精选", "电影", "电视剧", "综艺", "动漫"};
        assertEquals(titles.length, pages.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], pages.getAdapter().getPageTitle(i));
        }
        // Index 1 is 精选, the first MovieListFragment. Index 0, 推荐, is the news page checked next.
        assertEquals(1, pages.getCurrentItem());
        assertTrue(page(home, 0) instanceof NewsFragment);
        for (int i = 1; i < titles.length; i++) {
            assertTrue(page(home, i) instanceof MovieListFragment);
        }

        home.findViewById(R.id.ll_home_title_search_box).performClick();
        next(home, SearchActivity.class);
        home.findViewById(R.id.v_home_title_history).performClick();
        next(home, PlayHistoryActivity.class);
        home.findViewById(R.id.v_home_title_filter).performClick();
        // The -1 default makes a missing extra fail the comparison with SELECT_CATEGORY.
        assertEquals(FindFragment.SELECT_CATEGORY, next(home, FindActivity.class).getIntExtra("intent_find_select", -1));
    }

    @Test
    public void aRecreatedHomeShowsItsPages() {
        agree();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // Waiting for the tabs before recreate means the restore happens after the pages were
        // loaded.
        waitUntil("home tabs", () -> ((ViewPager) controller.get().findViewById(R.id.vp_home_page_box)).getAdapter() != null);
        controller.recreate();
        Fragment home = null;
        // HomeFragment is found by type among the restored fragments. If none was restored, home
        // stays null and requireView throws.
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) home = fragment;
        }
        // The pager is taken from the restored fragment's view, since the activity's view tree is
        // new.
        ViewPager pages = home.requireView().findViewById(R.id.vp_home_page_box);
        waitUntil("home tabs again", () -> pages.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        // Six children match the six category titles, so every tab page is attached again.
        assertEquals(6, pages.getChildCount());
    }

    @Test
    public void contentPagesShowTheContentSdkPages() {
        HomeActivity home = openHome();
        // The 推荐 tab's news list.
        assertEquals("news", contentText(page(home, 0)));

        home.findViewById(R.id.ll_home_tab_news).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // On the news bottom tab, the shown tab fragment is itself the content page, so pageText
        // reads it directly.
        assertEquals("news tabs", pageText(shownTab(home)));

        home.findViewById(R.id.ll_home_tab_video).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        VideoFragment video = (VideoFragment) shownTab(home);
        ViewPager videoPages = video.requireView().findViewById(R.id.vp_video_box);
        assertEquals(4, videoPages.getAdapter().getCount());
        String[] names = {"draw videos", "feed 10739000015", "tube 10739000001", "content 10739000008"};
        for (int i = 0; i < names.length; i++) {
            // Switching without smooth scrolling changes the page at once.
            videoPages.setCurrentItem(i, false);
            // Exactly one resumed child means the pager resumes only the current page. Its name
            // argument then identifies which page it is.
            waitUntil("video page " + i, () -> video.getChildFragmentManager().getFragments().stream()
                    .filter(Fragment::isResumed).count() == 1);
            Fragment shown = video.getChildFragmentManager().getFragments().stream()
                    .filter(Fragment::isResumed).findFirst().get();
            assertEquals(names[i], shown.requireArguments().getString("name"));
            assertTrue(shown.requireView().isShown());
        }
    }
}

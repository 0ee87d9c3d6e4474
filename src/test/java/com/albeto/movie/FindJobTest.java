package com.albeto.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.albeto.movie.activity.FindActivity;
import com.albeto.movie.activity.HomeActivity;
import com.albeto.movie.activity.SearchActivity;
import com.albeto.movie.fragment.FindFragment;
import com.albeto.movie.ksAd.TestContentPageFragment;
import com.albeto.movie.ksAd.TestContentPageFragmentActivity;
import com.albeto.movie.ksAd.TestMediaShareActivity;
import com.flyco.tablayout.SlidingTabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

public class FindJobTest extends ServerTest {

    /** Opens FindActivity on the tab that "intent_find_select" names. */
    static FindActivity openFind(int tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindActivity.class);
        intent.putExtra("intent_find_select", tab);
        FindActivity activity = Robolectric.buildActivity(FindActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Waits for the list to hold the given number of rows (data plus footer), then lays it out. */
    static void waitForRows(RecyclerView list, int rows) {
        waitUntil(rows + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        layout(list);
    }

    static View findByText(Activity activity, String text) {
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views.isEmpty() ? null : views.get(0);
    }

    @Test
    public void findActivityOpensOnNamedTabSearchesAndGoesBack() {
        agree();
        FindActivity activity = openFind(FindFragment.SELECT_RANKING);
        ViewPager pager = activity.findViewById(R.id.vp_find_box);
        SlidingTabLayout tabs = activity.findViewById(R.id.tl_movie_title);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("片单", tabs.getTitleView(0).getText().toString());
        assertEquals("排行榜", tabs.getTitleView(1).getText().toString());
        assertEquals("分类", tabs.getTitleView(2).getText().toString());

        activity.findViewById(R.id.v_find_search_box).performClick();
        next(activity, SearchActivity.class);

        activity.findViewById(R.id.ll_title_back_box).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void findTabOfHomeShowsThePagesWithoutBack() {
        agree();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.ll_home_tab_find).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = home.findViewById(R.id.vp_find_box);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.GONE, home.findViewById(R.id.ll_title_back_box).getVisibility());
    }

    /** The Kuaishou entry row at the end of each category page opens the content page, whose share opens the share page. */
    @Test
    public void kuaishouEntryOpensContentPageAndItsShare() {
        agree();
        FindActivity activity = openFind(2);
        RecyclerView list = activity.findViewById(R.id.rv_movie_list);
        waitForRows(list, 26);
        list.scrollToPosition(24);
        waitUntil("entry view", () -> findByText(activity, "短视频") != null);
        findByText(activity, "短视频").performClick();

        Intent content = next(activity, TestContentPageFragmentActivity.class);
        assertEquals(9661000058L, content.getLongExtra(TestContentPageFragment.KEY_POS_ID, 0));
        TestContentPageFragmentActivity page = Robolectric.buildActivity(TestContentPageFragmentActivity.class, content).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(findByText(page, "content 9661000058") instanceof TextView);

        findByText(page, "分享").performClick();
        Intent share = next(page, TestMediaShareActivity.class);
        TestMediaShareActivity sharePage = Robolectric.buildActivity(TestMediaShareActivity.class, share).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(findByText(sharePage, "content " + share.getStringExtra("shareSchema")) != null);
    }
}

/*
 * Checks the home shell's bottom tab bar. Each tab shows its own page, and only that tab gets its
 * checked icon and label colour. Back from another tab returns to the home tab. Back on the home
 * tab shows ExitDialog: its cancel keeps the activity and its confirm finishes it. TABS,
 * CHECKED_ICONS and ICONS are parallel arrays indexed by tab position; assertChecked walks them
 * together with the pages array of the test.
 */
package com.albeto.movie;

import static com.albeto.movie.HomePageJobTest.shownTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.albeto.movie.activity.HomeActivity;
import com.albeto.movie.fragment.FindFragment;
import com.albeto.movie.fragment.HomeFragment;
import com.albeto.movie.fragment.MeFragment;
import com.albeto.movie.fragment.VideoFragment;
import com.albeto.movie.widget.ExitDialog;
import com.albeto.movie.widget.TabLinearLayout;
import com.bytedance.sdk.dp.DPSdk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 2: the home shell's five bottom tabs, Back to the home tab and the exit prompt.
 */
public class HomeShellJobTest extends ServerTest {
    private static final int[] TABS = {R.id.ll_home_tab_main, R.id.ll_home_tab_find, R.id.ll_home_tab_news,
            R.id.ll_home_tab_video, R.id.ll_home_tab_me};
    private static final int[] CHECKED_ICONS = {R.mipmap.icon_tab_home_checked, R.mipmap.icon_tab_find_checked,
            R.mipmap.icon_tab_news_checked, R.mipmap.icon_tab_video_checked, R.mipmap.icon_tab_my_checked};
    private static final int[] ICONS = {R.mipmap.icon_tab_home, R.mipmap.icon_tab_find,
            R.mipmap.icon_tab_news, R.mipmap.icon_tab_video, R.mipmap.icon_tab_my};

    private static void assertChecked(HomeActivity home, int index) {
        for (int i = 0; i < TABS.length; i++) {
            TabLinearLayout tab = home.findViewById(TABS[i]);
            // getCreatedFromResId gives the mipmap id the drawable was loaded from, so icon state
            // is compared by resource id.
            int icon = shadowOf(((ImageView) tab.getChildAt(0)).getDrawable()).getCreatedFromResId();
            assertEquals(i == index ? CHECKED_ICONS[i] : ICONS[i], icon);
            // The two values are the ARGB label colours for the checked tab and the others. Both
            // are compared against the TextView's current colour.
            assertEquals(i == index ? 0xFFFF5BAA : 0xFF999999, ((TextView) tab.getChildAt(1)).getCurrentTextColor());
        }
    }

    @Test
    public void tabsOpenTheirPagesAndBackLeadsToExitPrompt() {
        server.setVersionNumber(13);
        agree();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The page classes follow the order of TABS, so index i pairs a tab with the fragment it
        // should show.
        Class<?>[] pages = {HomeFragment.class, FindFragment.class, DPSdk.WidgetFragment.class,
                VideoFragment.class, MeFragment.class};
        assertTrue(shownTab(home) instanceof HomeFragment);
        assertChecked(home, 0);
        // Going from last to first means every tab, including home at index 0, is reached by a
        // click from another tab.
        for (int i = pages.length - 1; i >= 0; i--) {
            home.findViewById(TABS[i]).performClick();
            assertEquals(pages[i], shownTab(home).getClass());
            assertChecked(home, i);
        }

        home.findViewById(R.id.ll_home_tab_video).performClick();
        // The first Back on a non-home tab only switches to the home tab. The assert on the latest
        // dialog shows no ExitDialog opened.
        home.onBackPressed();
        assertTrue(shownTab(home) instanceof HomeFragment);
        assertChecked(home, 0);
        assertFalse(ShadowDialog.getLatestDialog() instanceof ExitDialog);

        home.onBackPressed();
        // Robolectric records the most recently shown dialog. The Back on the home tab must have
        // produced an ExitDialog.
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof ExitDialog && exit.isShowing());
        exit.findViewById(R.id.text_cancel).performClick();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        // The same dialog object shows again, so the activity reuses it rather than building a new
        // one.
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.text_confirm).performClick();
        assertTrue(home.isFinishing());
    }
}

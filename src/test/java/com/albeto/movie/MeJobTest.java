/*
 * Opens the Me tab of HomeActivity and checks that each entry starts its screen or system intent.
 * It also checks that the ad and content switches flip their icons and keep their state across new
 * activities. click taps a view, idles the looper and takes the next started intent off
 * Robolectric's queue, so each call consumes one intent. icon reads the resource id a view's
 * background came from, and switch state is compared that way.
 */
package com.albeto.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.albeto.movie.activity.AboutActivity;
import com.albeto.movie.activity.BookListActivity;
import com.albeto.movie.activity.HelpActivity;
import com.albeto.movie.activity.HomeActivity;
import com.albeto.movie.activity.PlayHistoryActivity;
import com.albeto.movie.application.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 16: the Me tab of the home shell. */
public class MeJobTest extends ServerTest {

    /**
     * agree() is not called here, so callers run it first.
     */
    static HomeActivity openMeTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.ll_home_tab_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private static Intent click(HomeActivity home, int id) {
        home.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent, unlike peekNextStartedActivity, so the next
        // click reads only its own intent.
        return shadowOf(home).getNextStartedActivity();
    }

    private static int icon(HomeActivity home, int id) {
        return shadowOf(home.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void eachEntryOpensItsScreen() {
        agree();
        HomeActivity home = openMeTab();

        assertEquals(BookListActivity.class.getName(), click(home, R.id.ll_me_book).getComponent().getClassName());
        assertEquals(PlayHistoryActivity.class.getName(), click(home, R.id.ll_me_history).getComponent().getClassName());
        Intent share = click(home, R.id.ll_me_share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // Share is wrapped in a chooser; the real ACTION_SEND intent, with the download link in
        // its text, sits in EXTRA_INTENT.
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://download.app.example/"));
        Intent rate = click(home, R.id.ll_score_box);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rating opens a VIEW intent on a market scheme URI rather than an activity of the app.
        assertEquals("market", rate.getData().getScheme());
        Intent privacy = click(home, R.id.ll_agreement_private_box);
        // The privacy entry is identified by the title extra it passes, not by its target class.
        assertEquals(home.getString(R.string.agreement_title_private), privacy.getStringExtra("intent_title_agreement"));
        assertEquals(HelpActivity.class.getName(), click(home, R.id.ll_help_box).getComponent().getClassName());
        assertEquals(AboutActivity.class.getName(), click(home, R.id.ll_about_box).getComponent().getClassName());
    }

    @Test
    public void switchesFlipAndKeepTheirStateAcrossVisits() {
        agree();
        HomeActivity home = openMeTab();
        assertEquals(R.mipmap.icon_switch_open, icon(home, R.id.v_icon_ad));
        // The taps go to the row boxes, while the icons checked are separate views inside them.
        home.findViewById(R.id.ll_com_ad_box).performClick();
        home.findViewById(R.id.ll_com_content_box).performClick();
        assertEquals(R.mipmap.icon_switch_close, icon(home, R.id.v_icon_ad));
        assertEquals(R.mipmap.icon_switch_close, icon(home, R.id.v_icon_content));

        // A new HomeActivity shows both switches still closed, so their state is kept outside the
        // activity.
        HomeActivity again = openMeTab();
        assertEquals(R.mipmap.icon_switch_close, icon(again, R.id.v_icon_ad));
        assertEquals(R.mipmap.icon_switch_close, icon(again, R.id.v_icon_content));
        again.findViewById(R.id.ll_com_content_box).performClick();
        assertEquals(R.mipmap.icon_switch_open, icon(again, R.id.v_icon_content));
        // Reopening the content switch stores "1" under switch_content_recommend in
        // MyApplication.aCache.
        assertEquals("1", MyApplication.aCache.getAsString("switch_content_recommend"));
    }
}

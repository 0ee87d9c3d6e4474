/*
 * Drives SplashActivity through Robolectric against ServerTest's mock server. On a first start,
 * the agreement dialog's confirm button records agreement, starts the content SDK, swaps the base
 * URL for the server's answer and leads on to HomeActivity. Three cancels instead end in the
 * splash finishing. With agreement already stored, no dialog shows and the splash goes straight
 * on. Static state such as Contents.BASE_URL and DPSdk's factory outlives a test, so tests
 * overwrite or clear it before relying on it.
 */
package com.albeto.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.albeto.base.base.Contents;
import com.albeto.base.util.ACache;
import com.albeto.movie.activity.HomeActivity;
import com.albeto.movie.activity.SplashActivity;
import com.albeto.movie.application.MyApplication;
import com.albeto.movie.constant.Constant;
import com.bytedance.sdk.dp.DPSdk;
import com.flyco.tablayout.SlidingTabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/**
 * Job 1: the first start from the launcher, its agreement prompts, and the second start.
 */
public class StartJobTest extends ServerTest {

    /**
     * Works on whichever dialog showed last and returns that same dialog so callers can check it
     * after the click. If no dialog has shown, getLatestDialog gives null and this throws.
     */
    private static Dialog click(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        return dialog;
    }

    /** Runs the launcher until it opens the next screen, which must be HomeActivity. */
    private static Intent waitForHome(SplashActivity splash) {
        // peekNextStartedActivity leaves the intent queued, so next() can still take it and check
        // its class. getNextStartedActivity would consume it here.
        waitUntil("HomeActivity", () -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = next(splash, HomeActivity.class);
        // Handing over to HomeActivity must also finish the splash, so back does not return to it.
        assertTrue(splash.isFinishing());
        return next;
    }

    @Test
    public void firstStartConfirmFetchesDomainAndOpensHome() {
        // Reached through another name, so the swap to the server's answer shows.
        Contents.BASE_URL = server.baseUrl().replace("127.0.0.1", "localhost");
        // setup() runs create, start and resume, so the agreement dialog is already showing when
        // click looks for it.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog agreement = click(R.id.text_confirm);

        assertFalse(agreement.isShowing());
        assertTrue(MyApplication.isAgree());
        // A non-null factory shows that confirming also ran init with agreement set.
        assertNotNull(DPSdk.factory());
        Intent next = waitForHome(splash);
        assertEquals(server.baseUrl(), Contents.BASE_URL);
        assertEquals(View.GONE, splash.findViewById(R.id.fl_splash_ad_box).getVisibility()); // no fill
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        SlidingTabLayout tabs = home.findViewById(R.id.home_title_tab);
        // The tabs come from a server reply handled off the main thread, so the test polls until
        // more than the initial tab exists. The first title is "推荐" ("recommended"), yet the
        // selected tab is index 1, not 0.
        waitUntil("home tabs", () -> tabs.getTabCount() > 1);
        assertEquals("推荐", tabs.getTitleView(0).getText().toString());
        assertEquals(1, tabs.getCurrentTab());
    }

    /**
     * Each cancel replaces the prompt with a firmer one whose cancel reads "仍不同意" ("still
     * disagree") and then "不同意并退出" ("disagree and quit").
     */
    @Test
    public void firstStartCancelLeadsThroughTwoPromptsToLeaving() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        click(R.id.text_cancel);
        Dialog firmer = ShadowDialog.getLatestDialog();
        assertEquals("仍不同意", ((TextView) firmer.findViewById(R.id.text_cancel)).getText().toString());
        click(R.id.text_cancel);
        Dialog last = ShadowDialog.getLatestDialog();
        assertEquals("不同意并退出", ((TextView) last.findViewById(R.id.text_cancel)).getText().toString());
        // Two cancels are not enough; only the third finishes the splash, leaving agreement unset
        // and starting nothing.
        assertFalse(splash.isFinishing());
        click(R.id.text_cancel);

        assertTrue(splash.isFinishing());
        assertFalse(MyApplication.isAgree());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void secondStartGoesStraightOn() {
        agree();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Agreement stored by agree() means no dialog at all is shown.
        assertNull(ShadowDialog.getLatestDialog());
        waitForHome(splash);
    }

    /** The gate: init starts the content SDK only after agreement, which is kept in ACache as "true". */
    @Test
    public void agreementGate() throws Exception {
        Field factory = DPSdk.class.getDeclaredField("factory");
        factory.setAccessible(true);
        factory.set(null, null); // DPSdk keeps its factory in a static across tests
        // Before setAgree, init must leave DPSdk without a factory.
        assertFalse(MyApplication.isAgree());
        MyApplication.init();
        assertNull(DPSdk.factory());

        MyApplication.setAgree();
        // setAgree persists the flag as the string "true" in ACache under
        // Constant.CACHE_KEY_IS_AGREE.
        assertEquals("true", ACache.get(RuntimeEnvironment.getApplication()).getAsString(Constant.CACHE_KEY_IS_AGREE));
    }
}

package com.albeto.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albeto.base.base.Contents;
import com.albeto.movie.application.MyApplication;
import com.albeto.server.MockServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Base of the job tests: starts the server replacement on a free port and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected MockServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, so runs do not collide; baseUrl() then carries
        // the chosen port.
        server = MockServer.start(0);
        // BASE_URL is a static that the app builds requests from. It is set before each test body,
        // so a test that sets it itself overrides this value.
        Contents.BASE_URL = server.baseUrl();
    }

    @After
    public void stopServer() {
        // This runs after every test, including tests that already stopped the server to force a
        // failure.
        server.stop();
    }

    /** Records the user's agreement, as the splash's agreement dialog does. */
    protected static void agree() {
        // Order matters: init acts on the agreement, so setAgree must come first (see
        // agreementGate).
        MyApplication.setAgree();
        MyApplication.init();
    }

    /** Runs the main looper until the condition holds; replies from the server arrive on io threads. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        // The deadline is 30 s from now. Each pass below takes at least 20 ms.
        long end = System.currentTimeMillis() + 30000; // generous: slow 2-core machines
        while (System.currentTimeMillis() < end) {
            // Idle first, so callbacks posted to the main thread have run before the condition is
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // This restores the interrupt flag; the loop still keeps polling until the
                // deadline.
                Thread.currentThread().interrupt();
            }
        }
        // Reached only when the condition never held within the 30 s.
        fail("timed out waiting for " + what);
    }

    /** Lays a view out at a small phone's size (so that long lists scroll). */
    protected static void layout(View view) {
        // EXACTLY 480x800 px, so a RecyclerView binds only the rows that fit, and later positions
        // need a scroll.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    /** The row at a list position, scrolled to and laid out. */
    protected static View row(RecyclerView list, int position) {
        // A row's holder exists only after a layout pass has bound it, so the scroll is followed
        // by layout().
        list.scrollToPosition(position);
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The activity that the given one started, which must be of the expected class. */
    protected static Intent next(Activity activity, Class<?> expected) {
        // This consumes the recorded intent; a second call gives the next one, or null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Pulls to refresh: calls the listener that a finished pull calls. */
    protected static void pullToRefresh(SwipeRefreshLayout refresh) throws Exception {
        // Private field of SwipeRefreshLayout. setRefreshing(true) alone never calls this
        // listener.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
    }
}

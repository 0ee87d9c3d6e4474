package com.albeto.movie;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.albeto.base.base.Contents;
import com.albeto.movie.application.MyApplication;
import com.albeto.server.MockServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/**
 * Base of the job tests: starts the server replacement on a free port and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected MockServer server;

    @Before
    public void startServer() throws Exception {
        server = MockServer.start(0);
        Contents.BASE_URL = server.baseUrl();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Records the user's agreement, as the splash's agreement dialog does. */
    protected static void agree() {
        MyApplication.setAgree();
        MyApplication.init();
    }

    /** Runs the main looper until the condition holds; replies from the server arrive on io threads. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }
}

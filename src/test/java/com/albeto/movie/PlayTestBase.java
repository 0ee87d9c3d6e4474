package com.albeto.movie;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albeto.aliplayview.PlayLayout;
import com.albeto.base.bean.BaseObjectBean;
import com.albeto.base.bean.MovieBean;
import com.albeto.base.bean.PlayAddressBean;
import com.albeto.movie.activity.PlayActivity;
import com.albeto.movie.application.MyApplication;
import com.albeto.movie.model.UpdateModel;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashMap;

/** Opens PlayActivity as the list screens do, after HomeActivity has fetched the play-address resolver. */
public abstract class PlayTestBase extends ServerTest {
    protected ActivityController<PlayActivity> controller;
    protected PlayActivity play;

    @Before
    public void resolverAndFreshCounters() {
        // Runs before every test, so each starts with no plays, no history and a fresh resolver.
        agree();
        // Zero keeps the play-count gate away until a test sets it.
        MyApplication.playCount = 0;
        // An empty history means no test resumes from another's position.
        MyApplication.aCache.put("cache_key_history", "");
        // What HomeActivity's UpdatePresenter.getPlayAddressNew stores.
        BaseObjectBean<PlayAddressBean> reply = new UpdateModel().getPlayAddressNew(new HashMap<>()).blockingFirst();
        reply.handleData(PlayAddressBean.class);
        // Every address lookup in these tests goes through this bean; PlayJobTest changes its url.
        MyApplication.playAddressBean = reply.getData();
    }

    protected static Intent movieIntent(int id, String name) {
        // Only the id and name are set; the screen has to fetch the rest.
        MovieBean movie = new MovieBean();
        movie.setId(id);
        movie.setName(name);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class);
        intent.putExtra("intent_movie_detail", movie);
        return intent;
    }

    protected PlayActivity open(Intent intent) {
        // setup() takes the activity through create, start, resume and visible.
        controller = Robolectric.buildActivity(PlayActivity.class, intent).setup();
        return play = controller.get();
    }

    protected PlayActivity open(int id, String name) {
        return open(movieIntent(id, name));
    }

    /** Leaves the screen (saving history) and closes it. */
    protected void leave() {
        // Pause comes first because that is where leaving saves history.
        controller.pause().stop().destroy();
    }

    /** Waits until the player holds episode "movie/source/episode" prepared and has ticked once. */
    protected void waitPlaying(String key) {
        PlayLayout box = play.findViewById(R.id.sv_play_box);
        // The URL must end with exactly "/hls/movie/source/episode.m3u8", and a duration above 0
        // means it is prepared.
        waitUntil(key, () -> box.getVideoUrl() != null && box.getVideoUrl().endsWith("/hls/" + key + ".m3u8")
                && box.getAliPlayer().getDuration() > 0);
        idle(100); // the answer waits for a layout pass (after a rotation one is due)
    }

    protected static void idle(long ms) {
        // Moves the main looper's clock forward and runs what falls due, including the player's
        // ticks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected String text(int id) {
        return ((TextView) play.findViewById(id)).getText().toString();
    }

    /** Seconds shown by a time label ("mm:ss"). */
    protected int seconds(int id) {
        String[] parts = text(id).split(":");
        // Only "mm:ss" is handled: "01:02" gives 62.
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    /**
     * A freshly started episode comes to show a time near 0 (the player's clock may run on a little while replies
     * arrive); one that started at the old position never does.
     */
    protected void assertStartsAtItsBeginning(int id) {
        // Under 4 s. The tests move at least 10 s in first, so a carried-over position never
        // passes.
        waitUntil("a time near 0", () -> seconds(id) < 4);
    }

    protected boolean shown(int id) {
        return play.findViewById(id).getVisibility() == View.VISIBLE;
    }

    protected void click(int id) {
        play.findViewById(id).performClick();
        // Runs the tasks the click posted, without moving time on.
        idle(0);
    }

    protected static int count(View list) {
        // Footer rows are included in the count.
        return ((RecyclerView) list).getAdapter().getItemCount();
    }

    /** Taps row `position` of a list as a finger would, laying the list out first where it is hidden. */
    protected static void clickItem(View list, int position) {
        row((RecyclerView) list, position).performClick();
        idle(0);
    }

    /** Picks a source in the sources dialog. */
    protected void chooseSource(int position) {
        click(R.id.ll_play_type_box);
        clickItem(ShadowDialog.getLatestDialog().findViewById(R.id.rv_play_type), position);
        // A choice closes the sources dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** All texts under a view, for checking what a panel shows. */
    protected static String allText(View view) {
        if (view instanceof TextView) {
            // Each text ends with "|", so checks can match whole fields such as "导演：陈启|".
            return ((TextView) view).getText() + "|";
        }
        StringBuilder sb = new StringBuilder();
        // A view that is neither text nor group adds "".
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(allText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}

/*
 * Drives the player screen, opened through PlayTestBase against the test server, through its
 * controls and checks what the labels, popups and player show. Time moves only when idle advances
 * Robolectric's main looper, so each check on a "mm:ss" label depends on the milliseconds idled
 * before it. One test prepares a PlayLayout with no Activity and feeds it drags through a parent.
 * Others switch episode and source through each chooser, show the error panel with no server, and
 * deliver a recommendation to the same activity.
 */
package com.albeto.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.albeto.aliplayview.PlayLayout;
import com.albeto.base.bean.MovieBean;
import com.albeto.movie.fragment.PlayInfoFragment;
import com.albeto.movie.fragment.PlayPartFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** Job 12: the player's controls, episodes, sources, panels and recommendations. */
public class PlayControlsJobTest extends PlayTestBase {

    @Test
    public void playPauseSeekFullScreenSpeedScaleAndLock() {
        open(2, "雾港追凶");
        // The key is movie/source/episode, matched against the end of the HLS address the player
        // holds.
        waitPlaying("2/0/0");
        // Two seconds of play put the label past 00:00, so a frozen clock can be told from one
        // that moves.
        idle(2000);
        click(R.id.rl_control_play);
        String paused = text(R.id.tv_play_time);
        idle(3000);
        assertEquals(paused, text(R.id.tv_play_time));
        click(R.id.rl_control_play);
        idle(2000);
        // Labels are zero-padded "mm:ss", so string order matches time order: "00:05" sorts after
        // "00:02".
        assertTrue(text(R.id.tv_play_time).compareTo(paused) > 0);

        View bar = play.findViewById(R.id.pb_play);
        // A down and an up at the same x, with no move between, make a tap; the test expects the
        // seek to land at that fraction of the bar's width.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() / 2f);
        // Idling for 0 ms runs what the tap posted without letting playback advance.
        idle(0);
        int seek = seconds(R.id.tv_play_time);
        // The window up to 77 s leaves room for the clock to tick on after the seek.
        assertTrue(text(R.id.tv_play_time), seek >= 75 && seek < 78); // half of 150 s

        click(R.id.rl_control_full);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, play.getRequestedOrientation());
        // Fullscreen switches to the big control box, whose labels the next checks read.
        assertTrue(shown(R.id.ll_control_box_big));
        click(R.id.tv_play_big_speed_big);
        // The shadow returns the popup shown most recently, so it is read straight after the click
        // that opens it.
        PopupWindow speed = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) speed.getContentView().findViewById(R.id.ll_speed_box)).getChildAt(4).performClick(); // 2.0x
        assertFalse(speed.isShowing());
        int from = seconds(R.id.tv_play_time_big);
        // At 2.0x, four idled seconds must move the big label on; only the direction is checked.
        idle(4000);
        assertTrue(text(R.id.tv_play_time_big), seconds(R.id.tv_play_time_big) > from);
        click(R.id.tv_play_big_scale_big);
        PopupWindow scale = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) scale.getContentView().findViewById(R.id.ll_scale_box)).getChildAt(1).performClick();
        // Only the popup closing is checked, not the picture's scale.
        assertFalse(scale.isShowing());

        click(R.id.ll_play_lock);
        PlayLayout box = play.findViewById(R.id.sv_play_box);
        assertTrue(box.isLock());
        // While locked the big controls stay hidden; a second click on the same button unlocks.
        assertFalse(shown(R.id.ll_control_box_big));
        click(R.id.ll_play_lock);
        assertFalse(box.isLock());

        // Back from fullscreen returns to the small controls instead of finishing the screen.
        play.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, play.getRequestedOrientation());
        assertTrue(shown(R.id.ll_control_box));
        assertFalse(play.isFinishing());

        // A drag across the picture seeks and is no tap; a tap toggles the controls.
        boolean controls = shown(R.id.ll_play_title_box);
        // With only one idled second after the drag, the check of before + 5 passes only if
        // dragging from the middle to the right edge moved playback forward.
        int before = seconds(R.id.tv_play_time);
        touch(box, MotionEvent.ACTION_DOWN, box.getWidth() / 2f);
        touch(box, MotionEvent.ACTION_MOVE, box.getWidth() - 1);
        touch(box, MotionEvent.ACTION_UP, box.getWidth() - 1);
        idle(0);
        // An unchanged title box shows the drag was not taken as a tap.
        assertEquals(controls, shown(R.id.ll_play_title_box));
        touch(box, MotionEvent.ACTION_DOWN, box.getWidth() / 2f);
        touch(box, MotionEvent.ACTION_UP, box.getWidth() / 2f);
        idle(0);
        assertEquals(!controls, shown(R.id.ll_play_title_box));
        idle(1000);
        assertTrue(text(R.id.tv_play_time), seconds(R.id.tv_play_time) >= before + 5);
    }

    private static void touch(View view, int action, float x) {
        touch(view, action, x, view.getHeight() / 2f);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // dispatchTouchEvent runs the view's full dispatch, so a ViewGroup can intercept the event
        // or pass it to the child under the point.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void aPlayLayoutOutsideAnActivityPreparesBeforeItsLayoutAndTakesDrags() {
        // No Activity, so no window, and prepared before it is ever laid out.
        PlayLayout box = new PlayLayout(RuntimeEnvironment.getApplication());
        box.setVideoUrl(server.baseUrl() + "/hls/2/0/0.m3u8");
        // A duration above 0 is taken as the sign that the player has prepared.
        waitUntil("prepared", () -> box.getAliPlayer().getDuration() > 0);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        parent.addView(box);
        // Only now does the box get a parent and a layout, after preparation finished.
        layout(parent);
        // Upward drags near the left (brightness) and right (volume) edges, handed on by the parent.
        for (float x : new float[]{40, 440}) {
            // Each drag starts with a new down and moves 300 px upward; the first is never lifted
            // before the second begins.
            touch(parent, MotionEvent.ACTION_DOWN, x, 600);
            touch(parent, MotionEvent.ACTION_MOVE, x, 300);
        }
        // Checked before the final up, while the right-edge drag is still under way.
        assertEquals(View.VISIBLE, box.findViewById(R.id.ll_voice_box).getVisibility());
        touch(parent, MotionEvent.ACTION_UP, 440, 300);
    }

    @Test
    public void everyEpisodeAndSourceChoiceStartsAtItsBeginning() {
        open(28, "少年剑客");
        waitPlaying("28/0/0");
        // Ten seconds in, a switch that kept the old position would show about 00:10, well above
        // the under-4 s that assertStartsAtItsBeginning waits for.
        idle(10000);
        // The old episode's next tick falls due as another is chosen, so it runs before the address arrives.
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        clickItem(play.findViewById(R.id.rv_part_list), 2);
        waitPlaying("28/0/2");
        assertStartsAtItsBeginning(R.id.tv_play_time);

        idle(10000);
        click(R.id.tv_movie_part_btn);
        // The episode panel is a fragment in the fragment box; its row 5 is episode index 5.
        PlayPartFragment panel = (PlayPartFragment) play.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_box);
        clickItem(panel.getView().findViewById(R.id.ll_movie_part), 5);
        waitPlaying("28/0/5");
        assertStartsAtItsBeginning(R.id.tv_play_time);

        idle(10000);
        chooseSource(1);
        waitPlaying("28/1/0");
        assertEquals("线路二", text(R.id.tv_movie_type_btn));
        assertStartsAtItsBeginning(R.id.tv_play_time);

        idle(10000);
        click(R.id.tv_play_big_part);
        assertTrue(shown(R.id.rl_big_part_box));
        clickItem(play.findViewById(R.id.rl_big_part_box), 6);
        waitPlaying("28/1/6");
        assertStartsAtItsBeginning(R.id.tv_play_time_big);

        idle(10000);
        click(R.id.rl_control_next_big);
        waitPlaying("28/1/7");
        assertStartsAtItsBeginning(R.id.tv_play_time_big);
        // Past the last episode nothing plays and no spinner is left up.
        click(R.id.rl_control_next_big);
        assertFalse(shown(R.id.lbv_load));
    }

    @Test
    public void withNoServerTheErrorPanelShowsAndLandscapeNextDoesNothing() {
        // Stopping the server first makes the movie's own requests fail from the start.
        server.stop();
        open(2, "雾港追凶");
        waitUntil("error panel", () -> shown(R.id.rl_video_play_error));
        assertFalse(shown(R.id.lbv_load));
        click(R.id.rl_control_next_big); // the play list never came
        assertNull(((PlayLayout) play.findViewById(R.id.sv_play_box)).getVideoUrl());
    }

    @Test
    public void infoPanelAndARecommendationOpensInTheSameScreen() {
        open(2, "雾港追凶");
        waitPlaying("2/0/0");
        click(R.id.tv_btn_movie_info);
        assertTrue(shown(R.id.fl_fragment_box));
        PlayInfoFragment info = (PlayInfoFragment) play.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_box);
        // allText ends each TextView with "|", so the check below matches name, director and cast
        // as adjacent labels in that order.
        String shownInfo = allText(info.getView()); // opened with id and name only: the rest is the server's
        assertTrue(shownInfo, shownInfo.contains("雾港追凶|导演：陈启|主演：梁朗,何静|") && shownInfo.contains("雾夜港口"));
        play.onBackPressed();
        idle(400);
        assertFalse(shown(R.id.fl_fragment_box));

        waitUntil("recommendations", () -> shown(R.id.ll_like_box) && count(play.findViewById(R.id.rl_recommend_list)) > 1);
        clickItem(play.findViewById(R.id.rl_recommend_list), 0);
        // The intent the screen started for itself, with the tapped movie in its extra.
        Intent next = next(play, play.getClass());
        MovieBean other = (MovieBean) next.getSerializableExtra("intent_movie_detail");
        controller.newIntent(next); // singleTop
        // Both the title and an address under the other movie's id must change, so the new intent
        // reloaded playback, not only the labels.
        waitUntil("other movie plays", () -> text(R.id.tv_play_title).equals(other.getName())
                && ((PlayLayout) play.findViewById(R.id.sv_play_box)).getVideoUrl().contains("/hls/" + other.getId() + "/"));
        click(R.id.tv_btn_movie_info);
        info = (PlayInfoFragment) play.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_box);
        assertTrue(allText(info.getView()).contains(other.getName()));
    }
}

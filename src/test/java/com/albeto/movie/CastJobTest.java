package com.albeto.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.Button;

import com.albeto.aliplayview.PlayLayout;

import org.junit.Test;

/** Job 14: casting the playing episode to the stand-in device. */
public class CastJobTest extends PlayTestBase {

    @Test
    public void castButtonShowsTheDeviceAndChoosingItCastsTheCurrentUrl() {
        open(2, "雾港追凶");
        waitPlaying("2/0/0");
        click(R.id.rl_title_pull);
        assertTrue(shown(R.id.rl_lb_pull));
        ViewGroup box = play.findViewById(R.id.rl_lb_pull);
        Button device = (Button) box.getChildAt(box.getChildCount() - 1);
        assertEquals("演示电视", device.getText().toString());
        device.performClick();
        idle(0);
        String shownTime = text(R.id.tv_play_time);
        idle(3000);
        assertEquals("the TV plays, the phone does not", shownTime, text(R.id.tv_play_time));
        String url = ((PlayLayout) play.findViewById(R.id.sv_play_box)).getVideoUrl();
        assertTrue(device.getText().toString(), device.getText().toString().endsWith(url));
        play.onBackPressed();
        assertFalse(shown(R.id.rl_lb_pull));
        assertFalse(play.isFinishing());
    }
}

/*
 * Sets the play counter one short of PLAY_COUNT_SHOW_AD and opens a movie, expecting the gate
 * panel with no video address set even after a second of idling. Tapping the gate's button must
 * reset the counter to 0, hide the panel and start episode 0.
 */
package com.albeto.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.albeto.aliplayview.PlayLayout;
import com.albeto.base.base.Contents;
import com.albeto.movie.application.MyApplication;

import org.junit.Test;

/** Job 12's play-count gate: the interstitial behind its button lets playback go on. */
public class PlayGateJobTest extends PlayTestBase {

    @Test
    public void gateShowsAfterEnoughPlaysAndItsInterstitialLetsPlaybackGoOn() {
        MyApplication.playCount = Contents.PLAY_COUNT_SHOW_AD - 1;
        open(2, "雾港追凶");
        waitUntil("gate", () -> shown(R.id.ll_play_num_ad_box));
        idle(1000);
        assertNull(((PlayLayout) play.findViewById(R.id.sv_play_box)).getVideoUrl());
        click(R.id.tv_play_num_ad_btn);
        waitPlaying("2/0/0");
        assertEquals(0, MyApplication.playCount);
        assertTrue(!shown(R.id.ll_play_num_ad_box));
    }
}

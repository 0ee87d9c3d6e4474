/*
 * Checks the watch history PlayActivity saves when left, read back as JSON from the app cache
 * under "cache_key_history". One test saves two movies, lists them in PlayHistoryActivity and
 * reopens the newest at its saved position. Another checks that a finished last episode reopens at
 * the first from 0, and the third that a source chosen after a resume starts from 0.
 */
package com.albeto.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.albeto.base.bean.PlayHistoryBean;
import com.albeto.base.util.StringUtil;
import com.albeto.movie.activity.PlayHistoryActivity;
import com.albeto.movie.application.MyApplication;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** Job 13: history saved on leaving, listed, and resumed. */
public class PlayHistoryJobTest extends PlayTestBase {

    private static List<PlayHistoryBean> history() {
        // PlayTestBase's setup empties this cache entry before each test.
        return JSON.parseArray(MyApplication.aCache.getAsString("cache_key_history"), PlayHistoryBean.class);
    }

    @Test
    public void leavingSavesTheEpisodeAndPositionAndTheListReopensThere() {
        open(2, "雾港追凶");
        waitPlaying("2/0/0");
        leave();
        open(10, "长街灯火");
        waitPlaying("10/0/0");
        clickItem(play.findViewById(R.id.rv_part_list), 2);
        waitPlaying("10/0/2");
        idle(7200);
        leave();
        List<PlayHistoryBean> saved = history();
        assertEquals(2, saved.size());
        assertEquals(10, saved.get(0).getMovieId()); // newest first
        assertEquals(2, saved.get(0).getPartIndex());
        long position = saved.get(0).getPlayTime();
        // getPlayTime is in ms: after 7.2 s of play at least 7000 is expected, and 12000 leaves
        // room for ticks while replies arrive.
        assertTrue("" + position, position >= 7000 && position < 12000);

        PlayHistoryActivity list = Robolectric.buildActivity(PlayHistoryActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rl_play_history);
        assertEquals(3, count(rows)); // two entries and the footer
        clickItem(rows, 0);
        String row = allText(rows.findViewHolderForAdapterPosition(0).itemView);
        // Part index 2 shows as the third episode, and the time as StringUtil.generateTime of the
        // saved ms.
        assertTrue(row, row.contains("长街灯火") && row.contains("第3集") && row.contains(StringUtil.generateTime(position)));
        Intent reopen = shadowOf(list).getNextStartedActivity();
        MyApplication.playCount = 0; // a third play would meet the play-count gate
        open(reopen);
        waitPlaying("10/0/2");
        // position / 1000 turns the saved ms into the label's whole seconds; the resume may not
        // land below them.
        assertTrue(seconds(R.id.tv_play_time) >= position / 1000);
    }

    @Test
    public void afterTheLastEpisodeReopeningPlaysTheFirstFromItsStart() {
        open(13, "家有三宝");
        waitPlaying("13/0/0");
        clickItem(play.findViewById(R.id.rv_part_list), 2);
        waitPlaying("13/0/2");
        idle(52000); // the last episode (51 s) ends; nothing follows
        leave();
        // After the third episode (index 2) ends, the saved index is 3, one past the last, and
        // reopening plays index 0 from its start.
        assertEquals(3, history().get(0).getPartIndex());

        open(13, "家有三宝");
        waitPlaying("13/0/0");
        assertStartsAtItsBeginning(R.id.tv_play_time);
        assertFalse(shown(R.id.lbv_load));
    }

    @Test
    public void aDirectSourceChosenAfterAResumeStartsAtItsBeginning() {
        open(11, "云上书院");
        waitPlaying("11/0/0");
        // 10.2 s of play makes the saved position at least 10 s, which the resume check below
        // expects.
        idle(10200);
        leave();
        open(11, "云上书院");
        waitPlaying("11/0/0");
        assertTrue(seconds(R.id.tv_play_time) >= 10);
        chooseSource(1);
        waitPlaying("11/1/0");
        // A position carried over from the resume would show about 00:10 here.
        assertStartsAtItsBeginning(R.id.tv_play_time);
        assertEquals(View.GONE, play.findViewById(R.id.rl_video_play_error).getVisibility());
    }
}

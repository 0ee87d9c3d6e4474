/*
 * Checks opening a movie in PlayActivity against the test server: the page filled from the movie's
 * details, the time label ticking, and the next episode starting from 0 when one ends. Further
 * tests cover a failing source handing over to the next, the error panel once none is left, and
 * failures of the play-address request. The last test calls PlayPresenter directly, attached to
 * the open activity, so its failure shows in that screen's panel.
 */
package com.albeto.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.albeto.movie.application.MyApplication;
import com.albeto.movie.presenter.PlayPresenter;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;

/** Job 12: opening a movie, its episodes following on, and the source fallback. */
public class PlayJobTest extends PlayTestBase {

    @Test
    public void seriesFillsThePageTicksAndCompletionPlaysTheNextEpisodeFromItsStart() {
        open(10, "长街灯火");
        waitPlaying("10/0/0");
        assertEquals("长街灯火", text(R.id.tv_play_title));
        // Rating, labels, six episodes in both lists, the first source and a 60 s first episode
        // are all expected from movie 10's data.
        assertEquals("8.0分", text(R.id.tv_movie_fraction));
        assertTrue(text(R.id.tv_movie_label), text(R.id.tv_movie_label).contains("都市,家庭"));
        assertEquals(6, count(play.findViewById(R.id.rv_part_list)));
        assertEquals(6, count(play.findViewById(R.id.rl_big_part_box)));
        assertEquals("线路一", text(R.id.tv_movie_type_btn));
        assertEquals("01:00", text(R.id.tv_play_all_time));
        assertFalse(shown(R.id.lbv_load));
        idle(10200);
        assertTrue(text(R.id.tv_play_time), seconds(R.id.tv_play_time) >= 10);
        // Small and big labels show the same time.
        assertEquals(text(R.id.tv_play_time), text(R.id.tv_play_time_big));

        idle(51000); // episode 1 ends at 60 s
        // 10.2 + 51 = 61.2 s of play passes the 60 s end, so episode index 1 is loaded.
        waitPlaying("10/0/1");
        // The new episode's 62 s length replaces the total.
        assertEquals("01:02", text(R.id.tv_play_all_time));
        assertStartsAtItsBeginning(R.id.tv_play_time);
    }

    @Test
    public void failingSourceFallsBackAndPastTheLastSourceTheErrorPanelShows() {
        open(1, "星河守望");
        waitPlaying("1/1/0"); // 线路一 answers 503
        assertEquals("线路二", text(R.id.tv_movie_type_btn));
        assertFalse(shown(R.id.rl_video_play_error));

        leave();
        // Movie 4's second source (type 20) plays its address directly; with the server gone it
        // fails and no source is left.
        open(4, "机械黎明");
        waitPlaying("4/0/0");
        chooseSource(1);
        waitPlaying("4/1/0");
        server.stop();
        // Choosing source 1 again replays its direct address, which now fails with no later source
        // left.
        chooseSource(1);
        waitUntil("error panel", () -> shown(R.id.rl_video_play_error));
        assertFalse(shown(R.id.lbv_load));
    }

    @Test
    public void addressFailuresShowTheErrorPanelAndNoSpinner() {
        String resolver = MyApplication.playAddressBean.getUrl();
        MyApplication.playAddressBean.setUrl(resolver + "gone/"); // answers 404 JSON with no "data"
        open(2, "雾港追凶");
        waitUntil("error panel", () -> shown(R.id.rl_video_play_error));
        assertFalse(shown(R.id.lbv_load));
        MyApplication.playAddressBean.setUrl(server.baseUrl() + "/gone/"); // answers plain text
        // Each chooseSource(0) asks the resolver again at its new address.
        chooseSource(0);
        waitUntil("error panel", () -> shown(R.id.rl_video_play_error));
        assertFalse(shown(R.id.lbv_load));
        MyApplication.playAddressBean.setUrl("http://127.0.0.1:1/"); // nothing listens
        chooseSource(0);
        waitUntil("error panel", () -> shown(R.id.rl_video_play_error));
        assertFalse(shown(R.id.lbv_load));
    }

    @Test
    public void addressRequestWithFieldsSendsThemAsKeyValueAndItsFailureShowsTheErrorPanel() {
        open(2, "雾港追凶");
        waitPlaying("2/0/0");
        PlayPresenter presenter = new PlayPresenter();
        // A new presenter attached to the open screen reports its results to it.
        presenter.attachView(play);
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("type", "1");
        fields.put("content", "x");
        presenter.getPlayAddressNew(server.baseUrl() + "/submit/feedback", "get", fields);
        // The server records each feedback request's key-value pairs, so the sent fields can be
        // read back.
        waitUntil("fields at the server", () -> server.getFeedbacks().size() == 1);
        assertEquals("1", server.getFeedbacks().get(0).get("type"));
        // Port 1 refuses the connection, so this request fails.
        presenter.getPlayAddressNew("http://127.0.0.1:1/", "get", fields);
        waitUntil("error panel", () -> shown(R.id.rl_video_play_error));
        assertFalse(shown(R.id.lbv_load));
    }
}

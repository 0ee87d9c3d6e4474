package com.albeto.movie;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.albeto.movie.activity.AboutActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 17: the about page and its hidden row. */
public class AboutJobTest extends ServerTest {

    @Test
    public void showsVersionAndMailAndTapsRevealTheHiddenRow() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("1.3.11", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        assertEquals(about.getString(R.string.about_email_value), ((TextView) about.findViewById(R.id.tv_email)).getText().toString());
        assertEquals(View.GONE, about.findViewById(R.id.ll_android_id_box).getVisibility());
        for (int i = 0; i < 11; i++) {
            about.findViewById(R.id.v_logo).performClick();
        }
        assertEquals(View.VISIBLE, about.findViewById(R.id.ll_android_id_box).getVisibility());
    }
}

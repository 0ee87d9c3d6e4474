package com.albeto.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.albeto.movie.activity.AgreementWebActivity;
import com.albeto.movie.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 17: the agreement page, as the Me tab opens it. */
public class AgreementWebJobTest extends ServerTest {

    @Test
    public void showsTheTitleAndLoadsTheUrlTheMeTabGives() {
        agree();
        HomeActivity home = MeJobTest.openMeTab();
        home.findViewById(R.id.ll_agreement_user_box).performClick();
        Intent intent = next(home, AgreementWebActivity.class);

        AgreementWebActivity page = Robolectric.buildActivity(AgreementWebActivity.class, intent).setup().get();
        assertEquals(home.getString(R.string.agreement_title_user), ((TextView) page.findViewById(R.id.tv_page_title)).getText().toString());
        assertEquals("https://agreement.app.example/user.txt", shadowOf((WebView) page.findViewById(R.id.wv_agreement)).getLastLoadedUrl());
    }

    @Test
    public void closesWithoutUrl() {
        AgreementWebActivity page = Robolectric.buildActivity(AgreementWebActivity.class).setup().get();
        assertTrue(page.isFinishing());
    }
}

package com.albeto.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.albeto.movie.activity.HelpActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 17: help rows and the feedback dialog (/submit/feedback). */
public class HelpJobTest extends ServerTest {

    @Test
    public void eachRowSendsFeedbackWithItsTitleAsType() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        int[] rows = {R.id.ll_menu_ad, R.id.ll_menu_net, R.id.ll_menu_my, R.id.ll_menu_proposal};
        int[] titles = {R.string.help_menu_ad, R.string.help_menu_net, R.string.help_menu_my, R.string.help_menu_proposal};
        for (int i = 0; i < rows.length; i++) {
            help.findViewById(rows[i]).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            ((EditText) dialog.findViewById(R.id.et_feedback)).setText("反馈" + i);
            dialog.findViewById(R.id.text_confirm).performClick();
            int sent = i + 1;
            waitUntil("feedback " + sent, () -> server.getFeedbacks().size() == sent && !dialog.isShowing());
            assertEquals(help.getString(titles[i]), server.getFeedbacks().get(i).get("type"));
            assertEquals("反馈" + i, server.getFeedbacks().get(i).get("content"));
            assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void emptyTextSendsNothing() throws InterruptedException {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        help.findViewById(R.id.ll_menu_net).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.text_confirm).performClick();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("没有输入内容", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertTrue(server.getFeedbacks().isEmpty());
    }
}

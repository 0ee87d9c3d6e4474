/*
 * Follows a sheet from the find screen's list to InventoryDetailActivity and on to PlayActivity.
 * Along the way it checks the extras passed, the colour derived from the first cover for the
 * detail's top background, and that the sheet and detail covers use different Glide bitmap
 * transformations. The second test recreates the detail activity and checks that a single
 * InventoryDetailFragment remains and that the back button finishes the activity. bitmapTransform
 * reads Glide's private request options by reflection, so it depends on SingleRequest's field
 * name.
 */
package com.albeto.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albeto.base.bean.InventoryBean;
import com.albeto.base.bean.MovieBean;
import com.albeto.base.recycler.BaseAdapter;
import com.albeto.base.util.BitmapRoundTransform;
import com.albeto.movie.activity.FindActivity;
import com.albeto.movie.activity.InventoryDetailActivity;
import com.albeto.movie.activity.PlayActivity;
import com.albeto.movie.fragment.InventoryDetailFragment;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.SingleRequest;
import com.bumptech.glide.request.target.DrawableImageViewTarget;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

public class InventoryJobTest extends ServerTest {

    /** The transformation that Glide's request for the image view applies to its bitmap. */
    private static Transformation<?> bitmapTransform(ImageView view) throws Exception {
        // The view target's getRequest returns the request Glide stored on the image view. Its
        // transformation map is keyed by resource class, and the Bitmap entry is the one applied
        // to the decoded image.
        Field options = SingleRequest.class.getDeclaredField("requestOptions");
        options.setAccessible(true);
        return ((BaseRequestOptions<?>) options.get(new DrawableImageViewTarget(view).getRequest())).getTransformations().get(Bitmap.class);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void sheetOpensDetailWithCoverColourAndItsMoviePlays() throws Exception {
        agree();
        FindActivity activity = FindJobTest.openFind(0);
        RecyclerView sheets = activity.findViewById(R.id.rl_list);
        // The first page of 20 sheets must be bound before row 0 and its cover request can be
        // read.
        FindJobTest.waitForRows(sheets, 20);
        InventoryBean sheet = ((BaseAdapter<InventoryBean>) sheets.getAdapter()).getDataList().get(0);
        Transformation<?> sheetCover = bitmapTransform(row(sheets, 0).findViewById(R.id.iv_inventory_img_1));
        assertTrue(sheetCover instanceof BitmapRoundTransform);

        // The detail opens once the first cover's colour is known.
        row(sheets, 0).performClick();
        // The click starts nothing at once, because the colour is computed first. The test
        // therefore waits for a started activity before next reads it.
        waitUntil("detail opened", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent detail = next(activity, InventoryDetailActivity.class);
        // The sheet's hvId is handed over as the detail's id; the 0 default makes a missing extra
        // fail.
        assertEquals(sheet.getHvId(), detail.getIntExtra("INTENT_INVENTORY_ID", 0));
        // The server's cover 10 is plain 0x0984E3; Palette's 5-bit buckets give 0x0880E0, darkened by the mask.
        assertEquals("/img/cover/10.png", sheet.getVideoList().get(0).getCoverUrl().replace(server.baseUrl(), ""));
        int color = detail.getIntExtra("INTENT_INVENTORY_COLOR", 0);
        assertEquals(0xff0880a0, color);

        InventoryDetailActivity page = Robolectric.buildActivity(InventoryDetailActivity.class, detail).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(sheet.getTitle(), ((TextView) page.findViewById(R.id.tv_page_title)).getText().toString());
        // The detail builds a GradientDrawable whose first colour is the colour passed in the
        // intent.
        assertEquals(color, ((GradientDrawable) page.findViewById(R.id.v_top_bg).getBackground()).getColors()[0]);
        RecyclerView movies = page.findViewById(R.id.rl_list);
        // The detail list holds the sheet's listNum movies plus one more item.
        FindJobTest.waitForRows(movies, sheet.getListNum() + 1);
        // The sheet's covers are rounded by 4 dp, the detail's by 6: Glide keys its caches apart.
        assertNotEquals(sheetCover, bitmapTransform(row(movies, 0).findViewById(R.id.iv_ranking_img)));

        // Row 0 of the detail is the sheet's first video, so the player must receive that video's
        // cover URL.
        row(movies, 0).performClick();
        Intent play = next(page, PlayActivity.class);
        assertEquals(sheet.getVideoList().get(0).getCoverUrl(),
                ((MovieBean) play.getSerializableExtra("intent_movie_detail")).getCoverUrl());
    }

    @Test
    public void detailRecreatedKeepsOneSheetAndItsBack() {
        // The intent carries an id and a name but no colour, so recreation is tested without the
        // colour extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InventoryDetailActivity.class)
                .putExtra("INTENT_INVENTORY_ID", 1).putExtra("intent_inventory_name", "片单");
        ActivityController<InventoryDetailActivity> controller = Robolectric.buildActivity(InventoryDetailActivity.class, intent).setup();
        controller.recreate(); // e.g. on rotation
        InventoryDetailActivity page = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // A count of 1 shows that recreation does not add a second InventoryDetailFragment on top
        // of the restored one.
        assertEquals(1, page.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof InventoryDetailFragment).count());
        page.findViewById(R.id.ll_title_back_box).performClick();
        assertTrue(page.isFinishing());
    }
}

package com.albeto.movie;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albeto.movie.activity.BookListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Job 17: the bookshelf from the novel SDK stand-in (stubs/data/novel_bookshelf.json, 12 books). */
public class BookListJobTest extends ServerTest {

    private static RecyclerView layOut(BookListActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.rl_book_list_box);
        layout(list);
        return list;
    }

    private static String title(RecyclerView list, int child) {
        return ((TextView) list.getChildAt(child).findViewById(R.id.tv_book_title)).getText().toString();
    }

    @Test
    public void showsTheShelfAndATapOpensTheBook() {
        ActivityController<BookListActivity> controller = Robolectric.buildActivity(BookListActivity.class).setup();
        RecyclerView list = layOut(controller.get());
        assertEquals(10, list.getAdapter().getItemCount());
        String tapped = title(list, 2);
        list.getChildAt(2).performClick();

        controller.pause().resume();
        list = layOut(controller.get());
        assertEquals(tapped, title(list, 0));
    }

    @Test
    public void scrollingLoadsTheNextPageUntilNoneFollows() {
        RecyclerView list = layOut(Robolectric.buildActivity(BookListActivity.class).setup().get());
        assertEquals(10, list.getAdapter().getItemCount());
        // Two scrolls to the end before the page arrives ask for it once.
        list.scrollBy(0, 100000);
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, list.getAdapter().getItemCount());
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void aScrollWhileTheShelfReloadsShowsPageOneOnce() {
        ActivityController<BookListActivity> controller = Robolectric.buildActivity(BookListActivity.class).setup();
        RecyclerView list = layOut(controller.get());
        controller.pause().resume();
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, list.getAdapter().getItemCount());
    }
}

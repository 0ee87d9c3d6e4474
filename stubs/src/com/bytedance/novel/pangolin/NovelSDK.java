// Stand-in for the novel SDK, which no registry serves: a bookshelf read once from the data file
// stubs/data/novel_bookshelf.json (a path relative to the working directory; an empty shelf where
// it is missing), handed out by getBookshelf a page at a time, most recently read first, on the
// main thread with whether more pages follow. openNovelReaderByUrl records the book as read now
// (in memory). getNovelFragment gives a plain, empty fragment.
package com.bytedance.novel.pangolin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.bytedance.novel.pangolin.data.BookshelfBookInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import okio.BufferedSource;
import okio.Okio;

public final class NovelSDK {
    public static final NovelSDK INSTANCE = new NovelSDK();
    private static final String SHELF_FILE = "stubs/data/novel_bookshelf.json";
    private static final int PAGE_SIZE = 10;
    private List<BookshelfBookInfo> shelf;

    private NovelSDK() {
    }

    public Fragment getNovelFragment() {
        return new Fragment();
    }

    /**
     * @param page     from 1
     * @param callback the page's books and whether another page follows
     */
    public void getBookshelf(int page, final Function2<List<BookshelfBookInfo>, Boolean, Unit> callback) {
        List<BookshelfBookInfo> books = new ArrayList<>(shelf());
        Collections.sort(books, new Comparator<BookshelfBookInfo>() {
            @Override
            public int compare(BookshelfBookInfo a, BookshelfBookInfo b) {
                return Long.compare(b.getLastOperateTime(), a.getLastOperateTime());
            }
        });
        int from = Math.min((page - 1) * PAGE_SIZE, books.size());
        int to = Math.min(from + PAGE_SIZE, books.size());
        final List<BookshelfBookInfo> pageBooks = new ArrayList<>(books.subList(from, to));
        final boolean hasMore = to < books.size();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.invoke(pageBooks, hasMore);
            }
        });
    }

    public void openNovelReaderByUrl(Context context, String url) {
        for (BookshelfBookInfo book : shelf()) {
            if (book.getReadUrl().equals(url)) {
                book.setLastOperateTime(System.currentTimeMillis() / 1000);
            }
        }
    }

    private synchronized List<BookshelfBookInfo> shelf() {
        if (shelf == null) {
            try (BufferedSource source = Okio.buffer(Okio.source(new File(SHELF_FILE)))) {
                shelf = JSON.parseArray(source.readUtf8(), BookshelfBookInfo.class);
            } catch (IOException e) {
                Log.e("NovelSDK", "no bookshelf at " + new File(SHELF_FILE).getAbsolutePath(), e);
                shelf = new ArrayList<>();
            }
        }
        return shelf;
    }
}

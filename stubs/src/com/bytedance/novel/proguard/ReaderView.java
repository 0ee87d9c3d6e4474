// Stand-in for the novel reader SDK, which no registry serves: the reader's view of its pages; a
// tap on the pager's right half turns to the next page, on its left half back to the one before.
package com.bytedance.novel.proguard;

import android.graphics.PointF;

public class ReaderView {
    private final Pager pager;

    ReaderView(ReaderClient client) {
        pager = new Pager(client);
    }

    public Pager getPager() {
        return pager;
    }

    public static class Pager {
        private final ReaderClient client;
        private int pageIndex;

        Pager(ReaderClient client) {
            this.client = client;
        }

        public void clickAt(PointF point) {
            if (point.x >= client.getRectProvider().getRect().width() / 2f) {
                pageIndex++;
            } else if (pageIndex > 0) {
                pageIndex--;
            }
        }

        public int getPageIndex() {
            return pageIndex;
        }
    }
}

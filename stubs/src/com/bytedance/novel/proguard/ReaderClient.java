// Stand-in for the novel reader SDK, which no registry serves: a plain reader of one chapter: it
// lays its pages over the screen (refresh lays them out again over the screen as it is now), holds
// its layout mode, and turns pages on taps through its ReaderView.
package com.bytedance.novel.proguard;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;

public class ReaderClient {
    private final Context context;
    private final String chapterId;
    private final RectProvider rectProvider = new RectProvider();
    private final ReaderConfig readerConfig = new ReaderConfig();
    private final PageDrawHelper pageDrawHelper = new NovelPageDrawHelper(rectProvider.rect);
    final ReaderView readerView = new ReaderView(this);

    public ReaderClient(Context context, String chapterId) {
        this.context = context;
        this.chapterId = chapterId;
        refresh();
    }

    public Context getContext() {
        return context;
    }

    public String getChapterId() {
        return chapterId;
    }

    public RectProvider getRectProvider() {
        return rectProvider;
    }

    public ReaderConfig getReaderConfig() {
        return readerConfig;
    }

    public PageDrawHelper getPageDrawHelper() {
        return pageDrawHelper;
    }

    public void refresh() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        rectProvider.rect.set(0, 0, metrics.widthPixels, metrics.heightPixels);
    }

    public static class RectProvider {
        private final Rect rect = new Rect();

        public Rect getRect() {
            return rect;
        }
    }

    public static class ReaderConfig {
        private int layoutMode;

        public int layoutMode() {
            return layoutMode;
        }
    }
}

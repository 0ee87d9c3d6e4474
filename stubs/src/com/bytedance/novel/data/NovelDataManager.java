// Stand-in for the novel reader SDK, which no registry serves: the book and chapter that the reader
// has open, as the reader records them.
package com.bytedance.novel.data;

import com.bytedance.novel.data.item.NovelInfo;

public class NovelDataManager {
    private static NovelInfo currentNovelInfo;
    private static String currentChapterItemId;
    private static String currentChapterGroupId;

    public static void setCurrent(NovelInfo novelInfo, String chapterItemId, String chapterGroupId) {
        currentNovelInfo = novelInfo;
        currentChapterItemId = chapterItemId;
        currentChapterGroupId = chapterGroupId;
    }

    public static NovelInfo getCurrentNovelInfo() {
        return currentNovelInfo;
    }

    public static String getCurrentChapterItemId() {
        return currentChapterItemId;
    }

    public static String getCurrentChapterGroupId() {
        return currentChapterGroupId;
    }
}

// Stand-in for the novel reader SDK, which no registry serves: the in-memory cache of chapter
// details by chapter id.
package com.bytedance.novel.data.storage;

import com.bytedance.novel.data.item.NovelChapterDetailInfo;

import java.util.HashMap;
import java.util.Map;

public class ChapterDetailStorage {
    private final Map<String, NovelChapterDetailInfo> cache = new HashMap<>();

    public synchronized void putCache(String chapterId, NovelChapterDetailInfo info) {
        cache.put(chapterId, info);
    }

    /**
     * Null when the chapter is not cached.
     */
    public synchronized NovelChapterDetailInfo getCache(String chapterId) {
        return cache.get(chapterId);
    }
}

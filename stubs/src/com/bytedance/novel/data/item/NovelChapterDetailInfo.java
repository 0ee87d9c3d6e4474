// Stand-in for the novel reader SDK, which no registry serves: a chapter's detail, kept as the raw
// JSON it came in.
package com.bytedance.novel.data.item;

public class NovelChapterDetailInfo {
    private final String rawString;

    public NovelChapterDetailInfo(String rawString) {
        this.rawString = rawString;
    }

    public String getRawString() {
        return rawString;
    }
}

// Stand-in for the novel reader SDK, which no registry serves: a book, kept as the raw JSON it came
// in.
package com.bytedance.novel.data.item;

public class NovelInfo {
    private final String rawString;

    public NovelInfo(String rawString) {
        this.rawString = rawString;
    }

    public String getRawString() {
        return rawString;
    }
}

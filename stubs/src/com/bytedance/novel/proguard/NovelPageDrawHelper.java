// Stand-in for the novel reader SDK, which no registry serves: draws the novel's pages over the
// reader's rect.
package com.bytedance.novel.proguard;

import android.graphics.Rect;

public class NovelPageDrawHelper implements PageDrawHelper {
    private final Rect rect;

    public NovelPageDrawHelper(Rect rect) {
        this.rect = rect;
    }

    @Override
    public Rect getRect() {
        return rect;
    }
}

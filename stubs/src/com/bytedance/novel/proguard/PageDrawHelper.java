// Stand-in for the novel reader SDK, which no registry serves: what draws the reader's pages: the
// area it draws in.
package com.bytedance.novel.proguard;

import android.graphics.Rect;

public interface PageDrawHelper {
    Rect getRect();
}

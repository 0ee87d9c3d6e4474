// Stand-in for the novel reader SDK, which no registry serves: the reader's log, written to
// Android's log.
package com.bytedance.novel.proguard;

import android.util.Log;

public class NovelLogHelper {
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}

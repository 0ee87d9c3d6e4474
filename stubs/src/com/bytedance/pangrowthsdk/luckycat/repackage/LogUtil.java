// Stand-in for the Pangrowth LuckyCat SDK, which no registry serves: the SDK's log, written to
// Android's log.
package com.bytedance.pangrowthsdk.luckycat.repackage;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "LuckyCat";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}

// Stand-in for the Pangrowth network security SDK, which no registry serves: a security report for
// a scene, written to the log.
package com.bytedance.pangrowth.ttnet;

import android.content.Context;
import android.util.Log;

public class SecManager {
    public static void report(Context context, String deviceId, String scene) {
        Log.i("SecManager", "report " + scene);
    }
}

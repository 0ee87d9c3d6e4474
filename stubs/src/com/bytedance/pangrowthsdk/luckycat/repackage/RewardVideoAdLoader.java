// Stand-in for the Pangrowth LuckyCat SDK, which no registry serves: loads and shows reward video
// ads. Like the other ad stand-ins, every load answers no fill through onFail, posted on the main
// thread after the call returns; with nothing loaded, a show answers onShowFail the same way.
package com.bytedance.pangrowthsdk.luckycat.repackage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class RewardVideoAdLoader {
    private static final int NO_FILL = 204;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void load(String rit, Map<String, String> extra, AdLoadCallback callback) {
        mainHandler.post(() -> callback.onFail(NO_FILL, "no fill: " + rit));
    }

    public void show(String rit, Context context, AdShowCallback callback) {
        mainHandler.post(() -> callback.onShowFail(NO_FILL, "no ad loaded: " + rit, false));
    }
}

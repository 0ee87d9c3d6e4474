// Stand-in for the Pangrowth LuckyCat SDK, which no registry serves: the result of a reward video
// load.
package com.bytedance.pangrowthsdk.luckycat.repackage;

public interface AdLoadCallback {
    void onSuccess(boolean isLoadCache);

    void onFail(int code, String msg);
}

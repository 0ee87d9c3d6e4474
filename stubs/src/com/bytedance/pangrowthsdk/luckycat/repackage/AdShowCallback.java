// Stand-in for the Pangrowth LuckyCat SDK, which no registry serves: the steps of a reward video
// show.
package com.bytedance.pangrowthsdk.luckycat.repackage;

import java.util.Map;

public interface AdShowCallback {
    void onShowFail(int code, String msg, boolean isAgainAd);

    void onShow(Map<String, Object> exts, boolean isAgainAd);

    void onClickClose(boolean isAgainAd);

    void onClickBar(boolean isAgainAd);

    void onVideoComplete(boolean isAgainAd);

    void onSkip(boolean isAgainAd);

    void onRewardSuccess(boolean isAgainAd);
}

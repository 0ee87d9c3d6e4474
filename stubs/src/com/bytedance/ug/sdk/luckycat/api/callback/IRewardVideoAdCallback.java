// Stand-in for the LuckyCat SDK, which no registry serves: the steps and failures of a reward video
// ad, as RewardData or as a code, message and subcode.
package com.bytedance.ug.sdk.luckycat.api.callback;

public interface IRewardVideoAdCallback {
    void onRewardSuccess(RewardData data);

    void onRewardFail(int code, String msg, int subcode);
}

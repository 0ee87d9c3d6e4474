// Stand-in for the LuckyCat SDK, which no registry serves: one step of a reward video ad: its type
// (1 load, 2 reward, 3 show, 4 bar click, 5 complete, 6 skip, 7 close), whether it is the again-ad
// and whether the load hit the cache.
package com.bytedance.ug.sdk.luckycat.api.callback;

public class RewardData {

    public RewardData(int type, boolean isAgainAd, boolean hitCache) {
    }
}

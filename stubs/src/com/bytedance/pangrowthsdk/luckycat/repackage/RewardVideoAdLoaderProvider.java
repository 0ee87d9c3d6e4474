// Stand-in for the Pangrowth LuckyCat SDK, which no registry serves: hands out the reward video
// loader of an ad slot.
package com.bytedance.pangrowthsdk.luckycat.repackage;

public class RewardVideoAdLoaderProvider {
    public static RewardVideoAdLoader getLoader(String rit) {
        return new RewardVideoAdLoader();
    }
}

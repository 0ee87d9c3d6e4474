// Stand-in for the GroMore mediation SDK, which no registry serves: the reward an ad may verify
// (the stand-in interstitial grants none).
package com.bytedance.msdk.api.reward;

public interface RewardItem {
}

// Stand-in for the Pangle ads SDK, which no registry serves: the show scene named when a
// full-screen video is shown.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public enum RitScenes {
        GAME_GIFT_BONUS
    }
}

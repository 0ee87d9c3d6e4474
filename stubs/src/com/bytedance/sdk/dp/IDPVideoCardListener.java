// Stand-in for the content (DP) SDK, which no registry serves: the video card's listener (the card
// answers no fill, so it is never called).
package com.bytedance.sdk.dp;

import java.util.Map;

public abstract class IDPVideoCardListener {
    public void onDPItemClick(Map<String, Object> map) {
    }

    public void onDPLSwipeEnter() {
    }
}

// Stand-in for the content (DP) SDK, which no registry serves: the draw widget's video listener
// (the plain page plays no video, so it is never called).
package com.bytedance.sdk.dp;

import java.util.Map;

public abstract class IDPBannerListener {
    public void onDPVideoPlay(Map<String, Object> map) {
    }

    public void onDPVideoPause(Map<String, Object> map) {
    }
}

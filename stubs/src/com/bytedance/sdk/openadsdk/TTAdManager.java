// Stand-in for the Pangle ads SDK, which no registry serves: makes the loaders that answer no fill.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}

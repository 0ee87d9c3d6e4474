// Stand-in for the Pangle ads SDK, which no registry serves: the splash ad type (loads answer no
// fill, so none is handed out).
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTSplashAd {
    View getSplashView();

    void setSplashInteractionListener(AdInteractionListener listener);

    interface AdInteractionListener {
    }
}

// Stand-in for the content (DP) SDK, which no registry serves: the video card's settings (the card
// answers no fill, so they shape nothing).
package com.bytedance.sdk.dp;

import android.app.Activity;

public class DPWidgetVideoCardParams {

    public static DPWidgetVideoCardParams obtain() {
        return new DPWidgetVideoCardParams();
    }

    public DPWidgetVideoCardParams cardHeight(int cardHeight) {
        return this;
    }

    public DPWidgetVideoCardParams listener(IDPVideoCardListener listener) {
        return this;
    }

    public DPWidgetVideoCardParams adListener(IDPAdListener adListener) {
        return this;
    }

    public DPWidgetVideoCardParams dislikeListener(Activity activity, DislikeListener dislikeListener) {
        return this;
    }

    public interface DislikeListener {
        void onSelected(String reason);
    }
}

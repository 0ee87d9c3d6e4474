// Stand-in for the content (DP) SDK, which no registry serves: the news widgets' settings, which
// the plain pages do not use.
package com.bytedance.sdk.dp;

public class DPWidgetNewsParams {

    public static DPWidgetNewsParams obtain() {
        return new DPWidgetNewsParams();
    }

    public DPWidgetNewsParams setDisableLuckView(boolean disableLuckView) {
        return this;
    }

    public DPWidgetNewsParams listener(IDPNewsListener listener) {
        return this;
    }
}

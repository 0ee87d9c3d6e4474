// Stand-in for the Pangle ads SDK, which no registry serves: the dislike callback type (no ad is
// ever filled, so it is never called).
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}

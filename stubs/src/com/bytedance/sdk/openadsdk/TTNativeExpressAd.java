// Stand-in for the Pangle ads SDK, which no registry serves: the express ad type (loads answer
// no fill, so none is handed out).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

public interface TTNativeExpressAd {
    View getExpressAdView();

    void render();

    void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback);

    void setExpressInteractionListener(AdInteractionListener listener);

    void destroy();

    interface AdInteractionListener {
    }
}

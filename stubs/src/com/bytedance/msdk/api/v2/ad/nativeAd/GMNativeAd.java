// Stand-in for the GroMore mediation SDK, which no registry serves: a loaded native ad (loads
// answer no fill, so none is handed out).
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.view.View;

import com.bytedance.msdk.api.GMAdEcpmInfo;

public interface GMNativeAd {
    GMAdEcpmInfo getShowEcpm();

    void setNativeAdListener(GMNativeExpressAdListener listener);

    View getExpressView();

    void render();
}

/*
 * Creates the Pangle adapter request info that AdSplashManager passes with each splash load as the
 * fallback network.
 */
package com.albeto.movie.util.ad;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;

public class SplashUtils {
    public static GMNetworkRequestInfo getGMNetworkRequestInfo() {
        return new PangleNetworkRequestInfo("YOUR_PANGLE_APP_ID", "YOUR_PANGLE_SPLASH_SLOT_ID"); //此处传入从平台方获得穿山甲信息，开屏穿山甲代码位
    }
}

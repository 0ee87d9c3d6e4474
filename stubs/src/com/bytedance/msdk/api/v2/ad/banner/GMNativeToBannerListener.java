// Stand-in for the GroMore mediation SDK, which no registry serves: turns a native ad into a banner
// view (no native ad is filled, so it is never asked).
package com.bytedance.msdk.api.v2.ad.banner;

import android.view.View;

public interface GMNativeToBannerListener {
    View getGMBannerViewFromNativeAd(GMNativeAdInfo nativeAdInfo);
}

// Stand-in for the GroMore mediation SDK, which no registry serves: the download-app details of a
// native ad (no ad is filled, so none is handed out).
package com.bytedance.msdk.api.nativeAd;

import java.util.Map;

public interface TTNativeAdAppInfo {
    String getAppName();

    String getAuthorName();

    long getPackageSizeBytes();

    String getPermissionsUrl();

    String getPrivacyAgreement();

    String getVersionName();

    Map<String, String> getPermissionsMap();
}

// Stand-in for the LuckyCat SDK, which no registry serves: the host's runtime-permission config:
// checks, requests and the results handed back to it.
package com.bytedance.ug.product.luckycat.impl.config;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ug.sdk.luckycat.api.callback.IPermissionsResultCallback;
import com.bytedance.ug.sdk.luckycat.api.view.ITaskTabFragment;

public interface ILuckyCatToBPermissionConfig {
    boolean hasPermission(Context context, String permission);

    void requestPermissions(Activity activity, String[] permissions, IPermissionsResultCallback callback);

    void requestAllPermissions(ITaskTabFragment fragment, String[] permissions, IPermissionsResultCallback callback);

    void onRequestAllPermissionsResult(ITaskTabFragment fragment, String[] permissions, int[] grantResults, boolean isSetting);

    void onRequestPermissionsResult(Activity activity, String[] permissions, int[] grantResults, boolean isSetting);
}

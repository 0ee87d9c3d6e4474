/*
 * Connects the SDK's permission hooks to the PermissionManager singleton. The request methods hand
 * the manager a wrapper callback under one fixed request code. The result methods then turn the
 * system's grant results into notifyGranted or notifyDenied on the manager, which forwards them to
 * the stored wrapper. A result delivered before any stored request is dropped, because the manager
 * has no callback to call.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBPermissionConfig;
import com.bytedance.ug.sdk.luckycat.api.callback.IPermissionsResultCallback;
import com.bytedance.ug.sdk.luckycat.api.view.ITaskTabFragment;
import com.bytedance.ug.sdk.luckycat.impl.base.FragmentProxy;

public class LuckyCatPermissionConfig implements ILuckyCatToBPermissionConfig {
    private final String configName = "permissionConfig";
    /**
     * Every request uses this code, and the result methods pass the same value back, so the
     * granted wrappers forward only for this code.
     */
    private final int permissionRequestCode = 0x1001;
    @Override
    public boolean hasPermission(Context context, String permission) {
        return PermissionManager.getInstance().checkPermission(context, permission);
    }

    @Override
    public void requestPermissions(Activity activity, String[] permissions, IPermissionsResultCallback callback) {
        PermissionManager.getInstance().requestActivityPermissions(activity, permissions, permissionRequestCode, new PermissionManager.PermissionCallback() {
            @Override
            public void onGranted(int requestCode) {
                // Both result methods notify with permissionRequestCode, and the pre-M path in the
                // manager echoes the code passed in, so this check passes on those paths.
                if (requestCode == permissionRequestCode) {
                    callback.onGranted();
                }
            }
            @Override
            public void onDenied(String permission) {
                // Denials are forwarded without any request-code check.
                callback.onDenied(permission);
            }
        });
    }

    @Override
    public void requestAllPermissions(ITaskTabFragment fragment, String[] permissions, IPermissionsResultCallback callback) {
        // The fragment must be a FragmentProxy; any other ITaskTabFragment makes this cast throw.
        PermissionManager.getInstance().requestFragmentPermissions((FragmentProxy) fragment, permissions, permissionRequestCode, new PermissionManager.PermissionCallback() {
            @Override
            public void onGranted(int requestCode) {
                if (requestCode == permissionRequestCode) {
                    callback.onGranted();
                }
            }

            @Override
            public void onDenied(String permission) {
                callback.onDenied(permission);
            }
        });
    }

    @Override
    public void onRequestAllPermissionsResult(ITaskTabFragment fragment, String[] permissions, int[] grantResults, boolean isSetting) {
        // One denied entry makes the whole request denied; an empty array leaves allGrant true and
        // counts as granted.
        boolean allGrant = true;
        for (int i=0; i<grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                allGrant = false;
            }
        }
        if (allGrant) {
            PermissionManager.getInstance().notifyGranted(permissionRequestCode);
        } else {
            // A fragment denial never names the permission that was refused.
            PermissionManager.getInstance().notifyDenied("");
        }
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, String[] permissions, int[] grantResults, boolean isSetting) {

        // Granted only if every result is granted; a denial reports the first permission not
        // granted, or an empty string if there is none.
        int denied = 0;
        // Example: for results [GRANTED, DENIED, GRANTED] the loop stops at index 1, and
        // permissions[1] is reported as denied.
        while (grantResults != null && denied < grantResults.length && grantResults[denied] == PackageManager.PERMISSION_GRANTED) {
            denied++;
        }
        // Unlike the fragment handler, a null or empty result array counts as denied here.
        if (grantResults != null && grantResults.length > 0 && denied == grantResults.length) {
            PermissionManager.getInstance().notifyGranted(permissionRequestCode);
        } else {
            if (permissions != null && permissions.length > denied) {
                PermissionManager.getInstance().notifyDenied(permissions[denied]);
            } else {
                PermissionManager.getInstance().notifyDenied("");
            }

        }
    }

}

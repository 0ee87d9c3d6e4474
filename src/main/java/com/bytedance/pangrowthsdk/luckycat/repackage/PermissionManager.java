/*
 * Runs runtime permission requests for activities and fragments and routes their results to a
 * caller callback. On API 23 and above it asks the system, stores the callback, and relies on a
 * later notifyGranted or notifyDenied call from whoever receives the system result. Below API 23
 * it checks each permission at once and answers synchronously without storing anything. A stored
 * callback is never cleared, so repeated notify calls reach the same callback.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.bytedance.ug.sdk.luckycat.impl.base.FragmentProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide singleton holding the callback of the most recent runtime permission request.
 */
public class PermissionManager {


    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * makes that creation happen once.
     */
    private static class InstanceHolder {
        private static PermissionManager instance = new PermissionManager();
    }

    public static PermissionManager getInstance() {
        return InstanceHolder.instance;
    }
    private static Map<String, Integer> permissionCodes = new HashMap<>();
    private PermissionManager() {}
    public interface PermissionCallback {
        void onGranted(int requestCode);
        void onDenied(String permission);
    }
    /**
     * Held strongly, as the caller's callback is often referenced from here alone until the result
     * arrives. A new request replaces the previous callback.
     */
    private PermissionCallback callback;

    public void notifyGranted(int requestCode) {
        // With no stored callback, for example before any API 23+ request, a notification is
        // silently dropped.
        if (callback == null) {
            return;
        }
        // The callback stays stored after use.
        callback.onGranted(requestCode);
    }

    public void notifyDenied(String permission) {
        if (callback == null) {
            return;
        }
        callback.onDenied(permission);
    }

    public boolean checkPermission(Context context, String permission) {
        // A null context or an empty permission gives false without querying the system.
        return context != null && !TextUtils.isEmpty(permission) && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestFragmentPermissions(FragmentProxy fragment, String[] permissions, int requestCode, PermissionCallback callback) {
        // A missing fragment, permission array or host activity is reported as a denial with an
        // empty name.
        if (fragment != null && permissions != null && fragment.getActivity() != null) {
            try {
                // Below API 23, each permission's status is read directly instead of prompting the
                // user.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    boolean granted = true;
                    for (String permission : permissions) {
                        // An empty permission string counts as granted, because
                        // getPermissionStatus returns GRANTED for it.
                        if (getPermissionStatus(fragment.getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                            granted = false;
                            break;
                        }
                    }

                    if (callback != null) {
                        if (granted) {
                            callback.onGranted(requestCode);
                        } else {
                            // This pre-M denial does not name the failing permission, unlike the
                            // activity path.
                            callback.onDenied("");
                        }
                    }
                } else {
                    // The callback is stored only after requestPermissions returns; if that call
                    // throws, the catch only logs, and the callback is neither stored nor called.
                    fragment.requestPermissions(permissions, requestCode);
                    this.callback = callback;
                }
            } catch (Throwable e) {
                LogUtil.e(e.getMessage());
            }
        } else if (callback != null) {
            callback.onDenied("");
        }
    }

    public void requestActivityPermissions(Activity activity, String[] permissions, int requestCode, PermissionCallback callback) {
        // A null activity or permission array returns without calling the callback at all.
        if (activity != null && permissions != null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    activity.requestPermissions(permissions, requestCode);
                    this.callback = callback;
                } else {

                    // The first permission that is not granted is reported, and the loop stops
                    // there, so at most one denial fires.
                    for (String permission : permissions) {
                        if (getPermissionStatus(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                            if (callback != null) {
                                callback.onDenied(permission);
                            }
                            return;
                        }
                    }

                    if (callback != null) {
                        callback.onGranted(requestCode);
                    }
                }
            } catch (Throwable e) {
                LogUtil.e(e.getMessage());
            }
        }
    }

    private static int getPermissionStatus(Context context, String permission) {
        if (TextUtils.isEmpty(permission)) {
            return PackageManager.PERMISSION_GRANTED;
        } else {
            try {
                // The status is checked for this process's own pid and uid.
                return context.checkPermission(permission, Process.myPid(), Process.myUid());
            } catch (Throwable e) {
                LogUtil.e(e.getMessage());
                // If the check itself throws, the permission is treated as denied on API 23 and
                // above and as granted below that.
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
            }
        }
    }

}

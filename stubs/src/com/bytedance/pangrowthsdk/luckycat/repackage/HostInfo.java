// Stand-in for the Pangrowth LuckyCat SDK, which no registry serves: what the SDK knows of its
// host: the context the host starts it with, and the user of the account that the host's login
// applied.
package com.bytedance.pangrowthsdk.luckycat.repackage;

import android.content.Context;

import com.bytedance.pangrowthsdk.luckycat.api.mode.PangrowthAccount;
import com.bytedance.pangrowthsdk.luckycat.impl.RedPackageManager;

public class HostInfo {
    private static Context context;

    public static void init(Context context) {
        HostInfo.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isLogin() {
        return RedPackageManager.getInstance().getAccount() != null;
    }

    /**
     * 0 while no one is logged in.
     */
    public static long getUserId() {
        PangrowthAccount account = RedPackageManager.getInstance().getAccount();
        return account != null ? account.getUserId() : 0;
    }
}

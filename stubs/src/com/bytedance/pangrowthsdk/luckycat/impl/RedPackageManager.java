// Stand-in for the Pangrowth LuckyCat SDK, which no registry serves: holds the logged-in account
// that the host's login applies, and the SDK's settings (all off).
package com.bytedance.pangrowthsdk.luckycat.impl;

import com.bytedance.pangrowthsdk.luckycat.api.mode.PangrowthAccount;

public class RedPackageManager {
    private static final RedPackageManager instance = new RedPackageManager();
    private static final RedConfig redConfig = new RedConfig();

    private PangrowthAccount account;

    public static RedPackageManager getInstance() {
        return instance;
    }

    public static RedConfig getRedConfig() {
        return redConfig;
    }

    public void applyAccount(PangrowthAccount account) {
        this.account = account;
    }

    public PangrowthAccount getAccount() {
        return account;
    }
}

// Stand-in for the Pangrowth LuckyCat SDK, which no registry serves: the account that the host's
// login hands back.
package com.bytedance.pangrowthsdk.luckycat.api.mode;

public class PangrowthAccount {
    private long userId;

    public long getUserId() {
        return userId;
    }
}

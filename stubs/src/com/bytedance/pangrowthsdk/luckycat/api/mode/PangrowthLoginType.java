// Stand-in for the Pangrowth LuckyCat SDK, which no registry serves: the kind of login asked of the
// host.
package com.bytedance.pangrowthsdk.luckycat.api.mode;

public enum PangrowthLoginType {
    DEFAULT
}

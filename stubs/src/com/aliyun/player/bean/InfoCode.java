// Stand-in for the Aliyun player SDK, which no registry serves: the kinds of InfoBean that
// AliPlayer ticks while it plays.
package com.aliyun.player.bean;

/**
 * Only two codes here, where the SDK's InfoCode has many more.
 */
public enum InfoCode {
    CurrentPosition,
    BufferedPosition
}

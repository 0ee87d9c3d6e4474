// Stand-in for the XBridge SDK, which no registry serves: the kind of page that calls a bridge
// method.
package com.bytedance.ies.xbridge;

public enum XBridgePlatformType {
    WEB
}

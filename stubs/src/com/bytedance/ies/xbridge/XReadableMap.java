// Stand-in for the XBridge SDK, which no registry serves: the parameters a page passes to a bridge
// method.
package com.bytedance.ies.xbridge;

public interface XReadableMap {
    double getDouble(String name);
}

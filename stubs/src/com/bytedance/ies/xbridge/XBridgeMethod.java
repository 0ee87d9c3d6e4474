// Stand-in for the XBridge SDK, which no registry serves: a bridge method that a page calls by its
// name; it answers through the Callback with a result map.
package com.bytedance.ies.xbridge;

import java.util.Map;

public interface XBridgeMethod {
    Access getAccess();

    String getName();

    void handle(XReadableMap params, Callback callback, XBridgePlatformType type);

    enum Access {
        PRIVATE
    }

    interface Callback {
        void invoke(Map<String, Object> result);
    }
}

// Stand-in for the XBridge SDK, which no registry serves: the base of the bridge methods: the
// host's context provider (set by the host) and the success answer, a map of code 1, msg and data.
package com.bytedance.ies.xbridge.bridgeInterfaces

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XContextProviderFactory

abstract class XCoreBridgeMethod : XBridgeMethod {
    var contextProviderFactory: XContextProviderFactory? = null

    fun onSuccess(callback: XBridgeMethod.Callback, data: Map<String, Any>, msg: String) {
        callback.invoke(mapOf("code" to 1, "msg" to msg, "data" to data))
    }
}

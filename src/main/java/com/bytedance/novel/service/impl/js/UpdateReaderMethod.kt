/*
 * Lets JavaScript ask the open reader to redraw by calling refresh on the ReaderClient found
 * through the bridge's context provider.
 */
package com.bytedance.novel.service.impl.js

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.novel.proguard.NovelLogHelper
import com.bytedance.novel.proguard.ReaderClient

class UpdateReaderMethod : XCoreBridgeMethod() {
    override fun getAccess(): XBridgeMethod.Access {
        return XBridgeMethod.Access.PRIVATE
    }

    override fun handle(
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        NovelLogHelper.info("NovelSdk.ReaderJSBridge", "js call updateReader")
        val client = contextProviderFactory?.provideInstance(ReaderClient::class.java)
        // With no client the refresh is skipped, yet success is still reported, so the caller
        // cannot tell whether anything was refreshed.
        client?.refresh()
        onSuccess(callback, mutableMapOf(), "success")
    }

    override fun getName(): String {
        return "novel.updateReader"
    }
}

/*
 * Reports the reader's usable height to JavaScript in density-independent units under the key
 * safeReaderBottom. The layout mode picks either a fixed zero or a value measured from the page
 * draw helper's rect. Both paths wrap the JSON into a map for onSuccess.
 */
package com.bytedance.novel.service.impl.js

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.novel.proguard.NovelPageDrawHelper
import com.bytedance.novel.proguard.ReaderClient
import org.json.JSONObject

class GetCurrentReaderConfigMethod : XCoreBridgeMethod() {
    override fun getAccess(): XBridgeMethod.Access {
        return XBridgeMethod.Access.PRIVATE
    }

    override fun handle(
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        val client = contextProviderFactory?.provideInstance(ReaderClient::class.java)
        // Without a client, the method throws before replying.
        if (client == null) {
            throw NullPointerException()
        }
        val json = JSONObject()

        // layout mode 4 reports no safe bottom inset
        if (client.readerConfig.layoutMode() == 4) {
            json.put("safeReaderBottom", 0f)
            val data = mutableMapOf<String, Any>()
            json.keys().forEach {
                data[it] = json.get(it)
            }

            onSuccess(callback, data, "success")
            return
        }
        // The cast gives access to the rect read next; a helper of another type makes it throw.
        val pageDrawHelper = client.pageDrawHelper as NovelPageDrawHelper
        // The pixel height is divided by density and 0.5 is added, kept as a float: a 2000-pixel
        // rect at density 2.5 gives 800.5.
        val safeReaderBottom =
            pageDrawHelper.rect.height() / client.context.resources.displayMetrics.density + 0.5f
        json.put("safeReaderBottom", safeReaderBottom)
        val data = mutableMapOf<String, Any>()
        json.keys().forEach {
            data[it] = json.get(it)
        }
        onSuccess(callback, data, "success")
    }

    override fun getName(): String {
        return "novel.getCurrentReaderConfig"
    }
}

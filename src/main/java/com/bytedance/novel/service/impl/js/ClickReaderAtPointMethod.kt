/*
 * Turns a JavaScript request holding fractional coordinates into a tap on the reader's pager. The
 * ReaderClient comes from the bridge's context provider, and its reader rect scales the fractions
 * to pixels before clickAt receives the point.
 */
package com.bytedance.novel.service.impl.js

import android.graphics.PointF
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.novel.proguard.NovelLogHelper
import com.bytedance.novel.proguard.ReaderClient
import com.bytedance.novel.proguard.ReaderViewUtils

class ClickReaderAtPointMethod : XCoreBridgeMethod() {
    private val allTag = "NovelSdk.ReaderJSBridge"
    override fun getAccess(): XBridgeMethod.Access {
        return XBridgeMethod.Access.PRIVATE
    }

    override fun handle(
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        NovelLogHelper.info(allTag, "clickReaderOnBlank:$params")
        // A missing client or any other Throwable here is only logged, and the bridge still
        // replies success.
        try {
            val client = contextProviderFactory?.provideInstance(ReaderClient::class.java)
            if (client == null) {
                throw NullPointerException()
            }
            val point = PointF()
            // For example, scaleX 0.5 on a rect 1080 pixels wide gives x = 540.
            point.x = (params.getDouble("scaleX") * client.rectProvider.rect.width()).toFloat()
            point.y = (params.getDouble("scaleY") * client.rectProvider.rect.height()).toFloat()
            // Without a reader view or pager, no click happens.
            ReaderViewUtils.readerView(client)?.pager?.clickAt(point)
        } catch (e: Throwable) {
            NovelLogHelper.error(allTag, e.message)
        }

        onSuccess(callback, mutableMapOf(), "success")
    }

    override fun getName(): String {
        return "novel.clickReaderAtPoint"
    }
}

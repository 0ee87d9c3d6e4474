/*
 * Answers a JavaScript request with the current book and chapter as one flat result map. It reads
 * the current chapter IDs and book info from NovelDataManager and looks up the cached chapter
 * detail for the ReaderClient's chapterId. It then parses each stored raw JSON string into a
 * nested object and copies the top-level JSON keys into the map passed to onSuccess.
 */
package com.bytedance.novel.service.impl.js

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.novel.data.NovelDataManager
import com.bytedance.novel.data.item.NovelChapterDetailInfo
import com.bytedance.novel.data.storage.ChapterDetailStorage
import com.bytedance.novel.data.storage.getStorageImpl
import com.bytedance.novel.proguard.NovelLogHelper
import com.bytedance.novel.proguard.ReaderClient
import org.json.JSONObject

class GetCurrentNovelInfoMethod : XCoreBridgeMethod() {
    override fun getAccess(): XBridgeMethod.Access {
        return XBridgeMethod.Access.PRIVATE
    }

    override fun handle(
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        val client = contextProviderFactory?.provideInstance(ReaderClient::class.java)
        // The client is needed only for its chapterId; without it, the method throws before any
        // reply is sent.
        if (client == null) {
            throw NullPointerException()
        }
        NovelLogHelper.info("NovelSdk.ReaderJSBridge", "getCurrentNovelInfo")
        val currentNovelInfo = NovelDataManager.getCurrentNovelInfo()
        val chapter: NovelChapterDetailInfo? =
            getStorageImpl(ChapterDetailStorage::class.java).getCache(client.chapterId)
        val json = JSONObject()
        json.put("current_chapter_itemId", NovelDataManager.getCurrentChapterItemId())
        json.put("current_chapter_groupId", NovelDataManager.getCurrentChapterGroupId())
        if (currentNovelInfo != null) {
            // A raw string that fails to parse is logged and its key is left out, while the other
            // keys still go back.
            try {
                json.put("book_info", JSONObject(currentNovelInfo.rawString))
            } catch (e: Exception) {
                NovelLogHelper.error("NovelSdk.ReaderJSBridge", "getCurrentInfo ${e.message}")
            }
        }

        if (chapter != null) {
            try {
                json.put("chapter_data", JSONObject(chapter.rawString))
            } catch (e: Exception) {
                NovelLogHelper.error("NovelSdk.ReaderJSBridge", "getCurrentInfo $e")
            }
        }
        val data = mutableMapOf<String, Any>()
        // Nested values such as book_info stay JSONObject instances in the map.
        json.keys().forEach {
            data[it] = json.get(it)
        }
        onSuccess(callback, data, msg = "success")
    }

    override fun getName(): String {
        return "getCurrentNovelInfo"
    }
}

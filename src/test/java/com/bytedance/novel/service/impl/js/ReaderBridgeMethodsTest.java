/*
 * Calls four reader bridge methods as a web page would. Each call gets the test's
 * XContextProviderFactory, a parameter source answering 0.75 for any name, and a callback that
 * stores the result map in answer. With a ReaderClient registered and the current book, chapter
 * ids and cached chapter detail set, GetCurrentNovelInfoMethod answers code 1 with those values.
 * Without a client, the two getters throw NullPointerException before calling back, while
 * ClickReaderAtPointMethod and UpdateReaderMethod still answer success.
 */
package com.bytedance.novel.service.impl.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.bytedance.ies.xbridge.XBridgeMethod;
import com.bytedance.ies.xbridge.XBridgePlatformType;
import com.bytedance.ies.xbridge.XContextProviderFactory;
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod;
import com.bytedance.novel.data.NovelDataManager;
import com.bytedance.novel.data.item.NovelChapterDetailInfo;
import com.bytedance.novel.data.item.NovelInfo;
import com.bytedance.novel.data.storage.ChapterDetailStorage;
import com.bytedance.novel.data.storage.StorageImplKt;
import com.bytedance.novel.proguard.ReaderClient;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/**
 * The reader's bridge methods as a page calls them, with the reader client that the host registers.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderBridgeMethodsTest {
    /**
     * JUnit makes a new instance per test method, so holders registered in one test are gone in
     * the next.
     */
    private final XContextProviderFactory factory = new XContextProviderFactory();
    /**
     * The last result handed to the callback; null until a method answers.
     */
    private Map<String, Object> answer;

    /**
     * The 0.75 lambda answers whatever parameter a method reads by name.
     */
    private void call(XCoreBridgeMethod method) {
        method.setContextProviderFactory(factory);
        XBridgeMethod.Callback callback = result -> answer = result;
        method.handle(name -> 0.75, callback, XBridgePlatformType.WEB);
    }

    @Test
    public void getCurrentNovelInfoAnswersTheOpenBookAndChapter() {
        // The client is given "chapter_7", the same key the chapter detail is cached under below,
        // which is how chapter_data comes back with title "Seven".
        factory.registerHolder(ReaderClient.class, new ReaderClient(RuntimeEnvironment.getApplication(), "chapter_7"));
        NovelDataManager.setCurrent(new NovelInfo("{\"book_name\":\"Book\"}"), "item_7", "group_7");
        StorageImplKt.getStorageImpl(ChapterDetailStorage.class)
                .putCache("chapter_7", new NovelChapterDetailInfo("{\"title\":\"Seven\"}"));

        call(new GetCurrentNovelInfoMethod());

        // Code 1 is the success answer here; data holds both ids and the book and chapter JSON
        // objects.
        assertEquals(1, answer.get("code"));
        Map<?, ?> data = (Map<?, ?>) answer.get("data");
        assertEquals("item_7", data.get("current_chapter_itemId"));
        assertEquals("group_7", data.get("current_chapter_groupId"));
        assertEquals("Book", ((JSONObject) data.get("book_info")).optString("book_name"));
        assertEquals("Seven", ((JSONObject) data.get("chapter_data")).optString("title"));
    }

    @Test
    public void callsWithoutAReaderClient() {
        // The two getters throw before answering; the two actions still answer success.
        assertThrows(NullPointerException.class, () -> call(new GetCurrentNovelInfoMethod()));
        assertThrows(NullPointerException.class, () -> call(new GetCurrentReaderConfigMethod()));
        // Neither getter reached the callback before throwing.
        assertNull(answer);

        call(new ClickReaderAtPointMethod());
        assertEquals(1, answer.get("code"));
        // Cleared so the next assert can pass only on UpdateReaderMethod's own reply.
        answer = null;
        call(new UpdateReaderMethod());
        assertEquals("success", answer.get("msg"));
    }
}

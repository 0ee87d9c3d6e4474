// Stand-in for the novel reader SDK, which no registry serves: finds the view of a reader client.
package com.bytedance.novel.proguard;

public class ReaderViewUtils {
    public static ReaderView readerView(ReaderClient client) {
        return client.readerView;
    }
}

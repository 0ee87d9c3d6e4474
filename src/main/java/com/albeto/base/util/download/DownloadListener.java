/*
 * Receives download events: start, progress, finish, or failure with a message.
 */
package com.albeto.base.util.download;

/**
 * 下载回调（在 io 线程调用）
 */
public interface DownloadListener {

    void onStartDownload();

    //0 到 100
    void onProgress(int progress);

    void onFinishDownload();

    void onFail(String msg);
}

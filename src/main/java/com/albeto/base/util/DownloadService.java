/*
 * Started service that downloads one file into a private temp file and then copies it to a fixed
 * .apk name in the public Downloads folder. onStartCommand splits the URL into a base address and
 * a path and hands both to DownloadUtils. The listener it registers routes progress, completion
 * and failure back into this service. Every report is posted to a main-looper Handler and
 * delivered to each listener in a static list, which callers fill and empty through the add and
 * remove methods. onCreate must run before any report, since it creates that handler.
 */
package com.albeto.base.util;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;

import com.albeto.base.util.download.DownloadListener;
import com.albeto.base.util.download.DownloadUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class DownloadService extends Service {

    /**
     * The list is static, so listeners outlive any one service instance and are kept until they
     * are removed. Null entries are skipped when reports are delivered.
     */
    private static final List<OnReceiveMessageListener> messageListeners = new ArrayList<>();

    private DownloadUtils downloadUtils;

    private Handler handler;

    /**
     * Paths of the current download. They are replaced on every valid start command and read back
     * by endDownload.
     */
    private DownloadInfo downloadInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }

    private void init() {
        handler = new Handler(getMainLooper());
    }

    /**
     * 添加消息接受
     *
     * @param onReceiveMessageListener 接受类
     */
    public static void addOnReceiveMessageListener(OnReceiveMessageListener onReceiveMessageListener) {
        messageListeners.add(onReceiveMessageListener);
    }

    /**
     * 删除消息接受
     *
     * @param onReceiveMessageListener 接受类
     */
    public static void removeReceiveMessageListener(OnReceiveMessageListener onReceiveMessageListener) {
        messageListeners.remove(onReceiveMessageListener);
    }

    /**
     * 开始下载
     *
     * @param intent  指定
     * @param flags   设置
     * @param startId 设置
     * @return 执行结果
     */
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        LoggerUtil.d("开启下载服务");
        int result = super.onStartCommand(intent, flags, startId);
        // A missing intent, a missing extra or a URL shorter than 10 characters starts nothing and
        // returns the default result.
        if (intent == null || intent.getStringExtra("downloadUrl") == null) {
            return result;
        }
        String url = intent.getStringExtra("downloadUrl");
        if (url == null || url.length() < 10) {
            return result;
        }
        LoggerUtil.d("开始下载");
        int hostStart = url.indexOf("://") + 3;
        int pathStart = url.substring(hostStart).indexOf("/") + hostStart + 1;
        String hostName = url.substring(0, pathStart);
        downloadUtils = new DownloadUtils(hostName,
                new DownloadListener() {

                    /**
                     * 下载进度
                     * @param progress 更新后进度
                     */
                    @Override
                    public void onProgress(int progress) {
                        setDownloadProgress(progress);
                    }

                    /**
                     * 下载开始
                     */
                    @Override
                    public void onStartDownload() {

                    }

                    /**
                     * 下载完成
                     */
                    @Override
                    public void onFinishDownload() {
                        endDownload();
                    }

                    /**
                     * 下载失败
                     * @param msg 错误信息
                     */
                    @Override
                    public void onFail(String msg) {
                        error(msg);
                    }
                });
        downloadInfo = new DownloadInfo();
        // 缓存路径
        String tempPath = getFileStreamPath("updateAppTemp.apk").getAbsolutePath();
        // 保存路径
        File downloadPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The save path is fixed, so endDownload deletes any earlier file there before copying the
        // new one in.
        downloadInfo.setSavePath(downloadPath + "/updateApp.apk");
        downloadInfo.setTempPath(getFileStreamPath("updateAppTemp.apk").getAbsolutePath());
        // Reported first: a fast answer (an error or the whole file) is posted from the io thread.
        startDownload(url);
        // 下载到缓存路径
        downloadUtils.download(url.substring(pathStart), tempPath);
        return result;

    }

    /**
     * 下载开始
     * @param downloadUrl 下载地址
     */
    public void startDownload(final String downloadUrl) {
        // All four report methods post to the main looper, so listeners run on the main thread
        // whichever thread the DownloadListener calls from.
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (OnReceiveMessageListener item : messageListeners) {
                    if (item == null) {
                        continue;
                    }
                    item.startDownload(downloadUrl);
                }
            }
        });
    }

    /**
     * 设置下载进度，需要在主线程中进行
     */
    public void setDownloadProgress(final int progress) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (OnReceiveMessageListener item : messageListeners) {
                    if (item == null) {
                        continue;
                    }
                    item.setDownloadProgress(progress);
                }
            }
        });
    }

    /**
     * Runs after DownloadUtils reports completion. It deletes any earlier file at the save path,
     * copies the temp file over, and only then tells listeners the save path. A failed delete or
     * copy is reported through error instead, and no endDownload is sent. The temp file is left in
     * place.
     */
    public void endDownload() {

        // 缓存路径文件
        File temp = new File(downloadInfo.getTempPath());
        // 保存路径文件
        File save = new File(downloadInfo.getSavePath());
        LoggerUtil.e("下载地址: " + save.getAbsolutePath());
        LoggerUtil.e("缓存地址: " + temp.getAbsolutePath());
        // 如果下载文件已存在就删除
        if (save.exists()) {
            boolean deleted = save.delete();
            if (!deleted) {
                LoggerUtil.e("文件删除失败");
                error("文件删除失败");
                return;
            }
        }
        boolean copied = copyFile(downloadInfo.getTempPath(), downloadInfo.getSavePath());
        if (!copied) {
            LoggerUtil.e("文件复制失败");
            error("文件复制失败");
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (OnReceiveMessageListener item : messageListeners) {
                    if (item == null) {
                        continue;
                    }
                    LoggerUtil.e("下载地址: " + downloadInfo.getSavePath());
                    if (downloadInfo.getSavePath() == null) {
                        return;
                    }
                    item.endDownload(downloadInfo.getSavePath());
                }
            }
        });
    }

    /**
     * Returns false, after logging, when the source is missing, is not a regular file or cannot be
     * read, and also when any exception occurs while copying. FileOutputStream creates or
     * truncates the target, which is then filled in 1 KB chunks.
     */
    public boolean copyFile(String oldPath, String newPath) {
        try {
            File oldFile = new File(oldPath);
            if (!oldFile.exists()) {
                LoggerUtil.e("copyFile:  oldFile not exist.");
                return false;
            } else if (!oldFile.isFile()) {
                LoggerUtil.e("copyFile:  oldFile not file.");
                return false;
            } else if (!oldFile.canRead()) {
                LoggerUtil.e("copyFile:  oldFile cannot read.");
                return false;
            }
            FileInputStream fileInputStream = new FileInputStream(oldPath);
            FileOutputStream fileOutputStream = new FileOutputStream(newPath);
            byte[] buffer = new byte[1024];
            int byteRead;
            while ((byteRead = fileInputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, byteRead);
            }
            fileInputStream.close();
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 下载失败
     */
    public void error(final String msg) {
        // Used both for failures that DownloadUtils reports and for the delete and copy failures
        // in endDownload.
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (OnReceiveMessageListener item : messageListeners) {
                    if (item == null) {
                        continue;
                    }
                    item.error(msg);
                }
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns no binder, so clients drive the service only through start intents.
        return null;
    }

    @Override
    public void onDestroy() {
        if (downloadUtils != null) {
            // Only an instance that received a valid start command has downloadUtils; otherwise
            // there is nothing to call.
            downloadUtils.setCompositeDisposable();
        }
        super.onDestroy();
    }

    /**
     * Methods are called on the main thread, in the order in which each report was posted.
     */
    public interface OnReceiveMessageListener {
        void setDownloadProgress(int progress);

        void startDownload(String url);

        void endDownload(String url);

        void error(String msg);
    }

    /**
     * Holds the temp path written during the download and the public path the file is copied to.
     */
    private static class DownloadInfo {
        private String savePath;
        private String tempPath;

        public String getSavePath() {
            return savePath;
        }

        public void setSavePath(String savePath) {
            this.savePath = savePath;
        }

        public String getTempPath() {
            return tempPath;
        }

        public void setTempPath(String tempPath) {
            this.tempPath = tempPath;
        }
    }
}

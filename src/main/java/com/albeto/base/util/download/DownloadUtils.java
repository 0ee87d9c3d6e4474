package com.albeto.base.util.download;

import com.albeto.base.net.APIService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

/**
 * 文件下载：通过 APIService.download 把文件写到指定路径并回调进度
 */
public class DownloadUtils {
    private final DownloadListener listener;
    private final APIService apiService;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public DownloadUtils(String baseUrl, DownloadListener listener) {
        this.listener = listener;
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
        apiService = retrofit.create(APIService.class);
    }

    /**
     * @param url      相对 baseUrl 的地址
     * @param filePath 保存路径
     */
    public void download(String url, final String filePath) {
        // Runs on the caller's thread before the request starts. There is no observeOn, so
        // onProgress, onFinishDownload and onFail all arrive on an io thread, and the listener
        // must switch to the main thread itself.
        listener.onStartDownload();
        apiService.download(url)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that setCompositeDisposable can cancel a running download.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // onFinishDownload runs only after writeFile has returned, so the file
                            // is complete and closed by then.
                            writeFile(responseBody, filePath);
                            listener.onFinishDownload();
                        } catch (IOException e) {
                            listener.onFail(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //边写边回调进度，写完时进度为 100
    private void writeFile(ResponseBody body, String filePath) throws IOException {
        // This is -1 when the server sends no length. In that case no progress is sent in the
        // loop, and only the final 100 is sent.
        long total = body.contentLength();
        long current = 0;
        int progress = 0;
        File file = new File(filePath);
        try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                current += len;
                // A callback fires only when the whole percent grows, so there are at most 100 of
                // them. For example, with total 10000 and 4096-byte reads, the values are 40, 81
                // and then 100.
                if (total > 0 && (int) (current * 100 / total) > progress) {
                    progress = (int) (current * 100 / total);
                    listener.onProgress(progress);
                }
            }
            out.flush();
        }
        // Sends 100 when the loop never got there, for unknown length or an empty body. When the
        // loop already reached 100, this does not send it twice.
        if (progress < 100) {
            listener.onProgress(100);
        }
    }

    //取消下载
    public void setCompositeDisposable() {
        // clear disposes every held subscription but leaves the container usable, so a later
        // download still works.
        compositeDisposable.clear();
    }
}

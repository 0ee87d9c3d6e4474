/*
 * Decides whether a WebView resource URL should be blocked, using a static set of strings loaded
 * once per process. init reads the list on a background AsyncTask. It takes the app-private file
 * of that name when it exists and the bundled asset otherwise. isAd then tests the URL's host and
 * each parent domain against the set, and also the URL's last path segment. createEmptyResource
 * builds a blank text response that a caller can return in place of a blocked resource. Nothing
 * matches until the set has been filled.
 */
package com.albeto.base.util;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

public class AdBlockUtil {

    private static final String AD_HOSTS_FILE = "adFilter";
    /**
     * Each line of the filter file is stored exactly as read, without trimming, so an entry
     * matches only a host or path segment spelled the same way. Repeated lines collapse into one
     * entry. The set is only ever added to, so calling init twice merges the lists.
     */
    private static final Set<String> AD_HOSTS = new HashSet<>();


    /**
     * 初始化广告过滤列表
     *
     * @param context 上下文
     */
    public static void init(final Context context) {

        /**
         * 开启异步线程
         */
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // An IOException, such as a missing asset, is only logged, and any lines
                    // already read stay in the set.
                    loadFromAssets(context);
                } catch (IOException e) {
                    LoggerUtil.e("广告过滤初始化失败");
                }
                return null;
            }
        }.execute();
    }

    /**
     * 加载过滤规则列表
     *
     * @param context 上下文
     * @throws IOException 读取文件异常
     */
    private static void loadFromAssets(Context context) throws IOException {
        File file = context.getFileStreamPath(AD_HOSTS_FILE);
        // The app-private copy wins whenever it exists, and the asset is only the fallback. The
        // asset branch decodes with the platform default charset, while the private file is read
        // as UTF-8.
        if (file == null || !file.exists()) {
            // 本地文件不存在时从assets读取
            InputStream stream = context.getAssets().open(AD_HOSTS_FILE);
            InputStreamReader inputStreamReader = new InputStreamReader(stream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                AD_HOSTS.add(line);
            }
            bufferedReader.close();
            inputStreamReader.close();
            stream.close();
        } else {
            FileInputStream fis = context.openFileInput(AD_HOSTS_FILE);
            InputStreamReader inputStreamReader = new InputStreamReader(fis, StandardCharsets.UTF_8);
            BufferedReader reader = new BufferedReader(inputStreamReader);
            String line;
            while ((line = reader.readLine()) != null) {
                AD_HOSTS.add(line);
            }
            reader.close();
            inputStreamReader.close();
            fis.close();
        }
    }

    /**
     * 判断地址是否是广告请求
     *
     * @param url 请求的资源对应的url
     * @return 是否是广告请求
     */
    public static boolean isAd(String url) {
        boolean ret = false;
        try {
            ret = isAdHost(getHost(url)) || AD_HOSTS.contains(Uri.parse(url).getLastPathSegment());
        } catch (MalformedURLException e) {
            LoggerUtil.d(e.toString());
        }
        return ret;
    }

    private static boolean isAdHost(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        int index = host.indexOf(".");
        // Walks up the domain one label at a time: for "a.ads.example.com" it tries that name,
        // then "ads.example.com", then "example.com", and it stops at "com" because a name without
        // a dot returns false. So a single-label host never matches, and a trailing dot also ends
        // the walk.
        return index >= 0 && (AD_HOSTS.contains(host) || index + 1 < host.length() && isAdHost(host.substring(index + 1)));
    }

    public static String getHost(String url) throws MalformedURLException {
        return new URL(url).getHost();
    }

    /**
     * 构建empty资源的响应
     *
     * @return 空资源的响应
     */
    public static WebResourceResponse createEmptyResource() {
        // Zero-length body declared as text/plain in UTF-8.
        return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream("".getBytes()));
    }
}

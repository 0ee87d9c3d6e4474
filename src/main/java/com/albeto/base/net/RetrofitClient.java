/*
 * Lazily creates one RetrofitClient and hands out an API service built for the current
 * Contents.BASE_URL. It rebuilds the OkHttp client and the Retrofit instance whenever that domain
 * has changed since the last build.
 */
package com.albeto.base.net;

import com.albeto.base.base.Contents;
import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

/**
 * Retrofit 单例；域名可在启动时被替换，所以每次按当前 Contents.BASE_URL 取用
 */
public class RetrofitClient {

    /**
     * volatile lets the double-checked lock publish a fully built instance to other threads.
     */
    private static volatile RetrofitClient instance;
    private APIService apiService;
    private String baseUrl;

    private RetrofitClient() {
    }

    public static RetrofitClient getInstance() {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    public synchronized APIService getApi() {
        //域名变了就重新创建
        if (apiService == null || !Contents.BASE_URL.equals(baseUrl)) {
            // Storing the domain used means a later call rebuilds only when BASE_URL changes. A
            // service returned earlier keeps the old domain, so get it through getApi each time.
            baseUrl = Contents.BASE_URL;
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .build();
            // The slash is appended because Retrofit rejects a base URL that does not end in one,
            // so BASE_URL is kept without a trailing slash.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl + "/")
                    .client(client)
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .addConverterFactory(new Retrofit2ConverterFactory())
                    .build();
            apiService = retrofit.create(APIService.class);
        }
        return apiService;
    }
}

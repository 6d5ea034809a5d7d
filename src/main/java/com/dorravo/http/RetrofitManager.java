/*
 * Lazily builds a single Retrofit instance on the first createService call, with 15 s connect and
 * 20 s read timeouts, Gson parsing and RxJava adapters, then reuses it for every service.
 */
package com.dorravo.http;

import com.dorravo.data.AppConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求：全局共用一个Retrofit
 */
public class RetrofitManager {

    private static Retrofit sRetrofit;

    /**
     * Synchronized so that two threads making the first call cannot both build a client.
     */
    private static synchronized Retrofit getRetrofit() {
        if (sRetrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .build();
            sRetrofit = new Retrofit.Builder()
                    .baseUrl(AppConfig.BASE_HOST)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return sRetrofit;
    }

    //创建接口实例
    public static <T> T createService(Class<T> service) {
        // Each call makes a new interface proxy, but all proxies share the one OkHttp client.
        return getRetrofit().create(service);
    }
}

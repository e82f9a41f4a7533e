/*
 * Builds the single OkHttp and Retrofit pair that every API interface in the app is created from.
 * getInstance runs the private constructor once, on first use. That constructor sets up a disk
 * response cache, persistent cookies, header, cache and logging interceptors, SSL parameters and
 * timeouts, then plugs in the local Gson converter and the RxJava2 call adapter. create() then
 * turns an interface such as ApiService into calls that go through that client.
 */
package com.zalnora.online.service;

import android.content.Context;
import android.text.TextUtils;

import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.util.SslUtil;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.goldze.mvvmhabit.utils.Utils;
import me.goldze.mvvmhabit.http.interceptor.logging.Level;

import okhttp3.Cache;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 网络请求客戶端，单利
 */

public class ApiClient {
    /**
     * Read when the singleton is first built; changing it afterwards does not alter the Retrofit
     * already built.
     */
    public static String BASE_URL = "http://api.edu.example/c/";
    /**
     * Static, so every ApiClient, including ones made with the public constructor, shares the
     * client and Retrofit that were built last; building a new ApiClient replaces them for all
     * callers.
     */
    private static OkHttpClient okHttpClient;
    private static Context context = Utils.getContext();
    private Cache cache = null;
    private static Retrofit retrofit;
    private File cacheDir;

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, and class
     * initialisation guarantees this happens once.
     */
    private static class SingletonHolder {
        private static ApiClient INSTANCE = new ApiClient();
    }

    public static ApiClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private ApiClient() {
        this(BASE_URL, null);
    }

    /**
     * A null or empty baseUrl falls back to BASE_URL; headers are passed unchanged to the header
     * interceptor.
     */
    public ApiClient(String baseUrl, Map<String, String> headers) {
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = BASE_URL;
        }

        if (cacheDir == null) {
            cacheDir =new File(ScreenAdapter.getInstance().cacheDir);
        }

        // If the cache cannot be created, the failure is only logged and cache stays null, so the
        // client is built without a response cache.
        try {
            if (cache == null) {
                // 10*1024*1024 = 10,485,760 bytes of disk space for cached responses.
                cache = new Cache(cacheDir, 10*1024*1024);
            }
        } catch (Exception e) {
            me.goldze.mvvmhabit.utils.KLog.e("Could not create http cache", e);
        }

        SslUtil.SslConfig sslParams = SslUtil.defaultSslConfig();
        // Keeps up to 8 idle connections for 15 seconds each; connect and write time out after 20
        // seconds, and no read timeout is set here, so OkHttp's default applies.
        okHttpClient = new OkHttpClient.Builder()
                .cookieJar(new me.goldze.mvvmhabit.http.cookie.CookieJarImpl(new me.goldze.mvvmhabit.http.cookie.store.PersistentCookieStore(context)))//持久化cookies
                .cache(cache)
                .addInterceptor(new me.goldze.mvvmhabit.http.interceptor.BaseInterceptor(headers))//统一添加头部的拦截器
                .addInterceptor(new me.goldze.mvvmhabit.http.interceptor.CacheInterceptor(context))
                .sslSocketFactory(sslParams.socketFactory, sslParams.trustManager)//ssl证书
                .addInterceptor(new me.goldze.mvvmhabit.http.interceptor.logging.LoggingInterceptor.Builder().loggable(false).setLevel(Level.BASIC).log(4)
                        .request("Request").response("Response").addHeader("log-header", "I am the log request header.").build())//日志拦截器
                .connectTimeout(20, TimeUnit.SECONDS)//连接超时时间
                .writeTimeout(20, TimeUnit.SECONDS)//写操作超时时间
                .connectionPool(new ConnectionPool(8, 15, TimeUnit.SECONDS))//设置连接池
                .build();

        // The converter is the local GsonConverterFactory, so every response body passes through
        // ResponseBodyConverter's error and sign checks before it reaches the caller.
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.createDefault())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build();
    }
    
    public <T> T create(final Class<T> service) {
        // A null interface is rejected up front with a RuntimeException instead of failing inside
        // Retrofit.
        if (service == null) {
            throw new RuntimeException("Api service is null!");
        }
        return retrofit.create(service);
    }
}

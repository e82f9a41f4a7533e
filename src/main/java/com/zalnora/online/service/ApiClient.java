package com.zalnora.online.service;

import android.content.Context;
import android.text.TextUtils;

import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.util.SslUtils;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.goldze.mvvmhabit.b.g;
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
    public static String BASE_URL = "http://api.edu.example/c/";
    private static OkHttpClient okHttpClient;
    private static Context context = g.a();
    private Cache cache = null;
    private static Retrofit retrofit;
    private File cacheDir;

    private static class SingletonHolder {
        private static ApiClient INSTANCE = new ApiClient();
    }

    public static ApiClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private ApiClient() {
        this(BASE_URL, null);
    }

    public ApiClient(String baseUrl, Map<String, String> headers) {
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = BASE_URL;
        }

        if (cacheDir == null) {
            cacheDir =new File(ScreenAdapter.getInstance().cacheDir);
        }

        try {
            if (cache == null) {
                cache = new Cache(cacheDir, 10*1024*1024);
            }
        } catch (Exception e) {
            me.goldze.mvvmhabit.b.b.a("Could not create http cache", e);
        }

        SslUtils.SslParams sslParams = SslUtils.getSslParams();
        okHttpClient = new OkHttpClient.Builder()
                .cookieJar(new me.goldze.mvvmhabit.http.cookie.a(new me.goldze.mvvmhabit.http.cookie.store.b(context)))//持久化cookies
                .cache(cache)
                .addInterceptor(new me.goldze.mvvmhabit.http.interceptor.a(headers))//统一添加头部的拦截器
                .addInterceptor(new me.goldze.mvvmhabit.http.interceptor.b(context))
                .sslSocketFactory(sslParams.sslSocketFactory, sslParams.trustManager)//ssl证书
                .addInterceptor(new me.goldze.mvvmhabit.http.interceptor.logging.c.a().b(false).a(Level.BASIC).a(4)
                        .a("Request").b("Response").a("log-header", "I am the log request header.").e())//日志拦截器
                .connectTimeout(20, TimeUnit.SECONDS)//连接超时时间
                .writeTimeout(20, TimeUnit.SECONDS)//写操作超时时间
                .connectionPool(new ConnectionPool(8, 15, TimeUnit.SECONDS))//设置连接池
                .build();

        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.createDefault())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.a())
                .baseUrl(baseUrl)
                .build();
    }
    
    public <T> T create(final Class<T> service) {
        if (service == null) {
            throw new RuntimeException("Api service is null!");
        }
        return retrofit.create(service);
    }
}

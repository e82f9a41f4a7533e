// Stand-in for MVVMHabit's CacheInterceptor: answers from the HTTP cache when there is no network.
package me.goldze.mvvmhabit.http.interceptor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CacheInterceptor implements Interceptor {
    /** Offline, a cached answer up to four weeks old is used. */
    private static final int MAX_STALE_SECONDS = 60 * 60 * 24 * 28;

    private final Context context;

    public CacheInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (isNetworkAvailable()) {
            return chain.proceed(request);
        }
        CacheControl cachedOnly = new CacheControl.Builder()
                .onlyIfCached()
                .maxStale(MAX_STALE_SECONDS, TimeUnit.SECONDS)
                .build();
        return chain.proceed(request.newBuilder().cacheControl(cachedOnly).build());
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}

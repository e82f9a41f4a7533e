// Stand-in for MVVMHabit's CookieJarImpl: an OkHttp CookieJar over a CookieStore.
package me.goldze.mvvmhabit.http.cookie;

import java.util.List;

import me.goldze.mvvmhabit.http.cookie.store.CookieStore;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class CookieJarImpl implements CookieJar {
    private final CookieStore cookieStore;

    /**
     * A null store is taken here; MVVMHabit's constructor throws IllegalArgumentException.
     */
    public CookieJarImpl(CookieStore cookieStore) {
        this.cookieStore = cookieStore;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cookieStore.saveCookie(url, cookies);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        return cookieStore.loadCookie(url);
    }
}

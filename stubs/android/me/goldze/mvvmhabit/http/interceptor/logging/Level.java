// Stand-in for MVVMHabit's logging Level: how much of each exchange LoggingInterceptor writes.
package me.goldze.mvvmhabit.http.interceptor.logging;

public enum Level {
    /** Request line; response code, time and URL. */
    BASIC
}

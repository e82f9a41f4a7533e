// Stand-in for MVVMHabit's KLog: writes error messages to android.util.Log.
package me.goldze.mvvmhabit.utils;

import android.util.Log;

public final class KLog {
    private KLog() {
    }

    public static void e(String tag, Object... objects) {
        StringBuilder message = new StringBuilder();
        for (int i = 0; i < objects.length; i++) {
            if (i > 0) {
                message.append('\n');
            }
            Object object = objects[i];
            if (object instanceof Throwable) {
                message.append(Log.getStackTraceString((Throwable) object));
            } else {
                message.append(object);
            }
        }
        Log.e(tag, message.toString());
    }
}

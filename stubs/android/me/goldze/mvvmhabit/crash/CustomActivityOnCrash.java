// Stand-in for MVVMHabit's CustomActivityOnCrash: on an uncaught exception it opens the configured
// error activity with the stack trace and ends the crashed process; the error activity reads the
// details back and restarts or closes the application.
package me.goldze.mvvmhabit.crash;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class CustomActivityOnCrash {
    private static final String TAG = "CustomActivityOnCrash";
    private static final String EXTRA_CONFIG = "me.goldze.mvvmhabit.crash.EXTRA_CONFIG";
    private static final String EXTRA_STACK_TRACE = "me.goldze.mvvmhabit.crash.EXTRA_STACK_TRACE";
    private static final String EXTRA_ACTIVITY_LOG = "me.goldze.mvvmhabit.crash.EXTRA_ACTIVITY_LOG";
    /** Stack traces longer than this are cut, so the intent stays well under the binder limit. */
    private static final int MAX_STACK_TRACE = 128 * 1024;

    private static Application application;
    private static CaocConfig config = new CaocConfig();
    private static WeakReference<Activity> lastActivity = new WeakReference<>(null);

    private CustomActivityOnCrash() {
    }

    /**
     * Installs the crash handler; the Application calls this once, after applying a CaocConfig. A
     * new Application (a new process; under the tests, each test) is taken up in place of the old.
     */
    public static void install(Context context) {
        if (application == context.getApplicationContext()) {
            return;
        }
        application = (Application) context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (!(current instanceof CrashHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(current));
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (activity.getClass() != config.getErrorActivityClass()) {
                    lastActivity = new WeakReference<>(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** Opens the configured error activity with the stack trace and ends the crashed process. */
    private static final class CrashHandler implements Thread.UncaughtExceptionHandler {
        private final Thread.UncaughtExceptionHandler previous;

        CrashHandler(Thread.UncaughtExceptionHandler previous) {
            this.previous = previous;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            Log.e(TAG, "App has crashed, opening the error activity", throwable);
            Class<? extends Activity> errorActivity = config.getErrorActivityClass();
            // With no error activity configured, the crash goes to the previous handler.
            // CustomActivityOnCrash instead falls back to an error activity it finds or to its own
            // default, so it still shows an error screen.
            if (errorActivity == null) {
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
                return;
            }
            // No check is made for a crash inside the error activity itself or for crashes in
            // quick succession. CustomActivityOnCrash hands both to the previous handler, while
            // here such a crash opens the error activity again.
            StringWriter trace = new StringWriter();
            throwable.printStackTrace(new PrintWriter(trace));
            String stackTrace = trace.toString();
            if (stackTrace.length() > MAX_STACK_TRACE) {
                stackTrace = stackTrace.substring(0, MAX_STACK_TRACE - 20) + "\n[trace cut]";
            }
            Intent intent = new Intent(application, errorActivity);
            intent.putExtra(EXTRA_STACK_TRACE, stackTrace);
            intent.putExtra(EXTRA_CONFIG, config);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            application.startActivity(intent);
            Activity activity = lastActivity.get();
            if (activity != null) {
                activity.finish();
            }
            killCurrentProcess();
        }
    }

    static CaocConfig getConfig() {
        return config;
    }

    static void setConfig(CaocConfig newConfig) {
        config = newConfig;
    }

    public static String getStackTraceFromIntent(Intent intent) {
        return intent.getStringExtra(EXTRA_STACK_TRACE);
    }

    public static CaocConfig getConfigFromIntent(Intent intent) {
        return (CaocConfig) intent.getSerializableExtra(EXTRA_CONFIG);
    }

    /** The crash handler keeps no activity log, so this is null for the intents it sends. */
    public static String getActivityLogFromIntent(Intent intent) {
        return intent.getStringExtra(EXTRA_ACTIVITY_LOG);
    }

    /** Version, date, device, stack trace and (when the intent carries one) the activity log, as one text. */
    public static String getAllErrorDetailsFromIntent(Context context, Intent intent) {
        StringBuilder details = new StringBuilder();
        details.append("App version: ").append(versionName(context)).append('\n');
        details.append("Time: ")
                .append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date())).append('\n');
        details.append("Device: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL).append('\n');
        details.append("Android ").append(Build.VERSION.RELEASE)
                .append(" (SDK ").append(Build.VERSION.SDK_INT).append(")\n\n");
        details.append("Trace:\n").append(getStackTraceFromIntent(intent));
        String activityLog = getActivityLogFromIntent(intent);
        if (activityLog != null) {
            details.append("\nActivity log:\n").append(activityLog);
        }
        return details.toString();
    }

    /** Starts the configured restart activity in a fresh task and ends this process. */
    public static void restartApplication(Activity activity, CaocConfig config) {
        // The restart activity is used just as configured. CustomActivityOnCrash fills in the
        // app's launcher activity when none is set.
        Intent intent = new Intent(activity, config.getRestartActivityClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.finish();
        activity.startActivity(intent);
        killCurrentProcess();
    }

    public static void closeApplication(Activity activity, CaocConfig config) {
        activity.finish();
        killCurrentProcess();
    }

    private static String versionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "Unknown";
        }
    }

    /**
     * Process.killProcess ends this process on a device at once. No System.exit: under Robolectric
     * the process is the test JVM, which goes on (ShadowProcess only records the kill), so a crash
     * on a worker thread opens the crash screen and fails the test that waits for another screen
     * instead of ending the whole test run.
     */
    private static void killCurrentProcess() {
        Process.killProcess(Process.myPid());
    }
}

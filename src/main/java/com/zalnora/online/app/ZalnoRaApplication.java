package com.zalnora.online.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zalnora.online.ui.CustomErrorActivity;
import com.zalnora.online.ui.loading.LoadingActivity;

import java.io.File;

import me.goldze.mvvmhabit.base.AppManager;
import me.goldze.mvvmhabit.crash.CaocConfig;
import me.goldze.mvvmhabit.crash.CustomActivityOnCrash;
import me.goldze.mvvmhabit.utils.Utils;

/**
 * Sets up what the screens read at run time: MVVMHabit's context, the crash screen, the activity
 * stack and the app's directories.
 */
public class ZalnoRaApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);

        File base = getExternalFilesDir(null);
        if (base == null) {
            base = getFilesDir();
        }
        ScreenAdapter screenAdapter = ScreenAdapter.getInstance();
        screenAdapter.rootDir = base.getAbsolutePath() + File.separator;
        screenAdapter.courseVideoDir = screenAdapter.rootDir + "video" + File.separator;
        screenAdapter.cacheDir = screenAdapter.rootDir + "cache" + File.separator;

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                AppManager.getAppManager().addActivity(activity);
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
                AppManager.getAppManager().removeActivity(activity);
            }
        });

        CaocConfig.Builder.create()
                .errorActivity(CustomErrorActivity.class)
                .restartActivity(LoadingActivity.class)
                .apply();
        CustomActivityOnCrash.install(this);
    }
}

/*
 * Runs once per process before any screen. It initialises the utility context, stores the
 * directory paths in ScreenAdapter, and installs the crash handler.
 */
package com.zalnora.online.app;

import android.app.Application;

import com.zalnora.online.ui.CustomErrorActivity;
import com.zalnora.online.ui.loading.LoadingActivity;

import java.io.File;

import me.goldze.mvvmhabit.crash.CaocConfig;
import me.goldze.mvvmhabit.crash.CustomActivityOnCrash;
import me.goldze.mvvmhabit.utils.Utils;

/**
 * Sets up what the screens read at run time: MVVMHabit's context, the crash screen and the app's
 * directories.
 */
public class ZalnoRaApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);

        // getExternalFilesDir returns null when external storage is unavailable, and the internal
        // files dir is used instead.
        File base = getExternalFilesDir(null);
        if (base == null) {
            base = getFilesDir();
        }
        ScreenAdapter screenAdapter = ScreenAdapter.getInstance();
        // These paths are only strings; no directory is created here.
        screenAdapter.rootDir = base.getAbsolutePath() + File.separator;
        screenAdapter.courseVideoDir = screenAdapter.rootDir + "video" + File.separator;
        screenAdapter.cacheDir = screenAdapter.rootDir + "cache" + File.separator;

        CaocConfig.Builder.create()
                .errorActivity(CustomErrorActivity.class)
                .restartActivity(LoadingActivity.class)
                .apply();
        CustomActivityOnCrash.install(this);
    }
}

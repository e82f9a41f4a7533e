/*
 * Checks the crash path from start to finish. An exception thrown by a task on the main looper
 * escapes the looper's idle call and is handed to AppHost.crash. That must finish the open screen
 * and start CustomErrorActivity with the stack trace. The same crash intent is then opened twice.
 * Tapping restart must start LoadingActivity, finish the error screen and kill the process.
 * Tapping close must only finish the screen.
 */
package com.zalnora.online.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.zalnora.online.ui.loading.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import me.goldze.mvvmhabit.crash.CustomActivityOnCrash;
import replacement.host.AppHost;

/** The crash screen: a crash on the main thread opens it; restart starts the app again, close ends it. */
@RunWith(RobolectricTestRunner.class)
public class CustomErrorActivityTest {

    @Test
    public void mainThreadCrashOpensTheCrashScreenWhoseRestartStartsTheAppAgain() {
        // A screen is open before the crash so the test can check that the crash handling finishes
        // it.
        Activity screen = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        new Handler(Looper.getMainLooper()).post(() -> {
            throw new IllegalStateException("broken screen");
        });
        // Idling the main looper runs the posted task, and its exception propagates out of idle(),
        // so reaching fail() means the crash never surfaced.
        try {
            shadowOf(Looper.getMainLooper()).idle();
            fail();
        } catch (IllegalStateException e) {
            // The caught exception goes to AppHost.crash, which drives the crash handling this
            // test checks.
            AppHost.crash(e);
        }

        assertTrue(screen.isFinishing());
        Intent crash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CustomErrorActivity.class.getName(), crash.getComponent().getClassName());
        // The stack trace travels in the intent's extras, so the error screen can find the
        // original message text there.
        assertTrue(CustomActivityOnCrash.getStackTraceFromIntent(crash).contains("broken screen"));
        Activity error = AppHost.start(crash);
        assertTrue(AppHost.tap(error, "重新启动"));
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(error.isFinishing());
        // Restart also kills the current process; Robolectric's ShadowProcess records the kill for
        // this check.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // The first error screen is already finishing, so the same crash intent is started again
        // to test the close button on a fresh screen.
        Activity again = AppHost.start(crash);
        assertTrue(AppHost.tap(again, "关闭"));
        assertTrue(again.isFinishing());
    }
}

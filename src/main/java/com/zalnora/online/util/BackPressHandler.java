/*
 * Turns the back key into a press-twice-to-exit gesture: the first press shows a reminder toast
 * and opens a 2000 ms window, and a second press inside that window exits the whole app through
 * AppManager. resetTask closes the window and hides the toast.
 */
package com.zalnora.online.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Toast;

import com.zalnora.online.R;

public class BackPressHandler {
    private final Activity activity;
    private boolean exitPending;
    private Handler handler;
    private Toast toast;

    private Runnable resetTask = new Runnable() {
        @Override
        public void run() {
            exitPending = false;
            if (toast != null) {
                toast.cancel();
            }
        }
    };

    public BackPressHandler(Activity activity) {
        this.activity = activity;
        handler = new Handler(Looper.getMainLooper());
    }

    public boolean onBackKey(int keyCode, KeyEvent event) {
        // Other keys return false so the activity's own key handling still runs.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }

        if (exitPending) {
            handler.removeCallbacks(resetTask);
            if (toast != null) {
                toast.cancel();
            }
            me.goldze.mvvmhabit.base.AppManager.getAppManager().AppExit();
            return true;
        }
        exitPending = true;
        if (toast == null) {
            toast = Toast.makeText(activity, R.string.tip_double_click_exit, Toast.LENGTH_LONG);
        }
        toast.show();
        // After 2000 ms resetTask clears exitPending, so a later press starts over with the toast
        // again.
        handler.postDelayed(resetTask, 2000);
        return true;
    }
}

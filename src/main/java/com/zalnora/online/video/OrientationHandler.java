/*
 * Turns orientation angles delivered as message 888 into landscape requests on the activity, but
 * only after setEnabled(true). Angles strictly between 45 and 135 request reverse landscape, and
 * those strictly between 225 and 315 request landscape. Any other angle, including -1, leaves the
 * orientation as it is.
 */
package com.zalnora.online.video;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;

public class OrientationHandler extends Handler {
    private Activity activity;
    private boolean enabled;

    public OrientationHandler(Activity activity) {
        this.activity = activity;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void handleMessage(Message msg) {
        if (msg.what == 888 && this.enabled) {
            int orientation = msg.arg1;
            if (orientation > 45 && orientation < 135) {
                this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            } else if (orientation > 135 && orientation < 225) {
            } else if (orientation > 225 && orientation < 315) {
                this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

        }
        super.handleMessage(msg);
    }
}

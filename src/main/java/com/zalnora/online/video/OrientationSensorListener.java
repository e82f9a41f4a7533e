/*
 * Converts three-axis sensor readings into a screen rotation angle in degrees and posts it to the
 * handler as message 888, with the angle in arg1.
 */
package com.zalnora.online.video;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.os.Message;

public class OrientationSensorListener implements SensorEventListener {
    private Handler handler;

    public OrientationSensorListener(Handler handler) {
        this.handler = handler;
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void onSensorChanged(SensorEvent event) {
        float x = -event.values[0];
        float y = -event.values[1];
        float z = -event.values[2];
        float magnitude = x * x + y * y;
        int orientation = -1;
        // The tilt test needs the squared horizontal component to be at least a quarter of z
        // squared. A device lying near flat fails it and sends -1.
        if (4 * magnitude >= z * z) {
            float oneEightyOverPi = 57.29578F;
            float angle = (float) Math.atan2(-y, x) * oneEightyOverPi;
            // Raw (0, 9.8, 0) gives atan2(9.8, 0) = 90 degrees and angle 0. Raw (9.8, 0, 0) gives
            // 180 degrees, so 90 - 180 = -90, wrapped to 270.
            orientation = 90 - Math.round(angle);

            while (orientation >= 360) {
                orientation -= 360;
            }

            while (orientation < 0) {
                orientation += 360;
            }
        }

        if (this.handler != null) {
            Message m = this.handler.obtainMessage(888, orientation, 0);
            m.sendToTarget();
        }

    }
}

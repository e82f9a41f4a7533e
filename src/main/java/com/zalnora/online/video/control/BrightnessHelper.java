/*
 * Static helpers that read the system brightness setting as a 0 to 1 fraction, and read or write
 * the brightness of an activity's own window.
 */
package com.zalnora.online.video.control;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * 屏幕亮度调节工具接口 视频播放上下滑动调节亮度
 */
public class BrightnessHelper {

    /**
     * 获取屏幕亮度比例(0.0-1.0)
     */
    public static float getSystemBrightness(Context context) {
        // Stays 0 if the setting is missing. A stored value of 128 gives 128 / 255 ≈ 0.502.
        float nCurrentBrightness = 0;
        ContentResolver resolver = context.getContentResolver();
        try {
            nCurrentBrightness = android.provider.Settings.System.getInt(resolver,
                    Settings.System.SCREEN_BRIGHTNESS) / 255.0f;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return nCurrentBrightness;
    }

    /***
     * 设置当前屏幕亮度 context必须为Activity
     *
     * @param brightness 当前屏幕亮度
     */
    public static void setWindowBrightness(Context context, float brightness) {
        // Non-activity contexts are ignored silently.
        if (!(context instanceof Activity)) {
            return;
        }

        // Clamped to the range 0.01 to 1, so a request of 0 becomes 0.01.
        if (brightness < 0.01f) {
            brightness = 0.01f;
        } else if (brightness > 1) {
            brightness = 1;
        }
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = brightness;
        // Writing the attributes back changes this window only and leaves the system setting
        // untouched.
        activity.getWindow().setAttributes(lp);
    }

    /***
     * 获取Window Brightness
     */
    public static float getWindowBrightness(Context context) {
        // The cast needs an Activity context. A window never given a brightness reports the
        // platform's default, which is negative.
        Activity activity = (Activity) context;
        float current = activity.getWindow().getAttributes().screenBrightness;
        return current;
    }
}

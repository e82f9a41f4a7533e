/*
 * Keeps process-wide screen units and session values in one instance that is created eagerly. The
 * constructor seeds the units from the system display metrics, and initScreenSize replaces them
 * with the metrics of an activity's display. The text size helpers multiply a unit count by
 * widthUnit and apply the result in px to a whole view tree. The string and id fields are plain
 * public state that other code reads and writes directly.
 */
package com.zalnora.online.app;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * App-wide state: the screen units every layout is sized by, the text sizes built on them, the
 * server public key, the logged-in user id and the app's directories.
 */
public class ScreenAdapter {
    /**
     * Created when the class loads, so the units have values before any activity calls
     * initScreenSize.
     */
    private static final ScreenAdapter INSTANCE = new ScreenAdapter();

    /** One hundredth of the screen height and width, in px. */
    public float heightUnit;
    public float widthUnit;
    /** The server public key (PEM); saved in SP hx.online.public.key. */
    public String publicKey = "";
    /** v_id of the logged-in user; 0 when nobody is logged in. */
    public int userId = 0;
    /** Directories under the app's files dir, each ending with a separator; set by the Application. */
    public String rootDir = "";
    public String courseVideoDir = "";
    public String cacheDir = "";
    /** version_type sent with the update check. */
    public int versionType = 2;

    private ScreenAdapter() {
        // initScreenSize later overwrites these with the metrics of the activity's own display.
        setUnits(Resources.getSystem().getDisplayMetrics());
    }

    public static ScreenAdapter getInstance() {
        return INSTANCE;
    }

    public void initScreenSize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        setUnits(metrics);
    }

    private void setUnits(DisplayMetrics metrics) {
        // Units always follow the portrait screen.
        int width = Math.min(metrics.widthPixels, metrics.heightPixels);
        int height = Math.max(metrics.widthPixels, metrics.heightPixels);
        // Example: a 1920 x 1080 display in either orientation gives widthUnit 10.8 and heightUnit
        // 19.2 px.
        widthUnit = width / 100f;
        heightUnit = height / 100f;
    }

    public void setViewMargins(View view, int left, int top, int right, int bottom) {
        // The view must already have margin layout params; setting them back on the view makes the
        // new margins take effect.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        view.setLayoutParams(params);
    }

    /** A layout passes the size on to the texts inside it. */
    private static void setTextSize(View view, float units) {
        // Recurses depth first, so every TextView under a group gets the same size; views that are
        // neither a TextView nor a group are left alone.
        if (view instanceof TextView) {
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, units * INSTANCE.widthUnit);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setTextSize(group.getChildAt(i), units);
            }
        }
    }

    public static void setSmallTextSize(View view) {
        // Example: with widthUnit 10.8, 3.2 units gives 34.56 px.
        setTextSize(view, 3.2f);
    }

    public static void setSmallMediumTextSize(View view) {
        setTextSize(view, 3.6f);
    }

    public static void setMediumTextSize(View view) {
        setTextSize(view, 4.0f);
    }

    public static void setNormalTextSize(View view) {
        setTextSize(view, 4.2f);
    }

    public static void setMediumLargeTextSize(View view) {
        setTextSize(view, 4.4f);
    }

    public static void setLargeTextSize(View view) {
        setTextSize(view, 4.8f);
    }

    /** The normal text size in px. */
    public static float getNormalTextSize() {
        // Gives the same value setNormalTextSize applies, computed from the current widthUnit.
        return 4.2f * INSTANCE.widthUnit;
    }
}

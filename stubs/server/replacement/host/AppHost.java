/*
 * Drives the app as a scripted device session under Robolectric. run() starts the ApiServer, reads
 * the taps, update and start properties, points the app at the server, fakes Wi-Fi and device
 * settings, then launches the first activity. Each pass of its loop runs the main looper through
 * waitForNextActivity, turns the device if the activity asks, and writes a snapshot. It then does
 * one of these: returns to the back stack when the front activity finishes, consumes one tap,
 * answers an intent with no component (permissions, picture pick), or starts the next activity and
 * pushes the current one. CONTROLLERS maps each activity to its ActivityController so that
 * turnAsAsked and restart can drive its lifecycle; start, restart and turnAsAsked keep it current.
 * Escaping exceptions go to crash() and the loop goes on, for at most 60 screens, and the server
 * stops in finally.
 */
package replacement.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnora.online.service.ApiClient;
import com.zalnora.online.ui.setting.model.AccountModel;
import com.zalnora.online.ui.loading.LoadingActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

import replacement.server.ApiServer;

/**
 * The app's host here (stands in for the Android device): starts the replacement server on this
 * machine, points the app at it, starts the launcher activity the way Android does, runs the main
 * looper, follows each activity the app starts, prints the chain and writes a PNG of each screen
 * to target/screens/. Run: mvn -q test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false
 * and, to tap on screens as a person would, -Dtaps=TEXT,TEXT,... (each taps the view showing that
 * text once the app waits for the user; HINT=TEXT types TEXT into the field showing that hint;
 * SWIPE_UP drags the screen's content up, as scrolling down a list; BACK presses back; when a
 * screen finishes, the one below comes back; ENTER presses Enter in the focused field; a text may
 * also name an icon by its description; toasts show in the chain in parentheses; a picture
 * asked for from the gallery is picked); -Dupdate=VERSION[:MIN_VERSION] has the server offer a
 * newer version of the app; -Dstart=CLASS starts that activity by its intent instead of the
 * launcher. An exception that escapes a screen goes to the app's crash handler, as on a device.
 * A tap #ID taps the view with that id, for views that show no text (images, the banner).
 * SWIPE_UP_LEFT#ID (UP or DOWN, LEFT or RIGHT) drags up or down on that half of the view with
 * that id; when the app asks for landscape or portrait, the device turns. RESTART closes every
 * screen and opens the app again from its launcher (what the app saved stays).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppHost {
    private static final long WAIT_MS = 8000;
    private static final String PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
    /** The controller of each activity started, to hand it the device's turns. */
    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new HashMap<>();

    @Test
    public void run() throws Exception {
        ApiServer server = ApiServer.withShippedData().start();
        Deque<String> taps = new ArrayDeque<>();
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (!tap.trim().isEmpty()) {
                taps.add(tap.trim());
            }
        }
        String update = System.getProperty("update", "");
        if (!update.isEmpty()) {
            String[] versions = update.split(":");
            server.publishVersion(versions[0], versions.length > 1 ? versions[1] : null,
                    ("online " + versions[0]).getBytes(StandardCharsets.UTF_8));
        }
        try {
            pointAppAt(server);
            onWifi();
            deviceSettings();
            String start = System.getProperty("start", "");
            Activity activity;
            try {
                // The launcher activity built here is never put in CONTROLLERS. So turnAsAsked
                // never turns this first screen, and restart only calls finish() on it instead of
                // destroying it through its controller.
                activity = start.isEmpty() ? Robolectric.buildActivity(LoadingActivity.class).setup().get()
                        : start(new Intent().setClassName(RuntimeEnvironment.getApplication(), start));
            } catch (RuntimeException | Error e) {
                System.out.println("Crash on start: " + e);
                crash(e);
                activity = start(waitForNextActivity(WAIT_MS));
            }
            StringBuilder chain = new StringBuilder(activity.getClass().getSimpleName());
            Deque<Activity> backStack = new ArrayDeque<>();
            Map<Activity, Intent> startedBy = new HashMap<>();
            Toast toast = null;
            for (int screen = 1; activity != null && screen <= 60; screen++) {
                try {
                    Intent next = waitForNextActivity(taps.isEmpty() ? WAIT_MS : WAIT_MS / 4);
                    activity = turnAsAsked(activity);
                    snapshot(activity, screen);
                    if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != toast) {
                        toast = ShadowToast.getLatestToast();
                        chain.append(" (toast ").append(ShadowToast.getTextOfLatestToast()).append(")");
                    }
                    if (next == null && activity.isFinishing() && !backStack.isEmpty()) {
                        Activity back = backStack.pop();
                        // Unlike Android, the finished activity is not destroyed here, and its
                        // controller stays in CONTROLLERS.
                        returnTo(back, activity, startedBy.get(activity));
                        chain.append(" <- ").append(back.getClass().getSimpleName());
                        activity = back;
                        continue;
                    }
                    if (next == null && !taps.isEmpty()) {
                        String tap = taps.poll();
                        if (tap.equals("BACK")) {
                            // The key itself, as a device sends it: the screen's own key handling comes first.
                            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                            chain.append(" [back]");
                            continue;
                        }
                        if (tap.equals("RESTART")) {
                            activity = restart(activity, backStack);
                            chain.append(" [restart] -> ").append(activity.getClass().getSimpleName());
                            continue;
                        }
                        if (tap.matches("SWIPE_(UP|DOWN)_(LEFT|RIGHT)#.+")) {
                            chain.append(" [").append(tap).append(swipeOn(activity, tap) ? "]" : ": not shown]");
                            continue;
                        }
                        if (tap.equals("SWIPE_UP")) {
                            swipeUp(activity);
                            chain.append(" [swipe up]");
                            continue;
                        }
                        boolean typed = tap.contains("=");
                        chain.append(typed ? " [type " : " [tap ").append(tap).append((typed
                                ? type(activity, tap.substring(0, tap.indexOf('=')), tap.substring(tap.indexOf('=') + 1))
                                : tap.equals("ENTER") ? enter(activity) : tap(activity, tap)) ? "]" : ": not shown]");
                        continue;
                    }
                    if (next == null) {
                        break;
                    }
                    if (next.getComponent() == null) {
                        chain.append(" [").append(next.getAction()).append(": ").append(
                                PERMISSIONS.equals(next.getAction()) ? allowPermissions(activity)
                                        : Intent.ACTION_PICK.equals(next.getAction()) ? pickPicture(activity, next) : next.getData()).append("]");
                        continue;
                    }
                    chain.append(" -> ").append(next.getComponent().getShortClassName());
                    if (!activity.isFinishing()) {
                        // This differs from Android's order, where the old activity is paused, the
                        // new one is created and resumed, and only then is the old one stopped.
                        // Here the old activity is both paused and stopped before start() builds
                        // the next one.
                        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
                        InstrumentationRegistry.getInstrumentation().callActivityOnStop(activity);
                        backStack.push(activity);
                    }
                    activity = start(next);
                    startedBy.put(activity, next);
                    if (activity == null) {
                        chain.append(" (not in the build)");
                    }
                } catch (RuntimeException | Error e) {
                    chain.append(" [crash: ").append(e).append("]");
                    crash(e);
                }
            }
            System.out.println("Activity chain: " + chain);
        } finally {
            server.stop();
        }
    }

    /**
     * Brings the activity below back to the front when the one above finishes, as Android does,
     * handing it the result when it started the finished one for a result.
     */
    public static void returnTo(Activity back, Activity finished, Intent startedBy) {
        if (startedBy != null) {
            try {
                shadowOf(back).receiveResult(startedBy, shadowOf(finished).getResultCode(),
                        shadowOf(finished).getResultIntent());
            } catch (RuntimeException notForResult) {
                // Started with startActivity: no result to hand back.
            }
        }
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // The result is handed over before onRestart. Android delivers onActivityResult just
        // before onResume, after onRestart and onStart.
        instrumentation.callActivityOnRestart(back);
        instrumentation.callActivityOnStart(back);
        instrumentation.callActivityOnResume(back);
    }

    /**
     * What a device does when an exception escapes its main looper: the main thread dies and the
     * exception goes to its uncaught-exception handler (the app's crash handler, when installed).
     * Robolectric instead throws it out of the looper to the caller.
     */
    public static void crash(Throwable e) {
        // If the app set no handler on this thread, this returns the thread's ThreadGroup. That
        // group passes the exception to the default handler, when one is set, or else prints it.
        // Unlike on a device, the thread does not die, and run() carries on with its loop
        // afterwards.
        Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
    }

    /** The device is on Wi-Fi. */
    public static void onWifi() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Answers the app's permission request as a person who allows it would. */
    public static String allowPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) {
            return "nothing asked";
        }
        // No permission dialog is shown, unlike on a device. Every permission asked for is
        // granted, and every entry of results stays 0, which is PackageManager.PERMISSION_GRANTED.
        // The grant comes before the callback, so a permission check made inside
        // onRequestPermissionsResult already passes.
        int[] results = new int[request.requestedPermissions.length];
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return "allowed " + String.join(" ", request.requestedPermissions);
    }

    /**
     * Taps the view that shows exactly this text, on a popup or the dialog in front or else the
     * activity, as a person would (a row of a list takes the tap as the list's item click); false
     * when none does.
     */
    public static boolean tap(Activity activity, String text) {
        if (text.startsWith("#")) {
            return tapId(activity, text.substring(1));
        }
        ArrayList<View> found = new ArrayList<>();
        for (View popup : popups(activity)) {
            popup.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        }
        PopupWindow latest = shadowOf(activity.getApplication()).getLatestPopupWindow();
        if (latest != null && latest.isShowing()) {
            latest.getContentView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        }
        Dialog dialog = dialogOf(activity);
        if (dialog != null && dialog.isShowing()) {
            dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        }
        activity.getWindow().getDecorView().findViewsWithText(found, text,
                View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        for (View view : found) {
            if ((view instanceof TextView ? text.contentEquals(((TextView) view).getText())
                    : text.contentEquals(view.getContentDescription())) && view.isShown()) {
                View shown = view;
                while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
                    if (view.getParent() instanceof AdapterView) {
                        AdapterView<?> list = (AdapterView<?>) view.getParent();
                        int position = list.getPositionForView(view);
                        // The row was tapped, whether or not the list's listener reports it handled.
                        list.performItemClick(view, position, list.getItemIdAtPosition(position));
                        return true;
                    }
                    view = (View) view.getParent();
                }
                if (!view.hasOnClickListeners()) {
                    // Nothing under it takes a click (a row that reads its touches): a finger's tap.
                    return touch(shown);
                }
                // performClick calls the click listener without any touch events. A touch listener
                // or touch handling on the view never sees this tap, as it would with a finger.
                return view.performClick();
            }
        }
        return false;
    }

    /** A finger's tap (down and up) on the middle of the view, through its window's views; true. */
    private static boolean touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, x, y, 0));
        return true;
    }

    /** The popup windows shown over the activity, the one in front first. */
    public static List<View> popups(Activity activity) {
        List<View> popups = new ArrayList<>();
        List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (View window : windows) {
            if (window.getLayoutParams() instanceof WindowManager.LayoutParams && window.isShown()
                    && ((WindowManager.LayoutParams) window.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_PANEL
                    && window.getWindowToken() != null
                    && ((WindowManager.LayoutParams) window.getLayoutParams()).token == activity.getWindow().getDecorView().getWindowToken()) {
                popups.add(0, window);
            }
        }
        return popups;
    }

    /**
     * The person closes the app (every screen, the one in front last) and opens it again from its
     * icon; the launcher activity. What the app saved (preferences, database) stays.
     */
    public static Activity restart(Activity front, Deque<Activity> backStack) {
        ActivityController<? extends Activity> controller = CONTROLLERS.remove(front);
        if (controller != null) {
            controller.pause().stop().destroy();
        } else {
            front.finish();
        }
        while (!backStack.isEmpty()) {
            Activity below = backStack.pop();
            controller = CONTROLLERS.remove(below);
            below.finish();
            if (controller != null) {
                controller.destroy();
            }
        }
        ActivityController<LoadingActivity> launcher = Robolectric.buildActivity(LoadingActivity.class).setup();
        CONTROLLERS.put(launcher.get(), launcher);
        return launcher.get();
    }

    /** What a device has that the app reads: the screen's brightness setting, an accelerometer. */
    public static void deviceSettings() {
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, 128);
        shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    }

    /**
     * SWIPE_UP_LEFT#ID and the like: drags a finger up or down by 40 % of the height of the view
     * with that id, on its left or right half, as a person adjusting a player; false when no such
     * view is shown.
     */
    public static boolean swipeOn(Activity activity, String swipe) {
        String[] parts = swipe.substring(0, swipe.indexOf('#')).split("_");
        int id = activity.getResources().getIdentifier(swipe.substring(swipe.indexOf('#') + 1), "id",
                activity.getPackageName());
        View view = id == 0 ? null : activity.getWindow().getDecorView().findViewById(id);
        if (view == null || !view.isShown()) {
            return false;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() * (parts[2].equals("LEFT") ? 0.25f : 0.75f);
        float from = at[1] + view.getHeight() * (parts[1].equals("UP") ? 0.7f : 0.3f);
        float by = view.getHeight() * (parts[1].equals("UP") ? -0.04f : 0.04f);
        View root = activity.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int step = 1; step <= 10; step++) {
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 16, MotionEvent.ACTION_MOVE, x,
                    from + by * step, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 11 * 16, MotionEvent.ACTION_UP, x,
                from + by * 10, 0));
        return true;
    }

    /**
     * Turns the device when the activity asks for landscape or portrait (a video going full
     * screen), as a device does; the activity after the turn (the same one when it handles the
     * change itself).
     */
    public static Activity turnAsAsked(Activity activity) {
        int asked = activity.getRequestedOrientation();
        boolean landscape = asked == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || asked == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                || asked == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        boolean portrait = asked == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                || asked == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                || asked == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        int now = activity.getResources().getConfiguration().orientation;
        ActivityController<? extends Activity> controller = CONTROLLERS.get(activity);
        if (controller == null || !(landscape && now != Configuration.ORIENTATION_LANDSCAPE
                || portrait && now != Configuration.ORIENTATION_PORTRAIT)) {
            return activity;
        }
        RuntimeEnvironment.setQualifiers(landscape ? "+land" : "+port");
        controller.configurationChange();
        CONTROLLERS.put(controller.get(), controller);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return controller.get();
    }

    /** Drags the activity's content up by 60 % of the screen, as a person scrolling down a list. */
    public static void swipeUp(Activity activity) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        float x = root.getWidth() / 2f;
        float from = root.getHeight() * 0.8f;
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int step = 1; step <= 12; step++) {
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 16, MotionEvent.ACTION_MOVE, x,
                    from - root.getHeight() * 0.05f * step, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 13 * 16, MotionEvent.ACTION_UP, x,
                from - root.getHeight() * 0.6f, 0));
    }

    /**
     * Taps the view with this id name (a view that shows no text, e.g. an image), on the dialog in
     * front or else the activity, or the part of it on screen that takes taps; false when none.
     */
    public static boolean tapId(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        Dialog dialog = dialogOf(activity);
        View view = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView().findViewById(id) : null;
        // A popup in front (the payment methods) before the screen beneath it.
        for (View popup : popups(activity)) {
            view = view == null ? popup.findViewById(id) : view;
        }
        if (view == null) {
            view = activity.getWindow().getDecorView().findViewById(id);
        }
        // A check box takes the tap itself (it toggles), with no click listener of its own.
        if (view instanceof android.widget.CompoundButton && view.isShown()) {
            view.performClick();
            return true;
        }
        view = view == null || !view.isShown() ? null : takingTaps(view);
        return view != null && view.performClick();
    }

    private static View takingTaps(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                View found = child.isShown() && child.getGlobalVisibleRect(new android.graphics.Rect()) ? takingTaps(child) : null;
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Types the text into the field that shows this hint, on the dialog in front or else the
     * activity, as a person would; false when no shown field has that hint.
     */
    public static boolean type(Activity activity, String hint, String text) {
        Dialog dialog = dialogOf(activity);
        EditText field = null;
        if (dialog != null && dialog.isShowing()) {
            field = fieldWithHint(dialog.getWindow().getDecorView(), hint);
        }
        if (field == null) {
            field = fieldWithHint(activity.getWindow().getDecorView(), hint);
        }
        if (field == null) {
            return false;
        }
        field.requestFocus();
        // The whole text arrives as one setText call rather than key by key. Text watchers
        // therefore see a single change, and no key events are sent.
        field.setText(text);
        field.setSelection(field.length());
        return true;
    }

    private static EditText fieldWithHint(View view, String hint) {
        if (view instanceof EditText && view.isShown() && hint.contentEquals(String.valueOf(((EditText) view).getHint()))) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText field = fieldWithHint(((ViewGroup) view).getChildAt(i), hint);
                if (field != null) {
                    return field;
                }
            }
        }
        return null;
    }

    /** Points the app's API base (and upload host) at the replacement server. */
    public static void pointAppAt(ApiServer server) {
        ApiClient.BASE_URL = server.url("c/");
        new ApiClient(ApiClient.BASE_URL, null);
        AccountModel.UPLOAD_URL = server.url("");
    }

    /** Runs the main looper until the app starts another activity; null when none in time. */
    public static Intent waitForNextActivity(long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            // The device's clock moves on with the time waited, so animations (a pager's page change) end.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** Starts the activity an intent names, as Android would; null when its class is not built. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            CONTROLLERS.put(controller.get(), controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * The dialog this activity shows in front of it (the last shown that still shows), or null: a
     * dialog of a screen below stays there.
     */
    public static Dialog dialogOf(Activity activity) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context context = shown.get(i).getContext();
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (context == activity && shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** Presses the keyboard's Enter key in the field that has the focus, as a person would. */
    public static boolean enter(Activity activity) {
        View field = activity.getWindow().getDecorView().findFocus();
        if (!(field instanceof EditText)) {
            return false;
        }
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        return true;
    }

    /**
     * Answers the app's request to pick a picture from the gallery as a person would: picks a
     * small picture (written to target/screens/picked.png) and hands it back as the result.
     */
    public static String pickPicture(Activity activity, Intent pick) throws IOException {
        // No gallery is shown: the picture is always a 64×64 bitmap of one colour. It is handed
        // back as a file: Uri pointing at the PNG written below.
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3F7FBF);
        File dir = new File("target/screens");
        dir.mkdirs();
        File picture = new File(dir, "picked.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        return "picked " + picture.getName();
    }

        /** Writes what the activity shows, with a dialog in front of it, to target/screens/NN-Name.png. */
    public static void snapshot(Activity activity, int number) throws IOException {
        View root = activity.getWindow().getDecorView();
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        for (View popup : popups(activity)) {
            int[] at = new int[2];
            popup.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            popup.draw(canvas);
            canvas.restore();
        }
        Dialog dialog = dialogOf(activity);
        if (dialog != null && dialog.isShowing()) {
            View front = dialog.getWindow().getDecorView();
            // The dialog is always drawn centred on the screen at its own size, whatever gravity
            // or position its window has.
            canvas.translate((root.getWidth() - front.getWidth()) / 2f, (root.getHeight() - front.getHeight()) / 2f);
            front.draw(canvas);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        String name = String.format("%02d-%s.png", number, activity.getClass().getSimpleName());
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

package replacement.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnora.online.service.ApiClient;
import com.zalnora.online.ui.setting.model.AccountModel;
import com.zalnora.online.ui.loading.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;

import replacement.server.ApiServer;

/**
 * The app's host here (stands in for the Android device): starts the replacement server on this
 * machine, points the app at it, starts the launcher activity the way Android does, runs the main
 * looper, follows each activity the app starts, prints the chain and writes a PNG of each screen
 * to target/screens/. Run: mvn -q test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false
 * and, to tap on screens as a person would, -Dtaps=TEXT,TEXT,... (each taps the view showing that
 * text once the app waits for the user; HINT=TEXT types TEXT into the field showing that hint); -Dupdate=VERSION[:MIN_VERSION] has the server offer a
 * newer version of the app.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppHost {
    private static final long WAIT_MS = 8000;
    private static final String PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";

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
            Activity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
            StringBuilder chain = new StringBuilder(activity.getClass().getSimpleName());
            for (int screen = 1; activity != null && screen <= 20; screen++) {
                Intent next = waitForNextActivity(taps.isEmpty() ? WAIT_MS : WAIT_MS / 4);
                snapshot(activity, screen);
                if (next == null && !taps.isEmpty()) {
                    String tap = taps.poll();
                    boolean typed = tap.contains("=");
                    chain.append(typed ? " [type " : " [tap ").append(tap).append((typed
                            ? type(activity, tap.substring(0, tap.indexOf('=')), tap.substring(tap.indexOf('=') + 1))
                            : tap(activity, tap)) ? "]" : ": not shown]");
                    continue;
                }
                if (next == null) {
                    break;
                }
                if (next.getComponent() == null) {
                    chain.append(" [").append(next.getAction()).append(": ").append(
                            PERMISSIONS.equals(next.getAction()) ? allowPermissions(activity) : next.getData()).append("]");
                    continue;
                }
                chain.append(" -> ").append(next.getComponent().getShortClassName());
                activity = start(next);
                if (activity == null) {
                    chain.append(" (not in the build)");
                }
            }
            System.out.println("Activity chain: " + chain);
        } finally {
            server.stop();
        }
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
        int[] results = new int[request.requestedPermissions.length];
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return "allowed " + String.join(" ", request.requestedPermissions);
    }

    /**
     * Taps the view that shows exactly this text, on the dialog in front or else the activity, as
     * a person would; false when none does.
     */
    public static boolean tap(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        }
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
                while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                return view.performClick();
            }
        }
        return false;
    }

    /**
     * Types the text into the field that shows this hint, on the dialog in front or else the
     * activity, as a person would; false when no shown field has that hint.
     */
    public static boolean type(Activity activity, String hint, String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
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
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            return null;
        }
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
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View front = dialog.getWindow().getDecorView();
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

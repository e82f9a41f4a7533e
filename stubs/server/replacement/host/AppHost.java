package replacement.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.zalnora.online.service.ApiClient;
import com.zalnora.online.ui.loading.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import replacement.server.ApiServer;

/**
 * The app's host here (stands in for the Android device): starts the replacement server on this
 * machine, points the app at it, starts the launcher activity the way Android does, runs the main
 * looper, follows each activity the app starts, prints the chain and writes a PNG of each screen
 * to target/screens/. Run: mvn -q test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppHost {
    private static final long WAIT_MS = 8000;

    @Test
    public void run() throws Exception {
        ApiServer server = ApiServer.withShippedData().start();
        try {
            pointAppAt(server);
            Activity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
            StringBuilder chain = new StringBuilder(activity.getClass().getSimpleName());
            for (int screen = 1; activity != null && screen <= 10; screen++) {
                Intent next = waitForNextActivity(WAIT_MS);
                snapshot(activity, screen);
                if (next == null) {
                    break;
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

    /** Points the app's API base (and upload host) at the replacement server. */
    public static void pointAppAt(ApiServer server) {
        ApiClient.BASE_URL = server.url("c/");
        new ApiClient(ApiClient.BASE_URL, null);
    }

    /** Runs the main looper until the app starts another activity; null when none in time. */
    public static Intent waitForNextActivity(long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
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

    /** Writes what the activity shows to target/screens/NN-Name.png. */
    public static void snapshot(Activity activity, int number) throws IOException {
        View root = activity.getWindow().getDecorView();
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        String name = String.format("%02d-%s.png", number, activity.getClass().getSimpleName());
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

/*
 * Robolectric tests of the main screen against a per-test ApiServer with shipped data. Before each
 * test the app is pointed at the server with no user logged in, and the new-user gift is marked as
 * claimed. The tests build MainActivity and check several behaviours: tab switching on the
 * EasyNavigationBar, the storage permission outcome, the double back press, and the update check.
 * The update tests publish a version on the server and follow it from the dialog through the
 * download to the installer intent. The recursive helpers tab and centre find tab views by title
 * and the centre button by its listener.
 */
package com.zalnora.online.ui.home;

import static com.zalnora.online.Screens.binding;
import static com.zalnora.online.Screens.idle;
import static com.zalnora.online.Screens.runFor;
import static com.zalnora.online.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.next.easynavigation.view.EasyNavigationBar;
import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.databinding.MainBinding;
import com.zalnora.online.ui.category.CategoryFragment;
import com.zalnora.online.ui.mine.MineFragment;
import com.zalnora.online.ui.mine.SecretLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import replacement.host.AppHost;
import replacement.server.ApiServer;

/** The main screen: its tabs, the storage permission, the double-back exit and the update check. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Created per test instance, like every field, so each test gets its own server.
     */
    private final ApiServer server = ApiServer.withShippedData().start();

    public MainActivityTest() throws Exception {
    }

    @Before
    public void start() {
        AppHost.pointAppAt(server);
        ScreenAdapter.getInstance().publicKey = server.publicKeyPem();
        ScreenAdapter.getInstance().userId = 0;
        // The new-user gift is claimed: Home shows no gift dialog in front of these screens.
        me.goldze.mvvmhabit.utils.SPUtils.getInstance().put("hx.online.home.lqdlb", true);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void tabsSwitchFragmentsAndGuardTheSchedule() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The bar is taken from the activity's data binding; idle then lets the first fragment
        // transaction finish before anything is checked.
        EasyNavigationBar bar = ((MainBinding) binding(main)).mainBar;
        idle();
        assertTrue(shown(main, HomeFragment.class));

        // tab returns the parent of the title TextView, and that parent is what takes the click.
        tab(bar, "分类").performClick();
        idle();
        assertTrue(shown(main, CategoryFragment.class));
        assertFalse(shown(main, HomeFragment.class));

        // Climbing three levels from the Home tab reaches the tab area, where centre finds the one
        // ImageView with a click listener; it only shows the "敬请期待" toast.
        centre((View) tab(bar, "首页").getParent().getParent().getParent()).performClick();
        idle();
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());

        // With user 0, the schedule tab opens the login screen and leaves the category fragment in
        // place instead of switching.
        tab(bar, "课程表").performClick();
        Intent next = AppHost.waitForNextActivity(2000);
        assertEquals(SecretLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(shown(main, CategoryFragment.class));

        tab(bar, "我的").performClick();
        idle();
        assertTrue(shown(main, MineFragment.class));
    }

    @Test
    public void grantedStorageMakesTheAppDirectories() {
        // Storage is granted before setup, so the app creates rootDir and courseVideoDir at start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        assertTrue(new File(ScreenAdapter.getInstance().rootDir).isDirectory());
        assertTrue(new File(ScreenAdapter.getInstance().courseVideoDir).isDirectory());
    }

    @Test
    public void refusedStorageShowsTheTip() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Every permission of the last request is answered as denied, through the activity's own
        // result callback.
        int[] refused = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refused);
        idle();
        assertEquals("未授权权限，部分功能不能使用", ShadowToast.getTextOfLatestToast());
        // With storage refused, the video directory must not be created.
        assertFalse(new File(ScreenAdapter.getInstance().courseVideoDir).exists());
    }

    @Test
    public void backTwiceExitsAndOnceShowsTheTip() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A single back press only shows the tip and keeps the activity; a second press right
        // after finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        assertEquals(main.getString(R.string.tip_double_click_exit), ShadowToast.getTextOfLatestToast());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void noNewerVersionShowsNoDialog() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The shipped data offers no newer version; two seconds are run so the check can finish,
        // and still no dialog may appear.
        runFor(2000);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void newerVersionIsOfferedAndDownloadedIntoRootDir() throws Exception {
        byte[] apk = "new version".getBytes(StandardCharsets.UTF_8);
        // The second argument is the minimum version: with 0.9.0 the dialog keeps its close
        // button, while versionBelowTheMinimumCannotBeClosed hides it with 1.1.0.
        server.publishVersion("1.1.0", "0.9.0", apk);
        // Storage is granted so the download can be written into rootDir.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = waitForDialog();
        assertEquals("V1.1.0", ((TextView) dialog.findViewById(R.id.new_version_code)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_close).getVisibility());

        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The update is tapped while the shadow ConnectivityManager reports a connected Wi-Fi
        // network.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        dialog.findViewById(R.id.update_now_button).performClick();
        // The download and the installer start get up to 8 s.
        Intent install = AppHost.waitForNextActivity(8000);
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The apk is stored in rootDir under a name ending in the published version, and holds
        // exactly the bytes the server published.
        File file = new File(ScreenAdapter.getInstance().rootDir, "示例应用1.1.0.apk");
        assertTrue(file.isFile());
        assertEquals("new version", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        // the installer reads it through the app's provider, as a file:// Uri may not leave the app
        assertEquals("content", install.getData().getScheme());
        // The installer must be granted read access to the content Uri, and reading it through the
        // app's resolver returns the same bytes.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("new version", okio.Okio.buffer(okio.Okio.source(main.getContentResolver().openInputStream(install.getData()))).readUtf8());
    }

    @Test
    public void versionBelowTheMinimumCannotBeClosed() throws Exception {
        // Only the version numbers matter here, so the apk is a single zero byte.
        server.publishVersion("1.2.0", "1.1.0", new byte[1]);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(View.GONE, waitForDialog().findViewById(R.id.dialog_close).getVisibility());
    }

    /**
     * Polls until Robolectric has recorded a dialog, then returns that latest one.
     */
    private static Dialog waitForDialog() throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * A fragment counts as shown only when it is added and not hidden, so a hidden tab in the
     * manager does not count.
     */
    private static boolean shown(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded() && !fragment.isHidden()) {
                return true;
            }
        }
        return false;
    }

    /** The tab whose title is the given text. */
    private static View tab(View view, String title) {
        // Depth-first search: the first TextView whose whole text equals the title yields its
        // parent, and the result is null when no view matches.
        if (view instanceof TextView && title.contentEquals(((TextView) view).getText())) {
            return (View) view.getParent();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = tab(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The centre button: the one icon of the tab area that takes taps itself. */
    private static View centre(View view) {
        // Depth-first search for the first ImageView that has a click listener; null when there is
        // none.
        if (view instanceof ImageView && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = centre(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

/*
 * Tests the settings screen (cache size and clearing, logout), the account screen (avatar upload,
 * nickname) and About (version, update check) for user 1 against a local ApiServer. Before each
 * test, logIn points the app at the server, logs user 1 in, and stores a matching UserEntity in
 * Room. The checks read both the server's record, held in user, and the Room copy through
 * roomUser(1), to show that each change reached both sides.
 */
package com.zalnora.online.ui.setting;

import static com.zalnora.online.Screens.roomUser;
import static com.zalnora.online.Screens.shows;
import static com.zalnora.online.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalnora.online.R;
import com.zalnora.online.Screens;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.database.AppDatabase;
import com.zalnora.online.entity.UserEntity;
import com.zalnora.online.ui.home.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import me.goldze.mvvmhabit.utils.SPUtils;
import replacement.host.AppHost;
import replacement.server.ApiServer;

/** Settings (cache, logout), the account screen (avatar, nickname) and About, for the logged-in user 1. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final ApiServer server = ApiServer.withShippedData().start();
    /**
     * This is the server's stored record for user 1. Later reads of img and v_name therefore see
     * the changes the app's requests made on the server.
     */
    private final JsonObject user = server.find("users", "v_id", 1);

    public SettingsTest() throws Exception {
    }

    @Before
    public void logIn() throws Exception {
        AppHost.pointAppAt(server);
        ScreenAdapter.getInstance().publicKey = server.publicKeyPem();
        Screens.logIn(server, 1);
        UserEntity entity = new UserEntity();
        entity.setV_id(1);
        entity.setV_name("学员小王");
        entity.setLogin_name("13800000001");
        entity.setImg("");
        entity.setBalance("1000.00");
        // The insert runs on its own thread because Room rejects main-thread writes, and join
        // makes sure the row exists before the test starts.
        Thread insert = new Thread(() -> AppDatabase.getInstance(RuntimeEnvironment.getApplication()).userDao().insert(entity));
        insert.start();
        insert.join();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void clearCacheEmptiesTheAppFoldersAndEntriesOpenTheirScreens() throws Exception {
        // with the app folder gone, reading its size leaves no file in the folder's place
        File root = new File(ScreenAdapter.getInstance().rootDir);
        // File.delete succeeds on a directory only when it is empty, so this also confirms the app
        // folder started out empty.
        assertTrue(root.delete());
        Robolectric.buildActivity(SettingActivity.class).setup();
        assertFalse(root.exists());
        // Three files of 512 bytes each go into the root, video and cache folders: 3 × 512 = 1536
        // bytes, and 1536 / 1024 = 1.50KB.
        File[] files = {new File(ScreenAdapter.getInstance().rootDir, "a.txt"),
                new File(ScreenAdapter.getInstance().courseVideoDir, "lesson.mp4"),
                new File(ScreenAdapter.getInstance().cacheDir, "response")};
        for (File file : files) {
            // The parent folders are created first because the root folder was deleted above.
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), new byte[512]);
        }
        Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The size may appear after the screen is set up, so the test waits for it, and the
        // assertion after the wait checks the text itself.
        waitFor(() -> shows(setting, "1.50KB"), 2000);
        assertTrue(shows(setting, "1.50KB"));
        assertTrue(AppHost.tap(setting, "清除缓存"));
        // The files are checked right after the tap, so the clearing has to finish before the tap
        // returns.
        for (File file : files) {
            assertFalse(file.exists());
        }
        waitFor(() -> shows(setting, "0B"), 2000);
        assertTrue(shows(setting, "0B"));
        assertTrue(AppHost.tap(setting, "账号信息"));
        assertEquals(AccountActivity.class.getName(), AppHost.waitForNextActivity(2000).getComponent().getClassName());
        assertTrue(AppHost.tap(setting, "关于我们"));
        assertEquals(AboutUsActivity.class.getName(), AppHost.waitForNextActivity(2000).getComponent().getClassName());
    }

    @Test
    public void logoutClearsTheAccountAndMineShowsTheGuest() throws Exception {
        SPUtils.getInstance().put("hx.online.user.phone", "13800000001");
        SPUtils.getInstance().put("hx.online.user.password", "123456");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The tap on the 我的 tab is retried until the main screen is ready to take it.
        waitFor(() -> AppHost.tap(main.get(), "我的"), 8000);
        waitFor(() -> shows(main.get(), "学员小王"), 8000);
        assertTrue(AppHost.tap(main.get(), "设置"));
        // Main is paused before the settings screen starts, so that it can be resumed later as if
        // the user had come back to it.
        main.pause();
        Activity setting = AppHost.start(AppHost.waitForNextActivity(2000));
        assertTrue(AppHost.tap(setting, "退出登录"));
        // Logging out finishes the screen, sets the user id to 0 and empties the token, the phone
        // and the password.
        assertTrue(setting.isFinishing());
        assertEquals(0, ScreenAdapter.getInstance().userId);
        for (String key : new String[]{"hx.online.token", "hx.online.user.phone", "hx.online.user.password"}) {
            assertEquals("", SPUtils.getInstance().getString(key));
        }
        // Resuming main makes the Mine page refresh, and it then offers 登录/注册 instead of the
        // user's name.
        main.resume();
        waitFor(() -> shows(main.get(), "登录/注册"), 8000);
        assertTrue(shows(main.get(), "登录/注册"));
    }

    @Test
    public void galleryPictureIsUploadedAndSaved() throws Exception {
        Activity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        waitFor(() -> shows(account, "13800000001"), 8000);
        assertTrue(AppHost.tap(account, "头像"));
        assertTrue(AppHost.tap(account, "从相册选择"));
        Intent pick = shadowOf(account).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        AppHost.pickPicture(account, pick);
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()), 8000);
        // After the upload, the server's img points under files/upload/, the Room user holds the
        // same URL, and the server answers that URL with HTTP 200.
        String url = user.get("img").getAsString();
        assertTrue(url.startsWith(server.url("files/upload/")));
        assertEquals(url, roomUser(1).getImg());
        HttpURLConnection served = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, served.getResponseCode());
    }

    @Test
    public void nicknameIsSavedAndAnEmptyOneRefused() throws Exception {
        Activity edit = Robolectric.buildActivity(EditNickNameActivity.class,
                new Intent().putExtra("nickName", "学员小王")).setup().get();
        // An empty nickname is refused with a toast and the screen stays open.
        AppHost.type(edit, "请输入昵称", "");
        assertTrue(AppHost.tap(edit, "保存"));
        waitFor(() -> "请输入您的昵称".equals(ShadowToast.getTextOfLatestToast()), 2000);
        assertEquals("请输入您的昵称", ShadowToast.getTextOfLatestToast());

        AppHost.type(edit, "请输入昵称", "小王同学");
        assertTrue(AppHost.tap(edit, "保存"));
        // A valid nickname makes the screen finish, and the new name is then present both on the
        // server and in Room.
        waitFor(edit::isFinishing, 8000);
        assertTrue(edit.isFinishing());
        assertEquals("小王同学", user.get("v_name").getAsString());
        assertEquals("小王同学", roomUser(1).getV_name());
    }

    @Test
    public void aboutShowsTheVersionAndChecksForUpdates() throws Exception {
        Activity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertTrue(shows(about, "1.0.0"));
        assertTrue(AppHost.tap(about, "检查更新"));
        waitFor(() -> "已经是最新版本了".equals(ShadowToast.getTextOfLatestToast()), 8000);
        assertEquals("已经是最新版本了", ShadowToast.getTextOfLatestToast());

        // Once version 1.1.0 is published with a one-byte package, the next check shows a dialog
        // labelled V1.1.0 instead of the up-to-date toast.
        server.publishVersion("1.1.0", null, new byte[1]);
        assertTrue(AppHost.tap(about, "检查更新"));
        waitFor(() -> ShadowDialog.getLatestDialog() != null, 8000);
        assertEquals("V1.1.0", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.new_version_code)).getText().toString());
    }
}

/*
 * Exercises SMS-code login, password login and setting a password. Each screen is driven through
 * AppHost by its hint and label texts against the replacement server, whose in-memory data holds
 * the users. Success is read from the next started activity, the screen finishing, toasts, saved
 * preferences, the user id on the shared ScreenAdapter and the user's Room row through roomUser.
 * Before each test the user id is reset and the server's public key is handed to ScreenAdapter, as
 * LoadingActivity does at start.
 */
package com.zalnora.online.ui.mine;

import static com.zalnora.online.Screens.binding;
import static com.zalnora.online.Screens.roomUser;
import static com.zalnora.online.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.databinding.LoginBinding;
import com.zalnora.online.databinding.SecretLoginBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import me.goldze.mvvmhabit.utils.SPUtils;
import replacement.host.AppHost;
import replacement.server.ApiServer;

/** SMS login, password login and setting a password, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final ApiServer server = ApiServer.withShippedData().start();

    public LoginTest() throws Exception {
    }

    @Before
    public void start() {
        AppHost.pointAppAt(server);
        ScreenAdapter.getInstance().publicKey = server.publicKeyPem();
        // ScreenAdapter is shared across tests, so the id is reset to 0 and an id of 1 or 2
        // asserted later can only come from this test's login.
        ScreenAdapter.getInstance().userId = 0;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void smsLoginOfANewPhoneCreatesTheUserAndAsksForAPassword() throws Exception {
        Activity login = Robolectric.buildActivity(SecretLoginActivity.class).setup().get();
        EditText code = ((SecretLoginBinding) binding(login)).passwordEdit;
        AppHost.type(login, "请输入手机号", "13900000009");
        AppHost.tap(login, "获取验证码");
        // Login waits until the code field holds six characters, which happens only after the code
        // request has returned.
        waitFor(() -> code.length() == 6);
        assertEquals("60秒", ((SecretLoginBinding) binding(login)).sendCodeText.getText().toString());
        AppHost.tap(login, "登录");

        Intent next = AppHost.waitForNextActivity(8000);
        assertEquals(SetPasswordActivity.class.getName(), next.getComponent().getClassName());
        String token = SPUtils.getInstance().getString("hx.online.token");
        assertEquals(token, next.getStringExtra("token"));
        assertTrue(SPUtils.getInstance().getInt("hx.online.token.time") > 0);
        assertTrue(login.isFinishing());
        // A phone the server did not know gets a new user record, whose name ends with the phone's
        // last four digits as the assert shows.
        assertEquals("用户0009", find("13900000009").get("v_name").getAsString());
    }

    @Test
    public void wrongCodeShowsTheServersMessageAndTheRightOneLogsIn() throws Exception {
        Activity login = Robolectric.buildActivity(SecretLoginActivity.class).setup().get();
        EditText code = ((SecretLoginBinding) binding(login)).passwordEdit;
        AppHost.type(login, "请输入手机号", "13800000001");
        AppHost.tap(login, "获取验证码");
        waitFor(() -> code.length() == 6);
        // The code was requested for the first phone. Changing the phone before logging in makes
        // the server reject that code.
        AppHost.type(login, "请输入手机号", "13800000002");
        AppHost.tap(login, "登录");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        // Switching back to the phone the code was sent for lets the same code log in as user 1.
        AppHost.type(login, "请输入手机号", "13800000001");
        AppHost.tap(login, "登录");
        waitFor(login::isFinishing);
        assertTrue(login.isFinishing());
        assertEquals(1, ScreenAdapter.getInstance().userId);
        assertEquals("学员小王", roomUser(1).getV_name());
    }

    @Test
    public void passwordLoginSavesTheAccountAndAWrongPasswordGetsTheServersMessage() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginBinding binding = (LoginBinding) binding(login);
        // The visibility toggle switches the password field to plain text.
        AppHost.tap(login, "显示");
        assertTrue(binding.passwordEdit.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        AppHost.type(login, "请输入手机号", "13800000002");
        AppHost.type(login, "请输入密码", "654321");
        AppHost.tap(login, "登录");
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

        // Only the password is retyped, and the phone from the failed attempt stays in its field.
        AppHost.type(login, "请输入密码", "123456");
        AppHost.tap(login, "登录");
        waitFor(login::isFinishing);
        assertTrue(login.isFinishing());
        assertEquals(2, ScreenAdapter.getInstance().userId);
        assertEquals("13800000002", SPUtils.getInstance().getString("hx.online.user.phone"));
        assertEquals("123456", SPUtils.getInstance().getString("hx.online.user.password"));
        assertEquals("20.00", roomUser(2).getBalance());
        // The third-party icon is checked only for the toast it shows.
        binding.wxIcon.performClick();
        waitFor(() -> "点击第三方登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("点击第三方登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setPasswordThenLogsInWithIt() throws Exception {
        // Gets a valid token for user 2 straight from the server, without going through a login
        // screen.
        String token = server.issueToken(find("13800000002"));
        Activity set = Robolectric.buildActivity(SetPasswordActivity.class,
                new Intent().putExtra("token", token)).setup().get();
        // The password screen loads the user with its token, and the shared user id turning 2
        // marks that load as done.
        waitFor(() -> ScreenAdapter.getInstance().userId == 2);
        assertEquals("学员小李", roomUser(2).getV_name());
        AppHost.type(set, "请输入密码", "abc123");
        AppHost.tap(set, "确定");
        waitFor(set::isFinishing);
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());

        // Logging in with the new password proves the server stored it.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppHost.type(login, "请输入手机号", "13800000002");
        AppHost.type(login, "请输入密码", "abc123");
        AppHost.tap(login, "登录");
        waitFor(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Searches the server's users in order by login name and returns null when no user has that
     * phone.
     */
    private JsonObject find(String phone) {
        for (com.google.gson.JsonElement user : server.data.getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("login_name").getAsString().equals(phone)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }
}

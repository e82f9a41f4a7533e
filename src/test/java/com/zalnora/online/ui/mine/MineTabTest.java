/*
 * Checks the Mine tab of MainActivity. For a guest, the login label and every menu entry lead to
 * the SMS login screen. With a saved token and account, the tab shows the user loaded from the
 * server and each entry opens its own screen. mineTab opens the tab, and next reads the class of
 * the activity that a tap started, so each assert pairs one tap with one started activity.
 */
package com.zalnora.online.ui.mine;

import static com.zalnora.online.Screens.runFor;
import static com.zalnora.online.Screens.shows;
import static com.zalnora.online.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.ui.coupon.CouponActivity;
import com.zalnora.online.ui.home.MainActivity;
import com.zalnora.online.ui.order.OrderManagementActivity;
import com.zalnora.online.ui.setting.SettingActivity;
import com.zalnora.online.ui.sign.SignActivity;
import com.zalnora.online.util.TimeUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.goldze.mvvmhabit.utils.SPUtils;
import replacement.host.AppHost;
import replacement.server.ApiServer;

/** The Mine tab: the guest's way to the login, the logged-in user from the server and the menu. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    /**
     * Menu labels in screen order. The second test pairs them by index with the screens they open.
     */
    private static final String[] MENU = {"订单管理", "播放记录", "我的收藏", "优惠券", "账户余额", "每日签到", "意见反馈"};

    private final ApiServer server = ApiServer.withShippedData().start();

    public MineTabTest() throws Exception {
    }

    @Before
    public void start() {
        AppHost.pointAppAt(server);
        ScreenAdapter.getInstance().publicKey = server.publicKeyPem();
        // The user id lives on the shared ScreenAdapter, so it is cleared to make the guest state
        // hold whichever test ran before.
        ScreenAdapter.getInstance().userId = 0;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void guestSeesLoginAndEveryEntryOpensTheLogin() throws Exception {
        Activity main = mineTab();
        assertTrue(AppHost.tap(main, "登录/注册"));
        assertEquals(SecretLoginActivity.class.getName(), next(main));
        for (String entry : MENU) {
            assertTrue(entry, AppHost.tap(main, entry));
            assertEquals(entry, SecretLoginActivity.class.getName(), next(main));
        }
    }

    @Test
    public void staleTokenLogsInAgainWithTheSavedAccountAndTheMenuOpensItsScreens() throws Exception {
        // A token with a current save time, plus the saved phone and password. The asserts below
        // expect the app to log in again with that account, which leaves user 1 and a token other
        // than the stale one.
        SPUtils.getInstance().put("hx.online.token", "stale");
        SPUtils.getInstance().put("hx.online.token.time", TimeUtil.getInstance().currentTimeSeconds());
        SPUtils.getInstance().put("hx.online.user.phone", "13800000001");
        SPUtils.getInstance().put("hx.online.user.password", "123456");
        Activity main = mineTab();
        waitFor(() -> shows(main, "学员小王"));
        assertTrue(shows(main, "学员小王"));
        assertTrue(shows(main, "¥1000.00"));
        assertEquals(1, ScreenAdapter.getInstance().userId);
        assertTrue(!"stale".equals(SPUtils.getInstance().getString("hx.online.token")));

        Class<?>[] screens = {OrderManagementActivity.class, PlayRecordActivity.class, CollectionActivity.class,
                CouponActivity.class, MyBalanceActivity.class, SignActivity.class, FeedbackActivity.class};
        for (int i = 0; i < MENU.length; i++) {
            assertTrue(MENU[i], AppHost.tap(main, MENU[i]));
            assertEquals(MENU[i], screens[i].getName(), next(main));
        }
        assertTrue(AppHost.tap(main, "设置"));
        assertEquals(SettingActivity.class.getName(), next(main));
    }

    private static Activity mineTab() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // tap returns false until the label exists, so waitFor retries until the main screen has
        // built its bottom bar.
        waitFor(() -> AppHost.tap(main, "我的"));
        // Gives the tab a second to load its content before the test taps into it.
        runFor(1000);
        return main;
    }

    private static String next(Activity main) throws InterruptedException {
        // Waits only 2000 ms. A null result fails the assert, and the message names the entry that
        // failed.
        Intent next = AppHost.waitForNextActivity(2000);
        return next == null ? null : next.getComponent().getClassName();
    }
}

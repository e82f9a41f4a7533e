/*
 * Login state comes from ScreenAdapter and the token from shared preferences, and every check
 * reads both afresh, caching nothing. canRequest combines the two checks, and checkLogin also
 * sends a logged-out user to the login screen. The lifecycle hooks and refresh are empty so that
 * subclasses can override them.
 */
package com.zalnora.online.base;

import android.app.Application;
import android.util.Log;

import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.ui.mine.SecretLoginActivity;
import com.zalnora.online.util.TimeUtil;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.SPUtils;

/**
 * Base of the app's view models: login and token checks on top of MVVMHabit's BaseViewModel, and
 * the hooks ZalnoRaBaseActivity / ZalnoRaBaseFragment run: onCreate, registerRxBus once the screen
 * is set up, unregisterRxBus and onDestroy when it goes.
 */
public class HXBaseViewModel extends BaseViewModel {

    public HXBaseViewModel(Application application) {
        super(application);
    }

    public void onCreate() {
    }

    public void onDestroy() {
    }

    public void registerRxBus() {
    }

    public void unregisterRxBus() {
    }

    /** Pull-to-refresh hook of the screens that use it. */
    public void refresh(boolean isSwipeRefresh) {
    }

    /** A user is logged in once userId holds his v_id. */
    public boolean isLogin() {
        return ScreenAdapter.getInstance().userId != 0;
    }

    /** When nobody is logged in, opens SecretLoginActivity and returns false. */
    public boolean checkLogin(String tag) {
        if (isLogin()) {
            return true;
        }
        Log.d(tag, "not logged in");
        // The caller gets false once the login screen has been asked to open, and should not carry
        // on with its action.
        startActivity(SecretLoginActivity.class);
        return false;
    }

    /** The saved token is there and was saved less than 24 hours ago. */
    public boolean isTokenValid() {
        String token = SPUtils.getInstance().getString("hx.online.token");
        int time = SPUtils.getInstance().getInt("hx.online.token.time");
        // A missing or empty token, or a saved time of 0 or less, counts as invalid before the age
        // test runs; the age test itself is left to TimeUtil.
        return token != null && !token.isEmpty() && time > 0
                && !TimeUtil.getInstance().isOlderThanHours(time, 24);
    }

    /** A user request can go out: somebody is logged in with a valid token. */
    public boolean canRequest() {
        // Login is checked first, so the preferences are read only when someone is logged in.
        return isLogin() && isTokenValid();
    }

    /** The server refused the public key: its saved time is cleared so the next check fetches a new one. */
    public void handleTokenError() {
        SPUtils.getInstance().put("hx.online.public.key.time", 0);
    }
}

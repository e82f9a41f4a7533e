/*
 * Picks the first screen after launch, first making sure a usable public key is held in
 * ScreenAdapter. The cached key and its save time come from preferences. When the key is empty or
 * too old by TimeUtil's check, it is fetched again and saved with the current time. Whether the
 * key is fetched, the fetch fails or the cache is used, navigateToNext runs once, so the app moves
 * on even without a fresh key.
 */
package com.zalnora.online.ui.loading.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.base.HXBaseViewModel;
import com.zalnora.online.service.ApiClient;
import com.zalnora.online.service.ApiService;
import com.zalnora.online.service.Result;
import com.zalnora.online.service.RxExceptionHandler;
import com.zalnora.online.ui.home.MainActivity;
import com.zalnora.online.ui.loading.WelcomeActivity;
import com.zalnora.online.util.CryptoUtil;
import com.zalnora.online.util.TimeUtil;

import java.util.HashMap;
import java.util.Map;

import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.SPUtils;
import me.goldze.mvvmhabit.http.ResponseThrowable;

public class LoadingViewModel extends HXBaseViewModel {
    public LoadingViewModel(Application application) {
        super(application);
    }

    @SuppressLint("CheckResult")
    public void loadPublicKeyAndStart(Activity activity) {
        // The cached key is loaded first, so a rejected or failed fetch leaves this value in
        // place.
        ScreenAdapter.getInstance().publicKey = SPUtils.getInstance().getString("hx.online.public.key");
        int timestamp = SPUtils.getInstance().getInt("hx.online.public.key.time");

        if (ScreenAdapter.getInstance().publicKey.isEmpty() || TimeUtil.getInstance().isOlderThanDays(timestamp)) {
            Map<String, Object> params = new HashMap<>();
            params.put("app_id", 1);
            ApiClient.getInstance().create(ApiService.class).
                    getPublicKey(params)
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .compose(RxExceptionHandler.errorTransformer())
                    .subscribe(new io.reactivex.functions.Consumer<Result<String>>() {
                        @Override
                        public void accept(Result<String> result) {
                            String key;
                            // With error code 1007 nothing is stored, and the cached key, possibly
                            // empty, stays in use.
                            if (result.getErrorCode() == 1007) {
                                key = "返回数据异常，请稍后再试";
                            } else {
                                SPUtils.getInstance().put("hx.online.public.key", result.getData());
                                SPUtils.getInstance().put("hx.online.public.key.time", TimeUtil.getInstance().currentTimeSeconds());
                                ScreenAdapter.getInstance().publicKey = result.getData();
                                // Only an md5 digest of the key goes to the log, not the key
                                // itself.
                                key = "public_key:" + CryptoUtil.md5(ScreenAdapter.getInstance().publicKey);
                            }
                            Log.e("LoadingViewModel", key);
                            navigateToNext(activity);
                        }
                    }, new io.reactivex.functions.Consumer<ResponseThrowable>() {
                        @Override
                        public void accept(ResponseThrowable throwable) {
                            // A failed request still navigates, so a start without network does
                            // not stay on the loading screen.
                            Log.e("LoadingViewModel", throwable.message);
                            navigateToNext(activity);
                        }
                    });

        } else {
            navigateToNext(activity);
        }
    }

    /**
     * The flag set by either InterestViewModel command decides the target. When it is set the user
     * goes to MainActivity; when it is unset the user goes to WelcomeActivity and sees the
     * interest flow.
     */
    private void navigateToNext(Activity activity) {
        Intent intent;
        boolean isSkipInterest = SPUtils.getInstance().getBoolean("hx.online.interest.interest");
        if (isSkipInterest) {
            intent = new Intent(activity, MainActivity.class);
        } else {
            intent = new Intent(activity, WelcomeActivity.class);
        }
        // Starts the next screen with a scene transition built from the passed activity, then
        // closes this screen through the view model's finish.
        activity.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity).toBundle());
        finish();

    }
}

/*
 * Drives the password login screen. The bound view fills phone and password, and loginCommand
 * validates them and posts the encrypted credentials. A successful login stores the token and
 * credentials in SPUtils and calls fetchUserInfo. That call saves the returned user to the local
 * database on an io thread and records its id in ScreenAdapter; only then does it toast success
 * and finish the screen on the main thread. setActivity must be called before login or the
 * secret-login switch runs, since both read activity.
 */
package com.zalnora.online.ui.mine.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.util.Log;
import android.view.View;

import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.base.HXBaseViewModel;
import com.zalnora.online.database.AppDatabase;
import com.zalnora.online.entity.UserEntity;
import com.zalnora.online.service.ApiClient;
import com.zalnora.online.service.ApiService;
import com.zalnora.online.service.RxExceptionHandler;
import com.zalnora.online.service.Result;
import com.zalnora.online.ui.mine.LoginActivity;
import com.zalnora.online.ui.mine.SecretLoginActivity;
import com.zalnora.online.ui.mine.SetPasswordActivity;
import com.zalnora.online.util.RsaUtil;
import com.zalnora.online.util.CryptoUtil;
import com.zalnora.online.util.TimeUtil;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.util.HashMap;
import java.util.Map;

import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.SPUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;
import me.goldze.mvvmhabit.binding.command.BindingConsumer;
import me.goldze.mvvmhabit.http.ResponseThrowable;

import org.json.JSONObject;

/**
 * 登录
 */

public class LoginModel extends HXBaseViewModel {

    /**
     * Supplies the hint strings, the transition override and the database context; set through
     * setActivity.
     */
    private Activity activity;

    public ObservableField<String> phone = new ObservableField<>("");
    public ObservableField<String> password = new ObservableField<>("");

    /**
     * Progress view visibility. The constructor starts it as GONE, and progressCommand then
     * switches it between VISIBLE and INVISIBLE.
     */
    public ObservableInt loadingVisibility = new ObservableInt();

    public PasswordState passwordState = new PasswordState();

    public me.goldze.mvvmhabit.binding.command.BindingCommand clearPhoneCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            phone.set("");
        }
    });

    public me.goldze.mvvmhabit.binding.command.BindingCommand<Boolean> progressCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(new BindingConsumer<Boolean>() {

        @Override
        public void call(Boolean showProgress) {
            // INVISIBLE rather than GONE keeps the hidden view's space in the layout.
            loadingVisibility.set(showProgress ? View.VISIBLE : View.INVISIBLE);
        }
    });

    public me.goldze.mvvmhabit.binding.command.BindingCommand togglePasswordCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            passwordState.visible.set(!passwordState.visible.get());
        }
    });

    public me.goldze.mvvmhabit.binding.command.BindingCommand loginCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            login();
        }
    });

    public me.goldze.mvvmhabit.binding.command.BindingCommand secretLoginCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            // Closes LoginActivity first, so the secret login screen replaces it instead of
            // stacking on top. The overridePendingTransition(0, 0) call then removes the switch
            // animation.
            me.goldze.mvvmhabit.base.AppManager.getAppManager().finishActivity(LoginActivity.class);
            LoginModel.this.startActivity(SecretLoginActivity.class);
            activity.overridePendingTransition(0, 0);
        }
    });

    public me.goldze.mvvmhabit.binding.command.BindingCommand setPasswordCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            LoginModel.this.startActivity(SetPasswordActivity.class);
        }
    });

    //微信登录的命令(第三方登录)
    public me.goldze.mvvmhabit.binding.command.BindingCommand wxClickCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            // Only shows a toast; no third-party sign-in is started here.
            ToastUtils.showShort("点击第三方登录");
        }
    });

    public LoginModel(Application application) {
        super(application);
        loadingVisibility.set(View.GONE);
        // Prefills the phone saved after the last successful login, while the password always
        // starts empty.
        phone.set(SPUtils.getInstance().getString("hx.online.user.phone"));
        password.set("");
    }

    /**
     * Second step of login: fetches the profile for the new token, and is the only path that ends
     * the screen on success.
     */
    @SuppressLint("CheckResult")
    private void fetchUserInfo(String token) {
        Map<String, Object> params = new HashMap<>();
        params.put("public_key", CryptoUtil.md5(ScreenAdapter.getInstance().publicKey));
        Map<String, Object> paramD = new HashMap<String, Object>();
        paramD.put("token", token);
        JSONObject jsonObject = new JSONObject(paramD);
        String json = jsonObject.toString();
        params.put("param", RsaUtil.encryptRsa(json, ScreenAdapter.getInstance().publicKey));
        ApiClient.getInstance().create(ApiService.class)
                .getUserInfo(params)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxExceptionHandler.errorTransformer())
                .subscribe(new Consumer<Result<UserEntity>>() {
                    @Override
                    public void accept(Result<UserEntity> entity) {
                        // On error code 1007 the token stays saved in SPUtils but the screen stays
                        // open.
                        if (entity.getErrorCode() == 1007) {
                            ToastUtils.showShort("获取个人信息异常");
                            Log.e("LoginModel", "返回数据异常，请稍后再试");
                        } else {
                            UserEntity userEntity = entity.getData();
                            // Save the user in the database off the main thread, then finish on the main thread
                            Observable.create(new ObservableOnSubscribe<Integer>() {
                                @Override
                                public void subscribe(io.reactivex.ObservableEmitter<Integer> emitter) {
                                    AppDatabase.getInstance(activity).userDao().insert(userEntity);
                                    // Set in the same background step as the insert, so it is in
                                    // place before the screen finishes.
                                    ScreenAdapter.getInstance().userId = userEntity.getV_id();
                                    emitter.onNext(1);
                                }
                            }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Integer>() {
                                        @Override
                                        public void accept(Integer integer) {
                                            ToastUtils.showShort("登录成功");
                                            finish();
                                        }
                                    });
                        }
                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable e) {
                        ToastUtils.showShort(e.message);
                        Log.e("LoginModel", "获取个人信息: " + e.message);
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void login() {
        if (phone.get().isEmpty()) {
            // activity must already be set here, because the hint text comes from its resources.
            ToastUtils.showShort(activity.getString(R.string.hint_phone));
            return;
        }
        if (password.get().isEmpty()) {
            ToastUtils.showShort(activity.getString(R.string.hint_password));
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("public_key", CryptoUtil.md5(ScreenAdapter.getInstance().publicKey));
        Map<String, Object> paramD = new HashMap<String, Object>();
        // Phone and password travel only inside the encrypted param, in the same envelope as the
        // other requests.
        paramD.put("phone", phone.get());
        paramD.put("password", password.get());
        JSONObject jsonObject = new JSONObject(paramD);
        String json = jsonObject.toString();
        params.put("param", RsaUtil.encryptRsa(json, ScreenAdapter.getInstance().publicKey));
        ApiClient.getInstance().create(ApiService.class)
                .loginByPassword(params)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxExceptionHandler.errorTransformer())
                .subscribe(new Consumer<Result<String>>() {
                    @Override
                    public void accept(Result<String> response) {
                        if (response.getErrorCode() == 1007) {
                            Log.e("LoginModel", "返回数据异常，请稍后再试");
                            ToastUtils.showShort("登录异常");
                        } else {
                            String token = response.getData();
                            // The token and its save time in seconds, the phone and the password
                            // are all stored before the profile request. They therefore persist
                            // even if fetchUserInfo then fails.
                            SPUtils.getInstance().put("hx.online.token", token);
                            SPUtils.getInstance().put("hx.online.token.time", TimeUtil.getInstance().currentTimeSeconds());
                            SPUtils.getInstance().put("hx.online.user.phone", phone.get());
                            SPUtils.getInstance().put("hx.online.user.password", password.get());
                            // Login does not finish the screen itself; that happens in
                            // fetchUserInfo after the user record is written.
                            fetchUserInfo(token);
                        }
                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable e) {
                        // A failed login only toasts the message; the entered phone and password
                        // stay in the fields.
                        ToastUtils.showShort(e.message);
                        Log.e("LoginModel", "账户登录: " + e.message);
                    }
                });

    }

    /**
     * Must be called by the view before the login or secret-login commands can run.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Holds the password visibility flag that togglePasswordCommand flips; it starts as false.
     */
    public class PasswordState {

        public ObservableBoolean visible = new ObservableBoolean(false);
    }

}

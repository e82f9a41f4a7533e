/*
 * Backs the set-password screen opened after an SMS login for a new account. initWithToken stores
 * the login token and at once loads and saves the user's profile; submitCommand later sends the
 * same token with the typed password to change it. Both requests use the same shape as the login
 * screen: an MD5 of the shared public key plus RSA-encrypted JSON parameters. The token field is
 * the shared state, so initWithToken must run before submitCommand, and token is null until it
 * does.
 */
package com.zalnora.online.ui.mine.model;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.util.Log;

import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.base.HXBaseViewModel;
import com.zalnora.online.database.AppDatabase;
import com.zalnora.online.entity.UserEntity;
import com.zalnora.online.service.ApiClient;
import com.zalnora.online.service.ApiService;
import com.zalnora.online.service.Result;
import com.zalnora.online.service.RxExceptionHandler;
import com.zalnora.online.util.RsaUtil;
import com.zalnora.online.util.CryptoUtil;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import java.util.HashMap;
import java.util.Map;

import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.http.ResponseThrowable;

import org.json.JSONObject;

@SuppressLint("CheckResult")
public class SetPasswordModel extends HXBaseViewModel {
    public ObservableField<String> password = new ObservableField<>("");
    /**
     * One observable flag read by the layout and flipped by toggleVisibilityCommand; it starts as
     * false.
     */
    public PasswordVisibilityState passwordVisibility = new PasswordVisibilityState();//密码的可见性数据
    /**
     * Set only by initWithToken; both the password change and the profile request read it.
     */
    private String token;

    public SetPasswordModel(Application application) {
        super(application);
    }

    public class PasswordVisibilityState {
        public ObservableBoolean visible = new ObservableBoolean(false);
    }

    //密码可见性切换命令
    public BindingCommand toggleVisibilityCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Flips the current value, so two taps return it to where it started.
            passwordVisibility.visible.set(!passwordVisibility.visible.get());
        }
    });
    //密码提交按钮命令
    public BindingCommand submitCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Only emptiness is checked; the password is sent with no length or content rule.
            if (password.get().isEmpty()) {
                ToastUtils.showShort("请输入密码");
                return;
            }
            Map<String, Object> map = new HashMap();
            map.put("public_key", CryptoUtil.md5(ScreenAdapter.getInstance().publicKey));
            Map<String, String> paramMap = new HashMap();
            // The token received at login is what authorises the change.
            paramMap.put("token", token);//设置更改密码的口令
            paramMap.put("password", password.get());
            JSONObject params = new JSONObject(paramMap);
            map.put("param", RsaUtil.encryptRsa(params.toString(), ScreenAdapter.getInstance().publicKey));
            ApiClient.getInstance()
                    .create(ApiService.class)
                    .changePassword(map)
                    .compose(RxUtils.bindToLifecycle(SetPasswordModel.this.getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .compose(RxExceptionHandler.<Result<String>>errorTransformer())
                    .subscribe(new Consumer<Result<String>>() {
                        @Override
                        public void accept(Result<String> result) {
                            // Error code 1007 keeps the screen open with a toast; any other code
                            // counts as success.
                            if (result.getErrorCode() == 1007) {
                                Log.e("SetPasswordModel", "返回数据异常，请稍后再试");
                                ToastUtils.showShort("设置密码异常");
                                return;
                            }
                            ToastUtils.showShort("密码设置成功");
                            // Closes the screen only after the server accepts the password.
                            SetPasswordModel.this.finish();//关闭界面
                        }
                    }, new Consumer<ResponseThrowable>() {
                        @Override
                        public void accept(ResponseThrowable throwable) {
                            Log.e("SetPasswordModel", "设置密码: " + throwable.message);
                            ToastUtils.showShort(throwable.message);// 网络异常
                        }
                    });
        }
    });

    /**
     * 在获取到token之后，获取用户信息
     * 放在子线程中存储User对象
     * @param context 上下文
     */

    public void fetchUserInfo(Context context) {
        Map<String, Object> map = new HashMap();
        map.put("public_key", CryptoUtil.md5(ScreenAdapter.getInstance().publicKey));
        Map<String, String> paramMap = new HashMap();
        paramMap.put("token", token);
        JSONObject params = new JSONObject(paramMap);
        map.put("param", RsaUtil.encryptRsa(params.toString(), ScreenAdapter.getInstance().publicKey));// 加密后数据
        ApiClient.getInstance()
                .create(ApiService.class)
                .getUserInfo(map)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(new ObservableTransformer() {
                    //切换到IO线程进行网络请求
                    @Override
                    public ObservableSource apply(Observable upstream) {
                        // Only subscribeOn(io) is applied, with no switch back to the main thread,
                        // so the result consumer, including the database insert, runs on an io
                        // thread.
                        return upstream.subscribeOn(io.reactivex.schedulers.Schedulers.io());
                    }
                })
                .compose(RxExceptionHandler.<Result<UserEntity>>errorTransformer())
                .subscribe(new Consumer<Result<UserEntity>>() {
                    @Override
                    public void accept(Result<UserEntity> result) {
                        // Code 1007 is only logged; no toast is shown and nothing is saved.
                        if (result.getErrorCode() == 1007) {
                            Log.e("SetPasswordModel", "返回数据异常，请稍后再试");
                            return;
                        }
                        UserEntity userEntity = result.getData();
                        // Uses the context passed to initWithToken, because this view model keeps
                        // no activity reference.
                        AppDatabase.getInstance(context).userDao().insert(userEntity);
                        // Sets the same shared user id that the SMS login path sets.
                        ScreenAdapter.getInstance().userId = userEntity.getV_id();
                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable throwable) {
                        // 网络异常
                        Log.e("SetPasswordModel", "获取个人信息: " + throwable.message);
                    }
                });
    }

    /**
     * 设置口令并获取用户信息
     * @param context 上下文
     * @param processToken 口令
     */
    public void initWithToken(Context context,String processToken) {
        // The token must be stored before fetchUserInfo runs, because the request reads the field
        // and not a parameter.
        this.token = processToken;
        fetchUserInfo(context);
    }
}

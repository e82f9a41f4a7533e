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
import com.zalnora.online.util.AesUtil;
import com.zalnora.online.util.CryptoUtil;
import com.zalnora.online.util.TimeUtil;

import io.reactivex.functions.Consumer;
import io.reactivex.h;
import io.reactivex.j;

import java.util.HashMap;
import java.util.Map;

import me.goldze.mvvmhabit.b.d;
import me.goldze.mvvmhabit.b.e;
import me.goldze.mvvmhabit.b.f;
import me.goldze.mvvmhabit.binding.a.c;
import me.goldze.mvvmhabit.http.ResponseThrowable;

import org.json.JSONObject;

/**
 * 登录
 */

public class LoginModel extends HXBaseViewModel {

    private Activity activity;

    public ObservableField<String> phone = new ObservableField<>("");
    public ObservableField<String> password = new ObservableField<>("");

    public ObservableInt loadingVisibility = new ObservableInt();

    public PasswordState passwordState = new PasswordState();

    public me.goldze.mvvmhabit.binding.a.b clearPhoneCommand = new me.goldze.mvvmhabit.binding.a.b(new me.goldze.mvvmhabit.binding.a.a() {
        @Override
        public void a() {
            phone.set("");
        }
    });

    public me.goldze.mvvmhabit.binding.a.b<Boolean> progressCommand = new me.goldze.mvvmhabit.binding.a.b<>(new c<Boolean>() {

        @Override
        public void a(Boolean showProgress) {
            loadingVisibility.set(showProgress ? View.VISIBLE : View.INVISIBLE);
        }
    });

    public me.goldze.mvvmhabit.binding.a.b togglePasswordCommand = new me.goldze.mvvmhabit.binding.a.b(new me.goldze.mvvmhabit.binding.a.a() {
        @Override
        public void a() {
            passwordState.visible.set(!passwordState.visible.get());
        }
    });

    public me.goldze.mvvmhabit.binding.a.b loginCommand = new me.goldze.mvvmhabit.binding.a.b(new me.goldze.mvvmhabit.binding.a.a() {
        @Override
        public void a() {
            login();
        }
    });

    public me.goldze.mvvmhabit.binding.a.b secretLoginCommand = new me.goldze.mvvmhabit.binding.a.b(new me.goldze.mvvmhabit.binding.a.a() {
        @Override
        public void a() {
            me.goldze.mvvmhabit.base.a.a().a(LoginActivity.class);
            LoginModel.this.a(SecretLoginActivity.class);
            activity.overridePendingTransition(0, 0);
        }
    });

    public me.goldze.mvvmhabit.binding.a.b setPasswordCommand = new me.goldze.mvvmhabit.binding.a.b(new me.goldze.mvvmhabit.binding.a.a() {
        @Override
        public void a() {
            LoginModel.this.a(SetPasswordActivity.class);
        }
    });

    public LoginModel(Application application) {
        super(application);
        loadingVisibility.set(View.GONE);
        phone.set(e.a().b("hx.online.user.phone"));
        password.set("");
    }

    @SuppressLint("CheckResult")
    private void fetchUserInfo(String token) {
        Map<String, Object> params = new HashMap<>();
        params.put("public_key", CryptoUtil.encrypt(ScreenAdapter.getInstance().placeholder));
        Map<String, Object> paramD = new HashMap<String, Object>();
        paramD.put("token", token);
        JSONObject jsonObject = new JSONObject(paramD);
        String json = jsonObject.toString();
        params.put("param", AesUtil.encrypt(json, ScreenAdapter.getInstance().placeholder));
        ApiClient.getInstance().create(ApiService.class)
                .getUserInfo(params)
                .a(d.a(a()))
                .a(d.a())
                .a(RxExceptionHandler.errorTransformer())
                .a(new Consumer<Result<UserEntity>>() {
                    @Override
                    public void accept(Result<UserEntity> entity) {
                        if (entity.getErrorCode() == 1007) {
                            f.a("获取个人信息异常");
                            Log.e("LoginModel", "返回数据异常，请稍后再试");
                        } else {
                            UserEntity userEntity = entity.getData();
                            // Save the user in the database off the main thread, then finish on the main thread
                            h.a(new j<Integer>() {
                                @Override
                                public void a(io.reactivex.i<Integer> emitter) {
                                    AppDatabase.getInstance(activity).userDao().insert(userEntity);
                                    ScreenAdapter.getInstance().flag = userEntity.getV_id();
                                    emitter.onNext(1);
                                }
                            }).b(io.reactivex.e.a.b())
                                    .a(io.reactivex.android.b.a.a())
                                    .c(new Consumer<Integer>() {
                                        @Override
                                        public void accept(Integer integer) {
                                            f.a("登录成功");
                                            d();
                                        }
                                    });
                        }
                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable e) {
                        f.a(e.message);
                        Log.e("LoginModel", "获取个人信息: " + e.message);
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void login() {
        if (phone.get().isEmpty()) {
            f.a(activity.getString(R.string.hint_phone));
            return;
        }
        if (password.get().isEmpty()) {
            f.a(activity.getString(R.string.hint_password));
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("public_key", CryptoUtil.encrypt(ScreenAdapter.getInstance().placeholder));
        Map<String, Object> paramD = new HashMap<String, Object>();
        paramD.put("phone", phone.get());
        paramD.put("password", password.get());
        JSONObject jsonObject = new JSONObject(paramD);
        String json = jsonObject.toString();
        params.put("param", AesUtil.encrypt(json, ScreenAdapter.getInstance().placeholder));
        ApiClient.getInstance().create(ApiService.class)
                .loginByPassword(params)
                .a(d.a(a()))
                .a(d.a())
                .a(RxExceptionHandler.errorTransformer())
                .a(new Consumer<Result<String>>() {
                    @Override
                    public void accept(Result<String> response) {
                        if (response.getErrorCode() == 1007) {
                            Log.e("LoginModel", "返回数据异常，请稍后再试");
                            f.a("登录异常");
                        } else {
                            String token = response.getData();
                            e.a().a("hx.online.token", token);
                            e.a().a("hx.online.token.time", TimeUtil.getInstance().getCurrentTime());
                            e.a().a("hx.online.user.phone", phone.get());
                            e.a().a("hx.online.user.password", password.get());
                            fetchUserInfo(token);
                        }
                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable e) {
                        f.a(e.message);
                        Log.e("LoginModel", "账户登录: " + e.message);
                    }
                });

    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public class PasswordState {

        public ObservableBoolean visible = new ObservableBoolean(false);
    }

}

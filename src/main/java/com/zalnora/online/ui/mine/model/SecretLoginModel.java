/*
 * Drives the SMS-code login screen. getCodeCommand checks the phone number, asks the server for a
 * code through sendSmsCode and runs a 60-second countdown on the button label. loginCommand then
 * calls smsLogin, which posts the phone and code; a new account goes to SetPasswordActivity, and
 * any other account goes through fetchUserInfo, which saves the user and closes the screen. Every
 * request has the same shape: an MD5 of the shared public key, plus JSON parameters RSA-encrypted
 * with that key, sent through a lifecycle-bound Rx chain that switches threads. codeSent and
 * smsCode carry state from the code request to the login check, and setActivity must run before
 * any command that reads activity.
 */
package com.zalnora.online.ui.mine.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;

import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.base.HXBaseViewModel;
import com.zalnora.online.database.AppDatabase;
import com.zalnora.online.entity.SmsLoginEntity;
import com.zalnora.online.entity.UserEntity;
import com.zalnora.online.service.ApiClient;
import com.zalnora.online.service.ApiService;
import com.zalnora.online.service.Result;
import com.zalnora.online.service.RxExceptionHandler;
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
import me.goldze.mvvmhabit.utils.ToastUtils;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.command.BindingConsumer;
import me.goldze.mvvmhabit.http.ResponseThrowable;

import org.json.JSONObject;

/**
 * 通过短信验证码登录的ViewModel
 */
public class SecretLoginModel extends HXBaseViewModel {
    /**
     * Set true as soon as a code is requested, before any reply arrives, and never set back to
     * false; smsLogin will not proceed while it is false.
     */
    private boolean codeSent = false;//验证码是否已发送
    /**
     * Filled only from a non-empty reply of sendSmsCode and stays null until then; smsLogin
     * requires the typed code to equal it.
     */
    private String smsCode;//服务器返回的短信验证码
    //用户手机号输入
    public ObservableField<String> phone = new ObservableField<>("");
    //验证码输入
    public ObservableField<String> verificationCode = new ObservableField<>("");
    //获取验证码按钮文本
    public ObservableField<String> codeButtonText = new ObservableField<>("");
    //视图的可见性
    public ObservableInt progressVisibility = new ObservableInt();
    //获取的UI界面引用
    private Activity activity;
    //清空手机号输入命令
    public BindingCommand clearPhoneCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            phone.set("");
        }
    });
    //根据传入的布尔值更改视图可见性的命令
    public BindingCommand<Boolean> progressVisibilityCommand = new BindingCommand<>(new BindingConsumer<Boolean>() {
        @Override
        public void call(Boolean show) {
            // Uses INVISIBLE, which keeps the view's space, while the constructor starts the view
            // at GONE.
            progressVisibility.set(show ? View.VISIBLE : View.INVISIBLE);
        }
    });
    //获取验证码命令
    public BindingCommand getCodeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Checks run in order: empty first, then an exact length of 11; for example, a
            // 10-digit number shows hint_phone2 and sends nothing.
            if (phone.get().isEmpty()) {
                ToastUtils.showShort(activity.getString(R.string.hint_phone));
                return;
            } else if (phone.get().length() != 11) {
                ToastUtils.showShort(activity.getString(R.string.hint_phone2));
                return;
            } else {
                // The button label doubles as the countdown state: while it shows seconds such as
                // "42秒" a tap does nothing, so a request and its timer start only when the label
                // equals this literal.
                if (codeButtonText.get().equals("获取验证码")) {
                    codeSent = true;
                    sendSmsCode();//发网络请求获取验证码
                    //显示一个60秒的读秒Timer
                    CodeCountDownTimer timer = new CodeCountDownTimer(60000, 1000);
                    timer.start();
                }
            }


        }
    });

    /**
     * Sets the starting label to the same literal that getCodeCommand compares against, which
     * enables the first code request.
     */
    public SecretLoginModel(Application application) {
        super(application);
        progressVisibility.set(View.GONE);
        codeButtonText.set("获取验证码");
    }

    //通过短信验证码登录的命令
    public BindingCommand loginCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            smsLogin();//发网络请求短信验证码登录
        }
    });
    //关闭当前界面并打开登录界面
    public BindingCommand backCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Finishes this screen through the app-wide activity manager and then starts
            // LoginActivity; overridePendingTransition(0, 0) turns off the switch animation and
            // needs activity to be set.
            me.goldze.mvvmhabit.base.AppManager.getAppManager().finishActivity(SecretLoginActivity.class);
            SecretLoginModel.this.startActivity(LoginActivity.class);
            activity.overridePendingTransition(0, 0);
        }
    });

    //第三方登录的命令
    public BindingCommand thirdPartyLoginCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            ToastUtils.showShort("点击第三方登录");
        }
    });

    /**
     * Must be given the hosting screen before the commands run, because toasts, the timer label
     * and the database all take strings or a context from it.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * 读秒Timer
     */
    class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        //读秒中,显示倒计时
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 42500 ms left shows as "42秒" and 999 ms shows as
            // "0秒".
            codeButtonText.set(millisUntilFinished / 1000 + "秒");
        }

        //读秒结束,显示获取验证码
        @Override
        public void onFinish() {
            // Restores the label from a string resource, not from the literal set in the
            // constructor; getCodeCommand starts a new request only when the two are equal.
            codeButtonText.set(activity.getString(R.string.get_verification_code));
        }
    }

    /**
     * 请求服务器发送短信验证码
     */
    @SuppressLint("CheckResult")
    private void sendSmsCode() {
        // public_key carries an MD5 digest of the shared public key, and param carries the JSON
        // {"phone": ...} RSA-encrypted with that same key.
        Map<String, Object> map = new HashMap();
        map.put("public_key", CryptoUtil.md5(ScreenAdapter.getInstance().publicKey));
        Map<String, String> paramMap = new HashMap();
        paramMap.put("phone", phone.get());
        JSONObject params = new JSONObject(paramMap);
        map.put("param", RsaUtil.encryptRsa(params.toString(), ScreenAdapter.getInstance().publicKey));
        // The chain is bound to the view model's lifecycle and runs on background and main threads
        // through schedulersTransformer; its failures reach the second consumer as a
        // ResponseThrowable.
        ApiClient.getInstance()
                .create(ApiService.class)
                .getLoginCode(map)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxExceptionHandler.<Result<String>>errorTransformer())
                .subscribe(new Consumer<Result<String>>() {
                    @Override
                    public void accept(Result<String> result) {
                                // Error code 1007 is the only code rejected here; any other code
                                // goes on to the data check.
                                if (result.getErrorCode() == 1007) {
                                    Log.e("SecretLoginModel", "返回数据异常，请稍后再试");
                                    ToastUtils.showShort("验证码发送异常");
                                    return;
                                }
                                // A non-empty code is kept for the login comparison and also
                                // placed in the input field, so the user does not have to type it.
                                if(!result.getData().isEmpty()){
                                    smsCode = result.getData();
                                    verificationCode.set(smsCode);
                                }
                            }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable throwable) {
                        // codeSent stays true and the countdown keeps running even when this
                        // request fails.
                        ToastUtils.showShort(throwable.message);
                        Log.e("SecretLoginModel", "获取验证码: " + throwable.message);// 网络异常
                    }
                });
    }

    /**
     * 短信验证码登录(通过手机号和服务器发回的短信验证码)
     */
    @SuppressLint("CheckResult")
    private void smsLogin() {
        //检查输入框中的手机号
        if (phone.get().isEmpty()) {
            // Only emptiness is checked here; the 11-digit rule applies only in getCodeCommand.
            ToastUtils.showShort(activity.getString(R.string.hint_phone));
            return;
        }
        // 检查是否已发送验证码
        if (!codeSent) {
            ToastUtils.showShort(activity.getString(R.string.hint_verification_code1));
            return;
        }
        //检查输入的验证码是否和服务器发回的相同
        if(!verificationCode.get().equals(smsCode)){
            // Any mismatch with smsCode stops the login with the code_timeout message, including
            // the case where no reply has come and smsCode is still null.
            ToastUtils.showShort(activity.getString(R.string.code_timeout));
            return;
        }
        //发送短信登录
        Map<String, Object> map = new HashMap();
        // Same request shape as sendSmsCode, but the encrypted JSON carries both phone and code.
        map.put("public_key", CryptoUtil.md5(ScreenAdapter.getInstance().publicKey));
        Map<String, String> paramMap = new HashMap();
        paramMap.put("phone", phone.get());
        paramMap.put("code", verificationCode.get());
        JSONObject params = new JSONObject(paramMap);
        map.put("param", RsaUtil.encryptRsa(params.toString(), ScreenAdapter.getInstance().publicKey));
        ApiClient.getInstance()
                .create(ApiService.class)
                .loginBySms(map)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxExceptionHandler.<Result<SmsLoginEntity>>errorTransformer())
                .subscribe(new Consumer<Result<SmsLoginEntity>>() {
                    @Override
                    public void accept(Result<SmsLoginEntity> result) {
                        if (result.getErrorCode() == 1007) {
                            ToastUtils.showShort("登录异常");
                            Log.e("SecretLoginModel", "返回数据异常，请稍后再试");
                            return;
                        }
                        //清除上次登录的记录
                        me.goldze.mvvmhabit.utils.SPUtils.getInstance().put("hx.online.user.phone", "");
                        me.goldze.mvvmhabit.utils.SPUtils.getInstance().put("hx.online.user.password", "");

                        SmsLoginEntity loginEntity = result.getData();
                        //存储token至SP文件
                        me.goldze.mvvmhabit.utils.SPUtils.getInstance().put("hx.online.token", loginEntity.getToken());
                        // The save time is stored in seconds from TimeUtil next to the token.
                        me.goldze.mvvmhabit.utils.SPUtils.getInstance().put("hx.online.token.time", TimeUtil.getInstance().currentTimeSeconds());
                        // getNewX() == 1 sends the user to SetPasswordActivity with the token in
                        // the bundle and closes this screen; any other value counts as a finished
                        // login and loads the profile.
                        if(loginEntity.getNewX()==1){//跳设置密码界面
                            Bundle bundle = new Bundle();
                            bundle.putString("token",loginEntity.getToken());
                            SecretLoginModel.this.startActivity(SetPasswordActivity.class,bundle);
                            SecretLoginModel.this.finish();//关闭当前界面
                        }else{// 直接登录成功
                            fetchUserInfo(loginEntity.getToken());//获取用户信息
                        }
                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable throwable) {
                        ToastUtils.showShort(throwable.message);
                        Log.e("SecretLoginModel", "短信验证码登录: " + throwable.message);// 网络异常
                    }
                });

    }

    /**
     * 在获取到token之后，获取用户信息
     *
     * @param token 口令
     */
    @SuppressLint("CheckResult")
    private void fetchUserInfo(String token) {
        Map<String, Object> map = new HashMap();
        map.put("public_key", CryptoUtil.md5(ScreenAdapter.getInstance().publicKey));
        Map<String, String> paramMap = new HashMap();
        // The token from smsLogin is the only encrypted parameter.
        paramMap.put("token", token);
        JSONObject params = new JSONObject(paramMap);
        map.put("param", RsaUtil.encryptRsa(params.toString(), ScreenAdapter.getInstance().publicKey));// 加密后数据
        ApiClient.getInstance()
                .create(ApiService.class)
                .getUserInfo(map)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxExceptionHandler.<Result<UserEntity>>errorTransformer())
                .subscribe(new Consumer<Result<UserEntity>>() {
                    @Override
                    public void accept(Result<UserEntity> result) {
                        if (result.getErrorCode() == 1007) {
                            Log.e("SecretLoginModel", "返回数据异常，请稍后再试");
                            ToastUtils.showShort("获取个人信息异常");
                            return;
                        }
                        UserEntity userEntity = result.getData();
                        /**
                         * 在子线程中存储User对象
                         */
                        Observable.create(new ObservableOnSubscribe<Integer>() {
                            @Override
                            public void subscribe(io.reactivex.ObservableEmitter<Integer> emitter) {
                                // The insert runs on an io thread because it touches the database;
                                // the emitted 1 only signals that it is done, so the toast and
                                // finish run on the main thread afterwards.
                                AppDatabase.getInstance(activity).userDao().insert(userEntity);
                                // Stores the user id in the shared ScreenAdapter instance for the
                                // rest of the app.
                                ScreenAdapter.getInstance().userId = userEntity.getV_id();
                                emitter.onNext(1);
                            }
                        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer integer) {
                                ToastUtils.showShort("登录成功");
                                SecretLoginModel.this.finish();
                            }
                        });
                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable throwable) {
                        ToastUtils.showShort(throwable.message);
                        Log.e("SecretLoginModel", "获取个人信息: " + throwable.message);// 网络异常
                    }
                });
    }
}

/*
 * Sends the daily sign-in request and, on success, raises the user's stored sign-in count and
 * shows the result. signIn builds an outer map whose param entry is the RSA-encrypted JSON of the
 * saved token. It posts that map through signEveryDay with lifecycle binding, scheduler switching
 * and the shared error mapping. A success is then handed to a second Observable that writes the
 * count on the io scheduler and returns to the main thread for the UI. SignState holds the one
 * flag a view can observe.
 */
package com.zalnora.online.ui.sign.model;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.databinding.ObservableBoolean;
import android.util.Log;

import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.base.HXBaseViewModel;
import com.zalnora.online.database.AppDatabase;
import com.zalnora.online.database.UserDao;
import com.zalnora.online.entity.UserEntity;
import com.zalnora.online.service.ApiClient;
import com.zalnora.online.service.ApiService;
import com.zalnora.online.service.Result;
import com.zalnora.online.service.RxExceptionHandler;
import com.zalnora.online.util.RsaUtil;
import com.zalnora.online.util.CryptoUtil;
import com.zalnora.online.widget.sign.SignDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.util.HashMap;
import java.util.Map;

import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.SPUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;
import me.goldze.mvvmhabit.http.ResponseThrowable;

import org.json.JSONObject;

public class SignModel extends HXBaseViewModel {
    public SignState state = new SignState();

    public SignModel(Application application) {
        super(application);
    }

    public class SignState {
        /**
         * Starts false; signIn flips it on every successful sign-in rather than setting it to
         * true, so each success changes the value and observers are notified even on a second
         * sign-in in the same session.
         */
        public ObservableBoolean signed = new ObservableBoolean(false);
    }

    /**
     * 签到
     */
    @SuppressLint("CheckResult")
    public void signIn(Context context, UserEntity userEntity, int dialogPos) {
        Map<String, Object> params = new HashMap<>();
        // The public key does double duty: its MD5 goes out as public_key, and it is also
        // the RSA key used to encrypt param below.
        params.put("public_key", CryptoUtil.md5(ScreenAdapter.getInstance().publicKey));
        /*参数必然携带*/
        Map<String, Object> param = new HashMap<>();
        // Only the saved token goes into the inner map, and it reaches the server only inside the
        // encrypted param string.
        param.put("token", SPUtils.getInstance().getString("hx.online.token"));
        String paramStr = new JSONObject(param).toString();
        params.put("param", RsaUtil.encryptRsa(paramStr, ScreenAdapter.getInstance().publicKey));
        ApiClient.getInstance().create(ApiService.class)
                .signEveryDay(params)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxExceptionHandler.errorTransformer())
                .subscribe(new io.reactivex.functions.Consumer<Result<String>>() {
                    @Override
                    public void accept(Result<String> response) {
                        // An error code of 1007 ends the handling here with a log line only: the
                        // count is not raised and no dialog appears.
                        if (response.getErrorCode() == 1007) {
                            Log.e("SignModel", "返回数据异常，请稍后再试");
                            return;
                        }
                        // The database write runs on the io scheduler and the dialog on the main
                        // thread; the emitted value is the count after the increment, e.g. 4 when
                        // the user had 3.
                        Observable.create(new ObservableOnSubscribe<Integer>() {
                            @Override
                            public void subscribe(io.reactivex.ObservableEmitter<Integer> emitter) {
                                UserDao userDao = AppDatabase.getInstance(context).userDao();
                                // The caller's userEntity is changed in place before the update,
                                // so the caller also sees the new sign_num.
                                userEntity.setSign_num(userEntity.getSign_num()+1);
                                userDao.update(userEntity);
                                emitter.onNext(userEntity.getSign_num());
                            }
                        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<Integer>() {
                            @Override
                            public void accept(Integer o) throws Exception {
                                state.signed.set(!state.signed.get());
                                // The dialog gets the new count from the emitter and the reward
                                // amount from the entity's sign_money.
                                new SignDialog(context, o, userEntity.getSign_money()).builder().show();
                            }
                        });
                    }
                }, (io.reactivex.functions.Consumer) new io.reactivex.functions.Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable responseThrowable) {
                        ToastUtils.showShort(responseThrowable.message);
                        Log.e("SignModel", "签到: " + responseThrowable.message);
                    }
                });
    }
}

/*
 * Lets the user change their nickname: submit() checks the bound nickName field, sends it
 * RSA-encrypted to the profile update call, and on a successful reply writes the new name into the
 * locally stored user row before closing the screen. The view layer must call setActivity before
 * submit, because both keyboard hiding and the database lookup use that activity. The request goes
 * through lifecycle and scheduler transformers, so its result arrives on the main thread. The
 * local database write is then moved back onto an io thread.
 */
package com.zalnora.online.ui.setting.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.databinding.ObservableField;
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
import com.zalnora.online.util.CommonUtils;
import com.zalnora.online.util.CryptoUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.SPUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;
import me.goldze.mvvmhabit.http.ResponseThrowable;

import org.json.JSONObject;

public class EditNickNameModel extends HXBaseViewModel {
    /**
     * Two-way bound nickname text. It starts as an empty string so the emptiness check in submit
     * always has a value to read.
     */
    public ObservableField<String> nickName = new ObservableField<>("");
    private Activity activity;

    public EditNickNameModel(Application application) {
        super(application);
    }

    /**
     * Bound clear action: empties nickName, so a following submit stops at the empty-name check.
     */
    public me.goldze.mvvmhabit.binding.command.BindingCommand clearCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            nickName.set("");
        }
    });

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * The Disposables returned by both subscribe calls are not kept, and CheckResult is suppressed
     * for that.
     */
    @SuppressLint("CheckResult")
    public void submit() {
        CommonUtils.hideKeyboard(activity);
        // Only a length of zero is rejected, so a name made only of spaces passes this check.
        if (nickName.get().isEmpty()) {
            ToastUtils.showShort("请输入您的昵称");
            return;
        }


        // Outer request body: public_key carries an MD5 digest of the public key, and param
        // carries the encrypted JSON built below.
        Map<String, Object> map = new HashMap<>();
        //公钥加密
        String key = CryptoUtil.md5(ScreenAdapter.getInstance().publicKey);
        map.put("public_key", key);


        // Inner fields: the stored login token, the new name, and an empty head_image sent
        // alongside the name.
        Map<String, String> params = new HashMap<>();
        params.put("token", SPUtils.getInstance().getString("hx.online.token"));
        params.put("v_name", nickName.get());
        //头像
        params.put("head_image", "");


        //aes加密
        JSONObject jsonObject = new JSONObject(params);


        // The JSON text is encrypted with the same public key whose digest was put into public_key
        // above.
        String params2 = RsaUtil.encryptRsa(jsonObject.toString(), ScreenAdapter.getInstance().publicKey);
        map.put("param", params2);

        // The chained transformers bind the call to the view model's lifecycle, set up its
        // schedulers so results are consumed on the main thread, and map errors before they reach
        // the error consumer.
        Observable<Result<String>> observable = ApiClient.getInstance().create(ApiService.class)
                .putInfo(map)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxExceptionHandler.errorTransformer());
        observable.subscribe(new Consumer<Result<String>>() {
                                 @Override
                                 public void accept(Result<String> result) {
                                     // Error code 1007 ends here with only a log line, and neither
                                     // the local user row nor the screen changes.
                                     if (result.getErrorCode() == 1007) {
                                         Log.e("EditNickNameModel", "");
                                     } else {
                                         // Any other code is handled as success. The user row is
                                         // updated on an io thread so the main thread is not
                                         // blocked, then the toast and finish run back on the main
                                         // thread.
                                         Observable.create(new ObservableOnSubscribe<Integer>() {
                                             @Override
                                             public void subscribe(ObservableEmitter<Integer> emitter) {
                                                 UserDao userDao = AppDatabase.getInstance(activity).userDao();
                                                 // The row is looked up by the session's userId, and
                                                 // the current nickName value is written into it.
                                                 UserEntity user = userDao.getUser(ScreenAdapter.getInstance().userId);
                                                 user.setV_name(nickName.get());
                                                 userDao.update(user);
                                                 emitter.onNext(1);
                                             }
                                         }).subscribeOn(Schedulers.io())
                                                 .observeOn(AndroidSchedulers.mainThread())
                                                 .subscribe(new Consumer<Integer>() {
                                                     @Override
                                                     public void accept(Integer integer) {
                                                         ToastUtils.showShort("");
                                                         finish();
                                                     }
                                                 });
                                     }
                                 }
                             }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Logs the failure message, read through a cast to ResponseThrowable.
                Log.e("EditNickNameModel", "修改个人信息: " + ((ResponseThrowable) throwable).message);
            }
        }
        );
    }
}

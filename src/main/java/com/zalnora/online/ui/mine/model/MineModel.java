/*
 * Backs a profile screen: it works out who the current user is and routes the menu commands to
 * their screens. loadUser either fetches user info with the stored token or logs in again with the
 * saved phone and password. A successful login stores the new token and its time, then fetches
 * user info. Fetched info is written to the local database and its v_id is set on
 * ScreenAdapter.userId. loadUserFromDb then reads that row back and publishes it to user and
 * loggedIn, which the commands check before opening a screen. setAppContext must be called before
 * loadImage or any database access, because both use the static appContext.
 */
package com.zalnora.online.ui.mine.model;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.base.HXBaseViewModel;
import com.zalnora.online.database.AppDatabase;
import com.zalnora.online.entity.UserEntity;
import com.zalnora.online.service.ApiClient;
import com.zalnora.online.service.ApiService;
import com.zalnora.online.service.Result;
import com.zalnora.online.service.RxExceptionHandler;
import com.zalnora.online.ui.coupon.CouponActivity;
import com.zalnora.online.ui.mine.CollectionActivity;
import com.zalnora.online.ui.mine.FeedbackActivity;
import com.zalnora.online.ui.mine.MyBalanceActivity;
import com.zalnora.online.ui.mine.PlayRecordActivity;
import com.zalnora.online.ui.mine.SecretLoginActivity;
import com.zalnora.online.ui.order.OrderManagementActivity;
import com.zalnora.online.ui.setting.AccountActivity;
import com.zalnora.online.ui.setting.SettingActivity;
import com.zalnora.online.ui.sign.SignActivity;
import com.zalnora.online.util.RsaUtil;
import com.zalnora.online.util.CryptoUtil;
import com.zalnora.online.util.TimeUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.http.ResponseThrowable;

import org.json.JSONObject;

@SuppressLint("CheckResult")
public class MineModel extends HXBaseViewModel {

    /**
     * Static, so every instance shares it. It is set only by setAppContext and is used by
     * loadImage, the insert in fetchUserInfo and the lookup in loadUserFromDb, so those fail until
     * it is set.
     */
    private static Context appContext;

    public MineModel(Application application) {
        super(application);
    }

    /**
     * Written only by loadUserFromDb's subscriber: true when the published user has a non-zero
     * v_id. It stays false until the first load finishes, so taps before then lead to the login
     * screen.
     */
    public boolean loggedIn = false;

    /**
     * Set on the main thread by loadUserFromDb. balanceCommand and settingCommand call user.get()
     * directly, so they rely on a load having published a value first.
     */
    public ObservableField<UserEntity> user = new ObservableField<>();

    /**
     * Loads the URL as a bitmap cropped to a circle. errorResId serves both as the placeholder
     * while loading and as the image on failure. It uses the static appContext, so setAppContext
     * must have run first.
     */
    public static void loadImage(ImageView imageView, String url, int errorResId) {
        RequestOptions options = new RequestOptions().placeholder(errorResId)
                .circleCrop()
                .error(errorResId);
        Glide.with(appContext)
                .asBitmap()
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * When logged in, passes the balance and the image URL under the keys "balance" and "img" to
     * the balance screen. Otherwise it opens the login screen, and the bundle is not used.
     */
    public BindingCommand balanceCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putString("balance", user.get().getBalance());
            bundle.putString("img", user.get().getImg());
            navigateWithBundle(MyBalanceActivity.class, bundle);
        }
    });

    /**
     * This command and the six below it open their screen only when loggedIn is true, and the
     * login screen otherwise. None of them passes extras.
     */
    public BindingCommand signCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            navigateIfLoggedIn(SignActivity.class);
        }
    });

    public BindingCommand accountCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            navigateIfLoggedIn(AccountActivity.class);
        }
    });

    public BindingCommand orderCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            navigateIfLoggedIn(OrderManagementActivity.class);
        }
    });

    public BindingCommand playRecordCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            navigateIfLoggedIn(PlayRecordActivity.class);
        }
    });

    public BindingCommand collectionCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            navigateIfLoggedIn(CollectionActivity.class);
        }
    });

    public BindingCommand couponCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            navigateIfLoggedIn(CouponActivity.class);
        }
    });

    public BindingCommand feedbackCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            navigateIfLoggedIn(FeedbackActivity.class);
        }
    });

    /**
     * Unlike the other commands, this one ignores loggedIn and always opens settings, passing the
     * image URL under "img".
     */
    public BindingCommand settingCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putString("img", user.get().getImg());
            MineModel.this.startActivity(SettingActivity.class, bundle);
        }
    });

    private void navigateIfLoggedIn(Class<?> clz) {
        startActivity(loggedIn ? clz : SecretLoginActivity.class);
    }

    /**
     * The bundle is dropped when the user is sent to the login screen instead.
     */
    private void navigateWithBundle(Class<?> clz, Bundle bundle) {
        if (loggedIn) {
            startActivity(clz, bundle);
        } else {
            startActivity(SecretLoginActivity.class);
        }
    }

    public void setAppContext(Context context) {
        appContext = context;
    }

    /**
     * isTokenValid comes from the base class. On the valid branch, the token saved under
     * "hx.online.token" is sent straight to fetchUserInfo.
     */
    public void loadUser() {
        if (!this.isTokenValid()) {
            // the saved token can't be used, log in again with the stored account
            loginWithSavedAccount();
        } else {
            fetchUserInfo(me.goldze.mvvmhabit.utils.SPUtils.getInstance().getString("hx.online.token"));
        }
    }

    /**
     * Builds the request envelope. public_key holds the MD5 of ScreenAdapter's public key, and
     * param holds the JSON {"token": token} RSA-encrypted with that same key. For example, the
     * token "abc" becomes the encrypted form of {"token":"abc"}.
     */
    private void fetchUserInfo(String token) {
        Map<String, Object> map = new HashMap<>();
        map.put("public_key", CryptoUtil.md5(ScreenAdapter.getInstance().publicKey));

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("token", token);
        map.put("param", RsaUtil.encryptRsa(new JSONObject(paramsMap).toString(), ScreenAdapter.getInstance().publicKey));

        ApiService api = ApiClient.getInstance().create(ApiService.class);
        // This chain sets only subscribeOn(io). It does not use RxUtils.schedulersTransformer as
        // loginWithSavedAccount does, so no observeOn is added in this code before the
        // subscriber's database insert.
        api.getUserInfo(map)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(new ObservableTransformer() {
                    @Override
                    public ObservableSource apply(Observable upstream) {
                        return upstream.subscribeOn(Schedulers.io());
                    }
                })
                .compose(RxExceptionHandler.errorTransformer())
                .subscribe(new Consumer<Result<UserEntity>>() {
                    @Override
                    public void accept(Result<UserEntity> result) {
                        // Error code 1007 logs the problem, shows a toast and returns, leaving the
                        // database, userId and user unchanged.
                        if (result.getErrorCode() == 1007) {
                            Log.e("MineModel", "返回数据异常，请稍后再试");
                            me.goldze.mvvmhabit.utils.ToastUtils.showShort("个人信息获取异常");
                            return;
                        }
                        UserEntity user = result.getData();
                        // The row is written and userId is set to its v_id before loadUserFromDb, so
                        // the lookup finds this record.
                        AppDatabase.getInstance(appContext).userDao().insert(user);
                        ScreenAdapter.getInstance().userId = user.getV_id();
                        loadUserFromDb();
                    }
                }, new Consumer<ResponseThrowable>() {
                    // Only error code 101 starts a new login with the saved account. Every error,
                    // 101 included, is logged.
                    @Override
                    public void accept(ResponseThrowable throwable) {
                        // log in again with the stored account
                        if (throwable.code == 101) {
                            loginWithSavedAccount();
                        }
                        Log.e("MineModel", "获取个人信息: " + throwable.message);
                    }
                });
    }

    /**
     * Looks up the row for ScreenAdapter.userId on the io thread and delivers it on the main
     * thread, where loggedIn and user are updated together.
     */
    public void loadUserFromDb() {
        Observable.create(new ObservableOnSubscribe<UserEntity>() {
            @Override
            public void subscribe(ObservableEmitter<UserEntity> e) {
                UserEntity user = AppDatabase.getInstance(appContext).userDao().getUser(ScreenAdapter.getInstance().userId);
                // A userId of 0 or a missing row gives a default guest entity with v_id 0 and
                // balance 0.00, so user always holds a value afterwards.
                if (ScreenAdapter.getInstance().userId == 0 || user == null) {
                    user = new UserEntity();
                    user.setV_id(0);
                    user.setV_name("登录/注册");
                    user.setBalance("0.00");
                }
                e.onNext(user);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserEntity>() {
                    @Override
                    public void accept(UserEntity user) {
                        // A guest entity with a non-empty stored token triggers fetchUserInfo. If
                        // that succeeds, it writes the row and calls back here, so loggedIn turns
                        // true only on that second pass. The guest is still published below in the
                        // meantime.
                        if (user.getV_id() == 0) {
                            loggedIn = false;
                            String token = me.goldze.mvvmhabit.utils.SPUtils.getInstance().getString("hx.online.token");
                            if (!token.isEmpty()) {
                                fetchUserInfo(token);
                            }
                        } else {
                            loggedIn = true;
                        }
                        MineModel.this.user.set(user);
                    }
                });
    }

    /**
     * Does nothing when either the saved phone or the saved password is empty. Both go in an
     * RSA-encrypted JSON param with the same envelope as fetchUserInfo.
     */
    private void loginWithSavedAccount() {
        String phone = me.goldze.mvvmhabit.utils.SPUtils.getInstance().getString("hx.online.user.phone");
        String password = me.goldze.mvvmhabit.utils.SPUtils.getInstance().getString("hx.online.user.password");
        if (!phone.isEmpty() && !password.isEmpty()) {
            Map<String, Object> map = new HashMap<>();
            map.put("public_key", CryptoUtil.md5(ScreenAdapter.getInstance().publicKey));

            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("phone", phone);
            paramsMap.put("password", password);
            map.put("param", RsaUtil.encryptRsa(new JSONObject(paramsMap).toString(), ScreenAdapter.getInstance().publicKey));

            ApiService api = ApiClient.getInstance()
                    .create(ApiService.class);
            api.loginByPassword(map)
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .compose(RxExceptionHandler.errorTransformer())
                    .subscribe(new Consumer<Result<String>>() {
                        @Override
                        public void accept(Result<String> result) {
                            // Error code 1007 is only logged here: no toast is shown, no token is
                            // saved and no user fetch follows.
                            if (result.getErrorCode() == 1007) {
                                Log.e("MineModel", "返回数据异常，请稍后再试");
                                return;
                            }
                            String token = result.getData();
                            // The token and the current time in seconds are saved before
                            // fetchUserInfo runs, so later loadUser calls can find and check this
                            // token.
                            me.goldze.mvvmhabit.utils.SPUtils.getInstance().put("hx.online.token", token);
                            me.goldze.mvvmhabit.utils.SPUtils.getInstance().put("hx.online.token.time", TimeUtil.getInstance().currentTimeSeconds());
                            fetchUserInfo(token);
                        }
                    }, new Consumer<ResponseThrowable>() {
                        // A failed login is only logged; it is not retried.
                        @Override
                        public void accept(ResponseThrowable throwable) {
                            Log.e("MineModel", "账户登录: " + throwable.message);
                        }
                    });
        }
    }
}

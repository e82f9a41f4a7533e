/*
 * Prepares category data behind the welcome screen and leads on to the interest screen.
 * refreshPublicKey makes sure ScreenAdapter holds a current public key. loadCategories then sends
 * the key's md5 digest to fetch categories, which replace the local category table with a colour
 * fixed for each row. A rejected or failed key request stops the chain, so categories are not
 * loaded in that case.
 */
package com.zalnora.online.ui.loading.model;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.base.HXBaseViewModel;
import com.zalnora.online.database.AppDatabase;
import com.zalnora.online.database.category.CategoryDao;
import com.zalnora.online.entity.CategoryEntity;
import com.zalnora.online.service.ApiClient;
import com.zalnora.online.service.ApiService;
import com.zalnora.online.service.Result;
import com.zalnora.online.service.ResultList;
import com.zalnora.online.service.RxExceptionHandler;
import com.zalnora.online.ui.loading.InterestActivity;
import com.zalnora.online.util.CryptoUtil;
import com.zalnora.online.util.TimeUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.SPUtils;
import me.goldze.mvvmhabit.http.ResponseThrowable;

@SuppressLint("CheckResult")
public class WelcomeViewModel extends HXBaseViewModel {
    public WelcomeViewModel(Application application) {
        super(application);
    }

    public void refreshPublicKey(Context context) {
        int timestamp = SPUtils.getInstance().getInt("hx.online.public.key.time");
        // Unlike LoadingViewModel, this reads only the in-memory key, and a newly fetched key is
        // not written to preferences here.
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
                            if (result.getErrorCode() == 1007) {
                                Log.e("WelcomeViewModel", "返回数据异常，请稍后再试2");
                            } else {
                                ScreenAdapter.getInstance().publicKey = result.getData();
                                loadCategories(context);
                            }
                        }
                    }, new io.reactivex.functions.Consumer<ResponseThrowable>() {
                        @Override
                        public void accept(ResponseThrowable throwable) {
                            Log.e("WelcomeViewModel", "accept: " + throwable.message);
                        }
                    });
        } else {
            loadCategories(context);
        }
    }

    /**
     * Requests categories with the md5 digest of the current key. It is reached only from
     * refreshPublicKey, after a key is present.
     */
    private void loadCategories(Context context) {
        Map<String, Object> params = new HashMap<>();
        params.put("public_key", CryptoUtil.md5(ScreenAdapter.getInstance().publicKey));
        ApiClient.getInstance().create(ApiService.class).getCategories(params)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(new ObservableTransformer() {
                    @Override
                    public ObservableSource apply(Observable upstream) {
                        return upstream.subscribeOn(io.reactivex.schedulers.Schedulers.io());
                    }
                })
                .compose(RxExceptionHandler.errorTransformer())
                .subscribe(new io.reactivex.functions.Consumer<ResultList<CategoryEntity>>() {
                    @Override
                    public void accept(ResultList<CategoryEntity> result) {
                        if (result.getErrorCode() == 1007) {
                            Log.e("WelcomeViewModel", "返回数据异常，请稍后再试1");
                        } else {
                            // An empty list keeps the stored categories and their save time. Only
                            // a non-empty reply clears the table and refills it.
                            if (result.getData().size() > 0) {
                                CategoryDao dao = AppDatabase.getInstance(context).categoryDao();
                                dao.deleteAll();
                                for (CategoryEntity categoryEntity : result.getData()) {
                                    // Random default colour: nextInt gives 0 to 0xfffffe, and OR
                                    // with 0xff000000 makes it opaque. For example 0x123456
                                    // becomes 0xff123456, which is -15584170 as an int.
                                    int color = new Random().nextInt(0x00ffffff) | 0xff000000;
                                    // An empty colour string keeps the random colour; any other
                                    // string goes through parseColorOrDefault.
                                    if (!categoryEntity.getColor().isEmpty()) {
                                        color = parseColorOrDefault(categoryEntity.getColor());
                                    }
                                    // The colour is stored back as a decimal int string, such as
                                    // "-15584170", in place of the server's text.
                                    categoryEntity.setColor(String.valueOf(color));
                                    dao.insert(categoryEntity);
                                }
                                // Written only after every row is inserted, as seconds from
                                // TimeUtil.
                                SPUtils.getInstance().put("hx.online.category.time", TimeUtil.getInstance().currentTimeSeconds());
                            }
                        }
                    }
                }, new io.reactivex.functions.Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable throwable) {
                        Log.e("WelcomeViewModel", "accept: " + throwable.message);
                    }
                });
    }

    /**
     * Pattern.matches needs the whole string to be '#' plus exactly eight hex digits. So
     * "#801fa28c" passes, while "#1fa28c" or "red" falls back.
     */
    private static int parseColorOrDefault(String colorStr) {
        boolean isColor = Pattern.matches("#[a-f0-9A-F]{8}", colorStr);
        if (!isColor) {
            // Fallback is the app colour, opaque, so the interest tags still show.
            colorStr = "#ff1fa28c";
        }
        // parseColor reads the eight digits as alpha, then red, green and blue.
        return Color.parseColor(colorStr);
    }

    /**
     * Opens the interest screen and closes this one without setting the skip flag. The welcome
     * screen therefore shows again on the next launch until a command on the interest screen sets
     * the flag.
     */
    public me.goldze.mvvmhabit.binding.command.BindingCommand interestCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            WelcomeViewModel.this.startActivity(InterestActivity.class);
            WelcomeViewModel.this.finish();
        }
    });
}

/*
 * Keeps the local category table in step with the server and tells the fragment when to reload by
 * toggling refreshState.dataChanged. fetchCategories runs on an io thread. It reads the cached
 * top-level rows and the stored fetch time, then either calls the category API and replaces the
 * table, or signals at once when the cache is fresh and non-empty. init must run before refresh,
 * because it sets the context that the database calls use.
 */
package com.zalnora.online.ui.category;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.databinding.ObservableBoolean;
import android.os.Looper;
import android.util.Log;

import com.zalnora.online.base.HXBaseViewModel;
import com.zalnora.online.database.AppDatabase;
import com.zalnora.online.database.category.CategoryDao;
import com.zalnora.online.entity.CategoryEntity;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.service.ApiClient;
import com.zalnora.online.service.ApiService;
import com.zalnora.online.service.ResultList;
import com.zalnora.online.service.RxExceptionHandler;
import com.zalnora.online.util.CryptoUtil;
import com.zalnora.online.util.TimeUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.SPUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;
import me.goldze.mvvmhabit.http.ResponseThrowable;

@SuppressLint("CheckResult")
public class CategoryViewModel extends HXBaseViewModel {
    private Context context;
    private String logTag = "CategoryViewModel";

    /**
     * Only changes of dataChanged matter, not its value. ObservableBoolean notifies only when the
     * value differs, so callers flip it to be sure a callback fires every time.
     */
    public class RefreshState {
        public ObservableBoolean dataChanged = new ObservableBoolean(false);
    }

    public RefreshState refreshState = new RefreshState();

    public CategoryViewModel(Application application) {
        super(application);
    }

    public void init(Context context) {

        this.context = context;

        //加载数据
        fetchCategories();
    }


    @Override
    public void refresh(boolean isSwipeRefresh) {
        if (isSwipeRefresh) {
            fetchCategories();
        }
    }

    private void fetchCategories() {
        Observable.just("").subscribeOn(Schedulers.io()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) {

                List<CategoryEntity> categoryEntities = AppDatabase.getInstance(context).categoryDao().getList(0);     //从本地缓存读取
                int lastTime = SPUtils.getInstance().getInt("hx.online.category.time");
                // Goes to the network when isOlderThanHours(lastTime, 24) is true or the cache has no
                // top-level rows. Otherwise the cached rows are signalled at once.
                if (TimeUtil.getInstance().isOlderThanHours(lastTime, 24) || categoryEntities.size() == 0) {

                    Map<String, Object> params = new HashMap<>();
                    // The request carries an MD5 digest of the publicKey held by ScreenAdapter.
                    params.put("public_key",CryptoUtil.md5(ScreenAdapter.getInstance().publicKey));
                    ApiClient.getInstance().create(ApiService.class).getCategories(params)
                            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                            .compose(RxExceptionHandler.errorTransformer())
                            .subscribe(new Consumer<ResultList<CategoryEntity>>() {
                                @Override
                                public void accept(ResultList<CategoryEntity> categoryList) {
                                    // Error code 1007 only shows a toast: the cache is left as it
                                    // was and no reload is signalled. An empty data list also
                                    // leaves everything unchanged.
                                    if (categoryList.getErrorCode() == 1007) {

                                        ToastUtils.showLong("返回数据异常，请稍后再试");

                                    } else if (categoryList.getData().size() > 0) {

                                        //写入到本地
                                        CategoryDao categoryDao = AppDatabase.getInstance(context).categoryDao();
                                        // Clearing the table first means categories dropped by the
                                        // server do not linger next to the new rows.
                                        categoryDao.deleteAll();
                                        for (CategoryEntity item : categoryList.getData()) {
                                            categoryDao.insert(item);
                                        }

                                        // The time is stored only after a non-empty write, so a
                                        // failed or empty response leaves the cache counted as
                                        // stale and the next fetch tries the network again.
                                        SPUtils.getInstance().put("hx.online.category.time", TimeUtil.getInstance().currentTimeSeconds());

                                        refreshState.dataChanged.set(!refreshState.dataChanged.get());
                                    }
                                }
                            }, new Consumer<ResponseThrowable>() {
                                @Override
                                public void accept(ResponseThrowable responseThrowable) {
                                    // Code 102 goes to token handling, and every other error is
                                    // logged and shown as a toast without signalling a reload.
                                    if (responseThrowable.code == 102) {

                                        handleTokenError();

                                    } else {

                                        Log.e(logTag, "accept: " + responseThrowable.message + ",code:" + responseThrowable.code);
                                        ToastUtils.showLong(responseThrowable.message);
                                    }
                                }
                            });
                } else {

                    refreshState.dataChanged.set(!refreshState.dataChanged.get());
                }
            }
        });

    }
}

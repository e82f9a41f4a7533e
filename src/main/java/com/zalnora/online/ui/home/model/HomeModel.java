/*
 * Home-screen view model that fetches home data from the API, caches it in the local database,
 * then signals observers to reload from that cache. loadHome replaces the cached banners,
 * subjects, floor courses and free courses and records the fetch time. It also clears the course
 * table and starts loadHotCourses, whose rows, tagged with category -1, are written when that
 * second request answers. Both requests toggle refreshState when they succeed. The model also
 * exposes bindings for the category list and a command that opens the last recorded course.
 */
package com.zalnora.online.ui.home.model;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableList;
import android.os.Bundle;
import android.util.Log;

import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.base.HXBaseViewModel;
import com.zalnora.online.database.AppDatabase;
import com.zalnora.online.database.home.HomeFL;
import com.zalnora.online.database.home.HomeFreeCourseEntity;
import com.zalnora.online.database.home.HomeLB;
import com.zalnora.online.database.home.HomeRM;
import com.zalnora.online.entity.HomeEntity;
import com.zalnora.online.service.ApiClient;
import com.zalnora.online.service.ApiService;
import com.zalnora.online.service.Result;
import com.zalnora.online.service.ResultList;
import com.zalnora.online.service.RxExceptionHandler;
import com.zalnora.online.ui.courseDetail.CourseDetailActivity;
import com.zalnora.online.ui.home.adapter.CategoryAdapter;
import com.zalnora.online.util.RsaUtil;
import com.zalnora.online.util.CryptoUtil;
import com.zalnora.online.util.TimeUtil;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import java.util.HashMap;
import java.util.Map;

import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.SPUtils;
import me.goldze.mvvmhabit.http.ResponseThrowable;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import org.json.JSONObject;

@SuppressLint("CheckResult")
public class HomeModel extends HXBaseViewModel {

    private Context context;
    /**
     * Read once from preferences when the model is built; nothing here updates it later.
     */
    public ObservableField<String> courseName = new ObservableField<>(SPUtils.getInstance().getString("hx.online.record.course.name"));

    public ObservableList<HomeItemViewModel> items = new ObservableArrayList<>();

    public ItemBinding<HomeItemViewModel> itemBinding = ItemBinding.of(3, R.layout.item_home_category);

    /**
     * setContext hands its context to this adapter, whose static image loader depends on it.
     */
    public final CategoryAdapter categoryAdapter = new CategoryAdapter();

    public RefreshState refreshState = new RefreshState();

    /**
     * Opens course details for the course id saved in preferences, passed under the key co_id.
     */
    public me.goldze.mvvmhabit.binding.command.BindingCommand courseClickCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putInt("co_id", SPUtils.getInstance().getInt("hx.online.record.course.id"));
            HomeModel.this.startActivity(CourseDetailActivity.class, bundle);
        }
    });

    public HomeModel(Application application) {
        super(application);
    }

    /**
     * Must be called before loadHome, whose handler opens the database with this context and
     * passes it on to loadHotCourses.
     */
    public void setContext(Context context) {
        this.context = context;
        categoryAdapter.setContext(context);
    }

    /**
     * Requests hot courses for the user's chosen interest categories and stores them as HomeRM
     * rows with category id -1 and a fixed section title. The request carries an MD5 of the public
     * key and an RSA-encrypted JSON object holding the category array.
     */
    public void loadHotCourses(final Context context) {

        Map<String, Object> params = new HashMap<>();
        params.put("public_key", CryptoUtil.md5(ScreenAdapter.getInstance().publicKey));
        Map<String, Object> param = new HashMap<>();
        String selectInterestStr = SPUtils.getInstance().getString("hx.online.interest.selectInterest");
        // The saved interest string is a comma list that ends in a comma: "3,5," becomes ["3",
        // "5"]. An empty string sends an empty array.
        if (selectInterestStr.length() > 0) {
            // drop the trailing separator
            selectInterestStr = selectInterestStr.substring(0, selectInterestStr.length() - 1);
            param.put("ca_arr", selectInterestStr.split(","));
        } else {
            param.put("ca_arr", new String[]{});
        }
        Log.e("HomeModel", "hotCourse: " + selectInterestStr);
        params.put("param", RsaUtil.encryptRsa(new JSONObject(param).toString(), ScreenAdapter.getInstance().publicKey));

        ApiClient.getInstance().create(ApiService.class)
                .getHotCourses(params)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(new ObservableTransformer() {
                    @Override
                    public io.reactivex.ObservableSource apply(Observable upstream) {
                        // The request is subscribed on the io scheduler, keeping network work off
                        // the caller's thread.
                        return upstream.subscribeOn(io.reactivex.schedulers.Schedulers.io());
                    }
                })
                .compose(RxExceptionHandler.errorTransformer())
                .subscribe(new Consumer<ResultList<HomeEntity.FloorBean.ChildBean>>() {
                    @Override
                    public void accept(ResultList<HomeEntity.FloorBean.ChildBean> entities) {
                        // A reply with error code 1007 is only logged, and the cached rows are
                        // left as they were.
                        if (entities.getErrorCode() == 1007) {
                            Log.e("HomeModel", "首页热门返回数据异常，请稍后再试");
                        } else {
                            AppDatabase appDatabase = AppDatabase.getInstance(context);
                            // Old rows are removed only when the reply has courses, so an empty
                            // reply keeps the earlier cache.
                            if (entities.getData().size() > 0) {
                                appDatabase.homeRMDao().delete();
                            }
                            for (HomeEntity.FloorBean.ChildBean j : entities.getData()) {
                                HomeRM rm = new HomeRM();
                                rm.setCategoryId(-1);
                                rm.setTitle("热门推荐");
                                rm.setCid(j.getCo_id());
                                rm.setName(j.getCo_name());
                                rm.setLevel(j.getLevel());
                                rm.setImg(j.getCo_image());
                                rm.setNumber(j.getSales_num());
                                rm.setPrice1(j.getPrice_now());
                                rm.setPrice2(j.getPrice());
                                // A missing activity type is stored as price type 0; any other
                                // value must parse as an integer.
                                rm.setPriceType(j.getAct_type() == null ? 0 : Integer.valueOf(j.getAct_type()));
                                rm.setRebate(j.getRebate());
                                appDatabase.homeRMDao().insert(rm);
                            }
                            // flip the flag so observers reload
                            HomeModel.this.refreshState.refreshing.set(!HomeModel.this.refreshState.refreshing.get());
                        }
                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable responseThrowable) {
                        Log.e("HomeModel", "首页热门: " + responseThrowable.message);
                    }
                });

    }

    /**
     * Fetches the whole home payload, sending only the MD5 of the public key. Each cache table is
     * rewritten by deleting it before the new rows are inserted.
     */
    public void loadHome() {
        Map<String, Object> params = new HashMap<>();
        params.put("public_key", CryptoUtil.md5(ScreenAdapter.getInstance().publicKey));
        ApiClient.getInstance().create(ApiService.class)
                .getHome(params)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(new ObservableTransformer() {
                    @Override
                    public io.reactivex.ObservableSource apply(Observable upstream) {
                        return upstream.subscribeOn(io.reactivex.schedulers.Schedulers.io());
                    }
                })
                .compose(RxExceptionHandler.errorTransformer())
                .subscribe(new Consumer<Result<HomeEntity>>() {
                    @Override
                    public void accept(Result<HomeEntity> entity) {
                        if (entity.getErrorCode() == 1007) {
                            Log.e("HomeModel", "返回数据异常，请稍后再试");
                        } else {
                            HomeEntity home = entity.getData();
                            SPUtils.getInstance().put("hx.online.hot.line", home.getHotline());
                            AppDatabase appDatabase = AppDatabase.getInstance(context);
                            appDatabase.homeLBDao().deleteAll();
                            for (HomeLB i : home.getBanner()) {
                                appDatabase.homeLBDao().insert(i);
                            }
                            appDatabase.homeFLDao().deleteAll();
                            for (HomeFL i : home.getSubject()) {
                                appDatabase.homeFLDao().insert(i);
                            }
                            // The course table is cleared before loadHotCourses starts, so this
                            // clear cannot remove the hot rows that request inserts later. The
                            // floor rows below take the category id and title of their floor.
                            appDatabase.homeRMDao().deleteAll();
                            loadHotCourses(context);
                            for (HomeEntity.FloorBean floorBean : home.getFloor())
                                for (HomeEntity.FloorBean.ChildBean child : floorBean.getChild()) {
                                    HomeRM rm = new HomeRM();
                                    rm.setCid(child.getCo_id());
                                    rm.setName(child.getCo_name());
                                    rm.setCategoryId(floorBean.getCa_id());
                                    rm.setTitle(floorBean.getTitle());
                                    rm.setLevel(child.getLevel());
                                    rm.setImg(child.getCo_image());
                                    rm.setNumber(child.getSales_num());
                                    rm.setPrice1(child.getPrice_now());
                                    rm.setPrice2(child.getPrice());
                                    rm.setPriceType(child.getAct_type() == null ? 0 : Integer.valueOf(child.getAct_type()));
                                    rm.setRebate(child.getRebate());
                                    appDatabase.homeRMDao().insert(rm);
                                }
                            appDatabase.homeFreeCourseDao().deleteAll();
                            for (HomeFreeCourseEntity i : home.getFree_course())
                                appDatabase.homeFreeCourseDao().insert(i);
                            // The fetch time is stored in seconds, after every table has been
                            // rewritten.
                            SPUtils.getInstance().put("hx.online.home.time", TimeUtil.getInstance().currentTimeSeconds());
                            // flip the flag so observers reload
                            HomeModel.this.refreshState.refreshing.set(!HomeModel.this.refreshState.refreshing.get());
                        }
                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable responseThrowable) {
                        Log.e("HomeModel", "首页: " + responseThrowable.message);
                    }
                });
    }

    /**
     * Wraps the flag that both loaders toggle on success; observers react to a change in either
     * direction.
     */
    public class RefreshState {

        public ObservableBoolean refreshing = new ObservableBoolean(false);

    }

}

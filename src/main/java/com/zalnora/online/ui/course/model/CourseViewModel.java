/*
 * Drives the paged course list. init stores the context and filters and seeds the request map with
 * a hashed public key. The setters change filters, refresh restarts at page 1, and loadMore
 * fetches the next page. Each request turns the filters and page into JSON, RSA-encrypts it with
 * the public key, and calls getCoursePage through lifecycle, scheduler and error transformers.
 * Results become CourseItemViewModel entries in items, which the outer RecyclerView shows through
 * itemBinding and CourseAdapter; emptyVisibility and the UiState flags tell the view how each
 * request ended.
 */
package com.zalnora.online.ui.course.model;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.databinding.ObservableList;
import android.util.Log;
import android.view.View;

import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.base.HXBaseViewModel;
import com.zalnora.online.entity.BaseEntity;
import com.zalnora.online.entity.CourseEntity;
import com.zalnora.online.service.ApiClient;
import com.zalnora.online.service.ApiService;
import com.zalnora.online.service.Result;
import com.zalnora.online.service.RxExceptionHandler;
import com.zalnora.online.ui.course.adapter.CourseAdapter;
import com.zalnora.online.util.RsaUtil;
import com.zalnora.online.util.CryptoUtil;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.http.ResponseThrowable;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import org.json.JSONObject;

/**
 * 课程业务逻辑
 */
@SuppressLint("CheckResult")
public class CourseViewModel extends HXBaseViewModel {

    /**
     * Set by init. Each CourseItemViewModel copies it into its nested adapter when it is built.
     */
    public Context context;
    /**
     * A 1-based page number sent as current_page. refresh resets it to 1 and loadMore increments
     * it.
     */
    public int currentPage = 1;
    /**
     * Updated from last_page on each response that is not error code 1007.
     */
    public int lastPage = 1;
    //传递参数
    private String categoryId = "0"; //分类
    private String domain = ""; //域
    private String sortField = "co_id"; //排序字段
    private String sortOrder = "desc"; //排序方向
    private int free = 0; //是否免费
    private int level = 0; //级别

    /**
     * Holds public_key from init and the encrypted param of the latest request. The same map is
     * reused, and its param entry is overwritten on each request.
     */
    private Map<String, Object> params = new HashMap<>();
    //列表为空数据可见性
    public ObservableInt emptyVisibility = new ObservableInt(View.GONE);

    //封装一个界面发生改变的观察者
    public UiState uiState = new UiState();

    //给RecyclerView添加Item的ObservableList
    public ObservableList<CourseItemViewModel> items = new ObservableArrayList<>();
    //给RecyclerView添加ItemBinding
    public ItemBinding<CourseItemViewModel> itemBinding = ItemBinding.of(3, R.layout.item_course);

    //给RecyclerView添加databing适配器
    public final CourseAdapter adapter = new CourseAdapter();

    public CourseViewModel(Application application) {
        super(application);
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void init(Context context, String categoryId, String domain, int free) {
        this.context = context;
        // CourseAdapter keeps the context in a static field, so this also changes it for every
        // other CourseAdapter.
        this.adapter.setContext(context);
        // A fresh map drops any param left by an earlier request before public_key is added.
        this.params = new HashMap();
        this.categoryId = categoryId;
        this.domain = domain;
        this.free = free;
        // The MD5 of the ScreenAdapter public key is computed once here. loadCourses and loadMore
        // only add param, so init must run before either of them.
        params.put("public_key", CryptoUtil.md5(ScreenAdapter.getInstance().publicKey));
    }

    //设置是否免费
    public void setFree(int free) {
        this.free = free;
    }

    //设置排序字段
    public void setSortField(String sortField) {
        this.sortField = sortField;
    }

    //设置排序方向
    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    //设置分类ID
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    //封装一个界面发生改变的观察者
    public class UiState {
        //下拉刷新完成
        public ObservableBoolean refreshing = new ObservableBoolean(false);
        //上拉加载完成
        public ObservableBoolean loadingMore = new ObservableBoolean(false);
    }

    //下拉刷新
    public void refresh() {
        currentPage = 1;
        // Clearing before the request leaves the list empty while page 1 loads, and the response
        // then fills it from the start.
        items.clear();
        loadCourses();
    }

    //获取课程列表
    private void loadCourses() {
        //请求参数
        Map<String, Object> map = new HashMap<>();
        // A category of "-2" is sent as "0"; any other value is sent unchanged.
        map.put("ca_id", this.categoryId.equals("-2") ? "0" : this.categoryId);
        map.put("domain", this.domain);
        map.put("sort", this.sortField);
        map.put("order", this.sortOrder);
        map.put("free", this.free);
        map.put("level", this.level);
        map.put("current_page", this.currentPage);
        //转JSON
        JSONObject jsonObject = new JSONObject(map);
        Log.e("Constraints", "请求参数: " + jsonObject.toString());
        //加密
        this.params.put("param", RsaUtil.encryptRsa(jsonObject.toString(), ScreenAdapter.getInstance().publicKey));
        //请求
        ApiClient.getInstance().create(ApiService.class).getCoursePage(this.params)
                .compose(RxUtils.bindToLifecycle(this.getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).compose(RxExceptionHandler.errorTransformer())
                .subscribe((Consumer<Result<BaseEntity>>) result -> {
                    // Error code 1007 shows the empty state and leaves both the list and lastPage
                    // unchanged.
                    if (result.getErrorCode() == 1007) {
                        Log.e("Constraints", "课程返回数据异常，请稍后再试");
                        this.emptyVisibility.set(View.VISIBLE);
                    } else {
                        BaseEntity resultData = result.getData();
                        // A null or empty data list shows the empty state; otherwise each course
                        // becomes one row.
                        if (resultData.getData() == null || resultData.getData().size() == 0) {
                            this.emptyVisibility.set(View.VISIBLE);
                        } else {
                            this.emptyVisibility.set(View.GONE);
                            //列表数据
                            for (CourseEntity course: resultData.getData()) {
                                CourseItemViewModel item = new CourseItemViewModel(this, course);
                                this.items.add(item);
                            }
                        }
                        // Taken from the response even when the page had no courses.
                        this.lastPage = resultData.getLast_page();
                    }
                    // The flag is inverted rather than set to false, so observers see a change
                    // once per finished request, whether it succeeded or failed.
                    this.uiState.refreshing.set(!this.uiState.refreshing.get());
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable responseThrowable) {
                        Log.e("Constraints", "课程列表: " + responseThrowable.message);
                        // A failed refresh shows the empty state over a list that refresh has
                        // already cleared.
                        emptyVisibility.set(View.VISIBLE);
                        uiState.refreshing.set(!uiState.refreshing.get());
                    }
                });
    }

    //加载更多
    public void loadMore() {

        // The page advances before the request and is rolled back if the request fails, so the next
        // loadMore asks for the same page again.
        this.currentPage ++;
        //请求参数
        Map<String, Object> map = new HashMap<>();
        // Builds the same request body as loadCourses, except that current_page already holds the
        // advanced page.
        map.put("ca_id", this.categoryId.equals("-2") ? "0" : this.categoryId);
        map.put("domain", this.domain);
        map.put("sort", this.sortField);
        map.put("order", this.sortOrder);
        map.put("free", this.free);
        map.put("level", this.level);
        map.put("current_page", this.currentPage);
        //转JSON
        JSONObject jsonObject = new JSONObject(map);
        //加密
        this.params.put("param", RsaUtil.encryptRsa(jsonObject.toString(), ScreenAdapter.getInstance().publicKey));
        //请求
        ApiClient.getInstance().create(ApiService.class).getCoursePage(this.params)
                .compose(RxUtils.bindToLifecycle(this.getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).compose(RxExceptionHandler.errorTransformer())
                .subscribe((Consumer<Result<BaseEntity>>) result -> {
                    if (result.getErrorCode() == 1007) {
                        Log.e("Constraints", "课程返回数据异常，请稍后再试");
                        // For example, if page 3 was requested, code 1007 puts currentPage back to
                        // 2, so the next loadMore asks for 3 again. Unlike loadCourses, this
                        // leaves emptyVisibility unchanged.
                        this.currentPage--;
                    } else {
                        BaseEntity resultData = result.getData();
                        // An empty page adds nothing and leaves emptyVisibility as it was.
                        if (resultData.getData() != null && resultData.getData().size() > 0) {
                            //列表数据
                            for (CourseEntity course: resultData.getData()) {
                                CourseItemViewModel item = new CourseItemViewModel(this, course);
                                this.items.add(item);
                            }
                        }
                        this.lastPage = resultData.getLast_page();
                    }
                    // Flipped in the same way as refreshing, once per finished load-more request.
                    this.uiState.loadingMore.set(!this.uiState.loadingMore.get());
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable responseThrowable) {
                        Log.e("Constraints", "课程列表: " + responseThrowable.message);
                        // The same rollback as the 1007 case, for errors delivered to this
                        // consumer.
                        currentPage--;
                        uiState.loadingMore.set(!uiState.loadingMore.get());
                    }
                });

    }
}

/*
 * Fetches course search results page by page for the search list screen. init stores the activity,
 * rebuilds the request map with the hashed public key and passes the keyword to the adapter.
 * loadFirstPage and loadNextPage then serialize the filters and page number to JSON, RSA-encrypt
 * it into the map's "param" entry and call searchCourses. Each response turns CourseEntity objects
 * into CourseItemViewModel rows in items, updates lastPage and total, and flips a UiState flag to
 * signal the end. init must run first, since the requests, the adapter and backClick all rely on
 * what it sets up.
 */
package com.zalnora.online.ui.search.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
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
import com.zalnora.online.service.RxExceptionHandler;
import com.zalnora.online.service.Result;
import com.zalnora.online.ui.search.adapter.SearchListAdapter;
import com.zalnora.online.util.RsaUtil;
import com.zalnora.online.util.CryptoUtil;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.http.ResponseThrowable;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import org.json.JSONObject;

/**
 * The Disposables from subscribe are not stored; each request is tied to the lifecycle provider
 * through bindToLifecycle instead.
 */
@SuppressLint("CheckResult")
public class SearchListModel extends HXBaseViewModel {
    /**
     * page is 1-based and holds the last page requested; lastPage and total come from the most
     * recent successful response.
     */
    public int page = 1;
    public int lastPage = 1;
    public int total = 0;
    /**
     * These filter values are sent unchanged in every request; set them before loadFirstPage so a
     * new query starts at page 1.
     */
    public String categoryId = "0";
    public String keyword = ""; //搜索关键词
    public String sortField = "co_id"; //排序字段
    public String sortOrder = "desc";
    public int free = 0; //免费筛选
    public int level = 0; //课程级别

    public Activity activity;

    /**
     * Shared by both loads: public_key is set once in init, and param is overwritten by each
     * request.
     */
    private Map<String, Object> params = new HashMap<>();
    public ObservableField<String> searchText = new ObservableField<>(""); //搜索框文字内容
    public ObservableInt emptyVisibility = new ObservableInt(View.GONE); //空页面

    //封装一个界面发生改变的观察者
    public UiState uiState = new UiState();

    //给RecyclerView添加ObservableList
    public ObservableList<CourseItemViewModel> items = new ObservableArrayList<>();
    //给RecyclerView添加ItemBinding
    public ItemBinding<CourseItemViewModel> itemBinding = ItemBinding.of(3, R.layout.item_search_list);

    //适配器
    public final SearchListAdapter adapter = new SearchListAdapter();

    public SearchListModel(Application application) {
        super(application);
    }

    /**
     * The adapter gets the keyword value current at this call, and rows highlight that value even
     * if keyword changes later.
     */
    public void init(Activity activity) {
        this.activity = activity;
        // A new map drops any param left from earlier requests.
        params = new HashMap<String, Object>();
        adapter.setup(activity, keyword);
        // The param sent later is encrypted with this same public key.
        params.put("public_key", CryptoUtil.md5(ScreenAdapter.getInstance().publicKey));
    }

    /**
     * Clearing items before the request empties the list at once; after an error or code 1007 it
     * stays empty and the empty view is shown.
     */
    public void loadFirstPage() {
        page = 1;
        items.clear(); //清除列表

        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("ca_id", categoryId);
        mapParams.put("keyword", keyword);
        mapParams.put("sort", sortField);
        mapParams.put("order", sortOrder);
        mapParams.put("free", free);
        mapParams.put("level", level);
        // Always 1 here, because page was just reset.
        mapParams.put("current_page", page);

        JSONObject jsonObject = new JSONObject(mapParams);

        Log.e("Constraints", "请求参数: " + jsonObject.toString());

        params.put("param", RsaUtil.encryptRsa(jsonObject.toString(), ScreenAdapter.getInstance().publicKey));

        // errorTransformer turns stream errors into ResponseThrowable for the second consumer, and
        // schedulersTransformer sets the threads the consumers run on.
        ApiClient.getInstance().create(ApiService.class)
                .searchCourses(params)
                .compose(RxUtils.<Result<BaseEntity>>bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.<Result<BaseEntity>>schedulersTransformer())
                .compose(RxExceptionHandler.<Result<BaseEntity>>errorTransformer())
                .subscribe(new Consumer<Result<BaseEntity>>() {
                    @Override
                    public void accept(Result<BaseEntity> result) {
                        // Error code 1007 shows the empty view and leaves lastPage and total as
                        // they were.
                        if (result.getErrorCode() == 1007) {
                            Log.e("Constraints", "搜索课程返回数据异常，请稍后再试");
                            emptyVisibility.set(View.VISIBLE);
                        } else {
                            BaseEntity entity = result.getData();
                            if (entity.getData() != null && entity.getData().size() != 0) {
                                emptyVisibility.set(View.GONE);
                                for (CourseEntity courseEntity : entity.getData()) {//将实体类添加搜索课程的viewModel中
                                    CourseItemViewModel itemViewModel = new CourseItemViewModel(SearchListModel.this, courseEntity);
                                    //双向绑定动态添加Item
                                    items.add(itemViewModel);
                                }
                            } else {
                                emptyVisibility.set(View.VISIBLE);
                            }

                            // These are updated even for an empty result, so a search with no hits
                            // still takes total from the response.
                            lastPage = entity.getLast_page();
                            total = entity.getTotal();
                        }

                        // Flipping the value rather than setting it to true matters:
                        // ObservableBoolean notifies only when its value changes, so each finished
                        // refresh reaches observers.
                        uiState.refreshFinished.set(!uiState.refreshFinished.get());
                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable throwable) {
                        Log.e("Constraints", "搜索课程列表: " + throwable.message);
                        ToastUtils.showShort(throwable.message);
                        emptyVisibility.set(View.VISIBLE);
                        uiState.refreshFinished.set(!uiState.refreshFinished.get());
                    }
                });
    }

    /**
     * Requests page + 1 with no check against lastPage, so callers decide when more pages exist.
     * With page = 2 and lastPage = 3 it requests page 3, and a 1007 reply puts page back to 2.
     */
    public void loadNextPage() {
        // page advances before the request and is rolled back after error 1007 or a failure.
        page++;

        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("ca_id", categoryId);
        mapParams.put("keyword", keyword);
        mapParams.put("sort", sortField);
        mapParams.put("order", sortOrder);
        mapParams.put("free", free);
        mapParams.put("level", level);
        mapParams.put("current_page", page);

        JSONObject jsonObject = new JSONObject(mapParams);
        // public_key stays in params from init; only param is replaced.
        params.put("param", RsaUtil.encryptRsa(jsonObject.toString(), ScreenAdapter.getInstance().publicKey));

        ApiClient.getInstance().create(ApiService.class)
                .searchCourses(params)
                .compose(RxUtils.<Result<BaseEntity>>bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.<Result<BaseEntity>>schedulersTransformer())
                .compose(RxExceptionHandler.<Result<BaseEntity>>errorTransformer())
                .subscribe(new Consumer<Result<BaseEntity>>() {
                    @Override
                    public void accept(Result<BaseEntity> result) {
                        if (result.getErrorCode() == 1007) {
                            Log.e("Constraints", "搜索课程返回数据异常，请稍后再试");
                            page--;
                        } else {
                            BaseEntity entity = result.getData();
                            // An empty page adds nothing and leaves emptyVisibility alone, so the
                            // list already shown stays visible.
                            if (entity.getData() != null && entity.getData().size() > 0) {
                                for (CourseEntity courseEntity : entity.getData()) {
                                    //将实体类添加搜索课程的viewModel中
                                    CourseItemViewModel itemViewModel = new CourseItemViewModel(SearchListModel.this, courseEntity);
                                    //双向绑定动态添加Item
                                    items.add(itemViewModel);
                                }
                            }

                            lastPage = entity.getLast_page();
                            total = entity.getTotal();
                        }
                        // Toggled on success and on error alike, as refreshFinished is, so the
                        // load-more indicator always ends.
                        uiState.loadMoreFinished.set(!uiState.loadMoreFinished.get());
                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable throwable) {
                        Log.e("Constraints", "搜索课程列表: " + throwable.message);
                        // Unlike loadFirstPage, a failed next page shows no toast and keeps the
                        // current rows.
                        page--;
                        uiState.loadMoreFinished.set(!uiState.loadMoreFinished.get());
                    }
                });
    }

    //封装一个界面发生改变的观察者
    public class UiState {
        //当列表刷新完毕的时候改变这个值
        public ObservableBoolean refreshFinished = new ObservableBoolean(false);
        //当列表加载更多完毕的时候改变这个值
        public ObservableBoolean loadMoreFinished = new ObservableBoolean(false);
    }

    //搜索课程返回键单击
    public BindingCommand backClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Intent intent = new Intent();
            intent.putExtra("searchText", searchText.get());
            // Returns searchText to the caller with result code 1 before finishing; activity comes
            // from init.
            activity.setResult(1, intent);
            finish();
        }
    });

    //搜索框清除文字
    public BindingCommand clearClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Only the bound text is cleared; the list, keyword and filters are unchanged.
            searchText.set("");
        }
    });
}

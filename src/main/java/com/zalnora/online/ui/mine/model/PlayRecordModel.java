/*
 * Pages through play records for the stored token and passes an accumulated list to a
 * PlayRecordAdapter. It also controls an empty-state view through emptyVisibility. init supplies
 * the adapter and the context that the requests use for lifecycle binding, so it must run before
 * refresh or loadMore. refresh restarts at page 1 and loadMore appends the next page. Each
 * finished request inverts the matching loadState flag, and a failed loadMore steps the page
 * number back.
 */
package com.zalnora.online.ui.mine.model;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.util.Log;
import android.view.View;

import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.base.HXBaseViewModel;
import com.zalnora.online.entity.RecordEntity;
import com.zalnora.online.service.ApiClient;
import com.zalnora.online.service.ApiService;
import com.zalnora.online.service.Result;
import com.zalnora.online.service.RxExceptionHandler;
import com.zalnora.online.ui.mine.adapter.PlayRecordAdapter;
import com.zalnora.online.util.RsaUtil;
import com.zalnora.online.util.CryptoUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.http.ResponseThrowable;

import org.json.JSONObject;

public class PlayRecordModel extends HXBaseViewModel {

    /**
     * Static and shared by every instance. It is set by init and passed to RxUtils.bindToLifecycle
     * in both requests.
     */
    private static Context appContext;

    public PlayRecordModel(Application application) {
        super(application);
        emptyVisibility.set(View.GONE);
    }

    /**
     * The page last requested. refresh sets it to 1, loadMore adds 1, and a failed loadMore takes
     * it back.
     */
    public int currentPage = 1;

    public int lastPage = 1;

    /**
     * Rows collected since the last refresh. The same list object is passed to adapter.setData.
     */
    private List<RecordEntity.DataBean> records = new ArrayList<>();

    private PlayRecordAdapter adapter;

    /**
     * Becomes VISIBLE only when refresh receives an empty page, and GONE when refresh receives
     * rows. loadMore never changes it.
     */
    public ObservableInt emptyVisibility = new ObservableInt(View.GONE);

    /**
     * Replaces records with a new list, so rows kept from earlier use are dropped.
     */
    public void init(Context context, PlayRecordAdapter adapter) {
        appContext = context;
        this.adapter = adapter;
        this.records = new ArrayList<>();
    }

    /**
     * records is cleared here, but an empty response does not call setData. In that case the
     * adapter keeps its previous rows while the empty view is shown.
     */
    @SuppressLint("CheckResult")
    public void refresh() {
        this.currentPage = 1;
        this.records.clear();

        String token = me.goldze.mvvmhabit.utils.SPUtils.getInstance().getString("hx.online.token");
        Map<String, Object> map = new HashMap<>();
        map.put("public_key", CryptoUtil.md5(ScreenAdapter.getInstance().publicKey));

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("token", token);
        paramsMap.put("current_page", this.currentPage);
        map.put("param", RsaUtil.encryptRsa(new JSONObject(paramsMap).toString(), ScreenAdapter.getInstance().publicKey));

        ApiService api = ApiClient.getInstance()
                .create(ApiService.class);
        // The lifecycle binding uses the context from init rather than the base class's lifecycle
        // provider.
        api.getRecords(map)
                .compose(RxUtils.bindToLifecycle(appContext))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxExceptionHandler.errorTransformer())
                .subscribe(new Consumer<Result<RecordEntity>>() {
                    @Override
                    public void accept(Result<RecordEntity> result) {
                        // Error code 1007 inverts refreshing and returns without changing
                        // lastPage, records or emptyVisibility.
                        if (result.getErrorCode() == 1007) {
                            Log.e("PlayRecordModel", "返回数据异常，请稍后再试");
                            loadState.refreshing.set(!loadState.refreshing.get());
                            return;
                        }
                        RecordEntity entity = result.getData();
                        lastPage = entity.getLast_page();
                        List<RecordEntity.DataBean> list = entity.getData();
                        if (list.size() > 0) {
                            for (RecordEntity.DataBean item : list) {
                                records.add(item);
                            }
                            adapter.setData(PlayRecordModel.this.records);
                            emptyVisibility.set(View.GONE);
                        } else {
                            emptyVisibility.set(View.VISIBLE);
                        }
                        loadState.refreshing.set(!loadState.refreshing.get());
                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable throwable) {
                        Log.e("PlayRecordModel", "播放记录: " + throwable.message);
                        loadState.refreshing.set(!loadState.refreshing.get());
                    }
                });
    }

    /**
     * Example: with currentPage at 3, the request asks for page 4. Error code 1007 or a thrown
     * error brings it back to 3.
     */
    @SuppressLint("CheckResult")
    public void loadMore() {
        // The increment is undone when the request fails, so the next call asks for the same page
        // again.
        this.currentPage++;

        String token = me.goldze.mvvmhabit.utils.SPUtils.getInstance().getString("hx.online.token");
        Map<String, Object> map = new HashMap<>();
        map.put("public_key", CryptoUtil.md5(ScreenAdapter.getInstance().publicKey));

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("token", token);
        paramsMap.put("current_page", this.currentPage);
        map.put("param", RsaUtil.encryptRsa(new JSONObject(paramsMap).toString(), ScreenAdapter.getInstance().publicKey));

        ApiService api = ApiClient.getInstance()
                .create(ApiService.class);
        api.getRecords(map)
                .compose(RxUtils.bindToLifecycle(appContext))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxExceptionHandler.errorTransformer())
                .subscribe(new Consumer<Result<RecordEntity>>() {
                    @Override
                    public void accept(Result<RecordEntity> result) {
                        if (result.getErrorCode() == 1007) {
                            Log.e("PlayRecordModel", "返回数据异常，请稍后再试");
                            currentPage--;
                            loadState.loadingMore.set(!loadState.loadingMore.get());
                            return;
                        }
                        RecordEntity entity = result.getData();
                        lastPage = entity.getLast_page();
                        List<RecordEntity.DataBean> list = entity.getData();
                        // An empty page appends nothing and leaves the adapter's rows as
                        // they are.
                        if (list.size() > 0) {
                            for (RecordEntity.DataBean item : list) {
                                records.add(item);
                            }
                            adapter.setData(records);
                        }
                        loadState.loadingMore.set(!loadState.loadingMore.get());
                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable throwable) {
                        Log.e("PlayRecordModel", "播放记录: " + throwable.message);
                        currentPage--;
                        loadState.loadingMore.set(!loadState.loadingMore.get());
                    }
                });
    }

    /**
     * Holds the two flags the view binds to. Each finished refresh or loadMore inverts exactly one
     * of them.
     */
    public LoadState loadState = new LoadState();

    /**
     * Flipping the value on each completion makes every completion a change, which an
     * ObservableBoolean reports to its observers.
     */
    public class LoadState {
        public ObservableBoolean refreshing = new ObservableBoolean(false);
        public ObservableBoolean loadingMore = new ObservableBoolean(false);
    }
}

/*
 * Loads the signed-in user's collection list page by page into a CollectionAdapter, and cancels
 * single collection entries. Every request builds the same envelope: an MD5 of the shared
 * publicKey goes in public_key, and the JSON of the real fields, encrypted with that key, goes in
 * param. refresh resets to page 1 and replaces the adapter items, while loadMore advances page and
 * appends. Both report completion through LoadState and emptyVisibility for the bound view.
 * setAdapter must be called before either list request returns, since both callbacks write into
 * the adapter.
 */
package com.zalnora.online.ui.mine.model;

import android.annotation.SuppressLint;
import android.app.Application;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.util.Log;
import android.view.View;

import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.base.HXBaseViewModel;
import com.zalnora.online.entity.BaseEntity;
import com.zalnora.online.service.ApiClient;
import com.zalnora.online.service.ApiService;
import com.zalnora.online.service.RxExceptionHandler;
import com.zalnora.online.service.Result;
import com.zalnora.online.ui.mine.adapter.CollectionAdapter;
import com.zalnora.online.util.RsaUtil;
import com.zalnora.online.util.CryptoUtil;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.SPUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;
import me.goldze.mvvmhabit.http.ResponseThrowable;

import org.json.JSONObject;

/**
 * 收藏
 */

@SuppressLint("CheckResult")
public class CollectionModel extends HXBaseViewModel {

    /**
     * Receives the fetched rows; the view sets it through setAdapter.
     */
    private CollectionAdapter adapter;

    /**
     * Page last requested. refresh resets it to 1, and loadMore raises it before sending and
     * lowers it again when the request fails, so a failed request for page 3 leaves it at 2.
     */
    public int page = 1;
    /**
     * Last page number reported by the server on the latest successful list response, for callers
     * to compare with page.
     */
    public int lastPage = 1;

    /**
     * Visibility of the empty placeholder. It is shown when a refresh returns no rows, when a list
     * response carries error code 1007, and when a refresh fails.
     */
    public ObservableInt emptyVisibility = new ObservableInt(View.GONE);

    /**
     * Completion signals for the view. Each flag is flipped rather than set to a fixed value, so
     * its observers are notified every time a request ends, whatever the previous value was.
     */
    public LoadState loadState = new LoadState();

    public CollectionModel(Application application) {
        super(application);
    }

    /**
     * Asks the server to delete collection entry coId and toasts the outcome. It does not touch
     * the adapter, so the row stays listed until the caller refreshes or removes it.
     */
    public void cancelCollection(int coId) {
        Map<String, Object> params = new HashMap<String, Object>();
        // The key itself is sent only as its MD5, while the payload below is encrypted with it.
        params.put("public_key", CryptoUtil.md5(ScreenAdapter.getInstance().publicKey));
        Map<String, Object> paramD = new HashMap<String, Object>();
        paramD.put("co_id", coId);
        // The stored login token travels inside the encrypted payload, not as a plain parameter.
        paramD.put("token", SPUtils.getInstance().getString("hx.online.token"));
        JSONObject jsonObject = new JSONObject(paramD);
        String json = jsonObject.toString();
        params.put("param", RsaUtil.encryptRsa(json, ScreenAdapter.getInstance().publicKey));
        // Binding to the view model's lifecycle drops the callback once that lifecycle ends. The
        // error transformer comes before subscribe, so failures arrive as ResponseThrowable in the
        // second consumer.
        ApiClient.getInstance().create(ApiService.class)
                .delCollect(params)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxExceptionHandler.errorTransformer())
                .subscribe(new Consumer<Result<String>>() {
                    @Override
                    public void accept(Result<String> response) {
                        CharSequence data;
                        // Error code 1007 replaces the server's text with a fixed failure message;
                        // any other code shows the response data as the toast text.
                        if (response.getErrorCode() == 1007) {
                            Log.e("CollectionModel", "收藏返回数据异常，请稍后再试");
                            data = "取消收藏失败，请稍后再试";
                        } else {
                            data = response.getData();
                        }
                        ToastUtils.showShort(data);
                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable e) {
                        Log.e("CollectionModel", "收藏: " + e.message);
                        ToastUtils.showShort(e.message);
                    }
                });

    }

    public void setAdapter(CollectionAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Reloads page 1 and replaces all adapter items. When checkLogin fails it returns before any
     * request, so no loading flag is flipped.
     */
    public void refresh() {
        if (!checkLogin("CollectionModel")) {
            return;
        }
        page = 1;
        Map<String, Object> params = new HashMap<>();
        params.put("public_key", CryptoUtil.md5(ScreenAdapter.getInstance().publicKey));
        Map<String, Object> paramD = new HashMap<String, Object>();
        paramD.put("token", SPUtils.getInstance().getString("hx.online.token"));
        paramD.put("current_page", page);
        JSONObject jsonObject = new JSONObject(paramD);
        String json = jsonObject.toString();
        params.put("param", RsaUtil.encryptRsa(json, ScreenAdapter.getInstance().publicKey));
        ApiClient.getInstance().create(ApiService.class)
                .getCollects(params)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxExceptionHandler.errorTransformer())
                .subscribe(new Consumer<Result<BaseEntity>>() {
                    @Override
                    public void accept(Result<BaseEntity> response) {
                        if (response.getErrorCode() == 1007) {
                            Log.e("CollectionModel", "返回数据异常，请稍后再试");
                            emptyVisibility.set(View.VISIBLE);
                        } else {
                            // The placeholder follows the row count: an empty list shows it, and
                            // any rows hide it.
                            emptyVisibility.set(response.getData().getData().size() == 0 ? View.VISIBLE : View.GONE);
                            lastPage = response.getData().getLast_page();
                            adapter.setItems(response.getData().getData());
                            adapter.notifyDataSetChanged();
                        }
                        // Flipped on success, on 1007 and on failure alike, so the view can end
                        // its refresh indicator in every case.
                        loadState.loading.set(!loadState.loading.get());

                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable e) {
                        ToastUtils.showShort(e.message);
                        emptyVisibility.set(View.VISIBLE);
                        loadState.loading.set(!loadState.loading.get());

                    }
                });
    }

    /**
     * Requests the next page and appends its rows. page is raised before the payload is built, so
     * the request carries the new number.
     */
    public void loadMore() {
        page++;
        Map<String, Object> params = new HashMap<>();
        params.put("public_key", CryptoUtil.md5(ScreenAdapter.getInstance().publicKey));
        Map<String, Object> paramD = new HashMap<String, Object>();
        paramD.put("token", SPUtils.getInstance().getString("hx.online.token"));
        paramD.put("current_page", page);
        JSONObject jsonObject = new JSONObject(paramD);
        String json = jsonObject.toString();
        params.put("param", RsaUtil.encryptRsa(json, ScreenAdapter.getInstance().publicKey));
        ApiClient.getInstance().create(ApiService.class)
                .getCollects(params)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxExceptionHandler.errorTransformer())
                .subscribe(new Consumer<Result<BaseEntity>>() {
                    @Override
                    public void accept(Result<BaseEntity> response) {
                        if (response.getErrorCode() == 1007) {
                            Log.e("CollectionModel", "返回数据异常，请稍后再试");
                            // Undoes the increment so the next loadMore asks for the same page
                            // again.
                            page--;
                            emptyVisibility.set(View.VISIBLE);
                            loadState.loadingMore.set(!loadState.loadingMore.get());

                        } else {
                            lastPage = response.getData().getLast_page();
                            // Appends rather than replaces, keeping the rows from earlier pages.
                            adapter.addItems(response.getData().getData());
                            adapter.notifyDataSetChanged();
                            loadState.loadingMore.set(!loadState.loadingMore.get());
                        }
                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable e) {
                        Log.e("CollectionModel", "收藏列表: " + e.message);
                        // Same rollback as the 1007 case, but with no toast and the placeholder
                        // left as it was.
                        page--;
                        loadState.loadingMore.set(!loadState.loadingMore.get());
                    }
                });
    }

    /**
     * Inner holder for the two completion flags, created once per view model.
     */
    public class LoadState {

        public ObservableBoolean loading = new ObservableBoolean(false);
        public ObservableBoolean loadingMore = new ObservableBoolean(false);
    }
}

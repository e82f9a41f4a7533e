/*
 * Pages through the balance log for the stored token and passes an accumulated list to a
 * FlowRecordAdapter. init must run first: it sets the static context used by loadImage, the
 * adapter and a fresh list. refresh resets to page 1 and clears the list, while loadMore asks for
 * the next page and appends to it. Both send the same encrypted envelope, take lastPage from each
 * response and invert a loadState flag when the request ends so the view can stop its indicator.
 */
package com.zalnora.online.ui.mine.model;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.base.HXBaseViewModel;
import com.zalnora.online.entity.FlowRecordEntity;
import com.zalnora.online.entity.UserEntity;
import com.zalnora.online.service.ApiClient;
import com.zalnora.online.service.ApiService;
import com.zalnora.online.service.Result;
import com.zalnora.online.service.RxExceptionHandler;
import com.zalnora.online.ui.mine.adapter.FlowRecordAdapter;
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

public class MyBalanceViewModel extends HXBaseViewModel {

    /**
     * Static and shared by every instance. It is set by init and used only by loadImage.
     */
    private static Context appContext;

    public MyBalanceViewModel(Application application) {
        super(application);
    }

    public ObservableField<UserEntity> user = new ObservableField<>();

    /**
     * Rows from every page loaded since the last refresh. The same list object is handed to
     * adapter.setData each time.
     */
    private List<FlowRecordEntity.DataBean> records = new ArrayList<>();

    private FlowRecordAdapter adapter;

    /**
     * The page last requested. refresh sets it to 1, loadMore adds 1, and a failed loadMore takes
     * it back.
     */
    public int currentPage = 1;

    /**
     * Starts at 1, is set to 2 by init, and is then replaced by last_page from each successful
     * response.
     */
    public int lastPage = 1;

    private Map<String, Object> requestParams = new HashMap<>();

    /**
     * Circle-cropped bitmap load in which errorResId is both the placeholder and the error image.
     * It needs appContext from init.
     */
    public static void loadImage(ImageView imageView, String url, int errorResId) {
        RequestOptions options = new RequestOptions()
                .placeholder(errorResId)
                .circleCrop()
                .error(errorResId);
        Glide.with(appContext)
                .asBitmap()
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * Must run before refresh or loadMore, since adapter is null until then. It also replaces
     * records, so rows from earlier use are dropped.
     */
    public void init(Context context, FlowRecordAdapter adapter) {
        appContext = context;
        requestParams = new HashMap<>();
        lastPage = 2;
        this.adapter = adapter;
        records = new ArrayList<>();
    }

    /**
     * For example, after three pages are loaded, refresh sets currentPage back to 1 and empties
     * records before the request, so the response's page becomes the only content.
     */
    @SuppressLint("CheckResult")
    public void refresh() {
        currentPage = 1;
        records.clear();

        Map<String, Object> map = new HashMap<>();
        map.put("public_key", CryptoUtil.md5(ScreenAdapter.getInstance().publicKey));

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("token", me.goldze.mvvmhabit.utils.SPUtils.getInstance().getString("hx.online.token"));
        paramsMap.put("current_page", currentPage);
        // The encrypted JSON carries the token and current_page, here {"token": ...,
        // "current_page": 1}, RSA-encrypted with ScreenAdapter's public key.
        map.put("param", RsaUtil.encryptRsa(new JSONObject(paramsMap).toString(), ScreenAdapter.getInstance().publicKey));

        ApiService api = ApiClient.getInstance().
                create(ApiService.class);
        api.getBalanceLog(map)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxExceptionHandler.errorTransformer())
                .subscribe(new Consumer<Result<FlowRecordEntity>>() {
                    @Override
                    public void accept(Result<FlowRecordEntity> result) {
                        if (result.getErrorCode() == 1007) {
                            Log.e("MyBalanceViewModel", "返回数据异常，请稍后再试");
                        } else {
                            FlowRecordEntity entity = result.getData();
                            lastPage = entity.getLast_page();
                            List<FlowRecordEntity.DataBean> list = entity.getData();
                            // An empty page still replaces the rows shown by the adapter.
                            if (list.size() > 0) {
                                for (FlowRecordEntity.DataBean item : list) {
                                    MyBalanceViewModel.this.records.add(item);
                                }
                            }
                            MyBalanceViewModel.this.adapter.setData(records);
                        }
                        // Runs after both the 1007 branch and success, and the error consumer does
                        // the same. Every finished refresh therefore inverts refreshing exactly
                        // once.
                        loadState.refreshing.set(!loadState.refreshing.get());
                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable throwable) {
                        Log.e("MyBalanceViewModel", "流水记录: " + throwable.message);
                        loadState.refreshing.set(!loadState.refreshing.get());
                    }
                });
    }

    /**
     * Example: with currentPage at 2, the request asks for page 3. Error code 1007 or a thrown
     * error brings it back to 2.
     */
    @SuppressLint("CheckResult")
    public void loadMore() {
        // The increment is undone when the request fails, so the next call asks for the same page
        // again.
        this.currentPage++;

        Map<String, Object> map = new HashMap<>();
        map.put("public_key", CryptoUtil.md5(ScreenAdapter.getInstance().publicKey));

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("token", me.goldze.mvvmhabit.utils.SPUtils.getInstance().getString("hx.online.token"));
        paramsMap.put("current_page", currentPage);
        map.put("param", RsaUtil.encryptRsa(new JSONObject(paramsMap).toString(), ScreenAdapter.getInstance().publicKey));

        ApiService api = ApiClient.getInstance()
                .create(ApiService.class);
        api.getBalanceLog(map)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxExceptionHandler.errorTransformer())
                .subscribe(new Consumer<Result<FlowRecordEntity>>() {
                    @Override
                    public void accept(Result<FlowRecordEntity> result) {
                        if (result.getErrorCode() == 1007) {
                            Log.e("MyBalanceViewModel", "返回数据异常，请稍后再试");
                            currentPage--;
                            loadState.loadingMore.set(!loadState.loadingMore.get());
                            return;
                        }
                        FlowRecordEntity entity = result.getData();
                        lastPage = entity.getLast_page();
                        List<FlowRecordEntity.DataBean> list = entity.getData();
                        if (list.size() > 0) {
                            for (FlowRecordEntity.DataBean item : list) {
                                MyBalanceViewModel.this.records.add(item);
                            }
                            // The adapter is updated only when the page has rows. An empty page
                            // leaves the view as it was but still updates lastPage.
                            MyBalanceViewModel.this.adapter.setData(records);
                        }
                        loadState.loadingMore.set(!loadState.loadingMore.get());
                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable throwable) {
                        Log.e("MyBalanceViewModel", "流水记录: " + throwable.message);
                        currentPage--;
                        loadState.loadingMore.set(!loadState.loadingMore.get());
                    }
                });
    }

    /**
     * Holds the two flags the view binds to. Each finished request inverts one of them.
     */
    public LoadState loadState = new LoadState();

    /**
     * Each completion flips a flag instead of setting a fixed value. An ObservableBoolean notifies
     * only on change, so flipping makes every completion visible to observers.
     */
    public class LoadState {
        public ObservableBoolean refreshing = new ObservableBoolean(false);
        public ObservableBoolean loadingMore = new ObservableBoolean(false);
    }

}

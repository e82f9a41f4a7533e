/*
 * Loads the paged order list for one status and feeds it to OrderListAdapter. init stores the
 * activity, passes it to the adapter, and builds the token, status and public-key hash, so it must
 * run before refresh or loadMore. Each request writes the current page and RSA-encrypts the
 * parameters into a shared body. It then appends an OrderCombinationModel per returned order,
 * records lastPage, and toggles a RefreshState flag when it finishes. onDestroy stops the
 * adapter's countdowns.
 */
package com.zalnora.online.ui.order.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.databinding.ObservableList;
import android.util.Log;
import android.view.View;

import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.base.HXBaseViewModel;
import com.zalnora.online.base.ListItemModel;
import com.zalnora.online.entity.order.OrderEntity;
import com.zalnora.online.entity.order.OrderListEntity;
import com.zalnora.online.service.ApiClient;
import com.zalnora.online.service.ApiService;
import com.zalnora.online.service.RxExceptionHandler;
import com.zalnora.online.service.Result;
import com.zalnora.online.ui.order.adapter.OrderListAdapter;
import com.zalnora.online.util.RsaUtil;
import com.zalnora.online.util.CryptoUtil;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.SPUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;
import me.goldze.mvvmhabit.http.ResponseThrowable;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import org.json.JSONObject;

@SuppressLint("CheckResult")
public class OrderListModel extends HXBaseViewModel {

    protected Activity activity;
    /**
     * The page last requested. loadMore rolls it back when a request fails.
     */
    public int page;
    /**
     * Taken from each successful response and not compared with page here.
     */
    public int lastPage;
    /**
     * Reused by every request. Only param is overwritten, while the public-key hash set in init
     * stays.
     */
    private Map<String, Object> requestBody;
    private Map<String, Object> requestParams;

    public ObservableInt emptyVisibility;
    public RefreshState loadingState;
    public ObservableList<ListItemModel> orders;
    public ItemBinding<ListItemModel> itemBinding;
    public final OrderListAdapter adapter;

    public OrderListModel(Application application) {
        super(application);
        this.page = 1;
        this.lastPage = 1;
        this.requestBody = new HashMap<>();
        this.requestParams = new HashMap<>();

        this.emptyVisibility = new ObservableInt(View.GONE);
        this.loadingState = new RefreshState();
        this.orders = new ObservableArrayList<>();
        this.itemBinding = ItemBinding.of(3, R.layout.item_order_list);

        this.adapter = new OrderListAdapter();
    }

    public void init(Activity activity, int status) {
        this.activity = activity;
        this.adapter.setActivity(activity);
        String token= SPUtils.getInstance().getString("hx.online.token");
        // The key hash is computed once, at init.
        this.requestBody.put("public_key", CryptoUtil.md5(ScreenAdapter.getInstance().publicKey));

        this.requestParams.put("token", token);
        this.requestParams.put("current_page", page);
        this.requestParams.put("status", status);
    }

    public void refresh() {
        this.page = 1;
        // The list is cleared before the request, so a failure leaves it empty with the empty view
        // shown.
        this.orders.clear();
        requestParams.put("current_page", page);
        JSONObject param = new JSONObject(requestParams);
        requestBody.put("param", RsaUtil.encryptRsa(param.toString(), ScreenAdapter.getInstance().publicKey));
        ApiClient.getInstance().create(ApiService.class)
                .getOrders(requestBody)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxExceptionHandler.errorTransformer())
                .subscribe(new Consumer<Result<OrderListEntity>>() {
                    @Override
                    public void accept(Result<OrderListEntity> result) {
                        if (result.getErrorCode() == 1007) {
                            Log.e("OrderListModel", "返回数据异常，请稍后再试");
                            emptyVisibility.set(View.VISIBLE);
                        } else {
                            List<OrderEntity> dataList = result.getData().getData();
                            if (dataList.size() > 0) {
                                for (OrderEntity order : dataList) {
                                    OrderCombinationModel combinationModel = new OrderCombinationModel(OrderListModel.this, order);
                                    orders.add(combinationModel);
                                }
                                emptyVisibility.set(View.GONE);
                            } else {
                                emptyVisibility.set(View.VISIBLE);
                            }
                            lastPage = result.getData().getLast_page();
                        }
                        // The flag is toggled rather than set to false, since ObservableBoolean
                        // only notifies on a change of value. Each finished refresh therefore
                        // notifies.
                        loadingState.refreshing.set(!loadingState.refreshing.get());
                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable throwable) {
                        Log.e("OrderListModel", "订单信息: " + throwable.message);
                        emptyVisibility.set(View.VISIBLE);
                        loadingState.refreshing.set(!loadingState.refreshing.get());
                        ToastUtils.showShort(throwable.message);
                    }
                });
    }

    /**
     * The page advances before the request. A failed or 1007 response rolls it back and adds
     * nothing.
     */
    public void loadMore() {
        page++;
        requestParams.put("current_page", page);
        JSONObject param = new JSONObject(requestParams);
        requestBody.put("param", RsaUtil.encryptRsa(param.toString(), ScreenAdapter.getInstance().publicKey));
        ApiClient.getInstance().create(ApiService.class)
                .getOrders(requestBody)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxExceptionHandler.errorTransformer())
                .subscribe(new Consumer<Result<OrderListEntity>>() {
                    @Override
                    public void accept(Result<OrderListEntity> result) {
                        if (result.getErrorCode() == 1007) {
                            Log.e("OrderListModel", "返回数据异常，请稍后再试");
                            page--;
                        } else {
                            List<OrderEntity> dataList = result.getData().getData();
                            // An empty page adds nothing and leaves the empty view as it was.
                            if (dataList.size() > 0) {
                                for (OrderEntity order : dataList) {
                                    OrderCombinationModel combinationModel = new OrderCombinationModel(OrderListModel.this, order);
                                    orders.add(combinationModel);
                                }
                            }
                            // A successful page keeps page as advanced and updates lastPage.
                            lastPage = result.getData().getLast_page();
                        }
                        loadingState.loadingMore.set(!loadingState.loadingMore.get());
                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable throwable) {
                        Log.e("OrderListModel", "订单信息: " + throwable.message);
                        // A request error rolls the page back without a toast, unlike refresh.
                        page--;
                        loadingState.loadingMore.set(!loadingState.loadingMore.get());
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every countdown so no timer keeps writing to the views of a screen that has
        // gone.
        adapter.cancelCountdowns();
    }

    /**
     * Two flags, one toggled when each refresh ends and one when each load-more ends.
     */
    public class RefreshState {
        public ObservableBoolean refreshing;
        public ObservableBoolean loadingMore;

        public RefreshState() {
            this.refreshing = new ObservableBoolean(false);
            this.loadingMore = new ObservableBoolean(false);
        }
    }

}

/*
 * Main-screen view model that sends two encrypted requests, one claiming a free gift course order
 * and one checking for an app update, and tracks whether the gift panel is open. Both requests use
 * the same envelope: the fields are serialised to JSON and RSA-encrypted with ScreenAdapter's
 * public key as "param", and the MD5 of that key is sent as "public_key". The order outcome is not
 * returned but written to the "hx.online.home.lqdlb" preference, and the update data is handed to
 * UpdateManager. unregisterRxBus removes the subscription that registerRxBus stores in a field.
 */
package com.zalnora.online.ui.home.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.databinding.ObservableBoolean;
import android.util.Log;

import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.base.HXBaseViewModel;
import com.zalnora.online.dialog.UpdateManager;
import com.zalnora.online.entity.RxBusEntity;
import com.zalnora.online.entity.UpdateEntity;
import com.zalnora.online.entity.order.OrderEntity;
import com.zalnora.online.service.ApiClient;
import com.zalnora.online.service.ApiService;
import com.zalnora.online.service.Result;
import com.zalnora.online.service.RxExceptionHandler;
import com.zalnora.online.util.RsaUtil;
import com.zalnora.online.util.CryptoUtil;

import java.util.HashMap;
import java.util.Map;

import me.goldze.mvvmhabit.bus.RxSubscriptions;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.SPUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;
import me.goldze.mvvmhabit.http.ResponseThrowable;

import org.json.JSONObject;

@SuppressLint("CheckResult")
public class MainModel extends HXBaseViewModel {
    /**
     * Latest update data from checkUpdate, replaced on each response whose code is not 1007.
     */
    private UpdateEntity updateEntity;

    /**
     * Bound state for the gift panel; giftOpened starts false and is flipped by the gift RxBus
     * event.
     */
    public GiftState giftState = new GiftState();

    public class GiftState {
        public ObservableBoolean giftOpened = new ObservableBoolean(false);
    }

    public MainModel(Application application) {
        super(application);
    }

    /**
     * 创建订单
     */
    public void createOrder(int courseId) {
        // Stops before any dialog or request when checkLogin fails.
        if (!checkLogin("MainModel")) return;

        String token = SPUtils.getInstance().getString("hx.online.token");

        String public_key = CryptoUtil.md5(ScreenAdapter.getInstance().publicKey);

        // Every amount is zero and is_gift is 1, so this order claims the course given by courseId
        // as a gift with nothing to pay.
        Map<String, Object> param = new HashMap<>();
        param.put("token", token);
        param.put("co_id", courseId);
        param.put("cb_id", 0);
        param.put("price", "0.00");
        param.put("use_balance", "0.00");
        param.put("rebate", "0.00");
        param.put("pay_money", "0.00");//支付金额
        param.put("pay_type", 0);
        param.put("is_gift", 1);//是否礼品


        Map<String, Object> parameters = new HashMap<>();
        parameters.put("public_key", public_key);
        // The loading dialog opens before encryption and the request, and both the success and the
        // failure callback dismiss it.
        showDialog("");
        String json = new JSONObject(param).toString();
        String enCodeDataJson = RsaUtil.encryptRsa(json, ScreenAdapter.getInstance().publicKey);
        parameters.put("param", enCodeDataJson);

        // The chain is bound to this view model's lifecycle provider, and after the error
        // transformer the failure consumer below is typed to ResponseThrowable.
        ApiClient.getInstance().create(ApiService.class).createOrder(parameters)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxExceptionHandler.errorTransformer())
                .subscribe(new io.reactivex.functions.Consumer<Result<OrderEntity>>() {
                    @Override
                    public void accept(Result<OrderEntity> data) {
                        dismissDialog();
                        // Error code 1007 records the gift as not claimed and any other code
                        // records it as claimed, so the flag reflects only the latest attempt.
                        if (data.getErrorCode() == 1007) {
                            Log.e("MainModel", "");
                            ToastUtils.showShort("");
                            SPUtils.getInstance().put("hx.online.home.lqdlb", false);
                        } else {
                            ToastUtils.showShort("");
                            SPUtils.getInstance().put("hx.online.home.lqdlb", true);
                        }
                    }
                }, new io.reactivex.functions.Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable data) {
                        Log.e("MainModel", data.message + "");
                        dismissDialog();
                        ToastUtils.showShort(data.message);
                        // Failures also store false, so every completed call overwrites the flag.
                        SPUtils.getInstance().put("hx.online.home.lqdlb", false);
                    }
                });
    }

    public void checkUpdate(Activity activity) {
        Map<String, Object> param = new HashMap<>();
        String public_key = CryptoUtil.md5(ScreenAdapter.getInstance().publicKey);
        param.put("public_key", public_key);

        Map<String, Object> dataJson = new HashMap<>();
        // The request always reports version type 2 and the fixed version code "1.0.0"; whether to
        // update is decided by UpdateManager, not here.
        dataJson.put("version_type", 2);
        dataJson.put("version_code", "1.0.0");
        String json = new JSONObject(dataJson).toString();

        String enCodeDataJson = RsaUtil.encryptRsa(json, ScreenAdapter.getInstance().publicKey);
        param.put("param", enCodeDataJson);

        ApiClient.getInstance().create(ApiService.class).getUpdates(param)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxExceptionHandler.errorTransformer())
                .subscribe(new io.reactivex.functions.Consumer<Result<UpdateEntity>>() {
                    @Override
                    public void accept(Result<UpdateEntity> data) {
                        // Code 1007 is only logged; any other code passes the data to a new
                        // UpdateManager built with the calling activity.
                        if (data.getErrorCode() == 1007) {
                            Log.e("MainModel", "");
                        } else {
                            updateEntity = data.getData();
                            new UpdateManager(activity, updateEntity).checkUpdate(0);
                        }
                    }
                }, new io.reactivex.functions.Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable data) {
                        Log.e("MainModel", data.message + "");
                    }
                });
    }

    /**
     * Kept so unregisterRxBus can remove exactly the subscription added in registerRxBus.
     */
    private io.reactivex.disposables.Disposable rxBusDisposable;

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        //订阅RxBus事件
        rxBusDisposable = me.goldze.mvvmhabit.bus.RxBus.getDefault().toObservable(RxBusEntity.class)
                .subscribe(new io.reactivex.functions.Consumer<RxBusEntity>() {
                    @Override
                    public void accept(RxBusEntity rxBusEntity) {
                        // Each matching event toggles the flag, so two events in a row restore the
                        // earlier state.
                        if (rxBusEntity.getType().equals("com.zalnora.online.rxbus.open.gifts")) {
                            giftState.giftOpened.set(!giftState.giftOpened.get());
                        }
                    }
                });
        RxSubscriptions.add(rxBusDisposable);
    }

    @Override
    public void unregisterRxBus() {
        super.unregisterRxBus();
        //取消订阅RxBus事件
        RxSubscriptions.remove(rxBusDisposable);
    }

}

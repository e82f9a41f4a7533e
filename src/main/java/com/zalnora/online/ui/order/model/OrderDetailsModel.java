/*
 * Holds the state of the order details screen and submits the order. setContext gives the Context
 * to CombinationAdapter and starts loading the current user from the local database into user.
 * loadCombinations rebuilds the package's course rows, which are bound through item_combination.
 * submitOrder sends the encrypted order parameters and, unless the response code is 1007, opens
 * PaySuccessActivity with the new status and this screen's course, discount and order type.
 * setContext must run before the combination list binds.
 */
package com.zalnora.online.ui.order.model;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ObservableList;
import android.os.Bundle;
import android.util.Log;

import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.base.HXBaseViewModel;
import com.zalnora.online.database.AppDatabase;
import com.zalnora.online.entity.CourseEntity;
import com.zalnora.online.entity.DiscountEntity;
import com.zalnora.online.entity.UserEntity;
import com.zalnora.online.entity.order.OrderEntity;
import com.zalnora.online.service.ApiClient;
import com.zalnora.online.service.ApiService;
import com.zalnora.online.service.RxExceptionHandler;
import com.zalnora.online.service.Result;
import com.zalnora.online.ui.order.adapter.CombinationAdapter;
import com.zalnora.online.ui.pay.PaySuccessActivity;
import com.zalnora.online.util.RsaUtil;
import com.zalnora.online.util.CryptoUtil;
import com.zalnora.online.util.TimeUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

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
public class OrderDetailsModel extends HXBaseViewModel {

    private Context context;
    /**
     * course starts as an empty entity and discount as null. Both are sent as they stand in the
     * success bundle.
     */
    public CourseEntity course;
    public DiscountEntity discount;
    /**
     * Defaults to 1 and is copied into the success bundle as order_type.
     */
    public int orderType;
    public ObservableField<UserEntity> user;
    public ObservableList<CombinationItemModel> combinations;
    public ItemBinding<CombinationItemModel> itemBinding;
    public final CombinationAdapter combinationAdapter;
    public me.goldze.mvvmhabit.binding.command.BindingCommand couponCommand;

    public OrderDetailsModel(Application application) {
        super(application);
        this.course = new CourseEntity();
        this.orderType = 1;
        this.user = new ObservableField<>();
        this.combinations = new ObservableArrayList<>();
        this.itemBinding = ItemBinding.of(3, R.layout.item_combination);
        this.combinationAdapter = new CombinationAdapter();
        this.couponCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
            @Override
            public void call() {
                ToastUtils.showShort("点击优惠券");
            }
        });

    }

    /**
     * Emits only when a user row exists for the current userId. Otherwise user stays unset and
     * nothing is delivered. It reads context, so setContext assigns that first.
     */
    private void loadUser() {
        Observable.create(new ObservableOnSubscribe<UserEntity>() {
            @Override
            public void subscribe(ObservableEmitter<UserEntity> emitter) {
                // The database read runs on an io thread, and the user is set on the main thread.
                UserEntity userEntity = AppDatabase.getInstance(context).userDao().getUser(ScreenAdapter.getInstance().userId);
                if (userEntity != null) {
                    emitter.onNext(userEntity);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<UserEntity>() {
            @Override
            public void accept(UserEntity userEntity) {
                user.set(userEntity);
            }
        });
    }

    /**
     * The body carries the MD5 of the public key plus the JSON of all parameters, RSA-encrypted
     * with that key. The price and balance strings are sent as given, and is_gift is always 0.
     */
    public void submitOrder(int coId, int cbId, String price, String userBalance, String rebate, String payMoney, int payType) {
        String token= SPUtils.getInstance().getString("hx.online.token");
        Map<String, Object> requestBody = new HashMap<>();
        requestBody.put("public_key", CryptoUtil.md5(ScreenAdapter.getInstance().publicKey));

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("co_id", coId);
        paramMap.put("cb_id", cbId);
        paramMap.put("price", price);
        paramMap.put("use_balance", userBalance);
        paramMap.put("rebate", rebate);
        paramMap.put("pay_money", payMoney);
        paramMap.put("pay_type", payType);
        paramMap.put("is_gift", 0);
        // The dialog is shown before encryption and the request, and each of the two result paths
        // dismisses it.
        showDialog("支付中...");

        JSONObject param = new JSONObject(paramMap);
        requestBody.put("param", RsaUtil.encryptRsa(param.toString(), ScreenAdapter.getInstance().publicKey));

        // The request is bound to the view model's lifecycle, runs through the shared scheduler
        // and error transformers, and reports failures as ResponseThrowable.
        ApiClient.getInstance().create(ApiService.class)
                .createOrder(requestBody)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxExceptionHandler.errorTransformer())
                .subscribe(new Consumer<Result<OrderEntity>>() {
                    @Override
                    public void accept(Result<OrderEntity> result) {
                        dismissDialog();
                        // Code 1007 is the only failure code checked. Any other code is treated as
                        // success and reads getData.
                        if (result.getErrorCode() == 1007) {
                            Log.e("OrderDetailsModel", "返回数据异常，请稍后再试");
                            ToastUtils.showShort("订单创建失败");
                        } else {
                            // The bundle sent with PaySuccessActivity carries the new order
                            // status, the current time, the order type and the course or package.
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", result.getData().getOrder_status());
                            bundle.putInt("time", TimeUtil.getInstance().currentTimeSeconds());
                            bundle.putInt("order_type", orderType);
                            bundle.putParcelable("course", course);
                            bundle.putParcelable("discount", discount);
                            startActivity(PaySuccessActivity.class, bundle);
                            // This screen closes once PaySuccessActivity has been started.
                            finish();
                        }
                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable throwable) {
                        // A request error dismisses the dialog and shows its message.
                        Log.e("OrderDetailsModel", "订单信息: " + throwable.message);
                        dismissDialog();
                        ToastUtils.showShort(throwable.message);
                    }
                });
    }

    /**
     * Sets the adapter's Context before loadUser, so rows bound afterwards can read their string
     * array.
     */
    public void setContext(Context context) {
        this.context = context;

        this.combinationAdapter.setContext(context);
        loadUser();
    }

    /**
     * Replaces the rows, with the level hidden (showLevel 0). An empty list leaves no rows.
     */
    public void loadCombinations(List<CourseEntity> combinations) {
        this.combinations.clear();
        for (CourseEntity course : combinations) {
            CombinationItemModel itemModel = new CombinationItemModel(OrderDetailsModel.this, course, 0);
            this.combinations.add(itemModel);
        }
    }

}

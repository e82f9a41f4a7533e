/*
 * Loads the discount packages offered for a course and exposes them as a bindable list of
 * DiscountItemModel rows. attachContext must be called before loading, because every row reads the
 * context field when it is built. loadDiscounts clears the list, sends the course id RSA-encrypted
 * with an MD5 of the public key, and appends one row per returned package. Each response, success
 * or error, sets the empty-view visibility and flips the refresh flag, so the bound view can tell
 * the load has ended.
 */
package com.zalnora.online.ui.courseDetail.model;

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
import com.zalnora.online.entity.DiscountEntity;
import com.zalnora.online.service.ApiClient;
import com.zalnora.online.service.ApiService;
import com.zalnora.online.service.ResultList;
import com.zalnora.online.service.RxExceptionHandler;
import com.zalnora.online.ui.courseDetail.adapter.DiscountAdapter;
import com.zalnora.online.util.RsaUtil;
import com.zalnora.online.util.CryptoUtil;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;
import me.goldze.mvvmhabit.http.ResponseThrowable;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import org.json.JSONObject;

public class DiscountModel extends HXBaseViewModel {

  /**
   * Set only by attachContext; item rows pass it to their nested adapters, so it must be set
   * before any data arrives.
   */
  public Context context;
  private Map<String, Object> requestParams = new HashMap<>();
  public ObservableInt emptyVisibility = new ObservableInt(View.GONE);

  /**
   * Holds the pull-to-refresh flag as a field of its own, so the layout can bind to
   * refreshState.refreshing.
   */
  public class RefreshState {
    public ObservableBoolean refreshing = new ObservableBoolean(false);
  }
  public RefreshState refreshState = new RefreshState();

  // 套餐列表
  public ObservableList<DiscountItemModel> discountItems = new ObservableArrayList<>();
  public ItemBinding<DiscountItemModel> discountItemBinding = ItemBinding.of(3, R.layout.item_discount);
  public final DiscountAdapter discountAdapter = new DiscountAdapter();

  public DiscountModel(Application application) {
    super(application);
  }

  @SuppressLint("CheckResult")
  public void loadDiscounts(int courseId) {
    // Old rows are removed before the request, so the list is empty while loading and stays empty
    // if the request fails.
    discountItems.clear();
    // The request map is rebuilt on every load, so keys from an earlier call never carry over.
    requestParams = new HashMap<>();
    requestParams.put("public_key", CryptoUtil.md5(ScreenAdapter.getInstance().publicKey));
    Map<String, Object> params = new HashMap<>();
    params.put("co_id", courseId);

    JSONObject paramJsonObject = new JSONObject(params);

    String paramsStr = RsaUtil.encryptRsa(paramJsonObject.toString(),
            ScreenAdapter.getInstance().publicKey);
    requestParams.put("param", paramsStr);
    ApiClient.getInstance().create(ApiService.class)
            .getCourseCombos(requestParams)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .compose(RxExceptionHandler.errorTransformer())
            .subscribe(new Consumer<ResultList<DiscountEntity>>() {
              @Override
              public void accept(ResultList<DiscountEntity> discountEntities) {
                // Error code 1007 is shown as a toast and treated as an empty result.
                if (discountEntities.getErrorCode() == 1007) {
                  Log.e("Constraints", "套餐返回数据异常，请稍后再试");
                  ToastUtils.showShort("套餐返回数据异常，请稍后再试");
                  emptyVisibility.set(View.VISIBLE);
                } else {
                  List<DiscountEntity> discounts = discountEntities.getData();
                  // A null or empty data list shows the empty view instead of rows.
                  if (discounts == null || discounts.size() == 0) {
                    emptyVisibility.set(View.VISIBLE);
                  } else {
                    emptyVisibility.set(View.GONE);
                    // Rows are appended in server order; the list was cleared at the start of this
                    // call.
                    for (DiscountEntity discount : discounts) {
                      DiscountItemModel discountItem = new DiscountItemModel(DiscountModel.this, discount);
                      discountItems.add(discountItem);
                    }
                  }
                }
                // The flag is flipped, not set to false: e.g. false becomes true, so observers see
                // a change after every response, whatever the flag's value was.
                refreshState.refreshing.set(!refreshState.refreshing.get());
              }
            }, new Consumer<ResponseThrowable>() {
              @Override
              public void accept(ResponseThrowable throwable) {
                // Network or parse failures show the error message and the empty view, then flip
                // the refresh flag as on success.
                ToastUtils.showShort(throwable.message);
                emptyVisibility.set(View.VISIBLE);

                refreshState.refreshing.set(!refreshState.refreshing.get());
              }
            });
  }

  /**
   * Must run before loadDiscounts: it gives the outer adapter the context and resets the request
   * map.
   */
  public void attachContext(Context context) {
    this.context = context;
    discountAdapter.setContext(context);
    requestParams = new HashMap<>();
  }
}

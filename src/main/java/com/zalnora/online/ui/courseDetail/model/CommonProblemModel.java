/*
 * Fetches the question list for a course and exposes it to data binding as item view models, an
 * empty-view visibility and a toggle flag. loadProblems clears the list, sends the encrypted co_id
 * request and, on success, adds one CommonProblemItemModel per entity, each created with this
 * model as its owner. Empty, filled and failed loads all flip refreshFlags.dataChanged so
 * observers redraw. Error code 1007 returns before that flip.
 */
package com.zalnora.online.ui.courseDetail.model;

import android.annotation.SuppressLint;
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
import com.zalnora.online.entity.CommonProblemEntity;
import com.zalnora.online.service.ApiClient;
import com.zalnora.online.service.ApiService;
import com.zalnora.online.service.ResultList;
import com.zalnora.online.service.RxExceptionHandler;
import com.zalnora.online.ui.courseDetail.adapter.CommonProblemAdapter;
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

@SuppressLint("CheckResult")
public class CommonProblemModel extends HXBaseViewModel {

    /**
     * Rebuilt on every loadProblems call, so parameters from an earlier course never carry over.
     */
    private Map<String, Object> requestParams = new HashMap<>();

    /**
     * Stays GONE until a load finishes with no entries or fails.
     */
    public ObservableInt emptyVisibility = new ObservableInt(View.GONE);
    public RefreshFlags refreshFlags = new RefreshFlags();

    public ObservableList<CommonProblemItemModel> problems = new ObservableArrayList<>();
    /**
     * ItemBinding.of pairs binding variable id 3 with the item_common_problem layout for every
     * entry in problems.
     */
    public ItemBinding<CommonProblemItemModel> itemBinding = ItemBinding.of(3, R.layout.item_common_problem);
    public final CommonProblemAdapter adapter = new CommonProblemAdapter();

    public CommonProblemModel(Application application) {
        super(application);
    }

    public void loadProblems(int coId) {
        // Cleared before the request, so the previous course's entries disappear at once and stay
        // gone if the load fails.
        problems.clear();

        requestParams = new HashMap<>();
        // Same body scheme as the chapter request: the MD5 of the public key, plus the co_id JSON
        // RSA-encrypted with that key.
        requestParams.put("public_key", CryptoUtil.md5(ScreenAdapter.getInstance().publicKey));

        Map<String, Object> param = new HashMap<>();
        param.put("co_id", coId);

        JSONObject paramObject = new JSONObject(param);
        requestParams.put("param", RsaUtil.encryptRsa(paramObject.toString(), ScreenAdapter.getInstance().publicKey));

        ApiClient.getInstance().create(ApiService.class)
                .getCourseDiscuss(requestParams)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxExceptionHandler.<ResultList<CommonProblemEntity>>errorTransformer())
                .subscribe(new Consumer<ResultList<CommonProblemEntity>>() {
                    @Override
                    public void accept(ResultList<CommonProblemEntity> r) {
                        // Code 1007 logs and toasts a fixed message and returns without touching
                        // emptyVisibility or dataChanged, so the list stays empty from the earlier
                        // clear.
                        if (r.getErrorCode() == 1007) {
                            Log.e("Constraints",
                                    "\u63d0\u95ee\u8fd4\u56de\u6570\u636e\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                            ToastUtils.showShort("\u63d0\u95ee\u8fd4\u56de\u6570\u636e\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                            return;
                        }

                        List<CommonProblemEntity> entities = r.getData();

                        // A null list and an empty list are treated alike: the empty view is shown
                        // and no items are added.
                        if (entities == null || entities.size() == 0) {
                            emptyVisibility.set(View.VISIBLE);
                        } else {
                            emptyVisibility.set(View.GONE);

                            for (CommonProblemEntity entity : entities) {
                                CommonProblemItemModel itemModel = new CommonProblemItemModel(CommonProblemModel.this, entity);
                                problems.add(itemModel);
                            }
                        }

                        // dataChanged works as a toggle, not a state: each finished load inverts
                        // it, false to true and then true to false, so observers are notified
                        // whatever the value.
                        refreshFlags.dataChanged.set(!refreshFlags.dataChanged.get());
                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable responseThrowable) {
                        ToastUtils.showShort(responseThrowable.message);

                        // A failure shows the empty view, the same as the no-data case, and then
                        // flips the flag like a success.
                        emptyVisibility.set(View.VISIBLE);
                        refreshFlags.dataChanged.set(!refreshFlags.dataChanged.get());
                    }
                });
    }

    /**
     * Inner class, so each flag holder belongs to one CommonProblemModel instance.
     */
    public class RefreshFlags {
        public ObservableBoolean dataChanged = new ObservableBoolean(false);
    }
}

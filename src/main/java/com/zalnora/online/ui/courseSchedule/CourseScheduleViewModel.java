/*
 * Loads the user's courses page by page and exposes them as observable row view models for the
 * schedule list. Each request sends a shared map to getUserCourses, holding an MD5 of the public
 * key and an RSA-encrypted JSON of the stored token and page number. refresh resets to page 1 and
 * replaces the list, while loadMore asks for the next page and appends it. Every finished request
 * flips a RefreshState flag, and the fragment uses that change together with currentPage and
 * lastPage to close spinners and gate load-more. init must be called before either request.
 */
package com.zalnora.online.ui.courseSchedule;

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
import com.zalnora.online.service.RxExceptionHandler;
import com.zalnora.online.service.Result;
import com.zalnora.online.util.RsaUtil;
import com.zalnora.online.util.CryptoUtil;

import java.util.HashMap;
import java.util.Map;

import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.SPUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;
import me.goldze.mvvmhabit.http.ResponseThrowable;

import org.json.JSONObject;

@SuppressLint("CheckResult")
public class CourseScheduleViewModel  extends HXBaseViewModel {

    /**
     * Holds the 1-based page last requested; lastPage holds the server's last page from the latest
     * successful response, and load-more is allowed only while the two differ.
     */
    public int currentPage = 1;
    public int lastPage = 1;
    /**
     * Serves as the request body shared by refresh and loadMore: public_key is set once in init,
     * and param is overwritten before each call.
     */
    private Map<String, Object> map = new HashMap<>();

    public Context context;

    public RefreshState refreshState = new RefreshState();

    public ObservableList<CourseScheduleItemViewModel> courseItems = new ObservableArrayList<>();
    /**
     * Stays GONE until a request fails, returns error code 1007, or, on refresh, returns an empty
     * page.
     */
    public ObservableInt emptyVisible = new ObservableInt(View.GONE);
    // 3 is the data binding variable id of the item view model
    public me.tatarka.bindingcollectionadapter2.ItemBinding<CourseScheduleItemViewModel> itemBinding = me.tatarka.bindingcollectionadapter2.ItemBinding.of(3, R.layout.item_course_schedule);

    public final CourseScheduleAdapter adapter = new CourseScheduleAdapter();

    public CourseScheduleViewModel(Application application) {
        super(application);
    }

    public void init(Context context){
        this.context = context;

        adapter.setContext(context);
        // The same public key is also the key used to encrypt param below.
        map.put("public_key", CryptoUtil.md5(ScreenAdapter.getInstance().publicKey));
    }


    //下拉刷新
    public void refresh() {
        // When the base class refuses the request, the flag is still flipped so the fragment
        // closes its refresh header.
        if(!canRequest()){
            refreshState.refreshing.set(!refreshState.refreshing.get());
            return ;
        }

        // The list is cleared before the request is sent, so it stays empty while waiting and also
        // after a failure.
        currentPage = 1;
        courseItems.clear();
        Map<String, Object> params = new HashMap<>();
        params.put("token", SPUtils.getInstance().getString("hx.online.token"));
        params.put("current_page", currentPage);
        JSONObject jsonObject = new JSONObject(params);
        // param is the JSON text of token and current_page, for example token plus current_page 1,
        // encrypted with the public key.
        map.put("param", RsaUtil.encryptRsa(jsonObject.toString(), ScreenAdapter.getInstance().publicKey));

        // bindToLifecycle ties the subscription to the view model's lifecycle provider, and errors
        // reach the second consumer as ResponseThrowable.
        ApiClient.getInstance().create(ApiService.class).getUserCourses(map)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxExceptionHandler.errorTransformer())
                .subscribe(new io.reactivex.functions.Consumer<Result<BaseEntity>>() {
                    @Override
                    public void accept(Result<BaseEntity> result) {
                        // Error code 1007 is handled as a failed response: no rows are added and
                        // lastPage keeps its previous value.
                        if(result.getErrorCode() == 1007){
                            Log.e("CourseScheduleViewModel", "返回数据异常，请稍后再试");
                            emptyVisible.set(View.VISIBLE);
                        }else{
                            // An empty first page shows the empty view but still stores lastPage.
                            if(result.getData().getData().size() == 0){
                                emptyVisible.set(View.VISIBLE);
                            }else{
                                emptyVisible.set(View.GONE);

                                for (CourseEntity courseEntity : result.getData().getData()) {
                                    CourseScheduleItemViewModel courseScheduleItemViewModel = new CourseScheduleItemViewModel(CourseScheduleViewModel.this, courseEntity);
                                    courseItems.add(courseScheduleItemViewModel);
                                }
                            }
                            lastPage = result.getData().getLast_page();
                        }
                        // The flag is flipped after both result branches and in the error
                        // consumer, so each completed request ends with one change event.
                        refreshState.refreshing.set(!refreshState.refreshing.get());
                    }
                }, new io.reactivex.functions.Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable throwable) {
                        // On a network or parsing error the user sees the throwable's message in a
                        // toast.
                        ToastUtils.showShort(throwable.message);
                        emptyVisible.set(View.VISIBLE);
                        refreshState.refreshing.set(!refreshState.refreshing.get());
                    }
                });
    }

    /**
     * Unlike refresh, it does not check canRequest and keeps the existing rows; the fragment
     * enables it only while currentPage differs from lastPage. For example, at currentPage 2 it
     * asks for page 3, and a failure returns the counter to 2.
     */
    public void loadMore() {
        // Decremented on error, so the next loadMore asks for the failed page again.
        currentPage++;
        Map<String, Object> params = new HashMap<>();
        params.put("token", SPUtils.getInstance().getString("hx.online.token"));
        params.put("current_page", currentPage);
        JSONObject jsonObject = new JSONObject(params);
        map.put("param", RsaUtil.encryptRsa(jsonObject.toString(), ScreenAdapter.getInstance().publicKey));

        ApiClient.getInstance().create(ApiService.class).getUserCourses(map)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxExceptionHandler.errorTransformer())
                .subscribe(new io.reactivex.functions.Consumer<Result<BaseEntity>>() {
                    @Override
                    public void accept(Result<BaseEntity> result) {
                        // On code 1007 the empty view is also shown, and the page counter steps
                        // back before the flag flips.
                        if(result.getErrorCode() == 1007){
                            Log.e("CourseScheduleViewModel", "返回数据异常，请稍后再试");
                            emptyVisible.set(View.VISIBLE);
                            currentPage--;
                            refreshState.loadingMore.set(!refreshState.loadingMore.get());
                        }else{
                            // Rows are appended in response order; an empty page adds nothing and
                            // does not show the empty view.
                            for (CourseEntity courseEntity : result.getData().getData()) {
                                CourseScheduleItemViewModel courseScheduleItemViewModel = new CourseScheduleItemViewModel(CourseScheduleViewModel.this, courseEntity);
                                courseItems.add(courseScheduleItemViewModel);
                            }
                            lastPage = result.getData().getLast_page();
                            refreshState.loadingMore.set(!refreshState.loadingMore.get());
                        }
                    }
                }, new io.reactivex.functions.Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable throwable) {
                        // A failed load-more only logs the message, without a toast, and leaves
                        // the rows already shown in place.
                        Log.e("CourseScheduleViewModel", "收藏列表: " + throwable.message);
                        currentPage--;
                        refreshState.loadingMore.set(!refreshState.loadingMore.get());
                    }
                });
    }

    /**
     * The two flags' values carry no meaning by themselves; only their change events are used.
     * Toggling guarantees a change, since ObservableBoolean notifies its callbacks only when the
     * value differs.
     */
    public class RefreshState {
        public ObservableBoolean refreshing = new ObservableBoolean(false);
        public ObservableBoolean loadingMore = new ObservableBoolean(false);
    }
}

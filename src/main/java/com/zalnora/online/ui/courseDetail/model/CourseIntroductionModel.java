/*
 * Fetches a course's introduction from the API and caches it in the local database, then reads it
 * back and turns it into the intro screen's state. The request sends only the hashed public key
 * and an RSA-encrypted JSON of course id and token. On success, the io-thread callback inserts the
 * entity and calls showCourseIntro with the entity's own course id. That call re-reads the row on
 * an io thread and switches to the main thread. There it fills the price, activity and level
 * fields and loads the cleaned HTML body into the given web view. A failed request reaches
 * showCourseIntro with -1 instead, which only shows a toast.
 */
package com.zalnora.online.ui.courseDetail.model;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.databinding.ObservableField;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.base.HXBaseViewModel;
import com.zalnora.online.database.AppDatabase;
import com.zalnora.online.entity.CourseDetailIntroEntity;
import com.zalnora.online.entity.RxBusEntity;
import com.zalnora.online.service.ApiClient;
import com.zalnora.online.service.ApiService;
import com.zalnora.online.service.Result;
import com.zalnora.online.service.RxExceptionHandler;
import com.zalnora.online.util.RsaUtil;
import com.zalnora.online.util.CryptoUtil;
import com.zalnora.online.widget.WebViewMod;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.SPUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.http.ResponseThrowable;

import org.json.JSONObject;

/**
 * The Disposables returned by the subscribe calls here are not kept, so the lint warning about
 * unused results is turned off for the whole class.
 */
@SuppressLint("CheckResult")
public class CourseIntroductionModel extends HXBaseViewModel {

  public ObservableField<CourseDetailIntroEntity> introEntity = new ObservableField<>();
  public ObservableField<String> introText = new ObservableField<>("");
  /**
   * Both visibilities start hidden and are only changed by the pricing branches in
   * showCourseIntro.
   */
  public ObservableField<Integer> priceVisibility = new ObservableField<>(View.GONE);
  public ObservableField<Integer> activityVisibility = new ObservableField<>(View.GONE);
  public ObservableField<String> discountTypeLabel = new ObservableField<>("");
  public ObservableField<String> levelText = new ObservableField<>();
  public ObservableField<String> activityTimeText = new ObservableField<>();

  public BindingCommand playCommand = new BindingCommand(new BindingAction() {
    @Override
    public void call() {
      // Only posts a play event on the default RxBus; whatever listens for that action string
      // starts playback.
      me.goldze.mvvmhabit.bus.RxBus.getDefault().post(new RxBusEntity("com.zalnora.online.rxbus.play"));
    }
  });

  public CourseIntroductionModel(Application application) {
    super(application);
  }

  public void loadIntroduction(final Context context, int courseId, final WebViewMod webView) {
    Map<String, Object> requestParams = new HashMap<>();
    // The server gets an MD5 digest of the public key, while the same key in plain form encrypts
    // the parameters below.
    requestParams.put("public_key", CryptoUtil.md5(ScreenAdapter.getInstance().publicKey));

    Map<String, Object> params = new HashMap<>();
    params.put("co_id", courseId);
    // Without a login the token is sent as an empty string, so the request is still made for
    // guests.
    params.put("token", isLogin() ? SPUtils.getInstance().getString("hx.online.token") : "");

    JSONObject paramJsonObject = new JSONObject(params);

    // The whole parameter object is serialised to JSON first and encrypted as one string, so no
    // field travels in the clear.
    String paramsStr = RsaUtil.encryptRsa(paramJsonObject.toString(),
            ScreenAdapter.getInstance().publicKey);
    requestParams.put("param", paramsStr);
    ApiClient.getInstance().create(ApiService.class)
            .getCourseIntro(requestParams)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            // 只切换订阅线程，回调也在 io 线程中执行（写入数据库）
            .compose(new ObservableTransformer() {
              @Override
              public ObservableSource apply(Observable upstream) {
                return upstream.subscribeOn(Schedulers.io());
              }
            })
            .compose(RxExceptionHandler.errorTransformer())
            .subscribe(new Consumer<Result<CourseDetailIntroEntity>>() {
              @Override
              public void accept(Result<CourseDetailIntroEntity> result) {
                // Error code 1007 is only logged: nothing is cached and showCourseIntro is not
                // called, so the screen keeps its previous state.
                if (result.getErrorCode() == 1007) {
                  Log.e("CourseIntroductionModel", "详情介绍返回数据异常，请稍后再试");
                } else {
                  CourseDetailIntroEntity intro = result.getData();
                  // The insert must finish before showCourseIntro runs, because that method reads
                  // the intro back from the database by id rather than using this object.
                  AppDatabase.getInstance(context).courseIntroDao().insert(intro);
                  showCourseIntro(context, intro.getCo_id(), webView);
                }
              }
            }, new Consumer<ResponseThrowable>() {
              @Override
              public void accept(ResponseThrowable throwable) {
                Log.e("CourseIntroductionModel", "介绍: " + throwable.message);
                // -1 is the failure marker that showCourseIntro checks for to show the error toast
                // instead of reading the database.
                showCourseIntro(context, -1, webView);
              }
            });
  }

  /**
   * courseId -1 means the fetch failed; any other id is looked up in the local database, so this
   * also works on its own to show an intro cached earlier.
   */
  public void showCourseIntro(final Context context, final int courseId, final WebViewMod webView) {
    if (courseId == -1) {
      // 在子线程中显示提示
      if (Looper.myLooper() == null) Looper.prepare();
      ToastUtils.showShort("课程介绍信息获取失败");
      // The worker's loop ends once the messages already posted to it are handled.
      Looper.myLooper().quitSafely();
      Looper.loop();
      return;
    }
    Observable.create(new ObservableOnSubscribe<HashMap<String, Object>>() {
      @Override
      public void subscribe(ObservableEmitter<HashMap<String, Object>> emitter) {
        AppDatabase appDatabase = AppDatabase.getInstance(context);
        // The lookup runs on an io thread because of subscribeOn below; the row is wrapped in a
        // map so a missing row (null) can still be emitted.
        CourseDetailIntroEntity intro = appDatabase.courseIntroDao().getCourseIntro(courseId);
        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("intro", intro);
        emitter.onNext(resultMap);
      }
    }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<HashMap<String, Object>>() {
              @Override
              public void accept(HashMap<String, Object> stringObjectHashMap) {
                CourseDetailIntroEntity intro = (CourseDetailIntroEntity) stringObjectHashMap.get("intro");
                // No cached row for this id leaves all fields unchanged and the web view
                // untouched.
                if (intro == null) return;

                // Tells other screens which course's intro has just been shown.
                me.goldze.mvvmhabit.bus.RxBus.getDefault().post(new RxBusEntity("com.zalnora.online.rxbus.course.detail.intro", intro.getCo_id()));
                // 难度
                String[] levels = context.getResources().getStringArray(R.array.course_sx_levelArr);
                // The level is used directly as an index into the string array, so it must lie
                // within the array's bounds.
                levelText.set(levels[intro.getLevel()]);
                // 价格处理
                if (intro.getPrice() == null || Float.valueOf(intro.getPrice()) == 0) {
                  intro.setPrice_now(context.getString(R.string.money, "0.00"));
                  priceVisibility.set(View.GONE);
                  discountTypeLabel.set("免费");
                  activityTimeText.set("");
                } else if (null == intro.getAct_type() || intro.getAct_type().equals("0")) {
                  intro.setPrice_now(context.getString(R.string.money, intro.getPrice()));
                  priceVisibility.set(View.GONE);
                  activityVisibility.set(View.GONE);
                  activityTimeText.set("");
                } else if (intro.getAct_type().equals("1")) {
                  intro.setPrice(context.getString(R.string.money, intro.getPrice()));
                  intro.setPrice_now(context.getString(R.string.money, intro.getPrice_now()));
                  discountTypeLabel.set("优惠");
                  priceVisibility.set(View.VISIBLE);
                  activityVisibility.set(View.VISIBLE);
                  activityTimeText.set(intro.getAct_status().equals("1") ?
                          "< 优惠活动将于 " + intro.getAct_start_time() + " 开始 >" :
                          "< 优惠活动将于 " + intro.getAct_end_time() + " 结束 >");
                } else if (intro.getAct_type().equals("2")) {
                  discountTypeLabel.set("返利");
                  priceVisibility.set(View.VISIBLE);
                  activityVisibility.set(View.VISIBLE);
                  // price_now must be taken from price before the next line overwrites price with
                  // the rebate sentence; swapping them would show that sentence as the price.
                  intro.setPrice_now(context.getString(R.string.money, intro.getPrice()));
                  intro.setPrice("购买返还" + intro.getRebate() + "元学费");
                  activityTimeText.set(intro.getAct_status().equals("1") ?
                          "< 返利活动将于 " + intro.getAct_start_time() + " 开始 >" :
                          "< 返利活动将于 " + intro.getAct_end_time() + " 结束 >");
                } else {
                  intro.setPrice_now(context.getString(R.string.money, intro.getPrice()));
                  priceVisibility.set(View.GONE);
                  activityVisibility.set(View.GONE);
                  activityTimeText.set("");
                }

                // Set only after the price fields have been rewritten, so the bound layout shows
                // the formatted values.
                introEntity.set(intro);

                String html = intro.getCo_detail();
                // Strips font-family declarations made only of letters, digits, underscores,
                // quotes, spaces and commas, e.g. "font-family:'Arial', Verdana;". Hyphenated
                // names such as sans-serif do not match and are kept.
                html = html.replaceAll("(font-family:[A-Za-z0-9_' ,]*;)", "");
                // Every double-quoted style attribute gets a font size 2px below the app's normal
                // text size; with a normal size of 16 this inserts "font-size:14.0px; ".
                html = html.replace("style=\"",
                        "style=\" font-size:" + (ScreenAdapter.getNormalTextSize() - 2.0F) + "px; ");
                // Scales every lowercase <img> tag down to the view width while keeping its aspect
                // ratio.
                html = html.replace("<img","<img style='max-width:100%;height:auto;'");
                webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
              }
            });
  }

}

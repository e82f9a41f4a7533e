/*
 * Holds a course detail screen's state: the course introduction, the video to play and three
 * toggle flags the view observes. RxBus events drive it. An intro event loads the course from the
 * local database, and a bfsp event loads a stored video by id. A ybbfsp event adopts a posted
 * video only when none is set, and a play event just flips playChanged. Progress upload and the
 * favorite toggle reuse the encrypted parameter scheme of the other models, and setAppContext must
 * be called before any database load because both loads read the static appContext.
 */
package com.zalnora.online.ui.courseDetail.model;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.databinding.ObservableBoolean;
import android.util.Log;

import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.base.HXBaseViewModel;
import com.zalnora.online.database.AppDatabase;
import com.zalnora.online.database.video.VideoEntity;
import com.zalnora.online.entity.BaseEntity;
import com.zalnora.online.entity.CourseDetailIntroEntity;
import com.zalnora.online.entity.RxBusEntity;
import com.zalnora.online.service.ApiClient;
import com.zalnora.online.service.ApiService;
import com.zalnora.online.service.Result;
import com.zalnora.online.service.RxExceptionHandler;
import com.zalnora.online.util.RsaUtil;
import com.zalnora.online.util.CryptoUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;
import me.goldze.mvvmhabit.http.ResponseThrowable;

import org.json.JSONObject;

@SuppressLint("CheckResult")
public class CourseDetailViewModel extends HXBaseViewModel {

    /**
     * The toggle flags the view observes for favorite, play and video changes.
     */
    public UiFlags uiFlags = new UiFlags();
    /**
     * Starts as an empty entity so its getters work before an intro is loaded; loadCourseIntro
     * replaces it.
     */
    public CourseDetailIntroEntity courseIntro = new CourseDetailIntroEntity();
    /**
     * Replaced when an intro with a video URL, a bfsp video, or a first ybbfsp video arrives.
     */
    public VideoEntity currentVideo = new VideoEntity();

    public CourseDetailViewModel(Application application) {
        super(application);
    }

    /**
     * Reads the row for videoId on the io scheduler and handles it on the main thread. A missing
     * row, or one with an empty video string, shows a fixed toast and keeps the current video.
     * Otherwise the row becomes currentVideo and videoChanged flips. RxJava 2 turns a null passed
     * to onNext into an error, which reaches the same toast through the error consumer. Chapter
     * rows saved by ChapterModel have an empty video string, so a chapter id ends at the toast.
     */
    private void loadVideo(int videoId) {
        Observable
                .create(new ObservableOnSubscribe<VideoEntity>() {
                    @Override
                    public void subscribe(ObservableEmitter<VideoEntity> emitter) throws Exception {
                        VideoEntity videoEntity = AppDatabase.getInstance(appContext).videoDao().getVideo(videoId);
                        emitter.onNext(videoEntity);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VideoEntity>() {
                    @Override
                    public void accept(VideoEntity videoEntity) {
                        if (videoEntity == null || videoEntity.getVideo().isEmpty()) {
                            ToastUtils.showShort("\u672a\u83b7\u53d6\u5230\u64ad\u653e\u4fe1\u606f\uff01");
                            return;
                        }

                        currentVideo = videoEntity;
                        uiFlags.videoChanged.set(!uiFlags.videoChanged.get());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        ToastUtils.showShort("\u672a\u83b7\u53d6\u5230\u64ad\u653e\u4fe1\u606f\uff01");
                    }
                });
    }

    /**
     * Reads the intro for courseId on the io scheduler and applies it on the main thread. With a
     * non-empty video_url, the intro's own video becomes currentVideo and its coc_id is posted as
     * play.video.id, which ChapterModel uses to mark the playing lesson. favoriteChanged flips for
     * every loaded intro, with or without a video.
     */
    private void loadCourseIntro(int courseId) {
        Observable
                .create(new ObservableOnSubscribe<CourseDetailIntroEntity>() {
                    @Override
                    public void subscribe(ObservableEmitter<CourseDetailIntroEntity> emitter) throws Exception {
                        CourseDetailIntroEntity courseDetailIntroEntity = AppDatabase.getInstance(appContext).courseIntroDao().getCourseIntro(courseId);
                        emitter.onNext(courseDetailIntroEntity);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CourseDetailIntroEntity>() {
                    @Override
                    public void accept(CourseDetailIntroEntity c) {
                        if (c == null) {
                            ToastUtils.showShort("\u8bfe\u7a0b\u4ecb\u7ecd\u4fe1\u606f\u83b7\u53d6\u5931\u8d25\uff01");
                            return;
                        }

                        courseIntro = c;
                        // An empty URL leaves currentVideo as it was.
                        if (!courseIntro.getVideo_url().isEmpty()) {
                            currentVideo = new VideoEntity();

                            currentVideo.setCoc_id(courseIntro.getCoc_id());
                            currentVideo.setVideo(courseIntro.getVideo_url());
                            currentVideo.setTime(courseIntro.getVideo_time());

                            me.goldze.mvvmhabit.bus.RxBus.getDefault().post(new RxBusEntity("com.zalnora.online.rxbus.play.video.id",
                                    Integer.valueOf(courseIntro.getCoc_id())));
                        }
                        uiFlags.favoriteChanged.set(!uiFlags.favoriteChanged.get());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        ToastUtils.showShort("\u8bfe\u7a0b\u4ecb\u7ecd\u4fe1\u606f\u83b7\u53d6\u5931\u8d25\uff01");
                    }
                });
    }

    /**
     * Does nothing when not logged in. Sends the course co_id, the current coc_id, curTime as time
     * and ratePercent as rate. For example, 120 s at 20 percent gives time 120 and rate 20. Errors
     * are only logged and never shown.
     */
    public void uploadProgress(int curTime, int ratePercent) {
        if (!isLogin()) {
            return;
        }

        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("public_key", CryptoUtil.md5(ScreenAdapter.getInstance().publicKey));

        Map<String, Object> param = new HashMap<>();
        // co_id comes from the intro and coc_id from currentVideo, so progress is recorded against
        // whichever video was adopted last.
        param.put("co_id", courseIntro.getCo_id());
        // The login token is read from SPUtils under hx.online.token at the moment of each call.
        param.put("token", me.goldze.mvvmhabit.utils.SPUtils.getInstance().getString("hx.online.token"));
        param.put("coc_id", currentVideo.getCoc_id());
        param.put("time", curTime);
        param.put("rate", ratePercent);

        JSONObject paramObject = new JSONObject(param);
        requestParams.put("param", RsaUtil.encryptRsa(paramObject.toString(), ScreenAdapter.getInstance().publicKey));

        ApiClient.getInstance().create(ApiService.class)
                .putProcess(requestParams)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxExceptionHandler.<Result<BaseEntity>>errorTransformer())
                .subscribe(new Consumer<Result<BaseEntity>>() {
                    @Override
                    public void accept(Result<BaseEntity> baseEntityResult) {
                        if (baseEntityResult.getErrorCode() == 1007) {
                            Log.e("CourseDetailViewModel",
                                    "\u4e0a\u4f20\u8fdb\u5ea6\u8fd4\u56de\u6570\u636e\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                        }
                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable responseThrowable) {
                        Log.e("CourseDetailViewModel", "\u4e0a\u4f20\u8fdb\u5ea6: " + responseThrowable.message);
                    }
                });
    }

    /**
     * Static, so a single value is shared by every instance; set through setAppContext and read by
     * loadVideo and loadCourseIntro.
     */
    private static Context appContext;

    public void setAppContext(Context context) {
        appContext = context;
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();

        // One subscription dispatches four event types by string and ignores all others. The intro
        // and bfsp payloads are cast to int and so must be Integers, while the ybbfsp payload must
        // be a VideoEntity.
        rxBusDisposable = me.goldze.mvvmhabit.bus.RxBus.getDefault().toObservable(RxBusEntity.class).subscribe(new Consumer<RxBusEntity>() {
            @Override
            public void accept(RxBusEntity rxBusEntity) {
                if (rxBusEntity.getType().equals("com.zalnora.online.rxbus.play")) {
                    uiFlags.playChanged.set(!uiFlags.playChanged.get());
                } else if (rxBusEntity.getType().equals("com.zalnora.online.rxbus.course.detail.intro")) {
                    int courseId = (int) rxBusEntity.getEntity();
                    loadCourseIntro(courseId);
                } else if (rxBusEntity.getType().equals("com.zalnora.online.rxbus.bfsp")) {
                    int videoId = (int) rxBusEntity.getEntity();
                    loadVideo(videoId);
                } else if (rxBusEntity.getType().equals("com.zalnora.online.rxbus.ybbfsp")) {
                    // only take the first chapter's video when nothing is loaded yet
                    if (currentVideo == null || currentVideo.getVideo().isEmpty()) {
                        // The posted entity replaces currentVideo, favoriteChanged flips, and the
                        // intro's coc_id is posted as play.video.id.
                        currentVideo = (VideoEntity) rxBusEntity.getEntity();
                        uiFlags.favoriteChanged.set(!uiFlags.favoriteChanged.get());
                        me.goldze.mvvmhabit.bus.RxBus.getDefault().post(new RxBusEntity("com.zalnora.online.rxbus.play.video.id",
                                Integer.valueOf(courseIntro.getCoc_id())));
                    }
                }
            }
        });

        // Registering the disposable lets unregisterRxBus remove this exact subscription.
        me.goldze.mvvmhabit.bus.RxSubscriptions.add(rxBusDisposable);
    }

    @Override
    public void unregisterRxBus() {
        super.unregisterRxBus();

        me.goldze.mvvmhabit.bus.RxSubscriptions.remove(rxBusDisposable);
    }

    /**
     * Bus subscription created in registerRxBus and removed in unregisterRxBus.
     */
    private Disposable rxBusDisposable;

    /**
     * Each flag is inverted rather than set, so observers fire on every event: favoriteChanged
     * after intro, ybbfsp or favorite updates, playChanged on play events, and videoChanged when
     * loadVideo adopts a video.
     */
    public class UiFlags {
        public ObservableBoolean favoriteChanged = new ObservableBoolean(false);
        public ObservableBoolean playChanged = new ObservableBoolean(false);
        public ObservableBoolean videoChanged = new ObservableBoolean(false);
    }

    /**
     * Returns early unless checkLogin passes, then sends co_id and the token. is_collect 1 calls
     * delCollect and, on success, sets is_collect to 2; any other value calls putCollect and sets
     * it to 1. So a course at 1 becomes 2 after one call and 1 after a second. On success the
     * server's data string is toasted and favoriteChanged flips, while 1007 and failures toast a
     * message and leave is_collect unchanged.
     */
    public void toggleCollect() {
        if (!checkLogin("CourseDetailViewModel")) {
            return;
        }

        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("public_key", CryptoUtil.md5(ScreenAdapter.getInstance().publicKey));

        Map<String, Object> param = new HashMap<>();
        param.put("co_id", courseIntro.getCo_id());
        param.put("token", me.goldze.mvvmhabit.utils.SPUtils.getInstance().getString("hx.online.token"));
        requestParams.put("param", RsaUtil.encryptRsa(new JSONObject(param).toString(), ScreenAdapter.getInstance().publicKey));

        // Each branch builds its own chain and consumers, so the single subscribe at the end
        // serves both.
        Observable<Result<String>> observable;
        Consumer<Result<String>> successConsumer;
        Consumer<ResponseThrowable> failureConsumer;

        if (courseIntro.getIs_collect() == 1) {
            observable = ApiClient.getInstance().create(ApiService.class)
                    .delCollect(requestParams)
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .compose(RxExceptionHandler.<Result<String>>errorTransformer());

            successConsumer = new Consumer<Result<String>>() {
                @Override
                public void accept(Result<String> r) {
                    if (r.getErrorCode() == 1007) {
                        Log.e("CourseDetailViewModel",
                                "\u6536\u85cf\u8fd4\u56de\u6570\u636e\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                        ToastUtils.showShort("\u53d6\u6d88\u6536\u85cf\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                        return;
                    }
                    ToastUtils.showShort(r.getData());
                    courseIntro.setIs_collect(2);
                    uiFlags.favoriteChanged.set(!uiFlags.favoriteChanged.get());
                }
            };

            failureConsumer = new Consumer<ResponseThrowable>() {
                @Override
                public void accept(ResponseThrowable responseThrowable) {
                    Log.e("CourseDetailViewModel", "\u6536\u85cf: " + responseThrowable.message);
                    ToastUtils.showShort(responseThrowable.message);
                }
            };
        } else {
            observable = ApiClient.getInstance().create(ApiService.class)
                    .putCollect(requestParams)
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .compose(RxExceptionHandler.<Result<String>>errorTransformer());

            successConsumer = new Consumer<Result<String>>() {
                @Override
                public void accept(Result<String> r) {
                    if (r.getErrorCode() == 1007) {
                        Log.e("CourseDetailViewModel",
                                "\u6536\u85cf\u8fd4\u56de\u6570\u636e\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                        ToastUtils.showShort("\u6536\u85cf\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                        return;
                    }
                    ToastUtils.showShort(r.getData());
                    courseIntro.setIs_collect(1);
                    uiFlags.favoriteChanged.set(!uiFlags.favoriteChanged.get());
                }
            };

            failureConsumer = new Consumer<ResponseThrowable>() {
                @Override
                public void accept(ResponseThrowable responseThrowable) {
                    Log.e("CourseDetailViewModel", "\u6536\u85cf: " + responseThrowable.message);
                    ToastUtils.showShort(responseThrowable.message);
                }
            };
        }

        // The raw cast lets the ResponseThrowable consumer be passed where subscribe expects a
        // Throwable consumer; any other Throwable type reaching it fails the cast at runtime.
        observable.subscribe(successConsumer, (Consumer) failureConsumer);
    }
}

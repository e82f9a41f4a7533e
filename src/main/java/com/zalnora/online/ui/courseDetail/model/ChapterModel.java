/*
 * Loads a course's chapters from the server, keeps them in chapters, copies them into the local
 * video table and shows them in an expandable list with the playing lesson marked. loadChapters
 * must run first, because it stores the adapter and list view that refreshChapters later uses. A
 * successful load rewrites the table, refreshes the list and expands every group, then posts the
 * first lesson of the first chapter on the RxBus under the ybbfsp type. After that, play.video.id
 * bus events set currentCocId and refresh the list without expanding groups.
 */
package com.zalnora.online.ui.courseDetail.model;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.widget.ExpandableListView;

import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.base.HXBaseViewModel;
import com.zalnora.online.database.AppDatabase;
import com.zalnora.online.database.video.VideoDao;
import com.zalnora.online.database.video.VideoEntity;
import com.zalnora.online.entity.ChildEntity;
import com.zalnora.online.entity.FatherEntity;
import com.zalnora.online.entity.RxBusEntity;
import com.zalnora.online.service.ApiClient;
import com.zalnora.online.service.ApiService;
import com.zalnora.online.service.ResultList;
import com.zalnora.online.service.RxExceptionHandler;
import com.zalnora.online.ui.courseDetail.adapter.ChapterListAdapter;
import com.zalnora.online.util.RsaUtil;
import com.zalnora.online.util.CryptoUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;
import me.goldze.mvvmhabit.http.ResponseThrowable;

import org.json.JSONObject;

/**
 * CheckResult is suppressed because most subscribe calls below ignore the Disposable they return.
 */
@SuppressLint("CheckResult")
public class ChapterModel extends HXBaseViewModel {

    /**
     * Used for lifecycle binding in the two Rx chains and to open the database; this class never
     * assigns it, so it must be set before loadChapters delivers data.
     */
    public Context context;
    /**
     * Both view references come from the latest loadChapters call and are read by refreshChapters.
     */
    private ChapterListAdapter adapter;
    private ExpandableListView expandableListView;
    /**
     * Chapters, each holding child lessons; each successful load replaces the whole list, and a
     * null data list becomes an empty list.
     */
    public List<FatherEntity> chapters = new ArrayList<>();
    /**
     * coc_id of the lesson now playing; it stays 0 until a play.video.id bus event arrives.
     */
    public int currentCocId = 0;

    public ChapterModel(Application application) {
        super(application);
    }

    /**
     * Replaces the whole video table with the current chapter tree on the io scheduler. Each
     * chapter becomes a row with an empty video string and 0 in the last two arguments. Each
     * lesson row gets its chapter's coc_id and its own time in those places. For example, chapter
     * 5 with lessons 11 and 12 yields three rows: 5 with 0, 11 with 5, and 12 with 5.
     */
    private void saveChaptersToDatabase() {
        Observable
                .just("")
                .compose(RxUtils.bindToLifecycle(context))
                .observeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) {
                        VideoDao videoDao = AppDatabase.getInstance(context).videoDao();

                        // Clearing first means the table holds only the latest load, inserted in
                        // loop order, with each chapter followed by its lessons.
                        videoDao.deleteAll();

                        for (FatherEntity f : chapters) {
                            VideoEntity videoEntity = new VideoEntity(f.getCoc_id(), f.getTitle(), "", f.getHave_free(), 0, 0);
                            videoDao.insert(videoEntity);

                            for (ChildEntity c : f.getChild()) {
                                VideoEntity v = new VideoEntity(c.getCoc_id(), c.getTitle(), c.getVideo(), c.getIs_free(), f.getCoc_id(), c.getTime());
                                videoDao.insert(v);
                            }
                        }
                    }
                });
    }

    /**
     * Clears the play flag on every lesson and sets it on each lesson whose coc_id equals
     * currentCocId, then hands the list to the adapter. notify 1 also expands every group, as
     * after a fresh load; any other value, such as the 0 sent on play changes, leaves the groups
     * as they are.
     */
    public void refreshChapters(final int notify) {
        Observable
                .just("")
                .compose(RxUtils.bindToLifecycle(context))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) {
                        for (FatherEntity f : chapters) {
                            for (ChildEntity c : f.getChild()) {
                                c.setPlay(false);
                                // Resetting before matching keeps only the current lesson marked:
                                // with currentCocId 12, lesson 11 becomes false and lesson 12
                                // becomes true.
                                if (currentCocId == c.getCoc_id()) {
                                    c.setPlay(true);
                                }
                            }
                        }

                        adapter.setChapters(chapters);

                        if (notify == 1) {
                            for (int i = 0; i < adapter.getGroupCount(); i++) {
                                expandableListView.expandGroup(i);
                            }
                        }
                    }
                });
    }

    /**
     * Stores the adapter and list view for refreshChapters, then requests the chapters of course
     * coId. The request carries the MD5 of the shared public key under public_key, and the JSON
     * {"co_id": coId}, RSA-encrypted with that key, under param.
     */
    public void loadChapters(int coId, ChapterListAdapter adapter, ExpandableListView expandableListView) {
        Map<String, Object> requestParams = new HashMap<>();

        this.adapter = adapter;
        this.expandableListView = expandableListView;

        requestParams.put("public_key", CryptoUtil.md5(ScreenAdapter.getInstance().publicKey));

        Map<String, Object> param = new HashMap<>();
        param.put("co_id", coId);
        requestParams.put("param", RsaUtil.encryptRsa(new JSONObject(param).toString(), ScreenAdapter.getInstance().publicKey));

        ApiClient.getInstance().create(ApiService.class)
                .getCourseChapters(requestParams)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxExceptionHandler.<ResultList<FatherEntity>>errorTransformer())
                .subscribe(new Consumer<ResultList<FatherEntity>>() {
                    @Override
                    public void accept(ResultList<FatherEntity> fatherEntityResultList) {
                        // Error code 1007 logs and toasts a fixed message and returns, so
                        // chapters, the table and the list keep their previous contents.
                        if (fatherEntityResultList.getErrorCode() == 1007) {
                            Log.e("Constraints",
                                    "\u7ae0\u8282\u8fd4\u56de\u6570\u636e\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                            ToastUtils.showShort("\u7ae0\u8282\u8fd4\u56de\u6570\u636e\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                            return;
                        }

                        List<FatherEntity> data = fatherEntityResultList.getData();
                        // A null data list becomes empty, so the save below empties the table and
                        // the refresh shows no chapters.
                        chapters = data != null ? data : new ArrayList<FatherEntity>();
                        // Each call starts its own chain: the save runs on the io scheduler, and
                        // the refresh with 1 expands every group.
                        saveChaptersToDatabase();
                        refreshChapters(1);

                        // A default video is posted only when the first chapter has at least one
                        // lesson; an empty first chapter posts nothing, even if later chapters
                        // have lessons.
                        if (chapters.size() > 0 && chapters.get(0).getChild().size() > 0) {
                            ChildEntity c = chapters.get(0).getChild().get(0);

                            VideoEntity videoEntity = new VideoEntity();
                            videoEntity.setCoc_id(c.getCoc_id());
                            videoEntity.setVideo(c.getVideo());
                            videoEntity.setTime(c.getTime());

                            // The posted entity carries only coc_id, video and time;
                            // CourseDetailViewModel adopts it only while it has no video of its
                            // own.
                            me.goldze.mvvmhabit.bus.RxBus.getDefault().post(new RxBusEntity("com.zalnora.online.rxbus.ybbfsp", videoEntity));
                        }
                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable responseThrowable) {
                        // Failures that reach this consumer are logged and toasted with their
                        // message, and the previous chapter state is kept.
                        Log.e("Constraints", "\u7ae0\u8282: " + responseThrowable.message);
                        ToastUtils.showShort(responseThrowable.message);
                    }
                });
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();

        // Receives every RxBusEntity but handles only play.video.id, whose payload is cast to int
        // and so must be an Integer.
        rxBusDisposable = me.goldze.mvvmhabit.bus.RxBus.getDefault().toObservable(RxBusEntity.class).subscribe(new Consumer<RxBusEntity>() {
            @Override
            public void accept(RxBusEntity rxBusEntity) {
                if (rxBusEntity.getType().equals("com.zalnora.online.rxbus.play.video.id")) {
                    currentCocId = (int) rxBusEntity.getEntity();
                    refreshChapters(0);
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
}

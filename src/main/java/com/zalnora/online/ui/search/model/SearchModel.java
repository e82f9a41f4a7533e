/*
 * Backs the search screen. It fetches hot words and keyword suggestions from the server, keeps a
 * local keyword history in the app database, and opens the result list for a chosen keyword.
 * bindActivity must run first, because the loaders and search use the stored activity for the
 * database, views and navigation. History and suggestion rows are SearchItemViewModel objects in
 * two observable lists shown by the bound adapters. Database work runs on the io scheduler and
 * list updates run on the main thread. Deleting a history row posts its index on RxBus, and the
 * subscription made in onCreate rebuilds the history list from the database.
 */
package com.zalnora.online.ui.search.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ObservableList;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.base.HXBaseViewModel;
import com.zalnora.online.database.AppDatabase;
import com.zalnora.online.database.search.SearchKeyword;
import com.zalnora.online.database.search.SearchKeywordDao;
import com.zalnora.online.entity.SearchEntity;
import com.zalnora.online.entity.SearchLinkEntity;
import com.zalnora.online.service.ApiClient;
import com.zalnora.online.service.ApiService;
import com.zalnora.online.service.Result;
import com.zalnora.online.service.ResultList;
import com.zalnora.online.service.RxExceptionHandler;
import com.zalnora.online.ui.search.SearchListActivity;
import com.zalnora.online.ui.search.adapter.SearchRecordAdapter;
import com.zalnora.online.util.RsaUtil;
import com.zalnora.online.util.CryptoUtil;
import com.zalnora.online.util.DrawableUtils;
import com.zalnora.online.util.TimeUtil;
import com.zalnora.online.widget.flowlayout.FlowLayout;
import com.zalnora.online.widget.flowlayout.TagAdapter;
import com.zalnora.online.widget.flowlayout.TagFlowLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import me.goldze.mvvmhabit.http.ResponseThrowable;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import org.json.JSONObject;

@SuppressLint("CheckResult")
public class SearchModel extends HXBaseViewModel{
    /**
     * Set by bindActivity and null until then. It is the context for the database, tag views,
     * intents and transition calls.
     */
    private Activity activity;
    /**
     * The RxBus subscription made in onCreate, kept so onDestroy can remove it.
     */
    private Disposable disposable;
    /**
     * Switched to VISIBLE only when the server returns at least one hot word.
     */
    public ObservableInt tagVisibility = new ObservableInt(View.GONE);//标签的默认状态
    /**
     * Replaced by the server's list in loadHotWords; the flow layout's tag adapter is built on
     * that list.
     */
    public List<String> hotWords = new ArrayList<>();
    /**
     * Shown when the database holds at least one keyword for the current user; hidden when it
     * holds none or after the history is cleared.
     */
    public ObservableInt historyVisibility = new ObservableInt(View.GONE);
    //observable集合，里面存放界面上的item的viewModel的数据，用于一对多更新界面
    public ObservableList<SearchItemViewModel> historyItems = new ObservableArrayList<>();
    /**
     * Holds the suggestion rows for the typed text, or a single placeholder row when the request
     * fails.
     */
    public ObservableList<SearchItemViewModel> searchResults = new ObservableArrayList<>();
    //定义itemBinding
    public ItemBinding<SearchItemViewModel> historyItemBinding = ItemBinding.of(3, R.layout.item_search_record);
    public ItemBinding<SearchItemViewModel> resultItemBinding = ItemBinding.of(3, R.layout.item_search_record);
    /**
     * Both adapters receive the activity in bindActivity.
     */
    public final SearchRecordAdapter historyAdapter = new SearchRecordAdapter();
    public final SearchRecordAdapter resultAdapter = new SearchRecordAdapter();

    /**
     * Text of the search box; it starts empty and clearTextCommand resets it to empty.
     */
    public ObservableField<String> searchText = new ObservableField<>("");
    //封装绑定命令
    public BindingCommand searchCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
           // This command only closes the screen; it runs no search.
           finish();
        }
    });
    public BindingCommand clearTextCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            searchText.set("");
        }
    });

    public BindingCommand clearHistoryCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Deletes every stored keyword on the io scheduler, then hides the history section on
            // the main thread once the delete has returned.
            Observable.create(new ObservableOnSubscribe<Integer>() {
                @Override
                public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                    AppDatabase.getInstance(activity).searchDao().deleteAll();
                    emitter.onNext(1);
                }
            }).
                    subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer integer) throws Exception {
                            historyVisibility.set(View.GONE);
                        }
                    });
        }
    });

    public SearchModel(Application application) {
        super(application);
    }

    /**
     * Must run before loadHotWords, loadHistory, loadSuggestions and search, all of which read the
     * activity field.
     */
    public void bindActivity(Activity activity) {
        this.activity = activity;
        historyAdapter.setActivity(activity);
        resultAdapter.setActivity(activity);
    }

    //从服务端加载热门搜索词
    public void loadHotWords(final TagFlowLayout flowLayout) {
        // public_key is the public key passed through CryptoUtil, built the same way as in
        // loadSuggestions.
        Map map = new HashMap();
        map.put("public_key", CryptoUtil.md5(ScreenAdapter.getInstance().publicKey));

        // The request is bound to the activity's lifecycle and moved between threads by the
        // schedulers transformer. Its errors are mapped to ResponseThrowable for the second
        // consumer.
        ApiClient.getInstance().create(ApiService.class)
                .getHotSearches(map)
                .compose(RxUtils.<ResultList<String>>bindToLifecycle(activity))
                .compose(RxUtils.<ResultList<String>>schedulersTransformer())
                .compose(RxExceptionHandler.<ResultList<String>>errorTransformer())
                .subscribe(new Consumer<ResultList<String>>() {
                    @Override
                    public void accept(ResultList<String> data) {
                        // Error code 1007 is only logged: the tag section keeps its visibility and
                        // the flow layout gets no new adapter.
                        if (data.getErrorCode() == 1007) {
                            Log.e("SearchModel", "返回数据异常，请稍后再试");
                        } else {
                            // Any other code takes the data list as the hot words. For example,
                            // three words give three tags and a visible section, while an empty
                            // list hides the section.
                            hotWords = data.getData();
                            if (hotWords.size() > 0) {
                                tagVisibility.set(View.VISIBLE);
                                flowLayout.setAdapter(new TagAdapter<String>(hotWords) {
                                    @Override
                                    public View getView(FlowLayout parent, int position, String s) {
                                        return createTag(parent, position, s);
                                    }

                                    // Each tag is a TextView with the resource black text color, a
                                    // rounded grey background and padding of 16 by 10 pixels,
                                    // sized by ScreenAdapter's small-medium text size.
                                    private TextView createTag(FlowLayout parent, int position, String s) {
                                        TextView view = new TextView(activity);
                                        //修改字体颜色为黑色
                                        view.setTextColor(Color.BLACK);
                                        view.setTextColor(ContextCompat.getColor(activity, R.color.text_black));
                                        DrawableUtils.getInstance().setRoundBackground(view, ContextCompat.getColor(activity, R.color.text_grey),
                                                0, 2, 10);
                                        //修改边距
                                        view.setPadding(16, 10, 16, 10);
                                        view.setText(s);
                                        ScreenAdapter.setSmallMediumTextSize(view);
                                        return view;
                                    }
                                });
                            } else {
                                tagVisibility.set(View.GONE);
                            }
                        }

                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable responseThrowable) {
                        // A failed request is only logged, so the tag section stays as it was.
                        Log.e("SearchModel", "搜索界面: " + responseThrowable.message);
                    }
                });
    }

    //查询数据库，加载搜索历史记录
    public void loadHistory() {
        // Clearing first drops old rows at once, before the database query returns from the
        // background thread.
        historyItems.clear();
        Observable.create(new ObservableOnSubscribe<List<SearchKeyword>>() {
            @Override
            public void subscribe(ObservableEmitter<List<SearchKeyword>> emitter) throws Exception {
                SearchKeywordDao dao = AppDatabase.getInstance(activity).searchDao();
                // Only keywords stored under the current userId are read, the same value
                // search() saves as the user id.
                emitter.onNext(dao.getAll(ScreenAdapter.getInstance().userId));
            }

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<SearchKeyword>>() {
                    @Override
                    public void accept(List<SearchKeyword> keywords) throws Exception {
                        // Each keyword becomes a type 2 entity keeping its database id, and only
                        // the final one is marked last; with three keywords, that is the one at
                        // index 2.
                        if (keywords.size() > 0) {
                            historyVisibility.set(View.VISIBLE);
                            for (int i = 0; i < keywords.size(); i++) {
                                SearchKeyword keyword = keywords.get(i);
                                SearchEntity entity = new SearchEntity(keyword.getId(), keyword.getKeyword(), 2);
                                if (keywords.size() - 1 == i) {
                                    entity.setLast(true);
                                } else {
                                    entity.setLast(false);
                                }
                                SearchItemViewModel itemViewModel = new SearchItemViewModel(SearchModel.this, entity, activity);
                                historyItems.add(itemViewModel);
                            }
                        } else {
                            // With no stored keywords, the history section is hidden and the list
                            // stays empty.
                            historyVisibility.set(View.GONE);
                        }
                    }
                });
    }


    //从服务端加载搜索建议
    public void loadSuggestions(String key) {
        // Old suggestions are dropped before the request, so a failed request leaves only the
        // placeholder row.
        searchResults.clear();
        Map map = new HashMap();
        map.put("public_key", CryptoUtil.md5(ScreenAdapter.getInstance().publicKey));
        Map param = new HashMap();
        param.put("keyword", key);
        // The keyword travels as JSON {"keyword": key}, encrypted by RsaUtil together with the
        // public key.
        map.put("param", RsaUtil.encryptRsa(new JSONObject(param).toString(), ScreenAdapter.getInstance().publicKey));
        // Unlike loadHotWords, this request is bound to the view model's own lifecycle provider
        // rather than the activity.
        ApiClient.getInstance().create(ApiService.class)
                .getSearchLink(map)
                .compose(RxUtils.<Result<SearchLinkEntity>>bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.<Result<SearchLinkEntity>>schedulersTransformer())
                .compose(RxExceptionHandler.<Result<SearchLinkEntity>>errorTransformer())
                .subscribe(new Consumer<Result<SearchLinkEntity>>() {
                    @Override
                    public void accept(Result<SearchLinkEntity> data) {
                        // Error code 1007 adds one type 3 placeholder row with id 0; the item's
                        // search command ignores type 3, so tapping that row does nothing.
                        if (data.getErrorCode() == 1007) {
                            Log.e("SearchModel", "返回数据异常，请稍后再试");
                            SearchEntity entity = new SearchEntity(0, "暂无搜索结果", 3);
                            SearchItemViewModel itemViewModel = new SearchItemViewModel(SearchModel.this, entity, activity);
                            searchResults.add(itemViewModel);
                        } else {
                            // Each suggestion becomes a type 1 entity whose id is its position, so
                            // two keywords get ids 0 and 1. An empty list leaves no rows at all,
                            // not even the placeholder.
                            List<String> datas = data.getData().getKeyword();
                            if (datas.size() > 0) {
                                for (int i = 0; i < datas.size(); i++) {
                                    SearchEntity entity = new SearchEntity(i, datas.get(i), 1);
                                    SearchItemViewModel itemViewModel = new SearchItemViewModel(SearchModel.this, entity, activity);
                                    searchResults.add(itemViewModel);
                                }
                            }
                        }

                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable responseThrowable) {
                        Log.e("SearchModel", "搜索界面: " + responseThrowable.message);
                        // A network or mapped error adds the same single placeholder row as error
                        // code 1007.
                        SearchEntity entity = new SearchEntity(0, "暂无搜索结果", 3);
                        SearchItemViewModel itemViewModel = new SearchItemViewModel(SearchModel.this, entity, activity);
                        searchResults.add(itemViewModel);
                    }
                });
    }

    //将关键字存入数据库并跳转至搜索界面
    public void search(String key) {
        // An empty key shows a toast and returns before anything is saved or opened.
        if (key.isEmpty()) {
            ToastUtils.showShort("请输入要搜索的关键字");
            return;
        }
        SearchKeyword keyword = new SearchKeyword();
        keyword.setKeyword(key);
        keyword.setTime(TimeUtil.getInstance().currentTimeSeconds());
        // The current userId is stored as the user id, the same value loadHistory filters by.
        keyword.setUserId(ScreenAdapter.getInstance().userId);
        // Saving runs on a background thread and is not awaited, so the result screen opens while
        // the write may still be pending.
        saveKeyword(keyword);
        Intent intent = new Intent(activity, SearchListActivity.class);
        // The keyword reaches SearchListActivity as the search_text extra. The activity is started
        // for a result with request code 1, and overridePendingTransition(0, 0) turns off the
        // transition animation.
        intent.putExtra("search_text", key);
        activity.startActivityForResult(intent, 1);
        activity.overridePendingTransition(0, 0);
    }


    //保存关键字
    private void saveKeyword(final SearchKeyword keyword) {
        // The empty string only starts the chain; observeOn moves the database work onto the io
        // scheduler, off the caller's thread.
        Observable.just("")
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        SearchKeywordDao dao = AppDatabase.getInstance(activity).searchDao();
                        // Looking up by keyword text keeps one row per keyword. A new keyword is
                        // inserted, while a repeated one takes the stored id and only has its time
                        // updated, so searching the same word twice leaves one row with the later
                        // time.
                        SearchKeyword temp = dao.getKeyword(keyword.getKeyword());
                        if (temp == null) {//插入新值
                            dao.insert(keyword);
                        } else {
                            keyword.setId(temp.getId());
                            dao.updateTime(keyword);
                        }
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void onCreate() {
        super.onCreate();
        // Any Integer posted on the default RxBus, such as the index a history row posts after
        // deleting itself, triggers a rebuild of the history list.
        disposable = RxBus.getDefault().toObservable(Integer.class).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(final Integer index) {
                historyItems.clear();
                // The query runs after the row's delete call has returned, reloading the current
                // user's keywords on the io scheduler into the cleared list.
                Observable.create(new ObservableOnSubscribe<List<SearchKeyword>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<SearchKeyword>> emitter) throws Exception {
                        SearchKeywordDao dao = AppDatabase.getInstance(activity).searchDao();
                        emitter.onNext(dao.getAll(ScreenAdapter.getInstance().userId));
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<List<SearchKeyword>>() {
                            @Override
                            public void accept(List<SearchKeyword> keywords) throws Exception {
                                // Visibility follows the row count of the query; zero keywords
                                // hides the section.
                                if (keywords.size() > 0) {
                                    historyVisibility.set(View.VISIBLE);
                                } else {
                                    historyVisibility.set(View.GONE);
                                }
                                keywords.remove(index);
                                for (SearchKeyword keyword : keywords) {
                                    SearchEntity entity = new SearchEntity(keyword.getId(), keyword.getKeyword(), 2);
                                    SearchItemViewModel itemViewModel = new SearchItemViewModel(SearchModel.this, entity, activity);
                                    historyItems.add(itemViewModel);
                                }
                            }
                        });

            }
        });
        // Registered with RxSubscriptions so that onDestroy can remove the same subscription when
        // the view model ends.
        RxSubscriptions.add(disposable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxSubscriptions.remove(disposable);
    }
}

/*
 * Represents one row in the search screen's history or suggestion list. It gives the row two
 * commands: search the row's text through the owning SearchModel, or delete its keyword from the
 * app database. After a delete, the row's position in the owner's history list is posted on RxBus,
 * where SearchModel's subscription reloads the history.
 */
package com.zalnora.online.ui.search.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.databinding.ObservableField;

import com.zalnora.online.base.BaseItemViewModel;
import com.zalnora.online.database.AppDatabase;
import com.zalnora.online.database.search.SearchKeyword;
import com.zalnora.online.database.search.SearchKeywordDao;
import com.zalnora.online.entity.SearchEntity;
import com.zalnora.online.util.TimeUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;

public class SearchItemViewModel extends BaseItemViewModel<SearchModel> {
    public ObservableField<SearchEntity> entity = new ObservableField<>();
    /**
     * The activity passed in by SearchModel, used only to open the app database during delete.
     */
    private Context context;
    public BindingCommand searchCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Only suggestion rows (type 1) and history rows (type 2) start a search; the type 3
            // placeholder row for empty results does nothing.
            if (entity.get().getType()==2||entity.get().getType()==1){
                String key = entity.get().getText();
                viewModel.search(key);
            }
        }
    });
    public BindingCommand deleteCommand = new BindingCommand(new BindingAction() {
        @SuppressLint("CheckResult")
        @Override
        public void call() {
            // The delete runs on the io scheduler, and the follow-up runs on the main thread,
            // where the owner's list is read.
            Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                        SearchKeywordDao dao = AppDatabase.getInstance(context).searchDao();
                        // The keyword handed to the DAO is rebuilt from the entity's id and text,
                        // with user id 0 and the current time.
                        SearchKeyword keyword = new SearchKeyword();
                        keyword.setId(entity.get().getId());
                        keyword.setUserId(0);
                        keyword.setTime(TimeUtil.getInstance().currentTimeSeconds());
                        keyword.setKeyword(entity.get().getText());
                        dao.deleteKeyword(keyword);
                        emitter.onNext(1);

                    }

                })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(final Integer integer) {
                            // The index is looked up after the delete returns; a row not held in
                            // historyItems, such as a suggestion row, posts -1.
                            int index = viewModel.historyItems.indexOf(SearchItemViewModel.this);
                            RxBus.getDefault().post(index);
                        }
                    });

        }
    });

    public SearchItemViewModel(SearchModel viewModel,SearchEntity entity,Context context) {
        super(viewModel);
        this.context = context;
        this.entity.set(entity);
    }

}

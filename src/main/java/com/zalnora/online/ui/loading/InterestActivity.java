/*
 * Interest picker shown during start-up. It reads top-level categories and their children from the
 * local database on an IO thread and adds one InterestListView per top-level category, or goes
 * straight to MainActivity when there are none. Picked ids live in the view model's
 * selectedInterests list, and the "hx.online.interest.isfull" preference is shared with
 * InterestCategoryAdapter: this activity sets it once six interests are picked, and the adapter
 * then refuses new picks while still allowing deselection.
 */
package com.zalnora.online.ui.loading;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gyf.barlibrary.ImmersionBar;
import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.base.ZalnoRaBaseActivity;
import com.zalnora.online.database.AppDatabase;
import com.zalnora.online.databinding.InterestBinding;
import com.zalnora.online.entity.CategoryEntity;
import com.zalnora.online.entity.InterestEntity;
import com.zalnora.online.ui.home.MainActivity;
import com.zalnora.online.ui.loading.model.InterestViewModel;
import com.zalnora.online.widget.InterestListView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class InterestActivity extends ZalnoRaBaseActivity<InterestBinding, InterestViewModel> implements InterestListView.ItemSelect {

    private Context context;
    /**
     * Screen units copied from ScreenAdapter in initData and used for padding and list heights.
     */
    private float heightUnit;
    private float widthUnit;
    /**
     * Running count of picks; it must stay in step with selectedInterests because it alone drives
     * the label and the full flag.
     */
    private int selectedCount = 0;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_interest;
    }

    @Override
    public int getBindingVariable() {
        return 3;
    }

    @Override
    public void initData() {
        heightUnit = ScreenAdapter.getInstance().heightUnit;
        widthUnit = ScreenAdapter.getInstance().widthUnit;
        context = this;
        ImmersionBar.with(this).statusBarDarkFont(true).keyboardEnable(true).init();
        //设置字体尺寸
        ScreenAdapter.setSmallMediumTextSize(binding.tjText);
        ScreenAdapter.setLargeTextSize(binding.xzText);
        ScreenAdapter.setSmallMediumTextSize(binding.titleText);
        ScreenAdapter.setSmallMediumTextSize(binding.interestYxText);
        ScreenAdapter.setMediumTextSize(binding.yxText);
        binding.bottomLayout.setPadding((int) (3 * widthUnit), 0, (int) (3 * widthUnit), 0);
        binding.contentLayout.setPadding((int) (3 * widthUnit), 0, (int) (3 * widthUnit), 0);
        // The count fills both format arguments, so the label starts at zero picks.
        binding.interestYxText.setText(getString(R.string.loading_yx, selectedCount, selectedCount));
        // Reset so a full flag left from an earlier visit does not block picks on a fresh screen.
        me.goldze.mvvmhabit.utils.SPUtils.getInstance().put("hx.online.interest.isfull", false);
        loadCategories();
    }

    @SuppressLint("CheckResult")
    private void loadCategories() {
        Observable.create(new ObservableOnSubscribe<InterestEntity>() {
            @Override
            public void subscribe(ObservableEmitter<InterestEntity> emitter) {
                //先查询顶级栏目
                List<CategoryEntity> first = AppDatabase.getInstance(context).categoryDao().getList(0);
                // With no categories a single type-0 marker is emitted and nothing else, and the
                // subscriber treats it as the signal to leave for MainActivity.
                if (first.size() == 0) {
                    emitter.onNext(new InterestEntity(0));
                    return;
                }
                for (CategoryEntity categoryEntity : first) {
                    // One child query per top-level category, each sent on as a type-1 entry
                    // carrying the category's name, colour and children.
                    List<CategoryEntity> second = AppDatabase.getInstance(context).categoryDao().getList(categoryEntity.getCa_id());
                    InterestEntity item = new InterestEntity(1, categoryEntity.getCa_name(),
                            categoryEntity.getColor(), second);
                    emitter.onNext(item);
                }
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<InterestEntity>() {
                    @Override
                    public void accept(InterestEntity interestEntity) {
                        if (interestEntity.getType() != 0) {
                            addCategoryView(interestEntity.getTitle(), interestEntity.getColor(),
                                    interestEntity.getCategoryEntityList());
                        } else {
                            startActivity(MainActivity.class);
                            finish();
                        }
                    }
                });
    }

    private void addCategoryView(String title, String color, List<CategoryEntity> interestItems) {
        InterestListView listView = new InterestListView(this);
        // Chips are laid out four per row, so the row count is the item count divided by four,
        // rounded up.
        int lines = interestItems.size() / 4;
        if (interestItems.size() % 4 > 0) {
            lines++;
        }
        // Each row takes four height units, the title five, plus 20 pixels per gap; ten items with
        // a unit of 10 give 3 rows and 4*10*3 + 5*10 + 2*20 = 210 pixels.
        int height = (int) (heightUnit * 4 * lines + heightUnit * 5 + (lines - 1) * 20);
        listView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        listView.setTitle(title);
        listView.setAdapter(interestItems, this, color);
        binding.categoryLayout.addView(listView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    public void selectId(int id, boolean selected) {
        if (selected) {//新增一条
            selectedCount++;
            viewModel.selectedInterests.add(id);
        } else {//减去一条
            selectedCount--;
            // Rebuilds the list without any entry equal to id; each Integer is unboxed, so values
            // rather than references are compared.
            ArrayList<Integer> array = new ArrayList<>();
            for (Integer selectedId : viewModel.selectedInterests) {
                if (selectedId != id) {
                    array.add(selectedId);
                }
            }
            viewModel.selectedInterests = array;
        }
        binding.interestYxText.setText(getString(R.string.loading_yx, selectedCount, selectedCount));
        // Six or more picks mark the selection full, and dropping below six clears the flag again.
        if (selectedCount >= 6) {
            me.goldze.mvvmhabit.utils.SPUtils.getInstance().put("hx.online.interest.isfull", true);
        } else {
            me.goldze.mvvmhabit.utils.SPUtils.getInstance().put("hx.online.interest.isfull", false);
        }
    }
}

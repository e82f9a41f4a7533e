/*
 * A two-level category browser: a parent list and a grid of child categories, both read from the
 * local database on an io thread and applied on the main thread. initData builds the adapters,
 * starts the view model's fetch and does a first load from the database. After that, each toggle
 * of viewModel.refreshState.dataChanged reloads the parents, which then reload the children of the
 * selected parent. selectedPosition, parentCategories and subCategories are shared by the loaders
 * and the click handler. Tapping a parent loads its children, and tapping a child opens
 * CourseActivity.
 */
package com.zalnora.online.ui.category;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.databinding.AbstractCategoryBinding;
import com.zalnora.online.base.ZalnoRaBaseFragment;
import com.zalnora.online.database.AppDatabase;
import com.zalnora.online.entity.CategoryEntity;
import com.zalnora.online.ui.course.CourseActivity;
import com.zalnora.online.util.CommonUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends ZalnoRaBaseFragment<AbstractCategoryBinding, CategoryViewModel> implements CategoryAdapter.OnItemClickListener{

    private List<CategoryEntity> parentCategories;    //父分类
    private int selectedPosition = 0;                   //当前选中的父分类
    private CategoryAdapter parentAdapter;              //父分类适配器
    private List<CategoryEntity> subCategories;       //子分类
    private CategoryAdapter subCategoryAdapter;     //子分类适配器
    /**
     * Set from ScreenAdapter.heightUnit in initData. Used to size the
     * header and the child grid.
     */
    private float heightUnit;


    @SuppressLint("CheckResult")
    private void loadSubCategories(final int categoryId) {
        Observable<List<CategoryEntity>> observable = Observable.create(new ObservableOnSubscribe<List<CategoryEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<CategoryEntity>> emitter){
                List<CategoryEntity> entities = AppDatabase.getInstance(getContext()).categoryDao().getList(categoryId);
                emitter.onNext(entities);
            }
        });

        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<CategoryEntity>>() {
            @Override
            public void accept(List<CategoryEntity> categoryEntities) {
                subCategories = categoryEntities;
                // Rounds up to whole rows of three, for example 7 children give (7 + 2) / 3 = 3
                // rows.
                int rows = (subCategories.size() + 2) / 3;
                // Each row is 10 height units tall, with 15 px between rows, matching the vertical
                // spacing set in setupViews. For example, 3 rows at heightUnit 20 give 600 + 30 =
                // 630.
                int height = (int) (rows * 10 * heightUnit) + (rows * 15 - 15);
                binding.twoCategoryList.getLayoutParams().height = height;
                subCategoryAdapter.setCategories(subCategories);
                subCategoryAdapter.notifyDataSetChanged();
            }
        });

    }

    @SuppressLint("CheckResult")
    private void loadParentCategories() {

        Observable<Integer> observable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter){
                // Assigned on the io thread and read in the main-thread consumer, which runs only
                // after onNext. The emitted 1 only signals that the list is ready.
                parentCategories = AppDatabase.getInstance(getContext()).categoryDao().getList(0);
                emitter.onNext(1);
            }
        });

        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer){
                parentAdapter.setCategories(parentCategories);
                // Keeps the selection inside a list that may have shrunk after a refresh. For
                // example, position 5 with 3 parents becomes 2, and an empty list becomes 0.
                if (selectedPosition >= parentCategories.size()) {
                    selectedPosition = Math.max(parentCategories.size() - 1, 0);
                }
                parentAdapter.setSelectedIndex(selectedPosition);
                parentAdapter.notifyDataSetChanged();

                // With no parents there is nothing to look up, and get(0) on an empty list would
                // throw.
                if (parentCategories.size() > 0) {
                    loadSubCategories(parentCategories.get(selectedPosition).getCa_id());
                }
            }
        });
    }

    private void setupViews() {
        float widthUnit = ScreenAdapter.getInstance().widthUnit;

        binding.twoCategoryLayout.setPadding((int)(2 * widthUnit),40,(int)(2 * widthUnit),0);

        CommonUtils.getInstance().setViewSize(binding.categoryIcon, widthUnit * 66 / 2.5f, widthUnit * 66);

        //子分类列表
        subCategoryAdapter = new CategoryAdapter(getContext(), 2, this);
        binding.twoCategoryList.setAdapter(subCategoryAdapter);

        //设置水平边框间距
        binding.twoCategoryList.setHorizontalSpacing((int) widthUnit);
        binding.twoCategoryList.setVerticalSpacing(15);
    }

    @Override
    public void initListener() {
        //订阅ViewModel通知，刷新页面
        viewModel.refreshState.dataChanged.addOnPropertyChangedCallback(new android.databinding.Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(android.databinding.Observable sender, int propertyId) {
                // Fires on every toggle of the flag, whether the view model reloaded from the
                // network or found a fresh cache.
                loadParentCategories();
            }
        });
    }

    @Override
    public int getBindingVariable() {
        return 3;
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_category;
    }

    @Override
    public void initData() {

        com.gyf.barlibrary.ImmersionBar.with(this).statusBarView(binding.categoryView).statusBarDarkFont(true).keyboardEnable(true).init();

        heightUnit = ScreenAdapter.getInstance().heightUnit;
        binding.categoryHead.setTitleText(getString(R.string.category));
        binding.categoryHead.setTitleTextColor(R.color.white);
        binding.categoryHead.isBackBtn(false);
        CommonUtils.getInstance().setViewSize(binding.categoryHead, heightUnit * 5, 0);

        //父分类设置适配器
        parentAdapter = new CategoryAdapter(getContext(), 1, this);
        binding.oneCategoryList.setAdapter(parentAdapter);
        parentCategories = new ArrayList<>();           //初始化父分类
        subCategories = new ArrayList<>();               //初始化子分类列表

        viewModel.init(getContext());
        setupViews();
        // The first load reads whatever is already cached, and a later refresh follows when the
        // view model toggles dataChanged.
        loadParentCategories();
    }

    @Override
    public void onItemClick(int position, int mode) {
        if (mode == 1) {
            // Tapping the parent that is already selected does nothing, which avoids a repeated
            // database read.
            if (selectedPosition != position) {
                parentAdapter.setSelectedIndex(position);
                parentAdapter.notifyDataSetChanged();
                selectedPosition = position;
                loadSubCategories(parentCategories.get(selectedPosition).getCa_id());
            }
        } else if (mode == 2) {
            // The child's id, name, parent id and domain are passed to CourseActivity, with source
            // set to 2.
            CategoryEntity category = subCategories.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("ca_id",String.valueOf(category.getCa_id()));
            bundle.putString("ca_name",String.valueOf(category.getCa_name()));
            bundle.putInt("source",2);
            bundle.putInt("p_id",category.getP_id());
            bundle.putString("domain",category.getDomain());
            startActivity(CourseActivity.class,bundle);
        }
    }

    @Override
    public void onDestroy() {
        // The com.gyf.barlibrary call after super pairs with the one made in initData.
        super.onDestroy();
        //不要遗漏
        com.gyf.barlibrary.ImmersionBar.with(this).destroy();
    }
}

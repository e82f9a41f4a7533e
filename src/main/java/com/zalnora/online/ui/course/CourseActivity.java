/*
 * Shows a refreshable, paged list driven by CourseViewModel, with four filter tabs (sort, type,
 * level, category) above it. initParam seeds the filter fields from intent extras, initData builds
 * a popup for each tab, passes the category id, domain and type to the view model and starts the
 * first refresh, and when source is 1 it refines the category selection from the local database on
 * a background thread. Opening a popup shows the zgLayout overlay and highlights its tab, and
 * dismissing it reverts both. Choices come back through the two itemClick callbacks, which update
 * the fields and the view model's query and then start a refresh.
 */
package com.zalnora.online.ui.course;

import android.annotation.SuppressLint;
import android.content.Context;
import android.databinding.Observable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.PopupWindow;

import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.base.ZalnoRaBaseActivity;
import com.zalnora.online.database.AppDatabase;
import com.zalnora.online.databinding.CourseBindingBase;
import com.zalnora.online.entity.CategoryEntity;
import com.zalnora.online.entity.CourseScreeningEntity;
import com.zalnora.online.ui.course.model.CourseViewModel;
import com.zalnora.online.ui.search.SearchActivity;
import com.zalnora.online.util.CommonUtils;
import com.zalnora.online.widget.popupwindow.CourseFLPopWindow;
import com.zalnora.online.widget.popupwindow.CoursePXPopWindow;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;

/*************
 *    课程列表
 **************/
public class CourseActivity extends ZalnoRaBaseActivity<CourseBindingBase, CourseViewModel> implements CourseFLPopWindow.ItemClick,
        CoursePXPopWindow.ItemClick {

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_course;
    }

    /**
     * Keys missing from the extras fall back to 0 for lx_id and 1 for source, and all fields keep
     * their defaults when there are no extras at all.
     */
    @Override
    public void initParam() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            categoryIdText = extras.getString("ca_id");
            domain = extras.getString("domain");
            categoryName = extras.getString("ca_name");
            source = extras.getInt("source", 1);
            typeIndex = extras.getInt("lx_id", 0);

            try {
                // A ca_id that is absent or not numeric throws here; p_id is then never read, and
                // the category resets to 0 with parent -1. An id such as "-2" parses normally and
                // is later handled as a lookup by domain.
                categoryId = Integer.valueOf(categoryIdText);
                parentId = extras.getInt("p_id");
            }catch (NumberFormatException e){
                categoryId = 0;
                parentId = -1;
            }
        }
    }

    @Override
    public int getBindingVariable() {
        return 3;
    }

    private Context context;
    private float heightUnit;

    /***************课程筛选*******************/
    private int sortIndex = 0;
    private int levelIndex = 0;
    /**
     * categoryId and parentId only drive the category popup's selection; the list query itself
     * uses categoryIdText.
     */
    private int categoryId = 0;
    private int parentId = -1;
    private int typeIndex = 0;
    /**
     * String form of the category id handed to the view model; "-2" makes loadCategory look the
     * category up by domain instead of by id.
     */
    private String categoryIdText = "0";
    private String domain = "";
    private String categoryName = "";
    /**
     * Only the value 1 triggers the database lookup in loadCategory; any other value keeps the
     * name passed in the extras.
     */
    private int source = 1;

    private CoursePXPopWindow sortPopup;//排序
    private CoursePXPopWindow typePopup;//类型
    private CoursePXPopWindow levelPopup;//筛选
    private CourseFLPopWindow categoryPopup;//分类
    private ArrayList<CourseScreeningEntity> sortItems;
    private ArrayList<CourseScreeningEntity> typeItems;
    private ArrayList<CourseScreeningEntity> levelItems;

    @Override
    public void initData() {
        com.gyf.barlibrary.ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .keyboardEnable(true)
                .init();

        context = this;

        heightUnit = ScreenAdapter.getInstance().heightUnit;

        binding.headView.setTitleText(getString(R.string.course_list));
        binding.headView.onBackClick(this);
        binding.headView.setTitleTextColor(R.color.white);
        binding.headView.setViewBackgroundColor(R.color.app_color);
        binding.headView.showLeft(R.mipmap.back_w_img);
        binding.headView.showRight(R.mipmap.search_w);
        // The filter bar is 7 height units tall.
        CommonUtils.getInstance().setViewSize(binding.screeningLayout, 7 * heightUnit, 0);

        // The filters are built before viewModel.init so the type label and popups exist before
        // the first refresh starts.
        initSortFilter();//初始化排序
        initTypeFilter();//初始化类型
        initCategoryFilter();//初始化分类
        initLevelFilter();//初始化筛选

        viewModel.init(this, categoryIdText, domain, typeIndex);

        SinaRefreshView sinaRefreshView = new SinaRefreshView(this);
        binding.refreshLayout.setHeaderView(sinaRefreshView);

        // Starts the first load; the refresh listener forwards it to viewModel.refresh.
        binding.refreshLayout.startRefresh();

        // The right-hand icon of the head view opens the search screen.
        findViewById(R.id.right_image).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v){
                startActivity(SearchActivity.class);
            }
        });
    }

    @Override
    public void initListener() {
        binding.refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                viewModel.refresh();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                viewModel.loadMore();
            }
        });

        //刷新监听
        viewModel.uiState.refreshing.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishRefreshing();
                // Load-more stays enabled only while pages remain; for example, currentPage 3 with
                // lastPage 3 turns it off.
                binding.refreshLayout.setEnableLoadmore(viewModel.currentPage != viewModel.lastPage);
            }
        });
        //加载更多监听
        viewModel.uiState.loadingMore.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishLoadmore();
                // Same rule as after a refresh, re-checked after each extra page arrives.
                binding.refreshLayout.setEnableLoadmore(viewModel.currentPage != viewModel.lastPage);
            }
        });
    }

    /**
     * 排序筛选
     */
    private void initSortFilter() {
        ScreenAdapter.setSmallMediumTextSize(binding.screeningPxText);

        // The same popup class serves sort, type and level, and the third argument of initData
        // tells them apart: 0 sort, 1 level, 2 type.
        sortPopup = new CoursePXPopWindow(this, this);

        sortItems = new ArrayList<>();

        String[] sortArr = getResources().getStringArray(R.array.course_sx_sortArr);
        for (int i = 0; i < sortArr.length; i++) {
            // Each entry's id is its array index, which itemClick later uses to index the sort and
            // order arrays.
            sortItems.add(new CourseScreeningEntity(i, sortArr[i]));
        }

        binding.screeningPxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is refilled on every open so that it marks the current sortIndex.
                sortPopup.initData(sortItems, sortIndex, 0);
                sortPopup.showPopupWindow(binding.screeningPxLayout);

                // The overlay stays visible until the popup's dismiss listener hides it again.
                binding.zgLayout.setVisibility(View.VISIBLE);

                binding.screeningPxImage.setImageResource(R.mipmap.jt_top);
                binding.screeningPxText.setTextColor(ContextCompat.getColor(context, R.color.app_color));
            }
        });

        sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                binding.zgLayout.setVisibility(View.GONE);

                binding.screeningPxImage.setImageResource(R.mipmap.jt_down);
                binding.screeningPxText.setTextColor(ContextCompat.getColor(context, R.color.textColor));
            }
        });

    }

    /**
     * 分类筛选
     */
    private void initCategoryFilter() {
        ScreenAdapter.setSmallMediumTextSize(binding.screeningFlText);

        // Second argument receives the category callback; the third is 70 height units truncated
        // to int.
        categoryPopup = new CourseFLPopWindow(this, this, (int) (70 * heightUnit));

        binding.screeningFlText.setText(categoryName);

        // Until the lookup finishes, or if it finds nothing, the tab shows the name passed in the
        // extras.
        if(source == 1) {
            loadCategory();
        }

        binding.screeningFlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryPopup.initData(parentId, categoryId);
                categoryPopup.showPopupWindow(binding.screeningFlLayout);

                binding.zgLayout.setVisibility(View.VISIBLE);
                binding.screeningFlImage.setImageResource(R.mipmap.jt_top);
                binding.screeningFlText.setTextColor(ContextCompat.getColor(context, R.color.app_color));
            }
        });

        categoryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                binding.zgLayout.setVisibility(View.GONE);

                binding.screeningFlImage.setImageResource(R.mipmap.jt_down);
                binding.screeningFlText.setTextColor(ContextCompat.getColor(context, R.color.textColor));
            }
        });
    }

    @SuppressLint("CheckResult")
    private void loadCategory(){
        // The database read runs on the io scheduler and the result is applied on the main thread,
        // because the consumer updates views.
        io.reactivex.Observable.create(new ObservableOnSubscribe<CategoryEntity>() {
            @Override
            public void subscribe(io.reactivex.ObservableEmitter<CategoryEntity> emitter) {
                CategoryEntity entity;

                // The "-2" id means no category id is known, so the category tied to the domain is
                // used; if none is stored, a top-level placeholder with ca_id -1 stands in.
                if("-2".equals(categoryIdText)) {
                    entity = AppDatabase.getInstance(context).categoryDao().getCategory(domain);

                    if(entity == null) {
                        entity = new CategoryEntity();

                        entity.setP_id(0);
                        entity.setCa_id(-1);
                        entity.setCa_name("全部分类");
                    }
                }
                else {
                    // Looked up by the parsed id, which is 0 when ca_id was not numeric.
                    entity = AppDatabase.getInstance(context).categoryDao().getCategory(categoryId);
                }

                // An id not (yet) cached keeps the label and ids taken from the extras.
                if (entity != null) {
                    emitter.onNext(entity);
                }
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<CategoryEntity>() {

            @Override
            public void accept(CategoryEntity entity) {
                // A p_id of 0 marks a top-level category, which becomes the parent with no child
                // selected. For example, p_id 0 and ca_id 5 give parentId 5 and categoryId -1,
                // while p_id 5 and ca_id 12 give parentId 5 and categoryId 12.
                if (entity.getP_id() == 0) {
                    parentId = entity.getCa_id();
                    categoryId = -1;
                } else {
                    parentId = entity.getP_id();
                    categoryId = entity.getCa_id();
                }

                // Only the label and the popup's selection change here; categoryIdText and the
                // view model's query keep their values from the extras.
                binding.screeningFlText.setText(entity.getCa_name());
            }
        });
    }

    /**
     * 类型筛选
     */
    private void initTypeFilter() {
        ScreenAdapter.setSmallMediumTextSize(binding.screeningLxText);

        typePopup = new CoursePXPopWindow(this, this);

        typeItems = new ArrayList<>();

        String[] typeArr = getResources().getStringArray(R.array.course_sx_typeArr);
        for (int i = 0; i < typeArr.length; i++) {
            typeItems.add(new CourseScreeningEntity(i, typeArr[i]));

            // Sets the tab label to the type chosen by lx_id; an index outside the array leaves
            // the layout's default text.
            if(typeIndex == i) {
                binding.screeningLxText.setText(typeArr[i]);
            }
        }

        binding.screeningLxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type uses filter code 2, matching the branch in itemClick.
                typePopup.initData(typeItems, typeIndex, 2);
                typePopup.showPopupWindow(binding.screeningLxLayout);

                binding.zgLayout.setVisibility(View.VISIBLE);

                binding.screeningLxImage.setImageResource(R.mipmap.jt_top);
                binding.screeningLxText.setTextColor(ContextCompat.getColor(context, R.color.app_color));
            }
        });

        typePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                binding.zgLayout.setVisibility(View.GONE);

                binding.screeningLxImage.setImageResource(R.mipmap.jt_down);
                binding.screeningLxText.setTextColor(ContextCompat.getColor(context, R.color.textColor));
            }
        });

    }

    private void initLevelFilter() {
        ScreenAdapter.setSmallMediumTextSize(binding.screeningJbText);

        levelPopup = new CoursePXPopWindow(this, this);

        levelItems = new ArrayList<>();

        String[] levelArr = getResources().getStringArray(R.array.course_sx_levelArr);
        for (int i = 0; i < levelArr.length; i++) {
            levelItems.add(new CourseScreeningEntity(i, levelArr[i]));
        }

        binding.screeningJbLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Level uses filter code 1.
                levelPopup.initData(levelItems, levelIndex, 1);
                levelPopup.showPopupWindow(binding.screeningJbLayout);

                binding.zgLayout.setVisibility(View.VISIBLE);

                binding.screeningJbImage.setImageResource(R.mipmap.jt_top);
                binding.screeningJbText.setTextColor(ContextCompat.getColor(context, R.color.app_color));
            }
        });

        levelPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                binding.zgLayout.setVisibility(View.GONE);

                binding.screeningJbImage.setImageResource(R.mipmap.jt_down);
                binding.screeningJbText.setTextColor(ContextCompat.getColor(context, R.color.textColor));

            }
        });
    }

    @Override
    public void itemClick(CategoryEntity entity,int parentId) {

        // Called from CourseFLPopWindow with the chosen entity and the parent id to remember, so
        // that the next open marks the same pair.
        binding.screeningFlText.setText(entity.getCa_name());

        this.parentId = parentId;

        categoryId = entity.getCa_id();

        categoryPopup.dismiss();

        // The view model receives the id as a string, so the text form is kept in step with the
        // int before the reload.
        categoryIdText = String.valueOf(categoryId);
        viewModel.setCategoryId(categoryIdText);

        // Reloads the list from the first page with the new category.
        binding.refreshLayout.startRefresh();
    }

    @Override
    public void itemClick(CourseScreeningEntity entity, int filterType) {
        // filterType is the code passed to that popup's initData, so each branch handles exactly
        // one tab.
        if (filterType == 0) {
            binding.screeningPxText.setText(entity.getName());
            sortIndex = entity.getId();
            sortPopup.dismiss();

            // The sort and order arrays are indexed by the chosen entry's position, so they must
            // be at least as long as course_sx_sortArr; for example, the third option (id 2) sends
            // sortArr[2] and orderArr[2] to the view model.
            String[] sortArr = getResources().getStringArray(R.array.sort);
            String[] orderArr = getResources().getStringArray(R.array.order);
            viewModel.setSortField(sortArr[sortIndex]);
            viewModel.setSortOrder(orderArr[sortIndex]);
        } else if(filterType == 1) {
            binding.screeningJbText.setText(entity.getName());
            levelIndex = entity.getId();
            levelPopup.dismiss();

            // The level and type indexes are sent to the view model as raw positions in their
            // arrays.
            viewModel.setLevel(levelIndex);
        } else if (filterType == 2) {
            binding.screeningLxText.setText(entity.getName());
            typeIndex = entity.getId();
            typePopup.dismiss();

            viewModel.setFree(typeIndex);
        } else {
            // An unknown code changes nothing and skips the refresh.
            return;
        }

        // One refresh is shared by the three filter branches, and it runs after the view model has
        // its new value.
        binding.refreshLayout.startRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the ImmersionBar.init call at the start of initData.
        com.gyf.barlibrary.ImmersionBar.with(this).destroy();

        // Null checks cover a destroy that comes before initData has created the popups.
        if(sortPopup != null) {
            // Dismissing here means no popup window is left showing once the activity is gone.
            sortPopup.dismiss();
        }

        if(levelPopup != null) {
            levelPopup.dismiss();
        }

        if(categoryPopup != null) {
            categoryPopup.dismiss();
        }

        if(typePopup != null) {
            typePopup.dismiss();
        }
    }
}

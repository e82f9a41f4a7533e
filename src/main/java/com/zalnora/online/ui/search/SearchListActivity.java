/*
 * Lists search results for the keyword passed in the "search_text" extra, with four filter popups
 * (sort, type, category, level) above a pull-to-refresh list. Each popup reports a choice through
 * one of the two itemClick callbacks. The callback stores the choice locally so the popup reopens
 * on it, copies the filter into a SearchListModel field, and starts a refresh, whose listener
 * calls loadFirstPage. The model signals that a load has ended through uiState.refreshFinished and
 * loadMoreFinished. Their callbacks stop the refresh animation, enable load-more only while page
 * differs from lastPage, and, after a refresh, redraw the title with total. searchText, read in
 * initParam, is used by initHeader and passed to the model in initData.
 */
package com.zalnora.online.ui.search;

import android.content.Context;
import android.databinding.Observable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.PopupWindow;

import com.gyf.barlibrary.ImmersionBar;
import com.zalnora.online.R;
import com.zalnora.online.databinding.SearchListLayoutBinding;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.base.ZalnoRaBaseActivity;
import com.zalnora.online.entity.CategoryEntity;
import com.zalnora.online.entity.CourseScreeningEntity;
import com.zalnora.online.ui.search.model.SearchListModel;
import com.zalnora.online.util.CommonUtils;
import com.zalnora.online.widget.popupwindow.CourseFLPopWindow;
import com.zalnora.online.widget.popupwindow.CoursePXPopWindow;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayList;

/**
 * description ：搜索列表
 */
public class SearchListActivity extends ZalnoRaBaseActivity<SearchListLayoutBinding, SearchListModel> implements CourseFLPopWindow.ItemClick, CoursePXPopWindow.ItemClick {
    //筛选条件
    private int sortIndex = 0, levelIndex = 0, categoryId = 0, parentId = -1, typeIndex = 0;
    /**
     * categoryIdText is categoryId as a string, the form the model takes. While categoryName is
     * empty, the category label falls back to the course_fl string.
     */
    private String categoryIdText = "", filterText = "", categoryName = "";

    /**
     * The sort, level and type popups share one class; a type code (0, 1 or 2) passed to initData
     * comes back to itemClick to tell them apart.
     */
    private CoursePXPopWindow sortPopWindow, levelPopWindow, typePopWindow;
    private CourseFLPopWindow categoryPopWindow;
    /**
     * Built from string arrays, with each entity's id equal to its array index.
     */
    private ArrayList<CourseScreeningEntity> sortItems, levelItems, typeItems;
    private String searchText;
    /**
     * Screen-relative height unit from ScreenAdapter; header and popup sizes are multiples of it.
     */
    private float heightUnit;
    private Context context;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_search_list;
    }

    @Override
    public void initParam() {
        searchText = getIntent().getStringExtra("search_text");
    }

    @Override
    public int getBindingVariable() {
        return 3;
    }

    @Override
    public void initData() {
        ImmersionBar.with(this).statusBarDarkFont(true).keyboardEnable(true).init();

        context = this;
        // initHeader must run before initCategoryPopup, which sizes its popup from heightUnit;
        // otherwise the height would be 0.
        initHeader();
        initSortPopup();
        initTypePopup();
        initCategoryPopup();
        initLevelPopup();

        // The keyword is set before init and before the refresh layout call at the end of
        // this method.
        viewModel.keyword = searchText;
        // The keyword is assigned just above, so init already sees the search text.
        viewModel.init(this);
        SinaRefreshView headerRefreshView = new SinaRefreshView(this);
        binding.courseRefreshLayout.setHeaderView(headerRefreshView);
        // startRefresh fires the refresh listener's onRefresh, so the first page is loaded by
        // loadFirstPage with the keyword and default filters.
        binding.courseRefreshLayout.startRefresh();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations closes the screen without a transition.
        overridePendingTransition(0, 0);
    }

    private void initHeader() {
        heightUnit = ScreenAdapter.getInstance().heightUnit;
        ScreenAdapter.setMediumTextSize(binding.emptyText);
        ScreenAdapter.setMediumTextSize(binding.searchKeywordText);
        ScreenAdapter.setSmallMediumTextSize(binding.categoryTitle);
        viewModel.searchText.set(searchText);
        // Until the first load finishes, the title shows a count of 0.
        updateTitle(0);
        // The filter bar is 7 height units tall and the category title bar 6.
        CommonUtils.getInstance().setViewSize(binding.screeningLayout, 7f * heightUnit, 0);
        CommonUtils.getInstance().setViewSize(binding.categoryTitleLayout, 6f * heightUnit, 0);
    }

    /**
     * 初始化排序popup
     */
    private void initSortPopup() {
        ScreenAdapter.setSmallMediumTextSize(binding.screeningPxText);
        sortPopWindow = new CoursePXPopWindow(this, this);
        sortItems = new ArrayList<>();
        String[] sortArr = getResources().getStringArray(R.array.course_sx_sortArr);
        for (int i = 0; i < sortArr.length; i++) {
            // The id is the array index; itemClick later uses it to index the sort and order
            // arrays.
            sortItems.add(new CourseScreeningEntity(i, sortArr[i]));
        }
        binding.screeningPxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup opens on the current sortIndex, and type 0 routes the choice to the
                // sort branch of itemClick.
                sortPopWindow.initData(sortItems, sortIndex, 0);
                sortPopWindow.showPopupWindow(binding.screeningPxLayout);
                // courseZgLayout is shown while a popup is open. Each dismiss listener hides it
                // again and restores the down arrow and normal text colour.
                binding.courseZgLayout.setVisibility(View.VISIBLE);
                binding.screeningPxIcon.setImageResource(R.mipmap.jt_top);
                binding.screeningPxText.setTextColor(ContextCompat.getColor(context, R.color.app_color));
            }
        });
        sortPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                binding.courseZgLayout.setVisibility(View.GONE);
                binding.screeningPxIcon.setImageResource(R.mipmap.jt_down);
                binding.screeningPxText.setTextColor(ContextCompat.getColor(context, R.color.textColor));
            }
        });
    }

    /**
     * 初始化分类popup
     */
    private void initCategoryPopup() {
        ScreenAdapter.setSmallMediumTextSize(binding.screeningFlText);
        // The category popup is 70 height units tall, which is why heightUnit must be set first.
        categoryPopWindow = new CourseFLPopWindow(this, this, (int) (heightUnit * 70));
        String text = categoryName.isEmpty() ? getString(R.string.course_fl) : categoryName;
        binding.screeningFlText.setText(text);
        binding.screeningFlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored ids let the popup reopen with the last chosen category; parentId starts
                // at -1 when none is chosen.
                categoryPopWindow.initData(parentId, categoryId);
                // The popup and its highlight are shown here; the dismiss listener below undoes
                // the highlight however the popup closes.
                categoryPopWindow.showPopupWindow(binding.screeningFlLayout);
                binding.courseZgLayout.setVisibility(View.VISIBLE);
                binding.screeningFlIcon.setImageResource(R.mipmap.jt_top);
                binding.screeningFlText.setTextColor(ContextCompat.getColor(context, R.color.app_color));
            }
        });
        categoryPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                binding.courseZgLayout.setVisibility(View.GONE);
                binding.screeningFlIcon.setImageResource(R.mipmap.jt_down);
                binding.screeningFlText.setTextColor(ContextCompat.getColor(context, R.color.textColor));
            }
        });
    }

    /**
     * 初始化级别popup
     */
    private void initLevelPopup() {
        ScreenAdapter.setSmallMediumTextSize(binding.screeningJbText);
        levelPopWindow = new CoursePXPopWindow(this, this);
        levelItems = new ArrayList<>();
        String[] levelArr = getResources().getStringArray(R.array.course_sx_levelArr);
        for (int i = 0; i < levelArr.length; i++) {
            levelItems.add(new CourseScreeningEntity(i, levelArr[i]));
        }
        binding.screeningJbLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 routes the choice to the level branch of itemClick.
                levelPopWindow.initData(levelItems, levelIndex, 1);
                levelPopWindow.showPopupWindow(binding.screeningJbLayout);
                binding.courseZgLayout.setVisibility(View.VISIBLE);
                binding.screeningJbIcon.setImageResource(R.mipmap.jt_top);
                binding.screeningJbText.setTextColor(ContextCompat.getColor(context, R.color.app_color));
            }
        });
        levelPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                binding.courseZgLayout.setVisibility(View.GONE);
                binding.screeningJbIcon.setImageResource(R.mipmap.jt_down);
                binding.screeningJbText.setTextColor(ContextCompat.getColor(context, R.color.textColor));
            }
        });
    }

    /**
     * 初始化类型popup
     */
    private void initTypePopup() {
        ScreenAdapter.setSmallMediumTextSize(binding.screeningLxText);
        typePopWindow = new CoursePXPopWindow(this, this);
        typeItems = new ArrayList<>();
        String[] typeArr = getResources().getStringArray(R.array.course_sx_typeArr);
        for (int i = 0; i < typeArr.length; i++) {
            typeItems.add(new CourseScreeningEntity(i, typeArr[i]));
        }
        binding.screeningLxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 2 routes the choice to the type branch of itemClick.
                typePopWindow.initData(typeItems, typeIndex, 2);
                typePopWindow.showPopupWindow(binding.screeningLxLayout);
                binding.courseZgLayout.setVisibility(View.VISIBLE);
                binding.screeningLxIcon.setImageResource(R.mipmap.jt_top);
                binding.screeningLxText.setTextColor(ContextCompat.getColor(context, R.color.app_color));
            }
        });
        typePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                binding.courseZgLayout.setVisibility(View.GONE);
                binding.screeningLxIcon.setImageResource(R.mipmap.jt_down);
                binding.screeningLxText.setTextColor(ContextCompat.getColor(context, R.color.textColor));
            }
        });
    }

    private void updateTitle(int total) {
        // searchText must be non-null here. Keywords longer than 5 characters are cut, so
        // "abcdefgh" becomes "abcde..." (8 chars).
        String temp = searchText;
        if (searchText.length() > 5) {
            temp = searchText.substring(0, 5) + "...";
        }
        String text1 = getString(R.string.category_title, temp, total);
        SpannableString spannableString = new SpannableString(text1);
        // The colour span runs from index 1 to temp.length()+3, so "abcde..." colours [1, 11) and
        // "java" colours [1, 7). These offsets depend on where category_title places the keyword.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.app_color)), 1, temp.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.categoryTitle.setText(spannableString);
    }

    @Override
    public void initListener() {
        //上拉刷新,加载更多
        binding.courseRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                //下拉加载,恢复初始状态,从第一页开始加载
                viewModel.loadFirstPage();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                viewModel.loadNextPage();
            }
        });
        viewModel.uiState.refreshFinished.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.courseRefreshLayout.finishRefreshing();
                // Load-more stays enabled while pages remain; for example, page 3 with lastPage 3
                // turns it off.
                binding.courseRefreshLayout.setEnableLoadmore(viewModel.page != viewModel.lastPage);
                // The result count in the title is refreshed only after a first-page load, not
                // after load-more.
                updateTitle(viewModel.total);
            }
        });
        viewModel.uiState.loadMoreFinished.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.courseRefreshLayout.finishLoadmore();
                binding.courseRefreshLayout.setEnableLoadmore(viewModel.page != viewModel.lastPage);
            }
        });
    }

    @Override
    public void itemClick(CategoryEntity item, int parentId) {
        binding.screeningFlText.setText(item.getCa_name());
        this.parentId = parentId;
        categoryId = item.getCa_id();
        categoryPopWindow.dismiss();
        categoryIdText = String.valueOf(categoryId);

        viewModel.categoryId = categoryIdText;
        binding.courseRefreshLayout.startRefresh();
    }

    @Override
    public void itemClick(CourseScreeningEntity item, int type) {
        // An unknown type returns early, so nothing is refreshed.
        if (type == 0) {
            binding.screeningPxText.setText(item.getName());
            sortIndex = item.getId();
            sortPopWindow.dismiss();
            // The sort and order arrays are indexed by sortIndex, so each needs at least as many
            // entries as course_sx_sortArr.
            String text1[] = getResources().getStringArray(R.array.sort);
            String text2[] = getResources().getStringArray(R.array.order);

            viewModel.sortField = text1[sortIndex];
            viewModel.sortOrder = text2[sortIndex];
        } else if (type == 1) {
            binding.screeningJbText.setText(item.getName());
            levelIndex = item.getId();
            levelPopWindow.dismiss();
            // The level and type choices go to the model as raw indexes.
            viewModel.level = levelIndex;
        } else if (type == 2) {
            binding.screeningLxText.setText(item.getName());
            typeIndex = item.getId();
            typePopWindow.dismiss();
            viewModel.free = typeIndex;
        } else {
            return;
        }
        // Every accepted choice restarts from the first page with the combined filters.
        binding.courseRefreshLayout.startRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        // The popups are created in initData, so the null checks cover a destroy that happens
        // before they exist; any popup still showing is dismissed with the activity.
        if (sortPopWindow != null) {
            sortPopWindow.dismiss();
        }
        if (levelPopWindow != null) {
            levelPopWindow.dismiss();
        }
        if (categoryPopWindow != null) {
            categoryPopWindow.dismiss();
        }
        if (typePopWindow != null) {
            typePopWindow.dismiss();
        }
    }
}

/*
 * Declares the view fields and the SearchListModel variable that SearchListBindingImpl binds. The
 * constructor stores each view it is given and passes the observed-field count to ViewDataBinding.
 */
package com.zalnora.online.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnora.online.ui.search.model.SearchListModel;
import com.zalnora.online.widget.NoDataView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class SearchListLayoutBinding extends ViewDataBinding {
    // views
    public final TextView categoryTitle;
    /**
     * SearchListBindingImpl binds only courseIcon, courseList, noDataView, emptyText and
     * searchKeywordText. The category, screening, refresh, courseZgLayout, searchHeadLayout and
     * searchTopLayout views are stored here but receive no bindings from it.
     */
    public final LinearLayout categoryTitleLayout;
    /**
     * Clicking courseIcon runs model.clearClick.
     */
    public final ImageView courseIcon;
    public final TwinklingRefreshLayout courseRefreshLayout;
    /**
     * courseList shows model.items through model.itemBinding and model.adapter, and gets a linear
     * layout manager on each full rebind.
     */
    public final RecyclerView courseList;
    public final ImageView screeningFlIcon;
    public final LinearLayout screeningFlLayout;
    public final TextView screeningFlText;
    public final ImageView screeningJbIcon;
    public final LinearLayout screeningJbLayout;
    public final TextView screeningJbText;
    public final LinearLayout screeningLayout;
    public final ImageView screeningLxIcon;
    public final LinearLayout screeningLxLayout;
    public final TextView screeningLxText;
    public final ImageView screeningPxIcon;
    public final LinearLayout screeningPxLayout;
    public final TextView screeningPxText;
    public final android.view.View courseZgLayout;
    /**
     * noDataView's visibility follows model.emptyVisibility.
     */
    public final NoDataView noDataView;
    /**
     * Clicking emptyText runs model.backClick, the same command as the search container.
     */
    public final TextView emptyText;
    /**
     * searchKeywordText is two-way: it shows model.searchText and writes edits back into that
     * field.
     */
    public final TextView searchKeywordText;
    public final RelativeLayout searchHeadLayout;
    public final LinearLayout searchTopLayout;
    // variables
    protected SearchListModel model;

    /** Constructor */
    protected SearchListLayoutBinding(DataBindingComponent bindingComponent, View root,
        int localFieldCount, TextView categoryTitle, LinearLayout categoryTitleLayout,
        ImageView courseIcon, TwinklingRefreshLayout courseRefreshLayout,
        RecyclerView courseList, ImageView screeningFlIcon, LinearLayout screeningFlLayout,
        TextView screeningFlText, ImageView screeningJbIcon, LinearLayout screeningJbLayout,
        TextView screeningJbText, LinearLayout screeningLayout, ImageView screeningLxIcon,
        LinearLayout screeningLxLayout, TextView screeningLxText, ImageView screeningPxIcon,
        LinearLayout screeningPxLayout, TextView screeningPxText, android.view.View courseZgLayout,
        NoDataView noDataView, TextView emptyText, TextView searchKeywordText,
        RelativeLayout searchHeadLayout, LinearLayout searchTopLayout
        ) {
        // SearchListBindingImpl passes 3 here, one slot per observed model field.
        super(bindingComponent, root, localFieldCount);
        this.categoryTitle = categoryTitle;
        this.categoryTitleLayout = categoryTitleLayout;
        this.courseIcon = courseIcon;
        this.courseRefreshLayout = courseRefreshLayout;
        this.courseList = courseList;
        this.screeningFlIcon = screeningFlIcon;
        this.screeningFlLayout = screeningFlLayout;
        this.screeningFlText = screeningFlText;
        this.screeningJbIcon = screeningJbIcon;
        this.screeningJbLayout = screeningJbLayout;
        this.screeningJbText = screeningJbText;
        this.screeningLayout = screeningLayout;
        this.screeningLxIcon = screeningLxIcon;
        this.screeningLxLayout = screeningLxLayout;
        this.screeningLxText = screeningLxText;
        this.screeningPxIcon = screeningPxIcon;
        this.screeningPxLayout = screeningPxLayout;
        this.screeningPxText = screeningPxText;
        this.courseZgLayout = courseZgLayout;
        this.noDataView = noDataView;
        this.emptyText = emptyText;
        this.searchKeywordText = searchKeywordText;
        this.searchHeadLayout = searchHeadLayout;
        this.searchTopLayout = searchTopLayout;
    }
}

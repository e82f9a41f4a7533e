/*
 * Abstract base for the discount-list layout binding. It holds the refresh layout, list and
 * no-data views as final fields set once from the subclass, plus the model that the subclass
 * binds.
 */
package com.zalnora.online.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalnora.online.ui.courseDetail.model.DiscountModel;
import com.zalnora.online.widget.NoDataView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class DiscountBaseBinding extends ViewDataBinding {
    public final TwinklingRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final NoDataView noData;
    /**
     * Assigned by the subclass's setModel and read there during executeBindings.
     */
    protected DiscountModel model;

    protected DiscountBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, TwinklingRefreshLayout refreshLayout, RecyclerView recyclerView, NoDataView noData) {
        super(bindingComponent, root, localFieldCount);
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.noData = noData;
    }
}

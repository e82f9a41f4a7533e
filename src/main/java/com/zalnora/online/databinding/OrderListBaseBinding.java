/*
 * Holds the three views of the order list layout as public final fields set once by the
 * constructor: an empty-state view, a refresh container and a RecyclerView. Also keeps the
 * OrderListModel slot that the concrete subclass assigns and binds.
 */
package com.zalnora.online.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalnora.online.ui.order.model.OrderListModel;
import com.zalnora.online.widget.NoDataView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class OrderListBaseBinding extends ViewDataBinding {

    @NonNull
    public final NoDataView noDataView;
    @NonNull
    public final TwinklingRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * Null until the subclass setter runs. The subclass's executeBindings reads it on each pass.
     */
    protected OrderListModel orderListModel;

    protected OrderListBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , NoDataView noDataView, TwinklingRefreshLayout refreshLayout, RecyclerView recyclerView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.noDataView = noDataView;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }
}

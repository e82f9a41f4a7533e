/*
 * Base for the common-problem list screen. It keeps the pull-to-refresh container, the recycler
 * view that shows the entries and the empty-state view as fixed fields, plus a model slot that the
 * subclass fills and reads when it rebinds.
 */
package com.zalnora.online.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalnora.online.ui.courseDetail.model.CommonProblemModel;
import com.zalnora.online.widget.NoDataView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class AbstractCommonProblemBinding extends ViewDataBinding {
    public final TwinklingRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final NoDataView noDataView;

    /**
     * Null until the subclass setter runs, so binding code checks it for null before reading the
     * model's members.
     */
    protected CommonProblemModel commonProblemModel;

    protected AbstractCommonProblemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, TwinklingRefreshLayout refreshLayout, RecyclerView recyclerView, NoDataView noDataView) {
        super(bindingComponent, root, localFieldCount);
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.noDataView = noDataView;
    }
}

/*
 * Abstract base for the course-schedule layout binding. It holds the final view fields that its
 * subclass fills from the inflated layout, plus the view model that the subclass binds. It keeps
 * no dirty state of its own, and the subclass tracks what needs rebinding.
 */
package com.zalnora.online.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalnora.online.ui.courseSchedule.CourseScheduleViewModel;
import com.zalnora.online.widget.HeadView;
import com.zalnora.online.widget.NoDataView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class CourseScheduleBaseBinding extends ViewDataBinding {
    public final ImageView adImage;
    public final LinearLayout adLayout;
    public final HeadView head;
    public final TwinklingRefreshLayout refreshLayout;
    public final RecyclerView listView;
    public final View emptyView;
    public final NoDataView noData;
    /**
     * Set by the subclass's setViewModel; it is not final, so it can be replaced after
     * construction.
     */
    protected CourseScheduleViewModel viewModel;

    /**
     * The fields are set once here from the subclass's cast bindings slots. localFieldCount tells
     * ViewDataBinding how many observable slots to reserve.
     */
    protected CourseScheduleBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView adImage, LinearLayout adLayout, HeadView head, TwinklingRefreshLayout refreshLayout, RecyclerView listView, View emptyView, NoDataView noData) {
        super(bindingComponent, root, localFieldCount);
        this.adImage = adImage;
        this.adLayout = adLayout;
        this.head = head;
        this.refreshLayout = refreshLayout;
        this.listView = listView;
        this.emptyView = emptyView;
        this.noData = noData;
    }
}

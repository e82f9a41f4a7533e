/*
 * Binds the course-schedule layout to a CourseScheduleViewModel. The RecyclerView's items and
 * adapter come from the view model's list, and the no-data view's visibility comes from an
 * ObservableInt. Observers on the list (slot 1) and the int (slot 0) set dirty bits through
 * onFieldChange. setViewModel sets bit 4 and invalidateAll sets bit 8. executeBindings takes and
 * clears the bits under a lock, then refreshes only the parts whose masks match.
 */
package com.zalnora.online.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableInt;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalnora.online.R;
import com.zalnora.online.ui.courseSchedule.CourseScheduleAdapter;
import com.zalnora.online.ui.courseSchedule.CourseScheduleItemViewModel;
import com.zalnora.online.ui.courseSchedule.CourseScheduleViewModel;
import com.zalnora.online.widget.HeadView;
import com.zalnora.online.widget.NoDataView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;

public class CourseScheduleBinding extends CourseScheduleBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These views have IDs but no binding expressions. They land in slots 3 to 7, and the
        // constructor passes them to the base class.
        sViewsWithIds.put(R.id.course_schedule_view, 3);
        sViewsWithIds.put(R.id.course_schedule_head, 4);
        sViewsWithIds.put(R.id.course_schedule_ad_layout, 5);
        sViewsWithIds.put(R.id.course_schedule_ad_image, 6);
        sViewsWithIds.put(R.id.course_schedule_list_layout, 7);
    }
    private final LinearLayout mRootLayout;
    // Bits 0x1-0x2: observed model fields, 0x4: view model variable, 0x8: full rebind.
    private long mDirtyFlags;

    public CourseScheduleBinding(DataBindingComponent bindingComponent, View root) {
        // 8 slots: slot 0 is the root LinearLayout, slots 1 and 2 are the list and no-data views,
        // and slots 3 to 7 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private CourseScheduleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves observable slots 0 (emptyVisible) and 1 (courseItems) for
        // updateRegistration.
        super(bindingComponent, root, 2, (ImageView) bindings[6], (LinearLayout) bindings[5], (HeadView) bindings[4], (TwinklingRefreshLayout) bindings[7], (RecyclerView) bindings[1], (View) bindings[3], (NoDataView) bindings[2]);
        // Every bit stays set until invalidateAll, two lines below, sets the flags to exactly the
        // full-rebind bit.
        this.mDirtyFlags = -1;
        this.listView.setTag(null);
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.noData.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 is the only bit that sets the layout manager. It is also in masks 13, 14 and
            // 15, so a full rebind refreshes everything.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable ID 3 is bound. Other IDs return false, and a value of the wrong class
        // fails at the cast.
        if (3 != variableId) {
            return false;
        }
        setViewModel((CourseScheduleViewModel) variable);
        return true;
    }

    public void setViewModel(CourseScheduleViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 4 is in masks 13 and 14, so a new view model re-reads both observables and
            // re-points their listeners.
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is emptyVisible and slot 1 is courseItems, matching the updateRegistration calls
        // in executeBindings.
        switch (localFieldId) {
            case 0:
                return onChangeModelEmptyVisibility((ObservableInt) object, fieldId);
            case 1:
                return onChangeModelItems((ObservableList) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeModelEmptyVisibility(ObservableInt ModelEmptyVisibility, int fieldId) {
        // Only fieldId 0, meaning the value or list changed, marks the binding dirty. Other
        // property IDs are ignored.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeModelItems(ObservableList<CourseScheduleItemViewModel> ModelItems, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        int emptyVisibilityGet = 0;
        ObservableList courseItems = null;
        long dirtyFlags = 0;
        // The copy and reset happen under the same lock as the setters, so bits set during this
        // pass schedule another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            mDirtyFlags = 0;
        }
        CourseScheduleViewModel viewModel = this.viewModel;
        ItemBinding itemView = null;
        CourseScheduleAdapter adapter = null;
        // 15 covers all four bits. With none set, nothing below runs.
        if ((dirtyFlags & 15) != 0) {
            ObservableInt emptyVisibility = null;
            // 13 is 8 | 4 | 1. With a null view model the listener slot is cleared, and
            // emptyVisibilityGet stays 0 (View.VISIBLE), so the no-data view is shown.
            if ((dirtyFlags & 13) != 0) {
                if (viewModel != null) {
                    emptyVisibility = viewModel.emptyVisible;
                }
                updateRegistration(0, emptyVisibility);
                if (emptyVisibility != null) {
                    emptyVisibilityGet = emptyVisibility.get();
                }
            }
            // itemBinding and adapter are plain fields, read again only here. Only courseItems is
            // observed, so a list change (bit 2) also re-reads the other two.
            if ((dirtyFlags & 14) != 0) {
                if (viewModel != null) {
                    itemView = viewModel.itemBinding;
                    adapter = viewModel.adapter;
                    courseItems = viewModel.courseItems;
                }
                updateRegistration(1, courseItems);
            }
        }
        // The linear layout manager is set only on a full rebind, not when the view model or list
        // changes.
        if ((dirtyFlags & 8) != 0) {
            BindingRecyclerViewAdapters.setLayoutManager(this.listView, LayoutManagers.linear());
        }
        if ((dirtyFlags & 14) != 0) {
            // The binding, items and adapter are passed together, so a null view model passes null
            // for all three.
            BindingRecyclerViewAdapters.setAdapter(this.listView, itemView, courseItems, adapter, (BindingRecyclerViewAdapter.ItemIds) null, (BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
        if ((dirtyFlags & 13) != 0) {
            this.noData.setVisibility(emptyVisibilityGet);
        }
    }
}

/*
 * Drives the course list screen: it shows or hides noDataView from the view model's
 * emptyVisibility and feeds the RecyclerView from the view model's items, itemBinding and adapter.
 * Two observable slots are watched, slot 0 for emptyVisibility and slot 1 for items. Their
 * changes, a new view model and invalidateAll each set a separate bit in mDirtyFlags.
 * executeBindings takes the mask and tests combined masks, so each kind of change updates only the
 * views that depend on it. The linear layout manager is applied only on a full rebind.
 */
package com.zalnora.online.databinding;

import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnora.online.R;
import com.zalnora.online.ui.course.adapter.CourseAdapter;
import com.zalnora.online.ui.course.model.CourseItemViewModel;
import com.zalnora.online.ui.course.model.CourseViewModel;
import com.zalnora.online.widget.HeadView;
import com.zalnora.online.widget.NoDataView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

public class CourseBinding extends CourseBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 and 2 are not in this table. They are the recyclerView and noDataView, which are
     * located through their binding tags and cleared of them in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.course_head_view, 3);
        sViewsWithIds.put(R.id.course_screening_layout, 4);
        sViewsWithIds.put(R.id.course_screening_fl_layout, 5);
        sViewsWithIds.put(R.id.course_screening_fl_text, 6);
        sViewsWithIds.put(R.id.course_screening_fl_img, 7);
        sViewsWithIds.put(R.id.course_screening_lx_layout, 8);
        sViewsWithIds.put(R.id.course_screening_lx_text, 9);
        sViewsWithIds.put(R.id.course_screening_lx_img, 10);
        sViewsWithIds.put(R.id.course_screening_jb_layout, 11);
        sViewsWithIds.put(R.id.course_screening_jb_text, 12);
        sViewsWithIds.put(R.id.course_screening_jb_img, 13);
        sViewsWithIds.put(R.id.course_screening_px_layout, 14);
        sViewsWithIds.put(R.id.course_screening_px_text, 15);
        sViewsWithIds.put(R.id.course_screening_px_img, 16);
        sViewsWithIds.put(R.id.course_layout, 17);
        sViewsWithIds.put(R.id.course_zg_layout, 18);
    }

    /**
     * Bits: 0x1 emptyVisibility changed, 0x2 items changed, 0x4 view model replaced, 0x8 full
     * rebind. Starts with all bits set until invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    public CourseBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 19 slots cover indices 0 through 18, the highest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private CourseBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 matches the two observable slots that executeBindings registers through
        // updateRegistration.
        super(bindingComponent, root, 2
                , (HeadView) bindings[3]
                , (TwinklingRefreshLayout) bindings[17]
                , (RecyclerView) bindings[1]
                , (ImageView) bindings[7]
                , (LinearLayout) bindings[5]
                , (TextView) bindings[6]
                , (ImageView) bindings[13]
                , (LinearLayout) bindings[11]
                , (TextView) bindings[12]
                , (LinearLayout) bindings[4]
                , (ImageView) bindings[10]
                , (LinearLayout) bindings[8]
                , (TextView) bindings[9]
                , (ImageView) bindings[16]
                , (LinearLayout) bindings[14]
                , (TextView) bindings[15]
                , (View) bindings[18]
                , (NoDataView) bindings[2]
                );
        this.recyclerView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.noDataView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // The full-rebind bit 0x8 is part of both 0xd and 0xe and is tested alone for the
            // layout manager, so one invalidateAll pass refreshes visibility, adapter and layout
            // manager together.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 carries the ObservableInt and slot 1 the ObservableList, matching the
        // updateRegistration calls. Unknown slots report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeCount((ObservableInt) object, fieldId);
            case 1 :
                return onChangeItems((android.databinding.ObservableList<CourseItemViewModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCount(ObservableInt Count, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Like onChangeCount, only fieldId 0 marks the mask. The 0x2 bit makes executeBindings hand
     * the list to setAdapter again.
     */
    private boolean onChangeItems(android.databinding.ObservableList<CourseItemViewModel> Items, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Setting 0x4 makes both the 0xd and the 0xe branches run, because both groups of values are
     * read from the view model reference.
     */
    public void setCourseViewModel(CourseViewModel courseViewModel) {
        this.courseViewModel = courseViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setCourseViewModel((CourseViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableInt Count = null;
        int viewVisibilityEmpty = 0;
        com.zalnora.online.ui.course.adapter.CourseAdapter courseViewModelAdapter = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding courseViewModelItemBinding = null;
        android.databinding.ObservableList Items = null;
        com.zalnora.online.ui.course.model.CourseViewModel courseViewModel = this.courseViewModel;

        // Any of the four bits enters this block; the inner tests then split the work.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1|0x4|0x8. For example, a lone items change (0x2) skips this branch and
            // leaves noDataView's visibility alone.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (courseViewModel != null) {
                        Count = courseViewModel.emptyVisibility;
                    }
                    updateRegistration(0, Count);

                if (Count != null) {
                    viewVisibilityEmpty = Count.get();
                }
            }
            // 0xe is 0x2|0x4|0x8. For example, a lone emptyVisibility change (0x1) skips this
            // branch, so the adapter is not reset when only visibility changes.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (courseViewModel != null) {
                        courseViewModelAdapter = courseViewModel.adapter;
                        courseViewModelItemBinding = courseViewModel.itemBinding;
                        Items = courseViewModel.items;
                    }
                    // Registering slot 1 on the current list moves the observer when the view
                    // model supplies a different list. With a null view model, all three values
                    // stay null.
                    updateRegistration(1, Items);


            }
        }
        // Only a full rebind sets the layout manager, once per invalidateAll rather than on every
        // data change.
        if ((dirtyFlags & 0x8L) != 0) {

            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The two trailing nulls pass no item-id source and no view-holder factory to the
            // adapter helper.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, courseViewModelItemBinding, Items,
                    courseViewModelAdapter, (BindingRecyclerViewAdapter.ItemIds) null, (BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // With a null view model, viewVisibilityEmpty is 0, which is View.VISIBLE.
            this.noDataView.setVisibility(viewVisibilityEmpty);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}

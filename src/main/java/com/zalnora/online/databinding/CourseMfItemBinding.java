/*
 * Binds one course group. A CourseItemViewModel supplies an observable list of
 * CourseSubItemViewModel entries, their item binding and a CourseMFAdapter, which executeBindings
 * hands to the nested RecyclerView. The model's click command is attached to the CourseItemView
 * header. setModel sets bit 0x2, a list change sets 0x1 and invalidateAll sets 0x4, each followed
 * by a rebind request. executeBindings reads and clears the bits and redoes only what they cover.
 * The list is watched as local field 0, so changes to its contents schedule a new pass.
 */
package com.zalnora.online.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnora.online.R;
import com.zalnora.online.ui.course.adapter.CourseMFAdapter;
import com.zalnora.online.ui.course.model.CourseItemViewModel;
import com.zalnora.online.ui.course.model.CourseSubItemViewModel;
import com.zalnora.online.widget.view.CourseItemView;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class CourseMfItemBinding extends CourseMfBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 3 to 5 are id-only views. Slots 0 to 2 are the root layout, the RecyclerView and the
     * CourseItemView.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * The root layout has no field in the base class, so it is kept here. In this class it is used
     * only to clear its tag.
     */
    private final LinearLayout rootLayout;
    // 0x1: observed item list changed, 0x2: model changed, 0x4: rebind everything
    private long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_course_mf_layout, 3);
        sViewsWithIds.put(R.id.item_course_mf_text, 4);
        sViewsWithIds.put(R.id.item_course_mf_view, 5);
    }

    public CourseMfItemBinding(DataBindingComponent bindingComponent, View root) {
        // Requests 6 slots, one per view: the five passed to the base constructor plus the root
        // layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CourseMfItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (CourseItemView) bindings[2]
                , (LinearLayout) bindings[3]
                , (TextView) bindings[4]
                , (View) bindings[5]
                , (RecyclerView) bindings[1]
        );
        this.mDirtyFlags = -1;
        this.courseItem.setTag(null);
        this.recyclerView.setTag(null);
        // Read after super returns, because the base constructor takes no parameter for slot 0.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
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

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts only variable id 3 and casts the value to CourseItemViewModel. Any other id
        // returns false.
        boolean variableSet = true;
        if (3 == variableId) {
            setModel((CourseItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(CourseItemViewModel Model) {
        this.model = Model;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItems((ObservableList<CourseSubItemViewModel>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets the list bit 0x1. Any other id returns false and schedules no rebind.
     */
    private boolean onChangeItems(ObservableList<CourseSubItemViewModel> Items, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so list changes made during this pass
        // trigger another one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BindingCommand clickCommand = null;
        CourseItemViewModel Model = model;
        ItemBinding ItemsItemBinding = null;
        ObservableList Items = null;
        CourseMFAdapter ItemsAdapter = null;

        if ((dirtyFlags & 0x7L) != 0) {



                // With a null model, the item binding, list and adapter all stay null, and
                // setAdapter below receives nulls for all three.
                if (Model != null) {
                    // read Model.subItemBinding
                    ItemsItemBinding = Model.subItemBinding;
                    // read Model.adapter
                    ItemsAdapter = Model.adapter;
                    // read Model.subItems
                    Items = Model.subItems;
                }
                // Moves the listener to the current subItems list. With no model this drops it
                // from the previous list.
                updateRegistration(0, Items);


        }
        if ((dirtyFlags & 0x6L) != 0) {

                if (Model != null) {
                    // read Model.clickCommand
                    clickCommand = Model.clickCommand;
                }


        }
        // Skipped when only the list changed (0x1), since the header's command comes from the
        // model alone.
        if ((dirtyFlags & 0x6L) != 0) {

            ViewAdapter.onClickCommand(this.courseItem, clickCommand, false);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs for any bit, including a plain list change, so the RecyclerView is handed the
            // same item binding, list and adapter again. Item ids and the view-holder factory are
            // passed as null.
            BindingRecyclerViewAdapters.setAdapter(this.recyclerView, ItemsItemBinding, Items, ItemsAdapter, (BindingRecyclerViewAdapter.ItemIds) null, (BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
    }
}

/*
 * Binds a payment success screen to a PaySuccessModel. The combination RecyclerView shows the
 * model's observable combinationItems list through its item binding and adapter. The continue-pay
 * text runs continuePayCommand on click, and the order price view runs courseDetailCommand.
 * setViewModel and the observed list set bits in mDirtyFlags and request a rebind. executeBindings
 * snapshots and clears those bits, rereads the commands only for a new model or the invalidateAll
 * pass, and rereads the list members on every pass. It then applies the layout manager, the
 * adapter and the click commands, in that order.
 */
package com.zalnora.online.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalnora.online.R;
import com.zalnora.online.ui.order.adapter.CombinationAdapter;
import com.zalnora.online.ui.order.model.CombinationItemModel;
import com.zalnora.online.ui.pay.model.PaySuccessModel;
import com.zalnora.online.widget.HeadView;
import com.zalnora.online.widget.MyGridView;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

/**
 * Dirty bits: 0x1 list change, 0x2 new view model, 0x4 set by invalidateAll().
 */
public class PaySuccessBindingImpl extends ActivityPaySuccessBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 4 to 24 hold id-only views. Slots 0 to 3 hold the root, the list and two text views
     * from binding tags, and these are the views whose tags the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ps_headView, 4);
        sViewsWithIds.put(R.id.ps_scroll_view, 5);
        sViewsWithIds.put(R.id.pay_status_image, 6);
        sViewsWithIds.put(R.id.pay_status, 7);
        sViewsWithIds.put(R.id.pay_countdown_time, 8);
        sViewsWithIds.put(R.id.ps_view, 9);
        sViewsWithIds.put(R.id.order_list_layout, 10);
        sViewsWithIds.put(R.id.order_top_layout, 11);
        sViewsWithIds.put(R.id.order_image, 12);
        sViewsWithIds.put(R.id.ps_order_layout, 13);
        sViewsWithIds.put(R.id.course_title, 14);
        sViewsWithIds.put(R.id.course_level, 15);
        sViewsWithIds.put(R.id.course_number, 16);
        sViewsWithIds.put(R.id.course_ren, 17);
        sViewsWithIds.put(R.id.course_price1, 18);
        sViewsWithIds.put(R.id.course_price2, 19);
        sViewsWithIds.put(R.id.course_type, 20);
        sViewsWithIds.put(R.id.start_learning_layout, 21);
        sViewsWithIds.put(R.id.ps_order_view, 22);
        sViewsWithIds.put(R.id.recommend, 23);
        sViewsWithIds.put(R.id.recommend_gridView, 24);
    }
    // views
    private final ConstraintLayout mRoot;

    public PaySuccessBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 25 slots cover indices 0 through 24, and the recommend grid in slot 24 is the highest.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private PaySuccessBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // An observed-field count of 1: id 0 is the combination list, the only case onFieldChange
        // handles.
        super(bindingComponent, root, 1
            , (RecyclerView) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[15]
            , (TextView) bindings[16]
            , (TextView) bindings[18]
            , (TextView) bindings[19]
            , (ImageView) bindings[17]
            , (TextView) bindings[14]
            , (TextView) bindings[20]
            , (ImageView) bindings[12]
            , (LinearLayout) bindings[10]
            , (RelativeLayout) bindings[11]
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            , (ImageView) bindings[6]
            , (HeadView) bindings[4]
            , (RelativeLayout) bindings[13]
            , (View) bindings[22]
            , (ScrollView) bindings[5]
            , (View) bindings[9]
            , (TextView) bindings[23]
            , (MyGridView) bindings[24]
            , (TextView) bindings[2]
            , (RelativeLayout) bindings[21]
            );
        // Tags are cleared on the three bound views and on the root once they are stored.
        // setRootTag then ties this binding to the root.
        this.combinationList.setTag(null);
        this.continuePayText.setTag(null);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.orderPrice.setTag(null);
        setRootTag(root);
        // invalidateAll() replaces the all-ones starting flags with just 0x4.
        invalidateAll();
    }

    /**
     * Only fieldId 0 counts, and it sets 0x1. That bit falls inside 0x7 but outside 0x6 and 0x4,
     * so a list change redoes only the adapter call.
     */
    private boolean onChangeCourseList(android.databinding.ObservableList<CombinationItemModel> courseList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 0x2 and reports id 3, the same id setVariable(int, Object) accepts.
     */
    public void setViewModel(PaySuccessModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 3 is handled, cast to PaySuccessModel; any other id returns false with no
        // change.
        if (3 == variableId) {
            setViewModel((PaySuccessModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCourseList((android.databinding.ObservableList<CombinationItemModel>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are read and zeroed in one locked step, so a change during the pass leaves its
        // bits for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PaySuccessModel viewModel = this.viewModel;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelContinuePayCommand = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelItemBinding = null;
        android.databinding.ObservableList viewModelCombinationItems = null;
        CombinationAdapter viewModelAdapter = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelCourseDetailCommand = null;

        if ((dirtyFlags & 0x7L) != 0) {

                // 0x6 = 0x2 + 0x4, so the two click commands are reread only for a new model or
                // the invalidateAll pass, never for a list change alone.
                if ((dirtyFlags & 0x6L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.continuePayCommand
                        viewModelContinuePayCommand = viewModel.continuePayCommand;
                        // read viewModel.courseDetailCommand
                        viewModelCourseDetailCommand = viewModel.courseDetailCommand;
                    }
                }
                // Unlike the commands, these three members are reread on any of the three bits, so
                // a list change (0x1) also picks up a replaced item binding or adapter.
                if (viewModel != null) {
                    // read viewModel.itemBinding
                    viewModelItemBinding = viewModel.itemBinding;
                    // read viewModel.adapter
                    viewModelAdapter = viewModel.adapter;
                    // read viewModel.combinationItems
                    viewModelCombinationItems = viewModel.combinationItems;
                }
                // Passed even when null, under id 0, which onFieldChange(int, Object, int) routes to
                // onChangeCourseList.
                updateRegistration(0, viewModelCombinationItems);
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {

            // Runs only on the pass carrying 0x4 from invalidateAll(), and always before the list binding
            // below.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.combinationList, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // With no model, the item binding, list and adapter passed here are all null. The
            // ItemIds and ViewHolderFactory arguments are always null.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.combinationList, viewModelItemBinding, viewModelCombinationItems, viewModelAdapter, (BindingRecyclerViewAdapter.ItemIds) null, (BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Both commands come from unobserved fields. A replaced command on the same model
            // reaches these views only after setViewModel or invalidateAll.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.continuePayText, viewModelContinuePayCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.orderPrice, viewModelCourseDetailCommand, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Returns true from construction until the first pass, because both the all-ones starting
     * value and invalidateAll's 0x4 are nonzero.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Assigning 0x4 replaces any pending 0x1 or 0x2. The pass still redoes every view, because 0x4
     * passes the 0x7, 0x6 and 0x4 tests.
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
}

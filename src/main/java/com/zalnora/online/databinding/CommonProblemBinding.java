/*
 * Binds a common-problem model to its screen. The model's problem list feeds the recycler view
 * through the model's adapter and item binding, and the model's empty-state value sets the empty
 * view's visibility. Setting the model, a change in either observable, or invalidateAll each sets
 * a bit in mDirtyFlags and schedules a rebind. executeBindings then reads and clears the bits and
 * refreshes only the views those bits cover. The two observables occupy local field slots 0 and 1,
 * which updateRegistration re-attaches each time the model is read again.
 */
package com.zalnora.online.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import com.zalnora.online.BR;
import com.zalnora.online.R;
import com.zalnora.online.ui.courseDetail.adapter.CommonProblemAdapter;
import com.zalnora.online.ui.courseDetail.model.CommonProblemItemModel;
import com.zalnora.online.ui.courseDetail.model.CommonProblemModel;
import com.zalnora.online.widget.NoDataView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

@SuppressWarnings("unchecked")
public class CommonProblemBinding extends AbstractCommonProblemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the refresh layout is located by id, at slot 3; slot 0 is the root.
        sViewsWithIds.put(R.id.common_problem_layout, 3);
    }

    private long mDirtyFlags = -1L;
    @SuppressWarnings("FieldCanBeLocal")
    private final ConstraintLayout rootLayout;

    public CommonProblemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private CommonProblemBinding(DataBindingComponent bindingComponent, View root,
                                 Object[] bindings) {
        // localFieldCount 2 reserves the observable slots that executeBindings fills with
        // updateRegistration(0, ...) and updateRegistration(1, ...).
        super(bindingComponent, root, 2, (TwinklingRefreshLayout) bindings[3], (RecyclerView) bindings[1],
                (NoDataView) bindings[2]);
        this.recyclerView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.noDataView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            setCommonProblemModel((CommonProblemModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCommonProblemModel(CommonProblemModel commonProblemModel) {
        this.commonProblemModel = commonProblemModel;
        synchronized (this) {
            // Bit 4 marks the model itself as replaced. It falls inside both the 0xe and 0xd
            // masks, so the next rebind reads the list, the adapter and the visibility again
            // together.
            mDirtyFlags |= 4;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when an observable registered in slot 0 or 1 reports a change. Returning true
        // asks the base class to schedule a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeCommonProblemModelEmptyVisibility((ObservableInt) object, fieldId);
            case 1:
                return onChangeCommonProblemModelProblems((android.databinding.ObservableList<CommonProblemItemModel>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeCommonProblemModelEmptyVisibility(ObservableInt commonProblemModelEmptyVisibility
            , int fieldId) {
        // Only a whole-object notification (BR._all) counts. Any other field id returns false and
        // schedules nothing.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCommonProblemModelProblems(android.databinding.ObservableList<CommonProblemItemModel> commonProblemModelProblems
            , int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int commonProblemModelEmptyVisibilityGet = 0;
        android.databinding.ObservableList<CommonProblemItemModel> commonProblemModelProblems = null;
        CommonProblemModel commonProblemModel = this.commonProblemModel;
        me.tatarka.bindingcollectionadapter2.ItemBinding commonProblemModelItemBinding = null;
        ObservableInt commonProblemModelEmptyVisibility = null;
        CommonProblemAdapter commonProblemModelAdapter = null;

        // Bit layout: 1 means the empty visibility changed, 2 the problem list changed, 4 the
        // model was replaced, and 8 a full invalidate. 0xf matches any of them, 0xe every bit
        // except the visibility bit, and 0xd every bit except the list bit.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xeL) != 0) {

                if (commonProblemModel != null) {
                    commonProblemModelItemBinding = commonProblemModel.itemBinding;
                    commonProblemModelAdapter = commonProblemModel.adapter;
                    commonProblemModelProblems = commonProblemModel.problems;
                }
                // Points slot 1 at the current list, or at null when the model is null, so that
                // later list changes reach onFieldChange.
                updateRegistration(1, commonProblemModelProblems);
            }
            if ((dirtyFlags & 0xdL) != 0) {

                if (commonProblemModel != null) {
                    commonProblemModelEmptyVisibility = commonProblemModel.emptyVisibility;
                }
                updateRegistration(0, commonProblemModelEmptyVisibility);


                // With a null model or a null observable the value stays 0, so the empty view is
                // set to View.VISIBLE, which is 0.
                if (commonProblemModelEmptyVisibility != null) {
                    commonProblemModelEmptyVisibilityGet = commonProblemModelEmptyVisibility.get();
                }
            }
        }
        // Only invalidateAll sets bit 8, so the linear layout manager is installed on a full
        // invalidate, such as the one the constructor triggers, and not on model or list changes.
        if ((dirtyFlags & 8L) != 0) {
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView
                    , me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
        }
        // Example: a list change alone sets 2. Since 2 & 0xe is nonzero, the adapter is set again;
        // since 2 & 0xd is 0, the empty view is left alone.
        if ((dirtyFlags & 0xeL) != 0) {
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, commonProblemModelItemBinding,
                    commonProblemModelProblems, commonProblemModelAdapter, (BindingRecyclerViewAdapter.ItemIds) null,
                    (BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.noDataView.setVisibility(commonProblemModelEmptyVisibilityGet);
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

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all pending bits with 8. Because 8 lies in both 0xe and 0xd, the rebind
            // refreshes every view as well as the layout manager.
            mDirtyFlags = 8;
        }
        requestRebind();
    }

}

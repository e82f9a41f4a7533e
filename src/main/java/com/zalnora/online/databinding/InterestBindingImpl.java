/*
 * Binds the interest layout to an InterestViewModel, attaching its confirmCommand to yxText and
 * its skipCommand to tjText as click handlers. No fields are observed, so only two dirty bits
 * exist: 0x1 when setInterestViewModel swaps the model and 0x2 for invalidateAll. Both feed the
 * single 0x3 mask in executeBindings, so any pending bit rebinds both handlers together.
 */
package com.zalnora.online.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.zalnora.online.R;
import com.zalnora.online.ui.loading.model.InterestViewModel;

public class InterestBindingImpl extends InterestBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 3 to 8 come from view ids; slots 0 to 2 are the root, tjText and yxText, whose
        // tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.interest_bottom_layout, 3);
        sViewsWithIds.put(R.id.interest_yx, 4);
        sViewsWithIds.put(R.id.interest_content_layout, 5);
        sViewsWithIds.put(R.id.interest_xz, 6);
        sViewsWithIds.put(R.id.interest_tj, 7);
        sViewsWithIds.put(R.id.category_layout, 8);
    }

    /**
     * Begins with all bits set and is narrowed to 0x2 by invalidateAll in the constructor.
     */
    private long dirtyFlags = -1;

    public InterestBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private InterestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots. The cast order must line up with InterestBinding's constructor
        // parameters.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[8]
                , (android.support.constraint.ConstraintLayout) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.support.constraint.ConstraintLayout) bindings[5]
                , (android.support.constraint.ConstraintLayout) bindings[0]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[7]
                , (com.zalnora.online.widget.GradualChangeTextView) bindings[6]
                , (android.widget.TextView) bindings[4]
        );
        this.yxText.setTag(null);
        this.rootLayout.setTag(null);
        this.tjText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 alone passes the 0x3 checks in executeBindings.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 3 is accepted; other ids return false.
        if (3 == variableId) {
            setInterestViewModel((InterestViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setInterestViewModel(InterestViewModel InterestViewModel) {
        this.interestViewModel = InterestViewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No slots are registered, so this always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        // interestViewModel
        com.zalnora.online.ui.loading.model.InterestViewModel interestViewModel = this.interestViewModel;
        // interestViewModel.confirmCommand
        me.goldze.mvvmhabit.binding.command.BindingCommand interestViewModelConfirmCommand = null;
        // interestViewModel.skipCommand
        me.goldze.mvvmhabit.binding.command.BindingCommand skipCommand = null;

        // With a null model, both commands stay null and are passed to the click adapters as null.
        if ((dirtyFlags & 0x3L) != 0 && interestViewModel != null) {


                // read interestViewModel.confirmCommand
                interestViewModelConfirmCommand = interestViewModel.confirmCommand;
                // read interestViewModel.skipCommand
                skipCommand = interestViewModel.skipCommand;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.yxText, interestViewModelConfirmCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tjText, skipCommand, false);
        }
    }
}

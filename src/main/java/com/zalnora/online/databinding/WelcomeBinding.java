/*
 * Binds a welcome view model to its screen by attaching the model's interest command as the click
 * handler of the text view. setViewModel sets bit 1 and invalidateAll sets bit 2. executeBindings
 * runs its binding when either bit is present: it reads the command from the current model and
 * passes it to the click adapter. The view pager is only found by id and exposed; nothing is bound
 * to it.
 */
package com.zalnora.online.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.zalnora.online.R;
import com.zalnora.online.ui.loading.model.WelcomeViewModel;

@SuppressWarnings("unchecked")
public class WelcomeBinding extends AbstractWelcomeBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The view pager sits at slot 2, the text view at slot 1 and the root at slot 0.
        sViewsWithIds.put(R.id.view_pager, 2);
    }

    private long mDirtyFlags = -1L;
    @SuppressWarnings("FieldCanBeLocal")
    private final ConstraintLayout rootLayout;

    public WelcomeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private WelcomeBinding(DataBindingComponent bindingComponent, View root,
                           Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (ViewPager) bindings[2]);
        this.textView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(WelcomeViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // Property id 3 matches the id that setVariable accepts for this model.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((WelcomeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelInterestCommand = null;
        WelcomeViewModel viewModel = this.viewModel;

        // Mask 3 covers bit 1 (model set) and bit 2 (invalidate). With a null model the command
        // stays null and is still passed on below.
        if ((dirtyFlags & 3) != 0 && viewModel != null) {
            viewModelInterestCommand = viewModel.interestCommand;

        }
        if ((dirtyFlags & 3) != 0) {
            // Runs after construction and after every setViewModel call, so replacing the model
            // rebinds the click handler to the new model's command.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.textView, viewModelInterestCommand, false);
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
            mDirtyFlags = 2;
        }
        requestRebind();
    }

}

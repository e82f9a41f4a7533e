/*
 * Binds the error layout, whose message text and two buttons are found by id and exposed through
 * ErrorBindingBase. The constructor maps four slots, clears the root's tag, registers the binding
 * on root and requests one pass. The dirty mask only lets hasPendingBindings report true until
 * that pass clears it.
 */
package com.zalnora.online.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalnora.online.R;

import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * No bound expressions. baseViewModel is stored and never read here, and executeBindings only clears the flags.
 */
public class ErrorBinding extends ErrorBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.error_text, 1);
        sViewsWithIds.put(R.id.restart_btn, 2);
        sViewsWithIds.put(R.id.close_btn, 3);
    }

    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    /**
     * Stores the model without marking the mask or requesting a pass, so hasPendingBindings does
     * not change.
     */
    public void setBaseViewModel(BaseViewModel baseViewModel) {
        this.baseViewModel = baseViewModel;
    }

    public ErrorBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots hold the root at 0 and the three ids from the table at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ErrorBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are no observable slots, so nothing is ever registered and onFieldChange returns
        // false for every id.
        super(bindingComponent, root, 0
                , (Button) bindings[3]
                , (TextView) bindings[1]
                , (Button) bindings[2]
                );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the only bit this class sets.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, which tells the caller the variable does not belong to this
        // layout.
        if (3 == variableId) {
            setBaseViewModel((BaseViewModel) variable);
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

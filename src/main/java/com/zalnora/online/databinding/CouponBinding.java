/*
 * Finds the no-coupons text by id and accepts a coupon model through setCouponModel or variable id
 * 3, but binds nothing from the model to the views. Construction maps two slots, tags the root and
 * calls invalidateAll to schedule a rebind, which only clears the flags.
 */
package com.zalnora.online.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.zalnora.online.R;
import com.zalnora.online.ui.coupon.model.CouponModel;

@SuppressWarnings("unchecked")
public class CouponBinding extends AbstractCouponBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 1 holds the no-coupons text; slot 0 is the root ConstraintLayout.
        sViewsWithIds.put(R.id.no_coupons, 1);
    }

    private long mDirtyFlags = -1L;
    @SuppressWarnings("FieldCanBeLocal")
    private final ConstraintLayout rootLayout;

    public CouponBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private CouponBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setCouponModel(CouponModel couponModel) {
        // Keeps the reference only: no flag is set, and executeBindings does not read the model.
        this.couponModel = couponModel;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 3 selects the coupon model; other ids return false.
        if (3 == variableId) {
            setCouponModel((CouponModel) variable);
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
        // Reading and clearing under the lock keeps hasPendingBindings consistent with callers on
        // other threads. After this call it returns false until invalidateAll runs again.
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

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }
}

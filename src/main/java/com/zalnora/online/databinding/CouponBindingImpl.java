/*
 * Binds the coupon layout to three views and a root. The public constructor maps the inflated tree
 * into a four-slot array, and the private one casts slots 1 to 3 into the base-class view fields
 * and keeps slot 0 as the root. invalidateAll sets the dirty flags and asks for a rebind.
 * executeBindings later takes and zeroes those flags under the same lock that hasPendingBindings
 * reads. setVariable routes variable id 3 to setCouponModel and refuses every other id.
 */
package com.zalnora.online.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;

import com.zalnora.online.R;
import com.zalnora.online.ui.coupon.model.CouponModel;
import com.zalnora.online.widget.HeadView;
import com.zalnora.online.widget.bar.NavigationLayout;

/**
 * Layout with no bound expressions. The model is stored but never read, so executeBindings only clears the
 * flags.
 */
public class CouponBindingImpl extends CouponBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array, and each slot must match the cast used
     * for it in the private constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.coupon_headView, 1);
        sViewsWithIds.put(R.id.coupon_bar, 2);
        sViewsWithIds.put(R.id.coupon_viewpager, 3);
    }

    /**
     * Starts with every bit set, and the constructor's invalidateAll narrows it to 0x2. Either way
     * it stays non-zero until executeBindings zeroes it.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    /**
     * Sets no dirty bit and calls nothing else, so a new model leaves the views unchanged.
     */
    public void setCouponModel(CouponModel couponModel) {
        this.couponModel = couponModel;
    }

    public CouponBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 4 slots: the root at 0 and the three ids listed above at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private CouponBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, matching the a override below that handles none.
        super(bindingComponent, root, 0
                , (NavigationLayout) bindings[2]
                , (HeadView) bindings[1]
                , (ViewPager) bindings[3]
                );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root view's own tag, then setRootTag associates the root with this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last, after every field is assigned, so the first scheduled pass finds the binding
        // complete.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the only bit this class ever sets.
            mDirtyFlags = 0x2L;
        }
        // Called outside the lock, so the scheduled executeBindings can take the lock itself.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a change to report.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // The cast throws ClassCastException if a value that is not a CouponModel arrives with
        // this id.
        if (3 == variableId) {
            setCouponModel((CouponModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The read and the reset happen in one locked block. An invalidateAll that comes later
        // sets the flags again and schedules another pass, so it is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Uses the same lock that executeBindings holds while zeroing the flags.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}

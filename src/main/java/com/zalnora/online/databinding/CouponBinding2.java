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
 * Layout with no bound expressions. The model is stored but never read, so b only clears the
 * flags.
 */
public class CouponBinding2 extends CouponBindingBase {

    private static final ViewDataBinding.b sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.coupon_headView, 1);
        sViewsWithIds.put(R.id.coupon_bar, 2);
        sViewsWithIds.put(R.id.coupon_viewpager, 3);
    }

    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    /**
     * Sets no dirty bit and calls nothing else, so a new model leaves the views unchanged.
     */
    public void setCouponModel(CouponModel couponModel) {
        this.couponModel = couponModel;
    }

    public CouponBinding2(android.databinding.e bindingComponent, View root) {
        // 4 slots: the root at 0 and the three ids listed above at 1 to 3.
        this(bindingComponent, root, a(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private CouponBinding2(android.databinding.e bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, matching the a override below that handles none.
        super(bindingComponent, root, 0
                , (NavigationLayout) bindings[2]
                , (HeadView) bindings[1]
                , (ViewPager) bindings[3]
                );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        a(root);
        markAllDirty();
    }

    public void markAllDirty() {
        synchronized (this) {
            // 0x2 is the only bit this class ever sets.
            mDirtyFlags = 0x2L;
        }
        f();
    }

    @Override
    protected boolean a(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean a(int variableId, Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setCouponModel((CouponModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void b() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean c() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Wires an order management screen's tab bar, head view and view pager into OrderManagementBinding
 * using the ids in sViewsWithIds, with no expressions to evaluate. Setting the view model only
 * stores it, and executeBindings only clears the dirty flags. The flags therefore matter only to
 * hasPendingBindings.
 */
package com.zalnora.online.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;

import com.zalnora.online.R;
import com.zalnora.online.ui.order.model.OrderManagementModel;
import com.zalnora.online.widget.HeadView;
import com.zalnora.online.widget.bar.BarLayout;

public class OrderManagementBindingImpl extends OrderManagementBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.om_headView, 1);
        sViewsWithIds.put(R.id.om_barLayout, 2);
        sViewsWithIds.put(R.id.om_viewpager, 3);
    }
    // views
    private final ConstraintLayout mRoot;

    public OrderManagementBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots: the root in slot 0 and the three id-mapped views in slots 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private OrderManagementBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields, so onFieldChange(int, Object, int) has nothing to dispatch.
        super(bindingComponent, root, 0
            , (BarLayout) bindings[2]
            , (HeadView) bindings[1]
            , (ViewPager) bindings[3]
            );
        // The root comes from slot 0 and has no field in the base class, so this class keeps it
        // and clears its tag.
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Stores the model with no dirty bit, no notification and no rebind request.
     */
    public void setViewModel(OrderManagementModel ViewModel) {
        this.viewModel = ViewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 3 is the one accepted, as in the other screen bindings; any other id returns false.
        if (3 == variableId) {
            setViewModel((OrderManagementModel) variable);
        }
        else {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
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
     * Any nonzero value would do here. With 0x2 set, hasPendingBindings reports true until the
     * next executeBindings clears the flags.
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}

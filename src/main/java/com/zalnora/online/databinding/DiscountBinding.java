/*
 * Binds the discount-list layout to a DiscountModel. The RecyclerView shows the model's observable
 * discountItems through its item binding and adapter, and the no-data view's visibility follows
 * the model's emptyVisibility ObservableInt. Both observables report through onFieldChange as
 * dirty bits 1 and 2. setModel adds bit 4 and invalidateAll sets bit 8. executeBindings takes and
 * clears the bits under a lock and redoes only the matching parts.
 */
package com.zalnora.online.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableInt;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import com.zalnora.online.R;
import com.zalnora.online.ui.courseDetail.adapter.DiscountAdapter;
import com.zalnora.online.ui.courseDetail.model.DiscountItemModel;
import com.zalnora.online.ui.courseDetail.model.DiscountModel;
import com.zalnora.online.widget.NoDataView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;

public class DiscountBinding extends DiscountBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // discount_layout has no expressions; it sits in slot 3 and becomes the base class's
        // refresh layout.
        sViewsWithIds.put(R.id.discount_layout, 3);
    }
    private final ConstraintLayout mRootLayout;
    // Bits 0x1-0x2: observed model fields, 0x4: model variable, 0x8: full rebind.
    private long mDirtyFlags;

    public DiscountBinding(DataBindingComponent bindingComponent, View root) {
        // 4 slots: the root ConstraintLayout (0), the list (1), the no-data view (2) and
        // discount_layout (3).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private DiscountBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves observable slots 0 (emptyVisibility) and 1 (discountItems).
        super(bindingComponent, root, 2, (TwinklingRefreshLayout) bindings[3], (RecyclerView) bindings[1], (NoDataView) bindings[2]);
        this.mDirtyFlags = -1;
        this.recyclerView.setTag(null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.noData.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment to bit 8: it is part of masks 13 and 14, so it alone redoes
            // everything and also sets the layout manager.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only ID 3 is accepted. Other IDs return false; a non-DiscountModel value fails at the
        // cast.
        if (3 != variableId) {
            return false;
        }
        setModel((DiscountModel) variable);
        return true;
    }

    public void setModel(DiscountModel Model) {
        this.model = Model;
        synchronized (this) {
            // Bit 4 makes executeBindings re-read both observables from the new model and move the
            // listeners to them.
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is handled as the count handler and slot 1 as the items handler. Slot 0 is the
        // emptyVisibility registration, so a change there only changes the no-data view's
        // visibility.
        switch (localFieldId) {
            case 0:
                return onChangeModelCount((ObservableInt) object, fieldId);
            case 1:
                return onChangeModelItems((ObservableList) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeModelCount(ObservableInt ModelCount, int fieldId) {
        // Changes to other property IDs are ignored and return false, so no rebind is scheduled.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeModelItems(ObservableList<DiscountItemModel> ModelItems, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        int emptyVisibilityGet = 0;
        ObservableList discountItems = null;
        long dirtyFlags = 0;
        // The flags are taken and cleared in one locked step, so an update that lands mid-pass
        // triggers a new pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            mDirtyFlags = 0;
        }
        DiscountModel model = this.model;
        ItemBinding itemView = null;
        DiscountAdapter adapter = null;
        if ((dirtyFlags & 15) != 0) {
            ObservableInt emptyVisibility = null;
            // 13 is 8 | 4 | 1. A null model unregisters slot 0 and leaves visibility 0, so the
            // no-data view is visible.
            if ((dirtyFlags & 13) != 0) {
                if (model != null) {
                    emptyVisibility = model.emptyVisibility;
                }
                updateRegistration(0, emptyVisibility);
                if (emptyVisibility != null) {
                    emptyVisibilityGet = emptyVisibility.get();
                }
            }
            // 14 is 8 | 4 | 2. discountItemBinding and discountAdapter are plain fields, refreshed
            // only alongside the observed list.
            if ((dirtyFlags & 14) != 0) {
                if (model != null) {
                    itemView = model.discountItemBinding;
                    adapter = model.discountAdapter;
                    discountItems = model.discountItems;
                }
                updateRegistration(1, discountItems);
            }
        }
        if ((dirtyFlags & 8) != 0) {
            // The layout manager is attached only during a full rebind (bit 8).
            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
        }
        if ((dirtyFlags & 14) != 0) {
            // Called whenever the list, model or whole layout changes. All three values are null
            // when the model is null.
            BindingRecyclerViewAdapters.setAdapter(this.recyclerView, itemView, discountItems, adapter, (BindingRecyclerViewAdapter.ItemIds) null, (BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
        if ((dirtyFlags & 13) != 0) {
            this.noData.setVisibility(emptyVisibilityGet);
        }
    }
}

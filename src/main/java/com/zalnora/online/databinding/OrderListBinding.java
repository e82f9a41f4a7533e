/*
 * Binds an OrderListModel to the order list layout. The model's emptyVisibility value sets the
 * visibility of the empty-state view, and its orders list, item binding and adapter feed the
 * RecyclerView. The two observables are watched through local slots 0 and 1. Setters and callbacks
 * only mark dirty bits and request a rebind, and executeBindings refreshes the outputs whose masks
 * match. A linear layout manager is installed only on a full rebind.
 */
package com.zalnora.online.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalnora.online.BR;
import com.zalnora.online.R;
import com.zalnora.online.base.ListItemModel;
import com.zalnora.online.ui.order.adapter.OrderListAdapter;
import com.zalnora.online.ui.order.model.OrderListModel;
import com.zalnora.online.widget.NoDataView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

public class OrderListBinding extends OrderListBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Only the refresh container is found by id, at slot 3. Slots 0 to 2 are the root, the
        // RecyclerView and the empty-state view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.order_list_layout, 3);
    }

    // bit 0: orderListModel.emptyVisibility, bit 1: orderListModel.orders, bit 2: orderListModel, bit 3: full rebind
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout rootLayout;

    public OrderListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private OrderListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for emptyVisibility and 1 for orders.
        super(bindingComponent, root, 2
            , (NoDataView) bindings[2]
            , (TwinklingRefreshLayout) bindings[3]
            , (RecyclerView) bindings[1]
            );
        // The refresh layout receives no bound value, so its tag is left as is.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.noDataView.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the only bit that installs the layout manager. That happens on the
                // constructor's pass and on any later invalidateAll call.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // Only id 3 is accepted, cast to OrderListModel. Other ids return false.
            if (3 == variableId) {
                setOrderListModel((OrderListModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setOrderListModel(@Nullable OrderListModel OrderListModel) {
        this.orderListModel = OrderListModel;
        synchronized(this) {
            // Example: a new model sets 0x4. Since 0x4 & 0xd and 0x4 & 0xe are nonzero, visibility
            // and adapter refresh; 0x4 & 0x8 is zero, so the layout manager is kept.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot ids follow the updateRegistration calls in executeBindings. Returning true lets the
        // base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeCount((android.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeItems((android.databinding.ObservableList<com.zalnora.online.base.ListItemModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCount(android.databinding.ObservableInt Count, int fieldId) {
        // A whole-value change of emptyVisibility marks bit 0x1. Other field ids return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }
    private boolean onChangeItems(android.databinding.ObservableList<com.zalnora.online.base.ListItemModel> Items, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                    return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock keeps changes made during this pass for the
        // next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableInt count = null;
        android.databinding.ObservableList<com.zalnora.online.base.ListItemModel> items = null;
        com.zalnora.online.ui.order.model.OrderListModel orderListModel = this.orderListModel;
        int countGet = 0;
        me.tatarka.bindingcollectionadapter2.ItemBinding itemBinding = null;
        OrderListAdapter adapter = null;

        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    if (orderListModel != null) {
                        // read orderListModel.emptyVisibility
                        count = orderListModel.emptyVisibility;
                    }
                    // Points the slot-0 listener at the model's current emptyVisibility, or drops
                    // it for a null model.
                    updateRegistration(0, count);


                    // countGet stays 0 (View.VISIBLE) when the model or observable is null, so the
                    // empty-state view is then shown.
                    if (count != null) {
                        // read orderListModel.emptyVisibility.get()
                        countGet = count.get();
                    }
            }
            // Mask 0xe covers an orders change. The item binding and adapter are read with the
            // list because setAdapter takes all three.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (orderListModel != null) {
                        // read orderListModel.itemBinding
                        itemBinding = orderListModel.itemBinding;
                        // read orderListModel.adapter
                        adapter = orderListModel.adapter;
                        // read orderListModel.orders
                        items = orderListModel.orders;
                    }
                    // Only the orders list is observed. A new itemBinding or adapter on the same
                    // model waits for the next model set or full rebind.
                    updateRegistration(1, items);
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // the model's value is used directly as the visibility
            this.noDataView.setVisibility(countGet);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Masked by 0x8 alone, so observable or model changes never replace the layout
            // manager.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Null item-id and view-holder-factory arguments leave those choices to the binding
            // collection adapter library.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, itemBinding, items, adapter, (BindingRecyclerViewAdapter.ItemIds) null, (BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
    }
}

/*
 * Binds an order list item to an OrderCombinationModel. A RecyclerView is given the model's items,
 * item binding and adapter, and totalText shows a money prefix from resources followed by the
 * order's all_price. Two observables are watched, model.order in slot 0 and model.items in slot 1,
 * and each sets its own dirty bit; setOrderModel and invalidateAll set two more. executeBindings
 * reads and clears the bits under the lock. Its masks make a change to the items rebuild only the
 * list binding and a change to the order rewrite only the total.
 */
package com.zalnora.online.databinding;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.zalnora.online.R;
import com.zalnora.online.entity.order.OrderEntity;
import com.zalnora.online.ui.order.adapter.CombinationAdapter;
import com.zalnora.online.ui.order.model.CombinationItemModel;
import com.zalnora.online.ui.order.model.OrderCombinationModel;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class OrderItemBinding extends OrderBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by id fill slots 3 to 15; slots 0 to 2 come from layout tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.order_list_layout, 3);
        sViewsWithIds.put(R.id.order_top_layout, 4);
        sViewsWithIds.put(R.id.order_image, 5);
        sViewsWithIds.put(R.id.order_top_content_layout, 6);
        sViewsWithIds.put(R.id.order_title, 7);
        sViewsWithIds.put(R.id.order_level_layout, 8);
        sViewsWithIds.put(R.id.order_level_text, 9);
        sViewsWithIds.put(R.id.order_number_text, 10);
        sViewsWithIds.put(R.id.order_item_view1, 11);
        sViewsWithIds.put(R.id.order_item_view2, 12);
        sViewsWithIds.put(R.id.order_bottom_layout, 13);
        sViewsWithIds.put(R.id.pay_status, 14);
        sViewsWithIds.put(R.id.validity_pay, 15);
    }
    // views
    private final android.support.constraint.ConstraintLayout rootLayout;

    /**
     * Bit 0x1 means the order field changed, 0x2 the items list changed, 0x4 a new orderModel was
     * set, and 0x8 rebind everything; -1 starts with every bit set.
     */
    private long mDirtyFlags = -1L;

    public OrderItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Sixteen slots, indexed 0 to 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private OrderItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 holds model.order and 1 holds model.items.
        super(bindingComponent, root, 2
                , (android.support.v7.widget.RecyclerView) bindings[2]
                , (android.widget.TextView) bindings[1]
                , (android.widget.RelativeLayout) bindings[13]
                , (android.widget.ImageView) bindings[5]
                , (android.view.View) bindings[11]
                , (android.view.View) bindings[12]
                , (android.widget.RelativeLayout) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[7]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[15]
                );
        this.recyclerView.setTag(null);
        this.totalText.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    // variable id 3 is orderModel
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setOrderModel((OrderCombinationModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOrderModel(OrderCombinationModel orderModel) {
        // Stored before bit 0x4 is set. That bit lies in both masks 0xe and 0xd, so a new model
        // refreshes both the list and the total.
        this.orderModel = orderModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies in both masks 0xe and 0xd, so assigning it in place of other bits still
                // refreshes everything.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    // field id 0 means every property changed
    private boolean onChangeOrderModelOrder(ObservableField<OrderEntity> orderModelOrder, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
                }
        }
        return false;
    }
    private boolean onChangeOrderModelItems(android.databinding.ObservableList<CombinationItemModel> orderModelItems, int fieldId) {
        // A field id of 0 sets bit 0x2, and a true result makes the base class request a rebind;
        // any other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                    return true;
                }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These slot numbers match the updateRegistration calls in executeBindings; an unknown
        // slot is reported as not handled.
        switch (localFieldId) {
            case 0 :
                return onChangeOrderModelOrder((ObservableField<OrderEntity>) object, fieldId);
            case 1 :
                return onChangeOrderModelItems((android.databinding.ObservableList<CombinationItemModel>) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OrderCombinationModel orderModel = this.orderModel;
        // Left unassigned here because every branch below assigns all four before they are used.
        java.lang.String moneyOrderModelOrderAllPrice;
        ItemBinding orderModelItemBinding;
        CombinationAdapter orderModelAdapter;
        android.databinding.ObservableList orderModelItems;

        if ((dirtyFlags & 0xfL) != 0) {
                // 0xe covers items, model and all. For example, a list change gives flags 0x2, and
                // 0x2 & 0xe = 2, so the list values are read; 0x2 & 0xd = 0, so the total is
                // skipped.
                if ((dirtyFlags & 0xeL) != 0) {
                        if (orderModel != null) {
                            // read orderModel.itemBinding
                            orderModelItemBinding = orderModel.itemBinding;
                            // read orderModel.adapter
                            orderModelAdapter = orderModel.adapter;
                            // read orderModel.items
                            orderModelItems = orderModel.items;
                        } else {
                            orderModelItemBinding = null;
                            orderModelAdapter = null;
                            orderModelItems = null;
                        }
                        // Slot 1 is registered again only when the list values are read, so a new
                        // model's list takes over from the old one's listener.
                        updateRegistration(1, orderModelItems);
                } else {
                        orderModelItemBinding = null;
                        orderModelAdapter = null;
                        orderModelItems = null;
                }
                // 0xd covers order, model and all; for example, an order change gives 0x1 & 0xd =
                // 1.
                if ((dirtyFlags & 0xdL) != 0) {
                        ObservableField<OrderEntity> orderModelOrder1;
                        if (orderModel != null) {
                            // read orderModel.order
                            orderModelOrder1 = orderModel.order;
                        } else {
                            orderModelOrder1 = null;
                        }
                        // Points slot 0 at the current model.order; a null value drops the earlier
                        // registration.
                        updateRegistration(0, orderModelOrder1);

                        OrderEntity orderModelOrder;
                        if (orderModelOrder1 != null) {
                            // read orderModel.order.get()
                            orderModelOrder = orderModelOrder1.get();
                        } else {
                            orderModelOrder = null;
                        }

                        // read orderModel.order.get().all_price
                        java.lang.String orderModelOrderAllPrice = orderModelOrder != null ? orderModelOrder.getAll_price() : null;

                        // The prefix comes from R.string.money2 through totalText's resources, and
                        // the price string is appended as is; a prefix P and an all_price of 99.00
                        // give P99.00.
                        moneyOrderModelOrderAllPrice = this.totalText.getResources().getString(R.string.money2) + orderModelOrderAllPrice;
                } else {
                        moneyOrderModelOrderAllPrice = null;
                }
        } else {
                // Nothing is dirty, so all four values stay null and neither view block below
                // runs.
                moneyOrderModelOrderAllPrice = null;
                orderModelItemBinding = null;
                orderModelItems = null;
                orderModelAdapter = null;
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Hands the list, its item binding and its adapter to the bindingcollectionadapter2
            // helper, passing null for item ids and view holder factory.
            BindingRecyclerViewAdapters.setAdapter(this.recyclerView, orderModelItemBinding, orderModelItems, orderModelAdapter, (BindingRecyclerViewAdapter.ItemIds) null, (BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.totalText, moneyOrderModelOrderAllPrice);
        }
    }
}

/*
 * Holds one order as a row of the order list. The constructor stores the order, passes the
 * parent's activity to the adapter as its context, and fills items with one CombinationItemModel
 * per course in the order. Each item is built with the same parent model. The order's child list
 * must not be null, because the loop reads it directly.
 */
package com.zalnora.online.ui.order.model;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ObservableList;

import com.zalnora.online.R;
import com.zalnora.online.base.ListItemModel;
import com.zalnora.online.entity.CourseEntity;
import com.zalnora.online.entity.order.OrderEntity;
import com.zalnora.online.ui.order.adapter.CombinationAdapter;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class OrderCombinationModel extends ListItemModel<OrderListModel> {

    public ObservableField<OrderEntity> order = new ObservableField<>();
    public ObservableList<CombinationItemModel> items = new ObservableArrayList<CombinationItemModel>();
    public ItemBinding<CombinationItemModel> itemBinding = ItemBinding.of(3, R.layout.item_combination);
    public final CombinationAdapter adapter = new CombinationAdapter();

    OrderCombinationModel(OrderListModel parentModel, final OrderEntity order) {
        super(parentModel);
        this.order.set(order);
        adapter.setContext(parentModel.activity);
        //添加订单课程列表
        for (CourseEntity course : order.getChild()) {
            // An order whose status is 2 gives every one of its items a flag of 1; any other
            // status gives 0.
            CombinationItemModel item = new CombinationItemModel(parentModel, course, order.getOrder_status() == 2 ? 1 : 0);
            items.add(item);
        }
    }
}

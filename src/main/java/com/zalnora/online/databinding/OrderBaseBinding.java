/*
 * Declares the view references and the OrderCombinationModel variable for an order layout: a
 * RecyclerView of goods, status, address, action and bottom sections with their texts, a status
 * icon and two dividers. The fifteen views are final and set once in the constructor; the model
 * field is protected and has no setter here, so binding it is left to a subclass.
 */
package com.zalnora.online.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnora.online.ui.order.model.OrderCombinationModel;

public abstract class OrderBaseBinding extends ViewDataBinding {

    // variables
    protected OrderCombinationModel orderModel;
    public final RelativeLayout actionLayout;
    public final TextView actionText;
    public final LinearLayout addressLayout;
    public final TextView addressText;
    public final LinearLayout bottomLayout;
    public final TextView countText;
    public final View divider1;
    public final View divider2;
    public final LinearLayout goodsLayout;
    public final TextView phoneText;
    public final TextView priceText;
    public final RecyclerView recyclerView;
    public final ImageView statusIcon;
    public final RelativeLayout statusLayout;
    public final TextView totalText;

    /**
     * Parameter order starts with recyclerView and totalText and differs from the field order, so
     * a subclass must pass its views in exactly this sequence.
     */
    protected OrderBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , RecyclerView recyclerView
        , TextView totalText
        , RelativeLayout statusLayout
        , ImageView statusIcon
        , View divider1
        , View divider2
        , RelativeLayout actionLayout
        , TextView actionText
        , LinearLayout addressLayout
        , TextView addressText
        , TextView phoneText
        , LinearLayout goodsLayout
        , LinearLayout bottomLayout
        , TextView priceText
        , TextView countText
        ) {
        // localFieldCount tells ViewDataBinding how many observable slots to reserve for the
        // subclass.
        super(bindingComponent, root, localFieldCount);

        this.recyclerView = recyclerView;
        this.totalText = totalText;
        this.statusLayout = statusLayout;
        this.statusIcon = statusIcon;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.actionLayout = actionLayout;
        this.actionText = actionText;
        this.addressLayout = addressLayout;
        this.addressText = addressText;
        this.phoneText = phoneText;
        this.goodsLayout = goodsLayout;
        this.bottomLayout = bottomLayout;
        this.priceText = priceText;
        this.countText = countText;
    }

}

/*
 * Holds the eleven views of a home course item, among them a HomeCourseImageView, level and price
 * texts and a plain divider View, plus two variables: a HomeRM whose number and name a subclass
 * shows, and a HomeCourseAdapter set through the abstract setHomeAdapterModel.
 */
package com.zalnora.online.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnora.online.database.home.HomeRM;
import com.zalnora.online.ui.home.adapter.HomeCourseAdapter;
import com.zalnora.online.widget.HomeCourseImageView;

public abstract class ItemHomeCourseBaseBinding extends ViewDataBinding {

    // variables
    protected HomeCourseAdapter homeAdapterModel;
    protected HomeRM homeRoom;
    public final RelativeLayout container;
    public final TextView numberText;
    public final TextView level;
    public final TextView price1;
    public final TextView price2;
    public final RelativeLayout priceLayout;
    public final TextView typeText;
    public final HomeCourseImageView image;
    public final LinearLayout levelLayout;
    public final TextView nameText;
    public final View view;

    /**
     * Subclasses pass the views in exactly this order, which matches the field order;
     * localFieldCount gives the number of observable slots ViewDataBinding reserves.
     */
    protected ItemHomeCourseBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , RelativeLayout container
        , TextView numberText
        , TextView level
        , TextView price1
        , TextView price2
        , RelativeLayout priceLayout
        , TextView typeText
        , HomeCourseImageView image
        , LinearLayout levelLayout
        , TextView nameText
        , View view
        ) {
        super(bindingComponent, root, localFieldCount);

        this.container = container;
        this.numberText = numberText;
        this.level = level;
        this.price1 = price1;
        this.price2 = price2;
        this.priceLayout = priceLayout;
        this.typeText = typeText;
        this.image = image;
        this.levelLayout = levelLayout;
        this.nameText = nameText;
        this.view = view;
    }
    /**
     * Lets callers set the adapter variable through this base type without knowing the subclass.
     */
    public abstract void setHomeAdapterModel(HomeCourseAdapter homeAdapterModel);

}

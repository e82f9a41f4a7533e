/*
 * Base binding for one discount item. It holds ten view references fixed by the constructor and a
 * protected DiscountItemModel slot for a subclass to fill. The subclass maps its layout, then
 * passes the views in the constructor's order, and the superclass handles rebinds from there.
 */
package com.zalnora.online.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnora.online.ui.courseDetail.model.DiscountItemModel;

/**
 * Base type for a discount item on course detail. It holds the views and the DiscountItemModel
 * variable.
 */
public abstract class ItemDiscountBaseBinding extends ViewDataBinding {
    public final TextView title;
    public final LinearLayout layout;
    public final LinearLayout layout2;
    /**
     * A nested list inside the item that gets no adapter or layout manager here. Whoever uses it
     * must set both before any rows appear.
     */
    public final RecyclerView recyclerView;
    public final LinearLayout layout3;
    public final TextView text;
    public final LinearLayout layout4;
    public final TextView text2;
    public final TextView text3;
    public final TextView text4;
    /**
     * Null until a subclass assigns it.
     */
    protected DiscountItemModel model;

    /**
     * Subclasses must pass views in this exact order. The four TextViews and four LinearLayouts
     * can be swapped without a compile error, which would silently bind the wrong view.
     */
    protected ItemDiscountBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView title, LinearLayout layout, LinearLayout layout2, RecyclerView recyclerView, LinearLayout layout3, TextView text, LinearLayout layout4, TextView text2, TextView text3, TextView text4) {
        // Passes the root and local field count up first, then assigns the fields one by one from
        // the arguments.
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.layout = layout;
        this.layout2 = layout2;
        this.recyclerView = recyclerView;
        this.layout3 = layout3;
        this.text = text;
        this.layout4 = layout4;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
    }
}

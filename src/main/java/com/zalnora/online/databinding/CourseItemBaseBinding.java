/*
 * Base holder for course rows. It keeps final references to the image, layouts, title, divider,
 * subtitle, text, price, type and count views, plus a protected CourseSubItemViewModel. Binding
 * logic is left to subclasses such as CourseLevelItemBinding, which decides which of these views
 * actually receive data.
 */
package com.zalnora.online.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnora.online.ui.course.model.CourseSubItemViewModel;

public abstract class CourseItemBaseBinding extends ViewDataBinding {
    public final ImageView image;
    public final LinearLayout layout;
    public final RelativeLayout rowLayout;
    public final TextView title;
    public final View divider;
    public final TextView subtitle;
    public final TextView text;
    public final TextView price;
    public final RelativeLayout priceLayout;
    public final TextView type;
    public final TextView count;
    /**
     * Assigned by CourseLevelItemBinding.setModel, and null until then.
     */
    protected CourseSubItemViewModel model;

    /**
     * Hands the root and the number of observed local fields to ViewDataBinding first, then stores
     * each view exactly as resolved by the caller.
     */
    protected CourseItemBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ImageView image, LinearLayout layout, RelativeLayout rowLayout, TextView title, View divider, TextView subtitle, TextView text, TextView price, RelativeLayout priceLayout, TextView type, TextView count) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.layout = layout;
        this.rowLayout = rowLayout;
        this.title = title;
        this.divider = divider;
        this.subtitle = subtitle;
        this.text = text;
        this.price = price;
        this.priceLayout = priceLayout;
        this.type = type;
        this.count = count;
    }
}

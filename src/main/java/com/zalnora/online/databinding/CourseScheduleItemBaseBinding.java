/*
 * Holds the views of one course schedule row as final references fixed at construction, plus a
 * protected model slot. A subclass takes the views from its mapped bindings array and passes them
 * to the constructor. The constructor hands the root and field count to ViewDataBinding first and
 * then assigns the fields.
 */
package com.zalnora.online.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnora.online.ui.courseSchedule.CourseScheduleItemViewModel;

/**
 * Base type for course schedule rows. It holds the row's views, a progress bar and the
 * CourseScheduleItemViewModel variable.
 */
public abstract class CourseScheduleItemBaseBinding extends ViewDataBinding {
    public final ImageView image;
    public final LinearLayout layout;
    public final LinearLayout layout2;
    public final TextView nameText;
    public final TextView priceText;
    public final TextView validText;
    public final ProgressBar progress;
    /**
     * Null until a subclass assigns it, since nothing here sets it.
     */
    protected CourseScheduleItemViewModel model;

    /**
     * The argument order must match the fields. nameText, priceText and validText are all
     * TextViews, so swapping them still compiles.
     */
    protected CourseScheduleItemBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ImageView image, LinearLayout layout, LinearLayout layout2, TextView nameText, TextView priceText, TextView validText, ProgressBar progress) {
        // The local field count tells the superclass how many observable fields to size its
        // listener storage for.
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.layout = layout;
        this.layout2 = layout2;
        this.nameText = nameText;
        this.priceText = priceText;
        this.validText = validText;
        this.progress = progress;
    }
}

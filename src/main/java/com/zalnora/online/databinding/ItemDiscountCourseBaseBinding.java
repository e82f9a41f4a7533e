/*
 * Holds the five views of a course entry in a discount item, an image, a name text and three
 * LinearLayouts, plus the CourseItemModel variable a subclass binds to them.
 */
package com.zalnora.online.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnora.online.ui.courseDetail.model.CourseItemModel;

public abstract class ItemDiscountCourseBaseBinding extends ViewDataBinding {

    // variables
    protected CourseItemModel course;
    public final LinearLayout countLayout;
    public final LinearLayout courseLayout;
    public final ImageView image;
    public final LinearLayout layout;
    public final TextView nameText;

    /**
     * Parameter order image, layout, nameText, countLayout, courseLayout differs from the field
     * order and must be matched by subclasses.
     */
    protected ItemDiscountCourseBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView image
        , LinearLayout layout
        , TextView nameText
        , LinearLayout countLayout
        , LinearLayout courseLayout
        ) {
        super(bindingComponent, root, localFieldCount);

        this.image = image;
        this.layout = layout;
        this.nameText = nameText;
        this.countLayout = countLayout;
        this.courseLayout = courseLayout;
    }

}

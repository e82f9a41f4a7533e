/*
 * Declares the views and model slot shared by the course-combination item binding. The constructor
 * passes the root and the observable-slot count to ViewDataBinding and keeps each child view,
 * already located by the subclass, in a final field. The concrete subclass fills the model slot
 * and binds it.
 */
package com.zalnora.online.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnora.online.ui.order.model.CombinationItemModel;

public abstract class CombinationBaseBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout topLayout;
    @NonNull
    public final ImageView courseImage;
    @NonNull
    public final TextView courseName;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView levelText;
    /**
     * Null until the subclass setter assigns it. The subclass reads it again on each binding pass.
     */
    protected CombinationItemModel orderItemModel;

    protected CombinationBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout topLayout, ImageView courseImage, TextView courseName, TextView priceText
        , TextView levelText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topLayout = topLayout;
        this.courseImage = courseImage;
        this.courseName = courseName;
        this.priceText = priceText;
        this.levelText = levelText;
    }
}

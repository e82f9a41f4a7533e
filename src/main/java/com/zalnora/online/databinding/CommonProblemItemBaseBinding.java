/*
 * The view fields are final and set once by the constructor, so a subclass cannot swap a view
 * later. Only courseDetailModel changes after construction, through subclass code.
 */
package com.zalnora.online.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnora.online.ui.courseDetail.model.CommonProblemItemModel;

/**
 * Holds the course detail layout's title, price, cover image and three section layouts, plus the
 * model variable. A subclass supplies the views through the constructor.
 */
public abstract class CommonProblemItemBaseBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleText;
    @NonNull
    public final LinearLayout sectionLayout;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final LinearLayout footerLayout;
    /**
     * Typed as CommonProblemItemModel. It is null until a subclass assigns it.
     */
    protected CommonProblemItemModel courseDetailModel;

    protected CommonProblemItemBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView titleText, LinearLayout sectionLayout, LinearLayout contentLayout, TextView priceText
        , ImageView coverImage, LinearLayout footerLayout
        ) {
        // The base class is set up before any field is stored, because Java requires the super
        // call to come first; _localFieldCount passes through unchanged.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.sectionLayout = sectionLayout;
        this.contentLayout = contentLayout;
        this.priceText = priceText;
        this.coverImage = coverImage;
        this.footerLayout = footerLayout;
    }
}

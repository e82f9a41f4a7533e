/*
 * Declares the views of a course row in search results and the CourseItemViewModel variable,
 * searchModel, that a subclass binds into them. The constructor stores each view it is given in a
 * public final field, so callers can reach the row's views directly.
 */
package com.zalnora.online.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.zalnora.online.ui.search.model.CourseItemViewModel;

public abstract class SearchListItemBaseBinding extends ViewDataBinding {

    // views
    public final android.widget.ImageView itemCourseImage;
    public final android.widget.LinearLayout itemCourseLayout;
    public final android.widget.TextView itemCourseLevel;
    public final android.widget.TextView itemCourseNum;
    public final android.widget.TextView itemCoursePrice1;
    public final android.widget.TextView itemCoursePrice2;
    public final android.widget.RelativeLayout itemCourseRelativeLayout;
    public final android.widget.ImageView itemCourseRen;
    public final android.widget.TextView itemCourseTitle;
    public final android.widget.TextView itemCourseType;
    // variables
    protected CourseItemViewModel searchModel;

    /**
     * Receives views already found in the inflated layout, in the order listed; the caller decides
     * which array slot supplies each one.
     */
    protected SearchListItemBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.ImageView itemCourseImage
        , android.widget.LinearLayout itemCourseLayout
        , android.widget.TextView itemCourseLevel
        , android.widget.TextView itemCourseNum
        , android.widget.TextView itemCoursePrice1
        , android.widget.TextView itemCoursePrice2
        , android.widget.RelativeLayout itemCourseRelativeLayout
        , android.widget.ImageView itemCourseRen
        , android.widget.TextView itemCourseTitle
        , android.widget.TextView itemCourseType
    ) {
        // Passes the base class the number of observable slots the subclass will register before
        // the views are stored.
        super(bindingComponent, root, localFieldCount);
        this.itemCourseImage = itemCourseImage;
        this.itemCourseLayout = itemCourseLayout;
        this.itemCourseLevel = itemCourseLevel;
        this.itemCourseNum = itemCourseNum;
        this.itemCoursePrice1 = itemCoursePrice1;
        this.itemCoursePrice2 = itemCoursePrice2;
        this.itemCourseRelativeLayout = itemCourseRelativeLayout;
        this.itemCourseRen = itemCourseRen;
        this.itemCourseTitle = itemCourseTitle;
        this.itemCourseType = itemCourseType;
    }

}

/*
 * Holds the views of a course price item layout and two variables, a CourseEntity and a
 * RecommendCourseAdapter, for a subclass to fill. The constructor only stores the views it
 * receives. setPayModel is left abstract so each subclass decides how a new payModel is handled.
 */
package com.zalnora.online.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.zalnora.online.entity.CourseEntity;
import com.zalnora.online.ui.pay.model.RecommendCourseAdapter;

public abstract class CoursePriceBaseBinding extends ViewDataBinding {

    // views
    public final android.widget.RelativeLayout itemCourseLevelLayout;
    public final android.widget.TextView itemCourseLevelText;
    public final android.widget.TextView itemCourseNumText;
    public final android.widget.TextView itemCoursePrice1Text;
    public final android.widget.TextView itemCoursePrice2Text;
    public final android.widget.RelativeLayout itemCoursePriceLayout;
    public final android.widget.TextView itemCourseTypeText;
    public final com.zalnora.online.widget.HomeCourseImageView itemHomeCourseImg;
    public final android.widget.LinearLayout itemLayout;
    public final android.widget.TextView itemNameText;
    // variables
    protected CourseEntity course;
    /**
     * Both variables are protected so a subclass setter can store them and its bind pass can read
     * them.
     */
    protected RecommendCourseAdapter payModel;

    protected CoursePriceBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.RelativeLayout itemCourseLevelLayout
        , android.widget.TextView itemCourseLevelText
        , android.widget.TextView itemCourseNumText
        , android.widget.TextView itemCoursePrice1Text
        , android.widget.TextView itemCoursePrice2Text
        , android.widget.RelativeLayout itemCoursePriceLayout
        , android.widget.TextView itemCourseTypeText
        , com.zalnora.online.widget.HomeCourseImageView itemHomeCourseImg
        , android.widget.LinearLayout itemLayout
        , android.widget.TextView itemNameText
    ) {
        // The count passed here fixes how many observable slots the subclass may register; a
        // subclass that observes nothing passes 0.
        super(bindingComponent, root, localFieldCount);
        this.itemCourseLevelLayout = itemCourseLevelLayout;
        this.itemCourseLevelText = itemCourseLevelText;
        this.itemCourseNumText = itemCourseNumText;
        this.itemCoursePrice1Text = itemCoursePrice1Text;
        this.itemCoursePrice2Text = itemCoursePrice2Text;
        this.itemCoursePriceLayout = itemCoursePriceLayout;
        this.itemCourseTypeText = itemCourseTypeText;
        this.itemHomeCourseImg = itemHomeCourseImg;
        this.itemLayout = itemLayout;
        this.itemNameText = itemNameText;
    }
    /**
     * Declared here so that code holding only the base type can hand over the adapter without
     * knowing the concrete binding.
     */
    public abstract void setPayModel(RecommendCourseAdapter payModel);

}

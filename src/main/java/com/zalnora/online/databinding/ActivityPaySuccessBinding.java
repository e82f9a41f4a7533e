/*
 * The abstract half of the pay result screen's binding: it holds typed final fields for the
 * screen's views and the model reference the concrete binding updates. Each view arrives as a
 * constructor argument and is stored once, so holders of the binding reach views through these
 * fields instead of looking them up by id. After construction, only viewModel changes.
 */
package com.zalnora.online.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalnora.online.ui.pay.model.PaySuccessModel;
import com.zalnora.online.widget.HeadView;
import com.zalnora.online.widget.MyGridView;

/**
 * View references for the pay result layout, assigned once in the constructor. viewModel is the
 * only mutable state; PaySuccessBindingImpl assigns it and requests a rebind. The constructor
 * takes every view the Impl maps; psScrollView and psView, which nothing reads, are not kept.
 */
public abstract class ActivityPaySuccessBinding extends ViewDataBinding {
    public final RecyclerView combinationList;
    public final TextView continuePayText;
    public final TextView levelText;
    public final TextView salesNumText;
    public final TextView priceText;
    public final TextView originalPriceText;
    public final ImageView levelLayout;
    public final TextView courseNameText;
    public final TextView courseTypeText;
    public final ImageView courseImage;
    public final LinearLayout successLayout;
    public final RelativeLayout courseInfoLayout;
    public final TextView countdownText;
    public final TextView resultText;
    public final ImageView resultImage;
    public final HeadView titleBar;
    public final RelativeLayout orderLayout;
    /**
     * Typed as a plain View, so callers get only View methods unless they cast.
     */
    public final View singleCourseLayout;
    public final TextView tipText;
    public final MyGridView combinationLayout;
    public final TextView orderPrice;
    public final RelativeLayout actionLayout;

    /**
     * Protected and not final. It is null until the concrete binding assigns it, and subclasses
     * read it while binding.
     */
    protected PaySuccessModel viewModel;

    /**
     * Arguments are positional: a caller must keep psScrollView and psView between
     * singleCourseLayout and tipText, even though both are discarded.
     */
    protected ActivityPaySuccessBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , RecyclerView combinationList
            , TextView continuePayText
            , TextView levelText
            , TextView salesNumText
            , TextView priceText
            , TextView originalPriceText
            , ImageView levelLayout
            , TextView courseNameText
            , TextView courseTypeText
            , ImageView courseImage
            , LinearLayout successLayout
            , RelativeLayout courseInfoLayout
            , TextView countdownText
            , TextView resultText
            , ImageView resultImage
            , HeadView titleBar
            , RelativeLayout orderLayout
            , View singleCourseLayout
            , ScrollView psScrollView
            , View psView
            , TextView tipText
            , MyGridView combinationLayout
            , TextView orderPrice
            , RelativeLayout actionLayout
    ) {
        // localFieldCount is handed to the library unchanged; it sets how many observable slots
        // the subclass can register.
        super(bindingComponent, root, localFieldCount);
        // Each argument is stored as given, so a null argument leaves that field null for the
        // binding's whole lifetime.
        this.combinationList = combinationList;
        this.continuePayText = continuePayText;
        this.levelText = levelText;
        this.salesNumText = salesNumText;
        this.priceText = priceText;
        this.originalPriceText = originalPriceText;
        this.levelLayout = levelLayout;
        this.courseNameText = courseNameText;
        this.courseTypeText = courseTypeText;
        this.courseImage = courseImage;
        this.successLayout = successLayout;
        this.courseInfoLayout = courseInfoLayout;
        this.countdownText = countdownText;
        this.resultText = resultText;
        this.resultImage = resultImage;
        this.titleBar = titleBar;
        this.orderLayout = orderLayout;
        this.singleCourseLayout = singleCourseLayout;
        this.tipText = tipText;
        this.combinationLayout = combinationLayout;
        this.orderPrice = orderPrice;
        this.actionLayout = actionLayout;
    }
}

/*
 * Base binding for the mine screen. A subclass maps the inflated layout and passes every view, in
 * parameter order, to the constructor, which keeps sixteen of them as public final fields. The
 * fields never change after construction, so they always point at the views of the one inflated
 * tree.
 */
package com.zalnora.online.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnora.online.ui.mine.model.MineModel;

/**
 * View references for the mine layout, assigned once in the constructor. model is the only
 * mutable state; MineBinding assigns it and requests a rebind. The constructor takes every view
 * the Impl maps; the ones nothing reads (adImage, bg, cardLayout, feedbackText, grayBgLine,
 * settingText, topBg) are not kept.
 */
public abstract class FragmentMineBinding extends ViewDataBinding {
    public final CardView cvBalance;
    public final CardView cvSign;
    /**
     * recordsLayout, signLayout, couponLayout and balanceLayout are TextViews despite their names,
     * so any code that casts them must cast to TextView.
     */
    public final TextView recordsLayout;
    public final TextView signLayout;
    public final TextView couponLayout;
    public final RelativeLayout feedbackLayout;
    public final LinearLayout menuLayout;
    public final TextView collectText;
    public final TextView orderText;
    public final TextView tvTopBalance;
    public final TextView balanceLayout;
    public final TextView recordText;
    public final RelativeLayout settingLayout;
    public final ImageView userImg;
    public final TextView userNameTv;
    public final LinearLayout userLayout;

    /**
     * Starts null and is never assigned in this class.
     */
    protected MineModel model;

    /**
     * The parameter list is longer than the field list, because seven views are accepted and
     * dropped. A subclass must still pass them in these positions, or every later argument shifts
     * by one slot.
     */
    protected FragmentMineBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView adImage
            , View bg
            , ConstraintLayout cardLayout
            , CardView cvBalance
            , CardView cvSign
            , TextView recordsLayout
            , TextView signLayout
            , TextView couponLayout
            , TextView feedbackText
            , RelativeLayout feedbackLayout
            , View grayBgLine
            , LinearLayout menuLayout
            , TextView collectText
            , TextView orderText
            , TextView tvTopBalance
            , TextView balanceLayout
            , TextView recordText
            , TextView settingText
            , RelativeLayout settingLayout
            , RelativeLayout topBg
            , ImageView userImg
            , TextView userNameTv
            , LinearLayout userLayout
    ) {
        // Must come first in the constructor. It gives the superclass the count of observable
        // fields to track before any view field is set.
        super(bindingComponent, root, localFieldCount);
        this.cvBalance = cvBalance;
        this.cvSign = cvSign;
        this.recordsLayout = recordsLayout;
        this.signLayout = signLayout;
        this.couponLayout = couponLayout;
        this.feedbackLayout = feedbackLayout;
        this.menuLayout = menuLayout;
        this.collectText = collectText;
        this.orderText = orderText;
        this.tvTopBalance = tvTopBalance;
        this.balanceLayout = balanceLayout;
        this.recordText = recordText;
        this.settingLayout = settingLayout;
        this.userImg = userImg;
        this.userNameTv = userNameTv;
        this.userLayout = userLayout;
    }
}

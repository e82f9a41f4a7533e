/*
 * Holds final references to the views of an order details screen, together with the
 * OrderDetailsModel they display. The views include course summary texts and images, coupon and
 * price rows, a balance line, an agreement check box, a course RecyclerView, and a bottom bar with
 * a pay button. OrderDetailsBindingImpl fills every view argument from its mapped array and passes
 * 2 as the observed-field count. The constructor forwards the component, root and count to
 * ViewDataBinding before storing each view.
 */
package com.zalnora.online.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalnora.online.ui.order.model.OrderDetailsModel;
import com.zalnora.online.widget.HeadView;

public abstract class OrderDetailsBinding extends ViewDataBinding {
  /**
   * OrderDetailsBindingImpl writes the user's raw balance string into this text.
   */
  public final TextView balanceText;

  public final View bottomBackground;

  /**
   * Taken from the view with id checkbox; OrderDetailsBindingImpl never binds it to the model.
   */
  public final CheckBox agreementCheckBox;

  /**
   * Mapped from the view with id coupon_context.
   */
  public final TextView couponContent;

  /**
   * OrderDetailsBindingImpl attaches the view model's coupon command to this row as its click
   * handler.
   */
  public final RelativeLayout couponLayout;

  public final TextView couponTitle;

  public final ImageView courseImage;

  public final RelativeLayout courseLayout;

  public final TextView courseLevel;

  public final View courseLineBg;

  public final TextView courseNumber;

  public final TextView coursePrice1;

  public final TextView coursePrice2;

  /**
   * Mapped from the view with id course_ren.
   */
  public final ImageView courseRenImage;

  public final TextView courseTitle;

  public final TextView courseType;

  public final TextView discountedPrice;

  public final RelativeLayout discountedPriceLayout;

  public final TextView discountedPriceTitle;

  public final RelativeLayout bottomLayout;

  public final HeadView headView;

  /**
   * Comes from slot 0 of the mapped array, so it is also the root view of the binding.
   */
  public final ConstraintLayout rootLayout;

  public final TextView orderPrice;

  public final LinearLayout orderPriceLayout;

  public final TextView orderPriceTitle;

  public final Button payButton;

  public final TextView payTime;

  /**
   * Receives a linear layout manager on each invalidateAll pass. It also receives the view model's
   * item binding, list and adapter whenever the list or the view model changes.
   */
  public final RecyclerView courseListView;

  public final ScrollView scrollView;

  public final TextView totalAmount;

  public final TextView totalTitle;

  public final TextView userBalanceTitle;

  /**
   * Set through OrderDetailsBindingImpl.setViewModel, which also marks bit 0x4.
   */
  protected OrderDetailsModel viewModel;

  protected OrderDetailsBinding(android.databinding.DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView balanceText, View bottomBackground, CheckBox agreementCheckBox,
      TextView couponContent, RelativeLayout couponLayout, TextView couponTitle,
      ImageView courseImage, RelativeLayout courseLayout, TextView courseLevel,
      View courseLineBg, TextView courseNumber, TextView coursePrice1, TextView coursePrice2,
      ImageView courseRenImage, TextView courseTitle, TextView courseType, TextView discountedPrice,
      RelativeLayout discountedPriceLayout, TextView discountedPriceTitle,
      RelativeLayout bottomLayout, HeadView headView, ConstraintLayout rootLayout,
      TextView orderPrice, LinearLayout orderPriceLayout, TextView orderPriceTitle,
      Button payButton, TextView payTime, RecyclerView courseListView, ScrollView scrollView,
      TextView totalAmount, TextView totalTitle, TextView userBalanceTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.balanceText = balanceText;
    this.bottomBackground = bottomBackground;
    this.agreementCheckBox = agreementCheckBox;
    this.couponContent = couponContent;
    this.couponLayout = couponLayout;
    this.couponTitle = couponTitle;
    this.courseImage = courseImage;
    this.courseLayout = courseLayout;
    this.courseLevel = courseLevel;
    this.courseLineBg = courseLineBg;
    this.courseNumber = courseNumber;
    this.coursePrice1 = coursePrice1;
    this.coursePrice2 = coursePrice2;
    this.courseRenImage = courseRenImage;
    this.courseTitle = courseTitle;
    this.courseType = courseType;
    this.discountedPrice = discountedPrice;
    this.discountedPriceLayout = discountedPriceLayout;
    this.discountedPriceTitle = discountedPriceTitle;
    this.bottomLayout = bottomLayout;
    this.headView = headView;
    this.rootLayout = rootLayout;
    this.orderPrice = orderPrice;
    this.orderPriceLayout = orderPriceLayout;
    this.orderPriceTitle = orderPriceTitle;
    this.payButton = payButton;
    this.payTime = payTime;
    this.courseListView = courseListView;
    this.scrollView = scrollView;
    this.totalAmount = totalAmount;
    this.totalTitle = totalTitle;
    this.userBalanceTitle = userBalanceTitle;
  }
}

/*
 * Holds the coupon screen's navigation bar, header and pager as public final fields, plus the
 * CouponModel a subclass binds. The constructor passes the observable slot count to
 * ViewDataBinding and then only stores the three view references.
 */
package com.zalnora.online.databinding;

import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zalnora.online.ui.coupon.model.CouponModel;
import com.zalnora.online.widget.HeadView;
import com.zalnora.online.widget.bar.NavigationLayout;

public abstract class CouponBindingBase extends ViewDataBinding {

  protected CouponModel couponModel;

  public final NavigationLayout navigationLayout;
  public final HeadView headView;
  public final ViewPager viewPager;

  protected CouponBindingBase(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
    , NavigationLayout navigationLayout, HeadView headView, ViewPager viewPager
    ) {
    super(bindingComponent, root_, localFieldCount);
    this.navigationLayout = navigationLayout;
    this.headView = headView;
    this.viewPager = viewPager;
  }
}

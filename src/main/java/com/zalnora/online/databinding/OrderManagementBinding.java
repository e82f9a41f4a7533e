/*
 * Holds final references to a tab bar, a head view and a view pager, together with the
 * OrderManagementModel. The protected constructor forwards the component, root and observed-field
 * count to ViewDataBinding, then stores the three views.
 */
package com.zalnora.online.databinding;

import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zalnora.online.ui.order.model.OrderManagementModel;
import com.zalnora.online.widget.HeadView;
import com.zalnora.online.widget.bar.BarLayout;

public abstract class OrderManagementBinding extends ViewDataBinding {
  public final BarLayout tabBar;

  public final HeadView headView;

  public final ViewPager viewPager;

  protected OrderManagementModel viewModel;

  protected OrderManagementBinding(android.databinding.DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, BarLayout tabBar, HeadView headView, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabBar = tabBar;
    this.headView = headView;
    this.viewPager = viewPager;
  }
}

/*
 * Holds final references to the views of a balance screen, together with the MyBalanceViewModel
 * they display. These include the balance amount text, an avatar image and an AdsorptionRelayout
 * list. MyBalanceBindingImpl in this package builds the constructor arguments from its mapped view
 * array. The constructor passes the component, root and observed-field count to ViewDataBinding
 * before storing each view.
 */
package com.zalnora.online.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnora.online.ui.mine.model.MyBalanceViewModel;
import com.zalnora.online.widget.AdsorptionRelayout;
import com.zalnora.online.widget.HeadView;

public abstract class MyBalanceBinding extends ViewDataBinding {
  public final TextView balanceText;

  public final TextView balanceAmount;

  public final HeadView headView;

  public final LinearLayout layoutView;

  public final AdsorptionRelayout balanceList;

  public final TextView recordsLink;

  public final LinearLayout recordsLayout;

  public final View divider;

  public final ImageView avatarImage;

  /**
   * MyBalanceBindingImpl.setViewModel writes this field, and MyBalanceBindingImpl.executeBindings
   * reads it once per pass.
   */
  protected MyBalanceViewModel viewModel;

  protected MyBalanceBinding(android.databinding.DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView balanceText, TextView balanceAmount, HeadView headView,
      LinearLayout layoutView, AdsorptionRelayout balanceList, TextView recordsLink,
      LinearLayout recordsLayout, View divider, ImageView avatarImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.balanceText = balanceText;
    this.balanceAmount = balanceAmount;
    this.headView = headView;
    this.layoutView = layoutView;
    this.balanceList = balanceList;
    this.recordsLink = recordsLink;
    this.recordsLayout = recordsLayout;
    this.divider = divider;
    this.avatarImage = avatarImage;
  }
}

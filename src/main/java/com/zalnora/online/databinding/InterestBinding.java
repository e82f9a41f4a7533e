/*
 * Abstract binding for the interest layout. It holds public references to the layout's text views
 * and container layouts, assigned once in the constructor, plus the InterestViewModel that the
 * subclass stores and reads when binding.
 */
package com.zalnora.online.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnora.online.ui.loading.model.InterestViewModel;
import com.zalnora.online.widget.GradualChangeTextView;

public abstract class InterestBinding extends ViewDataBinding {
  public final LinearLayout categoryLayout;

  public final ConstraintLayout bottomLayout;

  public final TextView yxText;

  public final ConstraintLayout contentLayout;

  public final ConstraintLayout rootLayout;

  public final TextView tjText;

  public final TextView titleText;

  public final GradualChangeTextView xzText;

  public final TextView interestYxText;

  /**
   * Set through InterestBindingImpl.setInterestViewModel; null until then.
   */
  protected InterestViewModel interestViewModel;

  protected InterestBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      LinearLayout categoryLayout, ConstraintLayout bottomLayout, TextView yxText,
      ConstraintLayout contentLayout, ConstraintLayout rootLayout, TextView tjText,
      TextView titleText, GradualChangeTextView xzText, TextView interestYxText) {
    // _localFieldCount is the number of observable slots, and InterestBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryLayout = categoryLayout;
    this.bottomLayout = bottomLayout;
    this.yxText = yxText;
    this.contentLayout = contentLayout;
    this.rootLayout = rootLayout;
    this.tjText = tjText;
    this.titleText = titleText;
    this.xzText = xzText;
    this.interestYxText = interestYxText;
  }
}

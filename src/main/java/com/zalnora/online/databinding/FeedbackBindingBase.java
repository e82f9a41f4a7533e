/*
 * Holds the feedback screen's content layout, title, input field, header and root as public final
 * fields, with a FeedbackModel slot for a subclass to fill. The constructor passes the observable
 * slot count to ViewDataBinding and then copies each view reference unchanged.
 */
package com.zalnora.online.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnora.online.ui.mine.model.FeedbackModel;
import com.zalnora.online.widget.HeadView;

public abstract class FeedbackBindingBase extends ViewDataBinding {

  /**
   * Protected and left unset by this class; nothing here reads it.
   */
  protected FeedbackModel mFeedbackModel;

  public final LinearLayout contentLayout;
  public final TextView titleText;
  public final EditText feedbackEdit;
  public final HeadView headView;
  public final ConstraintLayout rootLayout;

  protected FeedbackBindingBase(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
    , LinearLayout contentLayout, TextView titleText, EditText feedbackEdit
    , HeadView headView, ConstraintLayout rootLayout
    ) {
    super(bindingComponent, root_, localFieldCount);
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.feedbackEdit = feedbackEdit;
    this.headView = headView;
    this.rootLayout = rootLayout;
  }
}

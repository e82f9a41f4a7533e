/*
 * Holds final references to nine views of one screen, together with the AboutUsModel they display:
 * four texts, a logo image, a head view and three layouts. A subclass supplies the views and the
 * observed-field count through the protected constructor. That constructor hands the component,
 * root and count to ViewDataBinding first, and only then stores each view in its field.
 */
package com.zalnora.online.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnora.online.ui.setting.model.AboutUsModel;
import com.zalnora.online.widget.HeadView;

public abstract class AboutUsBinding extends ViewDataBinding {
  public final TextView titleText;

  public final LinearLayout aboutLayout;

  public final TextView versionText;

  public final HeadView headView;

  public final ImageView logoImage;

  public final LinearLayout contactLayout;

  public final RelativeLayout feedbackLayout;

  public final TextView phoneText;

  public final TextView emailText;

  /**
   * Protected and not final, so subclasses, or code in this package, can replace the model after
   * construction.
   */
  protected AboutUsModel viewModel;

  protected AboutUsBinding(android.databinding.DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView titleText, LinearLayout aboutLayout, TextView versionText,
      HeadView headView, ImageView logoImage, LinearLayout contactLayout,
      RelativeLayout feedbackLayout, TextView phoneText, TextView emailText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.aboutLayout = aboutLayout;
    this.versionText = versionText;
    this.headView = headView;
    this.logoImage = logoImage;
    this.contactLayout = contactLayout;
    this.feedbackLayout = feedbackLayout;
    this.phoneText = phoneText;
    this.emailText = emailText;
  }
}

/*
 * Abstract binding for the login layout. It exposes the layout's images, phone and password
 * fields, login button, head view, container layouts and text links as public final fields, all
 * assigned in the constructor. It also keeps the LoginModel that LoginBindingImpl stores and binds
 * against.
 */
package com.zalnora.online.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnora.online.ui.mine.model.LoginModel;
import com.zalnora.online.widget.HeadView;

public abstract class LoginBinding extends ViewDataBinding {
  public final ImageView iconImage;

  public final EditText phoneEdit;

  public final EditText passwordEdit;

  public final Button loginButton;

  public final HeadView headView;

  public final LinearLayout phoneLayout;

  public final LinearLayout passwordLayout;

  public final LinearLayout loginLayout;

  public final TextView forgotPasswordText;

  public final TextView registerText;

  public final ImageView wxIcon;

  public final LinearLayout wxLayout;

  /**
   * Written by LoginBindingImpl.setLoginModel and read on each binding pass and by the two text
   * listeners.
   */
  protected LoginModel loginModel;

  protected LoginBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage, EditText phoneEdit, EditText passwordEdit, Button loginButton,
      HeadView headView, LinearLayout phoneLayout, LinearLayout passwordLayout,
      LinearLayout loginLayout, TextView forgotPasswordText, TextView registerText, ImageView wxIcon,
      LinearLayout wxLayout) {
    // LoginBindingImpl passes 3 for _localFieldCount, one slot each for the password, loading
    // visibility and phone fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.phoneEdit = phoneEdit;
    this.passwordEdit = passwordEdit;
    this.loginButton = loginButton;
    this.headView = headView;
    this.phoneLayout = phoneLayout;
    this.passwordLayout = passwordLayout;
    this.loginLayout = loginLayout;
    this.forgotPasswordText = forgotPasswordText;
    this.registerText = registerText;
    this.wxIcon = wxIcon;
    this.wxLayout = wxLayout;
  }
}

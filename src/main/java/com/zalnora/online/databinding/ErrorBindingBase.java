/*
 * Exposes the error layout's close button, message text and restart button as public final fields
 * and keeps a BaseViewModel for the subclass. The constructor stores only the views.
 */
package com.zalnora.online.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import me.goldze.mvvmhabit.base.BaseViewModel;

public abstract class ErrorBindingBase extends ViewDataBinding {

  protected BaseViewModel baseViewModel;

  public final Button closeButton;
  public final TextView errorText;
  public final Button restartButton;

  protected ErrorBindingBase(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
    , Button closeButton, TextView errorText, Button restartButton
    ) {
    super(bindingComponent, root_, localFieldCount);
    this.closeButton = closeButton;
    this.errorText = errorText;
    this.restartButton = restartButton;
  }
}

/*
 * Abstract binding for the main layout. It keeps its EasyNavigationBar as a public final field and
 * holds the MainModel that MainBindingImpl stores.
 */
package com.zalnora.online.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.zalnora.online.ui.home.model.MainModel;
import com.next.easynavigation.view.EasyNavigationBar;

public abstract class MainBinding extends ViewDataBinding {
  public final EasyNavigationBar mainBar;

  protected MainModel mainModel;

  protected MainBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      EasyNavigationBar mainBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainBar = mainBar;
  }
}

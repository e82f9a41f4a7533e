/*
 * Holds final references to a title text, an AdsorptionRelayout record list and a head view,
 * together with the PlayRecordModel they display. The protected constructor forwards the
 * component, root and observed-field count to ViewDataBinding before storing the views.
 */
package com.zalnora.online.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.zalnora.online.ui.mine.model.PlayRecordModel;
import com.zalnora.online.widget.AdsorptionRelayout;
import com.zalnora.online.widget.HeadView;

public abstract class PlayRecordBinding extends ViewDataBinding {
  public final TextView titleText;

  public final AdsorptionRelayout recordList;

  public final HeadView headView;

  protected PlayRecordModel viewModel;

  protected PlayRecordBinding(android.databinding.DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView titleText, AdsorptionRelayout recordList, HeadView headView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.recordList = recordList;
    this.headView = headView;
  }
}

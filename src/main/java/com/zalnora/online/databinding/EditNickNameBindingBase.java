/*
 * Holds the nickname editing screen's views as public final fields, plus the EditNickNameModel
 * that the subclass binds and that its inverse listener reads. The constructor passes the slot
 * count to ViewDataBinding and then only stores the references.
 */
package com.zalnora.online.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalnora.online.ui.setting.model.EditNickNameModel;
import com.zalnora.online.widget.HeadView;

public abstract class EditNickNameBindingBase extends ViewDataBinding {

  protected EditNickNameModel editNickNameModel;

  public final RelativeLayout editLayout;
  public final ImageView avatarImage;
  public final HeadView headView;
  public final ConstraintLayout nickNameLayout;
  /**
   * The text field that both receives nickName and reports typed text back to the model.
   */
  public final EditText nickNameEdit;

  protected EditNickNameBindingBase(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
    , RelativeLayout editLayout, ImageView avatarImage, HeadView headView, ConstraintLayout nickNameLayout
    , EditText nickNameEdit
    ) {
    super(bindingComponent, root_, localFieldCount);
    this.editLayout = editLayout;
    this.avatarImage = avatarImage;
    this.headView = headView;
    this.nickNameLayout = nickNameLayout;
    this.nickNameEdit = nickNameEdit;
  }
}

/*
 * Holds final references to the set-password screen's views and the SetPasswordModel bound to
 * them. A concrete subclass locates the views and hands them to the protected constructor with its
 * observable-field count. It then reads mModel on each rebind.
 */
package com.zalnora.online.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalnora.online.ui.mine.model.SetPasswordModel;
import com.zalnora.online.widget.HeadView;

public abstract class SetPasswordBinding extends ViewDataBinding {

	protected SetPasswordBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
		, Button confirmButton
		, LinearLayout confirmLayout
		, EditText passwordEdit
		, HeadView setPasswordHead
		, LinearLayout setPasswordLayout
		, View setPasswordLine
		, ImageView logoImage
	) {
		super(bindingComponent, root_, localFieldCount);
		this.confirmButton = confirmButton;
		this.confirmLayout = confirmLayout;
		this.passwordEdit = passwordEdit;
		this.setPasswordHead = setPasswordHead;
		this.setPasswordLayout = setPasswordLayout;
		this.setPasswordLine = setPasswordLine;
		this.logoImage = logoImage;
	}
	/**
	 * Null until the subclass's setter runs; while it is null, the bound views get null text and
	 * null commands.
	 */
	protected SetPasswordModel mModel;

	public final Button confirmButton;
	public final LinearLayout confirmLayout;
	public final EditText passwordEdit;
	public final HeadView setPasswordHead;
	public final LinearLayout setPasswordLayout;
	public final View setPasswordLine;
	public final ImageView logoImage;
}

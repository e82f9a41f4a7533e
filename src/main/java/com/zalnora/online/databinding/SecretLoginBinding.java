/*
 * Holds final references to the login screen's views and the SecretLoginModel that a concrete
 * subclass binds to them. The subclass finds the views and passes them to the protected
 * constructor, along with the number of observable fields it watches, which ViewDataBinding keeps
 * for its change listeners. After construction the view references never change. The model field
 * starts null and is shared with the subclass, which reads it each time it rebinds.
 */
package com.zalnora.online.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnora.online.ui.mine.model.SecretLoginModel;
import com.zalnora.online.widget.HeadView;

public abstract class SecretLoginBinding extends ViewDataBinding {

	protected SecretLoginBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
		, TextView loginTipText
		, View bgLine
		, ImageView logoImage
		, EditText phoneEdit
		, EditText passwordEdit
		, TextView sendCodeText
		, Button loginButton
		, LinearLayout loginLayout
		, LinearLayout phoneLayout
		, HeadView secretLoginHead
		, TextView threeWayLogin
		, LinearLayout verificationCodeLayout
		, LinearLayout wxLayout
	) {
		super(bindingComponent, root_, localFieldCount);
		this.loginTipText = loginTipText;
		this.bgLine = bgLine;
		this.logoImage = logoImage;
		this.phoneEdit = phoneEdit;
		this.passwordEdit = passwordEdit;
		this.sendCodeText = sendCodeText;
		this.loginButton = loginButton;
		this.loginLayout = loginLayout;
		this.phoneLayout = phoneLayout;
		this.secretLoginHead = secretLoginHead;
		this.threeWayLogin = threeWayLogin;
		this.verificationCodeLayout = verificationCodeLayout;
		this.wxLayout = wxLayout;
	}
	/**
	 * Null until the subclass's setter stores a model. The subclass reads it on every rebind and
	 * in its text listeners, and treats null as no data.
	 */
	protected SecretLoginModel mModel;

	public final TextView loginTipText;
	public final View bgLine;
	public final ImageView logoImage;
	public final EditText phoneEdit;
	public final EditText passwordEdit;
	public final TextView sendCodeText;
	public final Button loginButton;
	public final LinearLayout loginLayout;
	public final LinearLayout phoneLayout;
	public final HeadView secretLoginHead;
	public final TextView threeWayLogin;
	public final LinearLayout verificationCodeLayout;
	public final LinearLayout wxLayout;
}

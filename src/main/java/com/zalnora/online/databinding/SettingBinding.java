/*
 * Holds final references to the settings screen's views and the SettingModel bound to them. A
 * concrete subclass finds the twelve views and hands them to the protected constructor, together
 * with the number of observable fields it watches. The references stay fixed for the binding's
 * lifetime; only mModel changes, through the subclass's setter.
 */
package com.zalnora.online.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnora.online.ui.setting.model.SettingModel;
import com.zalnora.online.widget.HeadView;

public abstract class SettingBinding extends ViewDataBinding {

	protected SettingBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
		, TextView aboutUsText
		, ImageView aboutUsImage
		, RelativeLayout cacheLayout
		, TextView accountInfoText
		, LinearLayout accountInfoLayout
		, TextView nicknameText
		, RelativeLayout itemLayout
		, TextView clearCacheTitle
		, Button loginOutButton
		, ImageView arrowImage
		, LinearLayout loginOutLayout
		, HeadView settingHead
	) {
		super(bindingComponent, root_, localFieldCount);
		this.aboutUsText = aboutUsText;
		this.aboutUsImage = aboutUsImage;
		this.cacheLayout = cacheLayout;
		this.accountInfoText = accountInfoText;
		this.accountInfoLayout = accountInfoLayout;
		this.nicknameText = nicknameText;
		this.itemLayout = itemLayout;
		this.clearCacheTitle = clearCacheTitle;
		this.loginOutButton = loginOutButton;
		this.arrowImage = arrowImage;
		this.loginOutLayout = loginOutLayout;
		this.settingHead = settingHead;
	}
	/**
	 * Null until a model is set. The subclass reads it on every rebind and binds null texts and
	 * null commands while it is null.
	 */
	protected SettingModel mModel;

	public final TextView aboutUsText;
	public final ImageView aboutUsImage;
	public final RelativeLayout cacheLayout;
	public final TextView accountInfoText;
	public final LinearLayout accountInfoLayout;
	public final TextView nicknameText;
	public final RelativeLayout itemLayout;
	public final TextView clearCacheTitle;
	public final Button loginOutButton;
	public final ImageView arrowImage;
	public final LinearLayout loginOutLayout;
	public final HeadView settingHead;
}

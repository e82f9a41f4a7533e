/*
 * Holds final references to the Sign layout's views, including a GridView and two CardViews, and
 * the SignModel bound to them. A concrete subclass finds the eleven views and passes them to the
 * protected constructor with its observable-field count. The references then stay fixed; mModel is
 * the only field that can change.
 */
package com.zalnora.online.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnora.online.ui.sign.model.SignModel;
import com.zalnora.online.widget.HeadView;

public abstract class SignBinding extends ViewDataBinding {

	protected SignBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
		, CardView signCard
		, RelativeLayout signLayout
		, ImageView signIcon
		, TextView signTitle
		, CardView dayCard
		, TextView dayText
		, GridView signGrid
		, HeadView signHead
		, RelativeLayout bottomLayout
		, ImageView bottomIcon
		, RelativeLayout bottomTextLayout
	) {
		super(bindingComponent, root_, localFieldCount);
		this.signCard = signCard;
		this.signLayout = signLayout;
		this.signIcon = signIcon;
		this.signTitle = signTitle;
		this.dayCard = dayCard;
		this.dayText = dayText;
		this.signGrid = signGrid;
		this.signHead = signHead;
		this.bottomLayout = bottomLayout;
		this.bottomIcon = bottomIcon;
		this.bottomTextLayout = bottomTextLayout;
	}
	/**
	 * Protected, so subclasses can store and read the model; it starts null.
	 */
	protected SignModel mModel;

	public final CardView signCard;
	public final RelativeLayout signLayout;
	public final ImageView signIcon;
	public final TextView signTitle;
	public final CardView dayCard;
	public final TextView dayText;
	public final GridView signGrid;
	public final HeadView signHead;
	public final RelativeLayout bottomLayout;
	public final ImageView bottomIcon;
	public final RelativeLayout bottomTextLayout;
}

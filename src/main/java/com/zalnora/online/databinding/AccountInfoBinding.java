/*
 * Holds the views of an account-info layout: the header, the avatar and arrow images, and the
 * name, info, phone, email and address views, plus a protected AccountModel slot. The views arrive
 * already resolved through the constructor, so callers read these final fields directly instead of
 * searching the view tree. Variable handling and the binding pass are left to a concrete subclass.
 */
package com.zalnora.online.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnora.online.ui.setting.model.AccountModel;
import com.zalnora.online.widget.HeadView;

public abstract class AccountInfoBinding extends ViewDataBinding {
    public final HeadView headView;
    public final ImageView avatarImage;
    public final ImageView arrowImage;
    public final RelativeLayout nameLayout;
    public final TextView nameText;
    public final ConstraintLayout infoLayout;
    public final TextView infoText;
    public final ImageView infoArrow;
    public final RelativeLayout phoneLayout;
    public final TextView phoneText;
    public final TextView emailText;
    public final RelativeLayout addressLayout;
    public final TextView addressText;
    /**
     * Not assigned anywhere in this class, so it stays null until a subclass fills it.
     */
    protected AccountModel model;

    /**
     * Initialises ViewDataBinding with the component, root and count of observed local fields
     * before any view is stored, so base state exists first. Each view is kept exactly as passed,
     * with no null check.
     */
    protected AccountInfoBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, HeadView headView, ImageView avatarImage, ImageView arrowImage, RelativeLayout nameLayout, TextView nameText, ConstraintLayout infoLayout, TextView infoText, ImageView infoArrow, RelativeLayout phoneLayout, TextView phoneText, TextView emailText, RelativeLayout addressLayout, TextView addressText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headView = headView;
        this.avatarImage = avatarImage;
        this.arrowImage = arrowImage;
        this.nameLayout = nameLayout;
        this.nameText = nameText;
        this.infoLayout = infoLayout;
        this.infoText = infoText;
        this.infoArrow = infoArrow;
        this.phoneLayout = phoneLayout;
        this.phoneText = phoneText;
        this.emailText = emailText;
        this.addressLayout = addressLayout;
        this.addressText = addressText;
    }
}

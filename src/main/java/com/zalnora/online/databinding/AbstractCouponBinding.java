/*
 * Base for the coupon screen binding: exposes the text shown when there are no coupons, plus a
 * model slot assigned by the subclass.
 */
package com.zalnora.online.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.zalnora.online.ui.coupon.model.CouponModel;

public abstract class AbstractCouponBinding extends ViewDataBinding {
    public final TextView noCouponsText;
    /**
     * Null until the subclass setter assigns it.
     */
    protected CouponModel couponModel;

    protected AbstractCouponBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView noCouponsText) {
        super(bindingComponent, root, localFieldCount);
        this.noCouponsText = noCouponsText;
    }
}

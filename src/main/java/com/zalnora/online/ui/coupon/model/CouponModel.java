/*
 * View model for the coupon screens that adds nothing beyond its base class.
 */
package com.zalnora.online.ui.coupon.model;

import android.app.Application;

import com.zalnora.online.base.HXBaseViewModel;

public class CouponModel extends HXBaseViewModel {

    public CouponModel(Application application) {
        super(application);
    }
}

/*
 * Adds no state or behaviour beyond what HXBaseViewModel provides.
 */
package com.zalnora.online.ui.order.model;

import android.app.Application;

import com.zalnora.online.base.HXBaseViewModel;

public class OrderManagementModel extends HXBaseViewModel {
    public OrderManagementModel(Application application) {
        super(application);
    }
}

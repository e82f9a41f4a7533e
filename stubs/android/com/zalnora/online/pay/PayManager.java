// Plain stand-in for the payment services (Alipay, WeChat Pay) behind the app's PayManager: no
// payment SDK is linked, so every payment answers unpaid and the order stays pending.
package com.zalnora.online.pay;

import android.app.Activity;

import me.goldze.mvvmhabit.utils.ToastUtils;

public class PayManager {

    private static PayManager instance = null;

    private PayManager() {
    }

    public static PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    /**
     * @return false: the payment is not made
     */
    public boolean payWithAlipay(Activity activity) {
        return unpaid();
    }

    /**
     * @return false: the payment is not made
     */
    public boolean payWithWechat(Activity activity) {
        return unpaid();
    }

    private boolean unpaid() {
        ToastUtils.showShort("未支付");
        return false;
    }
}

/*
 * Shows one page of the coupon ViewPager with its own layout and binding, sharing the CouponModel
 * view model type. After the base setup in initData, it only applies the medium text size to the
 * empty-state message.
 */
package com.zalnora.online.ui.coupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.base.ZalnoRaBaseFragment;
import com.zalnora.online.databinding.AbstractCouponBinding;
import com.zalnora.online.ui.coupon.model.CouponModel;

/***************
 *    优惠券
 *****************/
public class CouponFragment extends ZalnoRaBaseFragment<AbstractCouponBinding, CouponModel> {

    @Override
    public int getLayoutId(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_coupon;
    }

    @Override
    public int getBindingVariable() {
        return 3;
    }

    @Override
    public void initData() {
        super.initData();

        // Runs after super.initData so the binding it reads is already in place.
        ScreenAdapter.setMediumTextSize(binding.noCouponsText);
    }
}

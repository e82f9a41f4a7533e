/*
 * Hosts the order management screen: a toolbar above four swipeable tabs, each an
 * OrderListFragment for one order type. initData sets up the status bar, then the toolbar, then
 * the pager with its tab bar, and onDestroy releases the status bar setup.
 */
package com.zalnora.online.ui.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.gyf.barlibrary.ImmersionBar;
import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.base.ZalnoRaBaseActivity;
import com.zalnora.online.databinding.OrderManagementBinding;
import com.zalnora.online.ui.mine.adapter.ViewPagerAdapter;
import com.zalnora.online.ui.order.model.OrderManagementModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单管理类
 */

public class OrderManagementActivity extends ZalnoRaBaseActivity<OrderManagementBinding, OrderManagementModel> {
private ViewPagerAdapter pagerAdapter;
    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_order_managment;
    }

    @Override
    public int getBindingVariable() {
        return 3;
    }

    @Override
    public void initData() {
        super.initData();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .keyboardEnable(true)
                .init();
        initToolbar();
        initViewPager();
    }

    private void initViewPager(){
        // Titles and fragments share positions, so the tab at index n shows the list built with
        // type n: all, pending payment, completed and expired.
        String[] titles = new String[]{getString(R.string.all), getString(R.string.pending_payment),
                        getString(R.string.completed), getString(R.string.expired)};
        List<Fragment> list = new ArrayList<>();
        list.add(new OrderListFragment(0));
        list.add(new OrderListFragment(1));
        list.add(new OrderListFragment(2));
        list.add(new OrderListFragment(3));
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), list);
        binding.viewPager.setAdapter(pagerAdapter);
        // A limit equal to the tab count keeps all four pages attached while the user swipes, so a
        // tab's list is not rebuilt on return.
        binding.viewPager.setOffscreenPageLimit(titles.length);

        // The tab bar is 8 screen height units tall.
        binding.tabBar.getLayoutParams().height = (int) (ScreenAdapter.getInstance().heightUnit * 8f);

        // 3 width units, passed to setViewPager.
        int _3dp = (int) (ScreenAdapter.getInstance().widthUnit * 3f);
        binding.tabBar.setViewPager(this, titles, binding.viewPager,
                R.color.text_black, R.color.app_color,
                0, _3dp, true);
        binding.tabBar.setNavLine(this, 0, R.color.text_black, 0);
    }

    private void initToolbar() {
        binding.headView.onBackClick(this);
        binding.headView.setBackImage(R.mipmap.back_img2);
        binding.headView.setTitleText(getResources().getString(R.string.order_management));
        binding.headView.setTitleTextColor(R.color.white);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the status bar setup made in initData.
        ImmersionBar.with(this)
                .destroy();
    }
}

/*
 * Hosts a screen with a styled title bar and a two-page ViewPager whose tab strip is titled from
 * R.array.coupon. initData configures the status bar, stores the support FragmentManager and then
 * builds the toolbar before the pager, because the pager setup reads both the manager and
 * heightUnit that those earlier steps assign. onDestroy releases the ImmersionBar state that
 * initData created.
 */
package com.zalnora.online.ui.coupon;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.gyf.barlibrary.ImmersionBar;
import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.base.ZalnoRaBaseActivity;
import com.zalnora.online.databinding.CouponBindingBase;
import com.zalnora.online.ui.coupon.model.CouponModel;
import com.zalnora.online.ui.mine.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/********************
 *   优惠券
 *********************/
public class CouponActivity extends ZalnoRaBaseActivity<CouponBindingBase, CouponModel> {

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_coupon;
    }

    @Override
    public int getBindingVariable() {
        return 3;
    }

    /**
     * Scale factor from ScreenAdapter; it must be assigned in initToolbar before initViewPager
     * multiplies it, or the tab strip height would come out as 0.
     */
    private float heightUnit;
    /**
     * Set in initData before initViewPager, which hands it to the pager adapter.
     */
    private FragmentManager fragmentManager;

    private void initToolbar() {
        heightUnit = ScreenAdapter.getInstance().heightUnit;

        binding.headView.onBackClick(this);
        binding.headView.setBackImage(R.mipmap.back_img2);
        binding.headView.setTitleText(getResources().getString(R.string.coupon));
        binding.headView.setTitleTextColor(R.color.white);
    }

    private void initViewPager() {
        List<Fragment> fragments = new ArrayList<>();

        // Both pages are separate CouponFragment instances, so each has its own layout and
        // binding.
        fragments.add(new CouponFragment());
        fragments.add(new CouponFragment());

        ViewPagerAdapter mPagerAdapter = new ViewPagerAdapter(fragmentManager, fragments);
        binding.viewPager.setAdapter(mPagerAdapter);
        binding.viewPager.setOffscreenPageLimit(4);

        // The titles are matched to pages by position, so the array is expected to hold one entry
        // per fragment.
        String[] titles = getResources().getStringArray(R.array.coupon);

        // Tab strip height is 6 height units truncated to int; for example, a heightUnit of 12.5
        // gives 75 pixels.
        binding.navigationLayout.getLayoutParams().height = (int) (6 * heightUnit);

        binding.navigationLayout.setViewPager(this, titles, binding.viewPager,R.color.textColor, R.color.app_color, (int) ScreenAdapter.getNormalTextSize(), (int) ScreenAdapter.getNormalTextSize(), 0, 0, true);
        binding.navigationLayout.setBgLine(this, 1, R.color.subject_color2);
        binding.navigationLayout.setNavLine(this, 1, R.color.app_color,0);
    }

    @Override
    public void initData() {
        super.initData();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .keyboardEnable(true)
                .init();

        // Must run before initViewPager, which otherwise would build its adapter with a null
        // manager.
        fragmentManager = getSupportFragmentManager();
        initToolbar();
        initViewPager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the ImmersionBar.init call in initData for this activity.
        ImmersionBar.with(this).destroy();
    }

}

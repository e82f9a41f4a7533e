/*
 * Welcome guide screen whose ViewPager shows one inflated layout per id in guideLayouts with a
 * depth transition. The bottom text view appears only while the last page is selected. Setting up
 * the pager also asks the view model to refresh the public key, passing this activity.
 */
package com.zalnora.online.ui.loading;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gyf.barlibrary.ImmersionBar;
import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.base.ZalnoRaBaseActivity;
import com.zalnora.online.databinding.AbstractWelcomeBinding;
import com.zalnora.online.ui.loading.model.WelcomeViewModel;
import com.zalnora.online.widget.view.DepthPageTransformer;

public class WelcomeActivity extends ZalnoRaBaseActivity<AbstractWelcomeBinding, WelcomeViewModel> {

    /**
     * Layout resource ids, one per guide page; both the adapter's count and the last-page check
     * read it, so it must be assigned before the pager gets its adapter.
     */
    private int[] guideLayouts;


    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_welcome;
    }

    @Override
    public int getBindingVariable() {
        return 3;
    }

    @Override
    public void initData() {
        ImmersionBar.with(this).statusBarDarkFont(true).keyboardEnable(true).init();
        initPager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    private void initPager() {
        ScreenAdapter.setMediumTextSize(binding.textView);
        float heightUnit = ScreenAdapter.getInstance().heightUnit;
        // Lifts the text view 15 height units above the bottom edge.
        ScreenAdapter.getInstance().setViewMargins(binding.textView, 0, 0, 0, (int) (15 * heightUnit));
        viewModel.refreshPublicKey(this);
        guideLayouts = new int[]{};
        GuidePagerAdapter adapter = new GuidePagerAdapter();
        binding.viewPager.setAdapter(adapter);
        // Passing true reverses the order in which the pager draws its pages while
        // DepthPageTransformer animates them.
        binding.viewPager.setPageTransformer(true, new DepthPageTransformer());
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Only the last index shows the text view; every other page sets it to GONE, which
                // also removes it from layout.
                if (i == guideLayouts.length - 1) {
                    binding.textView.setVisibility(View.VISIBLE);
                } else {
                    binding.textView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * 引导页Pager的Adapter
     */
    private class GuidePagerAdapter extends PagerAdapter {
        private LayoutInflater inflater;

        @Override
        public int getCount() {
            return guideLayouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity check is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflates this position's layout, attaches it to the pager and returns it as the key,
            // and destroyItem later removes that same view.
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(guideLayouts[position], container, false);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}

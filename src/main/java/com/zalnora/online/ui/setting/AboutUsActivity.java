/*
 * Shows the about-us screen. initData sets up the status bar, hands this activity to AboutUsModel
 * and then sizes the header, rows and text from ScreenAdapter's screen units. The model keeps the
 * activity so its update check can open an update prompt on it. onDestroy releases the status-bar
 * setup that initData started.
 */
package com.zalnora.online.ui.setting;

import android.os.Bundle;

import com.gyf.barlibrary.ImmersionBar;
import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.base.ZalnoRaBaseActivity;
import com.zalnora.online.databinding.AboutUsBinding;
import com.zalnora.online.ui.setting.model.AboutUsModel;
import com.zalnora.online.util.CommonUtils;

public class AboutUsActivity extends ZalnoRaBaseActivity<AboutUsBinding, AboutUsModel> {
    @Override
    public int getLayoutId(Bundle bundle) {
        return R.layout.activity_about_us;
    }

    @Override
    public int getBindingVariable() {
        // Returned as the binding variable id; every screen in this package returns the same
        // value.
        return 3;
    }

    @Override
    public void initData() {
        super.initData();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .keyboardEnable(true)
                .init();
        // Must run before the user can tap check-update, since AboutUsModel builds its update
        // prompt on this activity.
        viewModel.setActivity(this);
        initViews();
    }

    /**
     * 初始化一些控件的尺寸
     */
    private void initViews() {
        float heightUnit = ScreenAdapter.getInstance().heightUnit;
        float widthUnit = ScreenAdapter.getInstance().widthUnit;
        binding.headView.onBackClick(this);
        binding.headView.setBackImage(R.mipmap.back_img);
        binding.headView.setTitleText(getResources().getString(R.string.about_us));
        binding.headView.setTitleTextColor(R.color.textColor);
        // Heights scale with heightUnit: with a unit of 12 the contact block gets 240 and the next
        // three views 84 each.
        CommonUtils.getInstance().setViewSize(binding.contactLayout, 20 * heightUnit, 0);
        CommonUtils.getInstance().setViewSize(binding.feedbackLayout, 7 * heightUnit, 0);
        CommonUtils.getInstance().setViewSize(binding.aboutLayout, 7 * heightUnit, 0);
        CommonUtils.getInstance().setViewSize(binding.titleText, 7 * heightUnit, 0);
        // Side padding is cast to int, so a widthUnit of 3.7 gives 11, not 11.1.
        binding.feedbackLayout.setPadding((int) (3 * widthUnit), 0,
                (int) (3 * widthUnit), 0);
        binding.aboutLayout.setPadding((int) (3 * widthUnit), 0,
                (int) (3 * widthUnit), 0);
        ScreenAdapter.setMediumTextSize(binding.emailText);
        ScreenAdapter.setMediumTextSize(binding.phoneText);
        ScreenAdapter.setMediumTextSize(binding.versionText);
        ScreenAdapter.setSmallTextSize(binding.titleText);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }
}

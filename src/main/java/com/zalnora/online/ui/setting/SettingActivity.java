/*
 * Shows the settings list. initParam takes the "img" extra, and initData sets up the status bar,
 * passes this activity to SettingModel, sizes the header and rows, then stores the extra in the
 * model's name field. Which rows appear depends on ScreenAdapter's userId: the account and logout
 * entries show only when that id is non-zero.
 */
package com.zalnora.online.ui.setting;

import android.os.Bundle;
import android.view.View;

import com.gyf.barlibrary.ImmersionBar;
import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.base.ZalnoRaBaseActivity;
import com.zalnora.online.databinding.SettingBinding;
import com.zalnora.online.ui.setting.model.SettingModel;
import com.zalnora.online.util.CommonUtils;

public class SettingActivity extends ZalnoRaBaseActivity<SettingBinding, SettingModel> {
    @Override
    public int getLayoutId(Bundle bundle) {
        return R.layout.activity_setting;
    }



    /**
     * Null when the activity starts without extras or without the "img" key; it is passed to the
     * model as is.
     */
    private String imgPath;

    @Override
    public void initParam() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            imgPath = bundle.getString("img");
        }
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
        viewModel.setContext(this);
        initViews();
        viewModel.name.set(imgPath);
    }

    /**
     * 控件屏幕自适应
     */
    private float heightUnit;

    private void initViews() {
        heightUnit = ScreenAdapter.getInstance().heightUnit;
        binding.settingHead.onBackClick(this);
        binding.settingHead.setBackImage(R.mipmap.back_img2);
        binding.settingHead.setTitleText(getResources().getString(R.string.setting));
        binding.settingHead.setTitleTextColor(R.color.white);
        // The arrow is square at 8 height units per side, e.g. 96 by 96 with a unit of 12.
        CommonUtils.getInstance().setViewSize(binding.arrowImage, 8 * heightUnit, 8 * heightUnit);
        ScreenAdapter.setMediumTextSize(binding.accountInfoText);
        ScreenAdapter.setMediumTextSize(binding.clearCacheTitle);
        ScreenAdapter.setMediumTextSize(binding.nicknameText);
        ScreenAdapter.setMediumTextSize(binding.aboutUsText);
        ScreenAdapter.setMediumTextSize(binding.loginOutButton);

        // A userId of 0 hides both account info and logout, and any other value sets them visible
        // explicitly, so neither state depends on the layout's defaults.
        if (ScreenAdapter.getInstance().userId == 0) {
            binding.accountInfoLayout.setVisibility(View.GONE);
            binding.loginOutLayout.setVisibility(View.GONE);
        } else {
            binding.accountInfoLayout.setVisibility(View.VISIBLE);
            binding.loginOutLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }


}

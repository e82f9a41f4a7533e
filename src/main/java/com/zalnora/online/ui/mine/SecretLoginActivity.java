/*
 * Login screen with phone and password fields, a login button, a tip text and a three-way login
 * entry. initData sets up the status bar, gives the view model a reference to this activity, then
 * titles the header, wires its back button and scales the texts of five views. onDestroy releases
 * the status bar setup.
 */
package com.zalnora.online.ui.mine;

import android.app.Activity;
import android.os.Bundle;

import com.gyf.barlibrary.ImmersionBar;
import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.base.ZalnoRaBaseActivity;
import com.zalnora.online.databinding.SecretLoginBinding;
import com.zalnora.online.ui.mine.model.SecretLoginModel;

public class SecretLoginActivity extends ZalnoRaBaseActivity<SecretLoginBinding,SecretLoginModel> {

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_secret_login;
    }

    @Override
    public int getBindingVariable() {
        return 3;
    }

    private void initViews(){
        binding.secretLoginHead.setTitleText(getResources().getString(R.string.secret_login));
        binding.secretLoginHead.onBackClick(this);
        ScreenAdapter.setMediumTextSize(binding.phoneEdit);
        ScreenAdapter.setMediumTextSize(binding.passwordEdit);
        ScreenAdapter.setMediumTextSize(binding.loginButton);
        ScreenAdapter.setMediumTextSize(binding.loginTipText);
        ScreenAdapter.setMediumTextSize(binding.threeWayLogin);
    }
    @Override
    public void initData() {
        super.initData();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .keyboardEnable(true)
                .init();
        viewModel.setActivity((Activity) this);
        initViews();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the ImmersionBar init call in initData.
        ImmersionBar.with(this)
                .destroy();
    }
}

/*
 * Lets the user edit their nickname. initParam reads the current name from the "nickName" extra
 * that AccountModel's edit command sends. initData sets up the header with a save button and
 * copies that name into EditNickNameModel. Tapping save calls the model's submit.
 */
package com.zalnora.online.ui.setting;

import android.os.Bundle;
import android.view.View;

import com.gyf.barlibrary.ImmersionBar;
import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.base.ZalnoRaBaseActivity;
import com.zalnora.online.databinding.EditNickNameBindingBase;
import com.zalnora.online.ui.setting.model.EditNickNameModel;
import com.zalnora.online.util.CommonUtils;

public class EditNickNameActivity extends ZalnoRaBaseActivity<EditNickNameBindingBase, EditNickNameModel> {
    @Override
    public int getLayoutId(Bundle bundle) {
        return R.layout.activity_edite_nickname;
    }

    /**
     * Starts empty, so a launch without extras shows a blank field; a bundle that lacks the key
     * gives null instead.
     */
    private String nickName = "";

    @Override
    public void initParam() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            nickName = bundle.getString("nickName");
        }
    }

    @Override
    public int getBindingVariable() {
        return 3;
    }

    @Override
    public void initData() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .keyboardEnable(true)
                .init();
        viewModel.setActivity(this);
        binding.headView.onBackClick(this);
        binding.headView.setBackImage(R.mipmap.back_img2);
        binding.headView.setTitleText(getResources().getString(R.string.account_edit_nickname));
        binding.headView.setTitleTextColor(R.color.white);
        binding.headView.setRightText(getString(R.string.save), R.color.white);
        // Save is wired by looking up right_text, so this has to come after setRightText has
        // configured the header.
        findViewById(R.id.right_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewModel.submit();
            }
        });
        float heightUnit = ScreenAdapter.getInstance().heightUnit;
        // The edit row is 8 height units tall, e.g. 96 with a unit of 12.
        CommonUtils.getInstance().setViewSize(binding.editLayout, 8 * heightUnit, 0);
        ScreenAdapter.setMediumTextSize(binding.nickNameEdit);
        viewModel.nickName.set(nickName);
    }
}

/*
 * Shows the crash screen for the crash-handling library. initData reads the crash details and the
 * config from the launching Intent, sets a fixed message and wires a restart button and a close
 * button. The config is kept in errorConfig because both click handlers need it after initData
 * returns. Restart acts only when the config names a restart activity, and close acts only when a
 * config is present; otherwise each tap does nothing.
 */
package com.zalnora.online.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalnora.online.R;
import com.zalnora.online.databinding.ErrorBindingBase;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.crash.CaocConfig;
import me.goldze.mvvmhabit.crash.CustomActivityOnCrash;

public class CustomErrorActivity extends BaseActivity<ErrorBindingBase,BaseViewModel> {

    private CaocConfig errorConfig;

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_custom_error;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        CustomActivityOnCrash.getStackTraceFromIntent(intent);
        CustomActivityOnCrash.getActivityLogFromIntent(intent);
        CustomActivityOnCrash.getAllErrorDetailsFromIntent(this, intent);
        // May be null when the Intent carries no config, which is why both handlers check it
        // before use.
        errorConfig = CustomActivityOnCrash.getConfigFromIntent(intent);
        //设置文本
        binding.errorText.setText("抱歉！应用出现了预期之外的问题，您可以直接重启应用或者关闭应用之后重启。");
        binding.restartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restarting needs a target activity, so a config without a restart class leaves
                // the button with no effect.
                if (errorConfig != null && errorConfig.getRestartActivityClass() != null) {
                    //重启应用
                    CustomActivityOnCrash.restartApplication(CustomErrorActivity.this, errorConfig);
                }
            }
        });

        //设置关闭事件
        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (errorConfig != null) {
                    CustomActivityOnCrash.closeApplication(CustomErrorActivity.this, errorConfig);
                }
            }
        });
    }
}

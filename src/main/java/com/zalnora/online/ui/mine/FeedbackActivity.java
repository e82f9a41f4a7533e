/*
 * Feedback form screen that scales its spacing and text to the screen. On submission it shows a
 * success dialog that closes the screen. initData sets up the title bar and sizes, and
 * initListener watches the model's submitState.submitted. Any click in the dialog dismisses it and
 * finishes the activity.
 */
package com.zalnora.online.ui.mine;

import android.databinding.Observable;
import android.os.Bundle;

import com.gyf.barlibrary.ImmersionBar;
import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.base.ZalnoRaBaseActivity;
import com.zalnora.online.databinding.FeedbackBindingBase;
import com.zalnora.online.ui.mine.model.FeedbackModel;
import com.zalnora.online.widget.dialog.PromptDialog;

public class FeedbackActivity extends ZalnoRaBaseActivity<FeedbackBindingBase, FeedbackModel> {
    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_feedback;
    }

    @Override
    public int getBindingVariable() {
        return 3;
    }

    @Override
    public void initData() {
        ImmersionBar.with(this).statusBarDarkFont(true).keyboardEnable(true).init();
        // Spacing uses ScreenAdapter height units, so the 3 units of top padding and 10 units of
        // title margin scale with screen height.
        float heightUnit = ScreenAdapter.getInstance().heightUnit;

        binding.headView.onBackClick(this);
        binding.headView.setBackImage(R.mipmap.back_img2);
        binding.headView.setTitleText(getResources().getString(R.string.feedback));
        binding.headView.setTitleTextColor(R.color.white);

        binding.rootLayout.setPadding(0, (int) (3 * heightUnit), 0, 0);
        ScreenAdapter.getInstance().setViewMargins(binding.titleText, 0, (int) (10 * heightUnit), 0, 0);

        // The input and its heading share the medium text size.
        ScreenAdapter.setMediumTextSize(binding.feedbackEdit);
        ScreenAdapter.setMediumTextSize(binding.titleText);

    }

    @Override
    public void initListener() {
        // The dialog opens on every change of submitted, not only on the first one.
        viewModel.submitState.submitted.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable j, int i) {
                showSuccessDialog();
            }
        });
    }

    public void showSuccessDialog() {
        final PromptDialog dialog = new PromptDialog(this, "温馨提示", "提交成功", 1);
        dialog.show();
        // The callback is attached after show. Whatever value confirm holds, the dialog closes and
        // the activity finishes.
        dialog.setDialogCallback(new PromptDialog.DialogCallBack() {
            @Override
            public void onClick(int confirm) {
                dialog.dismiss();
                finish();
            }
        });
    }
}

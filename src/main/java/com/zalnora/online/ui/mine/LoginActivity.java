/*
 * Login form screen whose password field can switch between masked and plain text. initData hands
 * this activity to LoginModel, masks the field, sizes the text views and listens to
 * passwordState.visible. The callback flips the field's masking each time that flag changes.
 */
package com.zalnora.online.ui.mine;

import android.databinding.Observable;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.widget.EditText;

import com.gyf.barlibrary.ImmersionBar;
import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.base.ZalnoRaBaseActivity;
import com.zalnora.online.databinding.LoginBinding;
import com.zalnora.online.ui.mine.model.LoginModel;

/**
 * Login screen whose masking toggle is driven by passwordState.visible in the view model.
 */
public class LoginActivity extends ZalnoRaBaseActivity<LoginBinding, LoginModel> {
    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    @Override
    public int getBindingVariable() {
        return 3;
    }

    @Override
    public void initData() {
        super.initData();

        ImmersionBar.with(this).statusBarDarkFont(true).keyboardEnable(true).init();
        viewModel.setActivity(this);
        // passwordEdit starts masked, and the toggle below flips that same field.
        binding.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        initViews();
        viewModel.passwordState.visible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable j, int i) {
                EditText editText;
                TransformationMethod method;
                // The flag's value is not read. A field showing plain text gets masked, and any
                // other method, including the initial mask, becomes plain text, so each change
                // flips the field once.
                if (binding.passwordEdit.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                    editText = binding.passwordEdit;
                    method = PasswordTransformationMethod.getInstance();
                } else {
                    editText = binding.passwordEdit;
                    method = HideReturnsTransformationMethod.getInstance();
                }
                editText.setTransformationMethod(method);
                // After the switch the cursor is put at the end of the text, for example at index
                // 8 after 8 typed characters; null text is skipped.
                Spannable text = binding.passwordEdit.getText();
                if (text != null) {
                    Selection.setSelection(text, text.length());
                }

            }
        });

    }

    private void initViews() {
        binding.headView.setTitleText(getResources().getString(R.string.account_login));
        binding.headView.onBackClick(this);

        // All five text views share ScreenAdapter's medium text size.
        ScreenAdapter.setMediumTextSize(binding.passwordEdit);
        ScreenAdapter.setMediumTextSize(binding.phoneEdit);
        ScreenAdapter.setMediumTextSize(binding.loginButton);
        ScreenAdapter.setMediumTextSize(binding.forgotPasswordText);
        ScreenAdapter.setMediumTextSize(binding.registerText);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar that initData set up.
        ImmersionBar.with(this).destroy();
    }
}

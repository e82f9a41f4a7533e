package com.zalnora.online.ui.mine;

import android.databinding.j;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.widget.EditText;

import com.gyf.barlibrary.e;
import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.base.ZalnoRaBaseActivity;
import com.zalnora.online.databinding.LoginBinding;
import com.zalnora.online.ui.mine.model.LoginModel;

/**
 * Login screen whose masking toggle is driven by passwordState.passwordSwitch in the view model.
 */
public class LoginActivity extends ZalnoRaBaseActivity<LoginBinding, LoginModel> {
    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    @Override
    public int getBindingVariableId() {
        return 3;
    }

    @Override
    public void initData() {
        super.initData();

        e.a(this).a(true).b(true).a();
        viewModel.setActivity(this);
        // phoneEdit starts masked, and the toggle below flips that same field.
        binding.phoneEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        initViews();
        viewModel.passwordState.passwordSwitch.addOnPropertyChangedCallback(new j.a() {
            @Override
            public void a(j j, int i) {
                EditText editText;
                TransformationMethod method;
                // Both transformation methods are singletons, so the identity check reliably tells
                // which state is active.
                if (binding.phoneEdit.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                    editText = binding.phoneEdit;
                    method = PasswordTransformationMethod.getInstance();
                } else {
                    editText = binding.phoneEdit;
                    method = HideReturnsTransformationMethod.getInstance();
                }
                editText.setTransformationMethod(method);
                // Swapping the transformation can move the cursor. This puts it back at the end of
                // the text, and getText may be null, hence the check.
                Spannable text = binding.phoneEdit.getText();
                if (text != null) {
                    Selection.setSelection(text, text.length());
                }

            }
        });

    }

    private void initViews() {
        binding.headView.setTitleText(getResources().getString(R.string.account_login));
        binding.headView.onBackClick(this);

        ScreenAdapter.setMediumTextSize(binding.passwordEdit);
        ScreenAdapter.setMediumTextSize(binding.phoneEdit);
        ScreenAdapter.setMediumTextSize(binding.loginButton);
        ScreenAdapter.setMediumTextSize(binding.forgotPasswordText);
        ScreenAdapter.setMediumTextSize(binding.registerText);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        e.a(this).b();
    }
}

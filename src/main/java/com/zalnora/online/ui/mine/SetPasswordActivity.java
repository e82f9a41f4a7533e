/*
 * Screen where the user sets a password, using a token handed in by the caller. initParam reads
 * the token from the intent extras, and initData passes it with this activity to the view model,
 * styles the header and texts, and starts the password field masked. A callback on the view
 * model's passwordVisibility.visible flag switches the field between masked and plain text each
 * time the flag changes, then moves the cursor to the end.
 */
package com.zalnora.online.ui.mine;

import android.databinding.Observable;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;

import com.gyf.barlibrary.ImmersionBar;
import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.base.ZalnoRaBaseActivity;
import com.zalnora.online.databinding.SetPasswordBinding;
import com.zalnora.online.ui.mine.model.SetPasswordModel;

/**
 * 个人中心-设置密码
 */
public class SetPasswordActivity extends ZalnoRaBaseActivity<SetPasswordBinding,SetPasswordModel> {
    private String token;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_set_password;
    }

    @Override
    public int getBindingVariable() {
        return 3;
    }

    @Override
    public void initParam() {
        Bundle bundle=getIntent().getExtras();
        // Without extras the token stays null, and initData passes that null on to the view model.
        // initData relies on the token having been read here.
        if(bundle!=null){
            token=bundle.getString("token");
        }
    }

    @Override
    public void initData() {
        super.initData();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .keyboardEnable(true)
                .init();
        viewModel.initWithToken(this,token);
        binding.setPasswordHead.setTitleText(getResources().getString(R.string.account_login));
        binding.setPasswordHead.onBackClick(this);
        ScreenAdapter.setMediumTextSize(binding.passwordEdit);
        ScreenAdapter.setMediumTextSize(binding.confirmButton);
        binding.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        viewModel.passwordVisibility.visible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The switch reads the field's current transformation, not the flag's value.
                // Comparing by identity works because getInstance returns one shared instance.
                // Plain text now means mask it; anything else means show it.
                if(binding.passwordEdit.getTransformationMethod()==HideReturnsTransformationMethod.getInstance()) {
                    binding.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    binding.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // 切换后将EditText光标置于末尾
                CharSequence charSequence = binding.passwordEdit.getText();
                if (charSequence != null) {
                    // An EditText's text is an Editable, which is Spannable, so the cast holds and
                    // the selection can be set on it.
                    Spannable spanText = (Spannable) charSequence;
                    Selection.setSelection(spanText, charSequence.length());
                }
            }
        });
    }

}

/*
 * Binds the login layout to a LoginModel in both directions. executeBindings pushes phone and
 * password text into their EditTexts, applies loadingVisibility to iconImage, and attaches six
 * model commands as click or focus handlers; two inverse listeners copy each edit back into the
 * phone and password fields. Dirty bits guarded by synchronized(this) track the cause of a rebind:
 * 0x1 password, 0x2 loadingVisibility and 0x4 phone (observable slots 0, 1 and 2), 0x8 for a new
 * model and 0x10 for invalidateAll. Each value update runs only when its mask, which includes 0x8
 * and 0x10, meets a pending bit; the text watchers are attached under 0x10 alone.
 */
package com.zalnora.online.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.zalnora.online.R;
import com.zalnora.online.ui.mine.model.LoginModel;

public class LoginBindingImpl extends LoginBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 8 to 13 come from view ids; slots 0 to 7 are the root and the tagged views whose
        // tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.login_head, 8);
        sViewsWithIds.put(R.id.phone_layout, 9);
        sViewsWithIds.put(R.id.password_layout, 10);
        sViewsWithIds.put(R.id.login_layout, 11);
        sViewsWithIds.put(R.id.wx_layout, 12);
        sViewsWithIds.put(R.id.three_way_login, 13);
    }

    /**
     * Root and head image are held only here, not in LoginBinding; loginHeadImage gets the model's
     * secretLoginCommand as its click handler.
     */
    private final ConstraintLayout rootLayout;
    private final ImageView loginHeadImage;


    /**
     * Copies phoneEdit's text into loginModel.phone after each change; a null model or a null
     * phone field drops the edit. The set makes the field notify slot 2, which sets bit 0x4 and
     * leads to a setText on phoneEdit on the next pass.
     */
    private InverseBindingListener phoneTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String phone = TextViewBindingAdapter.getTextString(phoneEdit);
            // localize variables for thread safety
            // loginModel != null
            boolean loginModelPhoneJavaLangObjectNull = false;
            // loginModel.phone != null
            boolean loginModelPhoneJavaLangObjectNull1 = false;
            // loginModel
            LoginModel loginModel = LoginBindingImpl.this.loginModel;
            // loginModel.phone
            android.databinding.ObservableField<String> loginModelPhone = null;

            loginModelPhoneJavaLangObjectNull = (loginModel) != (null);
            if (loginModelPhoneJavaLangObjectNull) {


                loginModelPhone = loginModel.phone;

                loginModelPhoneJavaLangObjectNull1 = (loginModelPhone) != (null);
                if (loginModelPhoneJavaLangObjectNull1) {




                    loginModelPhone.set(((phone)));
                }
            }
        }
    };

    /**
     * Same pattern for passwordEdit and loginModel.password, whose notification comes back through
     * slot 0 as bit 0x1.
     */
    private InverseBindingListener passwordTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String password = TextViewBindingAdapter.getTextString(passwordEdit);
            // localize variables for thread safety
            // loginModel != null
            boolean loginModelPasswordJavaLangObjectNull = false;
            // loginModel.password != null
            boolean loginModelPasswordJavaLangObjectNull1 = false;
            // loginModel
            LoginModel loginModel = LoginBindingImpl.this.loginModel;
            // loginModel.password
            android.databinding.ObservableField<String> loginModelPassword = null;

            loginModelPasswordJavaLangObjectNull = (loginModel) != (null);
            if (loginModelPasswordJavaLangObjectNull) {


                loginModelPassword = loginModel.password;

                loginModelPasswordJavaLangObjectNull1 = (loginModelPassword) != (null);
                if (loginModelPasswordJavaLangObjectNull1) {




                    loginModelPassword.set(((password)));
                }
            }
        }
    };
    /**
     * All bits are set at first; invalidateAll in the constructor narrows them to 0x10.
     */
    private long dirtyFlags = -1;

    public LoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Fourteen slots: indices 0 to 7 hold tagged views, and 8 to 13 hold the id-mapped ones.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private LoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots. Each cast index must line up with the base constructor's
        // parameter order; changing one binds the wrong view.
        super(bindingComponent, root, 3
                , (android.widget.ImageView) bindings[1]
                , (android.widget.EditText) bindings[4]
                , (android.widget.EditText) bindings[2]
                , (android.widget.Button) bindings[5]
                , (com.zalnora.online.widget.HeadView) bindings[8]
                , (android.widget.LinearLayout) bindings[11]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[13]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.LinearLayout) bindings[12]
        );
        this.iconImage.setTag(null);
        this.phoneEdit.setTag(null);
        this.passwordEdit.setTag(null);
        this.loginButton.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.loginHeadImage = (android.widget.ImageView) bindings[7];
        this.loginHeadImage.setTag(null);
        this.forgotPasswordText.setTag(null);
        this.wxIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 alone passes every mask in executeBindings, so the next pass refreshes
            // everything and attaches the text watchers.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 3 is accepted; other ids return false.
        if (3 == variableId) {
            setLoginModel((LoginModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setLoginModel(LoginModel loginModel) {
        this.loginModel = loginModel;
        synchronized (this) {
            // 0x8 forces every model read to be redone, including moving slots 0 to 2 onto the new
            // model's fields.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers follow the updateRegistration calls in executeBindings: 0 is password, 1 is
        // loadingVisibility and 2 is phone.
        switch (localFieldId) {
            case 0:
                return onChangeLoginPassword((android.databinding.ObservableField<String>) object, fieldId);
            case 1:
                return onChangeLoginVisibility((android.databinding.ObservableInt) object, fieldId);
            case 2:
                return onChangeLoginPhone((android.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLoginPassword(android.databinding.ObservableField<String> LoginPassword, int fieldId) {
        // fieldId 0 means the whole value changed; other ids are ignored and return false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoginVisibility(android.databinding.ObservableInt LoginVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoginPhone(android.databinding.ObservableField<String> LoginPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock; bits set while binding runs stay for the next
            // pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        // loginModel
        com.zalnora.online.ui.mine.model.LoginModel loginModel = this.loginModel;
        // loginModel.phone != null ? loginModel.phone.get() : null
        java.lang.String loginModelPhoneGet = null;
        // loginModel.phone
        ObservableField<String> loginModelPhone = null;
        // loginModel.togglePasswordCommand
        me.goldze.mvvmhabit.binding.command.BindingCommand loginModelTogglePasswordCommand = null;
        // loginModel.clearPhoneCommand
        me.goldze.mvvmhabit.binding.command.BindingCommand loginModelClearPhoneCommand = null;
        // loginModel.password != null ? loginModel.password.get() : null
        java.lang.String loginModelPasswordGet = null;
        // loginModel.password
        ObservableField<String> loginModelPassword = null;
        // loginModel.loadingVisibility
        ObservableInt loginModelLoadingVisibility = null;
        // loginModel.loadingVisibility.get()
        int loginModelLoadingVisibilityGet = 0;
        // loginModel.secretLoginCommand
        me.goldze.mvvmhabit.binding.command.BindingCommand loginModelSecretPasswordCommand = null;
        // loginModel.progressCommand
        me.goldze.mvvmhabit.binding.command.BindingCommand<java.lang.Boolean> loginModelProgressCommand = null;
        // loginModel.loginCommand
        me.goldze.mvvmhabit.binding.command.BindingCommand loginModelLoginCommand = null;
        // loginModel.wxClickCommand
        me.goldze.mvvmhabit.binding.command.BindingCommand loginModelWxClickCommand = null;

        // 0x1f is the union of all five bits; when none is set, every read here is skipped and so
        // is every update below.
        if ((dirtyFlags & 0x1fL) != 0) {
            // Commands depend only on the model reference, so they are read just for a new model
            // (0x8) or a full rebind (0x10). A phone edit (0x4) leaves them alone.
            if ((dirtyFlags & 0x18L) != 0) {
                if (loginModel != null) {
                    // read loginModel.togglePasswordCommand
                    loginModelTogglePasswordCommand = loginModel.togglePasswordCommand;
                    // read loginModel.progressCommand
                    loginModelProgressCommand = loginModel.progressCommand;
                    // read loginModel.loginCommand
                    loginModelLoginCommand = loginModel.loginCommand;
                    // read loginModel.secretLoginCommand
                    loginModelSecretPasswordCommand = loginModel.secretLoginCommand;
                    // read loginModel.wxClickCommand
                    loginModelWxClickCommand = loginModel.wxClickCommand;
                    // read loginModel.clearPhoneCommand
                    loginModelClearPhoneCommand = loginModel.clearPhoneCommand;
                }
            }
            if ((dirtyFlags & 0x19L) != 0) {
                if (loginModel != null) {
                    // read loginModel.password
                    loginModelPassword = loginModel.password;
                }
                // Points slot 0 at the current password field, or drops it when null, so that
                // later changes arrive in onChangeLoginPassword.
                updateRegistration(0, loginModelPassword);

                    // read loginModel.password != null ? loginModel.password.get() : null
                    loginModelPasswordGet = (loginModelPassword != null) ? loginModelPassword.get() : null;
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (loginModel != null) {
                    // read loginModel.loadingVisibility
                    loginModelLoadingVisibility = loginModel.loadingVisibility;
                }
                // Slot 1 follows loadingVisibility; with no model or no field, the value falls
                // back to 0.
                updateRegistration(1, loginModelLoadingVisibility);

                    // read loginModel.loadingVisibility.get()
                    loginModelLoadingVisibilityGet = (loginModelLoadingVisibility!= null) ? loginModelLoadingVisibility.get() : 0;
            }
            // Example: a phone edit sets only 0x4. 0x4 & 0x1c is nonzero, so phone is re-read,
            // while 0x4 & 0x19 and 0x4 & 0x1a are zero, so password and visibility are skipped.
            if ((dirtyFlags & 0x1cL) != 0) {
                if (loginModel != null) {
                    // read loginModel.phone
                    loginModelPhone = loginModel.phone;
                }
                updateRegistration(2, loginModelPhone);

                    // read loginModel.phone != null ? loginModel.phone.get() : null
                    loginModelPhoneGet = (loginModelPhone != null) ? loginModelPhone.get() : null;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1aL) != 0) {
            // The model's int is used directly as a View visibility value; the fallback 0 equals
            // View.VISIBLE.
            this.iconImage.setVisibility((loginModelLoadingVisibilityGet));
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // A null model gives null commands to every adapter in this block.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.iconImage, loginModelClearPhoneCommand, false);
            // passwordEdit's focus changes go to progressCommand, which is typed on Boolean.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onFocusChangeCommand(this.passwordEdit, loginModelProgressCommand);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.loginButton, loginModelLoginCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.loginHeadImage, loginModelSecretPasswordCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.forgotPasswordText, loginModelTogglePasswordCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.wxIcon, loginModelWxClickCommand, false);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // Null text is set when there is no model or no phone field.
            TextViewBindingAdapter.setText(this.phoneEdit, loginModelPhoneGet);
        }
        // Attached only under 0x10, that is, on the first pass or after invalidateAll. One set of
        // null before, on and after callbacks is shared by both fields.
        if ((dirtyFlags & 0x10L) != 0) {
            TextViewBindingAdapter.BeforeTextChanged beforeTextChanged = (TextViewBindingAdapter.BeforeTextChanged) null;
            TextViewBindingAdapter.OnTextChanged onTextChanged = (TextViewBindingAdapter.OnTextChanged) null;
            TextViewBindingAdapter.AfterTextChanged afterTextChanged = (TextViewBindingAdapter.AfterTextChanged) null;
            TextViewBindingAdapter.setTextWatcher(this.phoneEdit, beforeTextChanged, onTextChanged, afterTextChanged, phoneTextListener);
            TextViewBindingAdapter.setTextWatcher(this.passwordEdit, beforeTextChanged, onTextChanged, afterTextChanged, passwordTextListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // Null text is set when there is no model or no password field.
            TextViewBindingAdapter.setText(this.passwordEdit, loginModelPasswordGet);
        }
    }
}

/*
 * Binds a SetPasswordModel to the set-password screen in both directions. Three bits in
 * mDirtyFlags drive it: 0x1 when model.password changes, 0x2 when a new model is set, and 0x4 for
 * a full invalidation. setModel and the password observer only set bits and request a rebind.
 * executeBindings takes and clears the bits, rereads the password and the two commands as the
 * masks select, re-registers the password observer and updates the views. Edits in passwordEdit
 * flow back through an inverse listener into model.password.
 */
package com.zalnora.online.databinding;

import android.view.View;

import com.zalnora.online.ui.mine.model.SetPasswordModel;

public class SetPasswordBindingImpl extends SetPasswordBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids of views without bound expressions, placed in slots 4 to 7 of the 8-slot bindings array.
     * Slots 0 to 3 hold the root, logoImage, passwordEdit and confirmButton.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.zalnora.online.R.id.set_password_head, 4);
        sViewsWithIds.put(com.zalnora.online.R.id.set_password_line, 5);
        sViewsWithIds.put(com.zalnora.online.R.id.set_password_layout, 6);
        sViewsWithIds.put(com.zalnora.online.R.id.confirm_layout, 7);
    }
    // views

    private final android.support.constraint.ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener passwordEditandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Copies passwordEdit's current text into model.password; if there is no model or no
        // password field, the edit is dropped. The set fires onChangeModelPassword, and the rebind
        // that follows writes the same text back, which setText ignores.
        @Override
        public void onChange() {
            // Inverse of model.password.get()
            //         is model.password.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(passwordEdit);
            // model.password
            android.databinding.ObservableField<java.lang.String> modelPassword = null;
            // model
            SetPasswordModel model = mModel;
            // model.password != null
            boolean modelPasswordJavaLangObjectNull = false;
            // model != null
            boolean modelJavaLangObjectNull = false;



            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {


                modelPassword = model.password;

                modelPasswordJavaLangObjectNull = (modelPassword) != (null);
                if (modelPasswordJavaLangObjectNull) {




                    modelPassword.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Starts with all bits set; the constructor's invalidateAll replaces it with 0x4.
     */
    private long mDirtyFlags = -1L;

    public SetPasswordBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SetPasswordBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observable slots; slot 0 is model.password.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.EditText) bindings[2]
            , (com.zalnora.online.widget.HeadView) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.view.View) bindings[5]
            , (android.widget.ImageView) bindings[1]
            );
        this.confirmButton.setTag(null);
        this.passwordEdit.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.logoImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is part of every mask in executeBindings, so a full invalidation rereads
                // everything and reinstalls the text watcher.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 3 is accepted; other ids return false and change nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setModel((SetPasswordModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x2, so the next pass rereads both commands and the password from the new model and
     * moves the password observer onto it.
     */
    public void setModel(SetPasswordModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelPassword((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelPassword(android.databinding.ObservableField<java.lang.String> ModelPassword, int fieldId) {
        // Only fieldId 0, the whole-value change from ObservableField.set, sets bit 0x1; other ids
        // are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * For example, a password change gives dirtyFlags 0x1. Since 0x1 & 0x7 is nonzero, the
     * password is reread and shown. 0x1 & 0x6 and 0x1 & 0x4 are both zero, so the commands and the
     * watcher stay as they are.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelPasswordGet = null;
        android.databinding.ObservableField<java.lang.String> modelPassword = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand submitCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand toggleVisibilityCommand = null;
        SetPasswordModel model = mModel;

        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x6L) != 0) {

                    if (model != null) {
                        // read model.submitCommand
                        submitCommand = model.submitCommand;
                        // read model.toggleVisibilityCommand
                        toggleVisibilityCommand = model.toggleVisibilityCommand;
                    }
            }
            if ((dirtyFlags & 0x7L) != 0) {


                    if (model != null) {
                        // read model.password
                        modelPassword = model.password;
                    }
                    // Called even with a null field, so the observer leaves a previous model's
                    // password field.
                    updateRegistration(0, modelPassword);


                    if (modelPassword != null) {
                        // read model.password.get()
                        modelPasswordGet = modelPassword.get();
                    }
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.confirmButton, submitCommand, false);
            // Both commands are reread and reattached only when the model changes or everything is
            // invalidated.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.logoImage, toggleVisibilityCommand, false);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.passwordEdit, modelPasswordGet);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The watcher is installed only on full passes. It reads mModel when it fires, so a
            // new model needs no new watcher.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passwordEditandroidTextAttrChanged);
        }
    }
}

/*
 * Connects a SecretLoginModel to the login screen's views in both directions. Changes are tracked
 * as bits in mDirtyFlags: phone is 0x1, codeButtonText 0x2, progressVisibility 0x4,
 * verificationCode 0x8, a new model 0x10 and a full invalidation 0x20. Change callbacks and
 * setModel only set bits and request a rebind. executeBindings then snapshots and clears the bits,
 * rereads only the values whose masks match, re-registers the observers, and pushes the values and
 * click commands onto the views. Two text listeners carry edits in the EditTexts back into the
 * model's phone and verificationCode fields.
 */
package com.zalnora.online.databinding;

import android.view.View;

import com.zalnora.online.ui.mine.model.SecretLoginModel;

public class SecretLoginBindingImpl extends SecretLoginBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that have no bound expressions to fixed slots 8 to 14 in the bindings
     * array. Slots 0 to 7 hold the views that carry binding tags, so the two ranges never overlap.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.zalnora.online.R.id.secret_login_head, 8);
        sViewsWithIds.put(com.zalnora.online.R.id.phone_layout, 9);
        sViewsWithIds.put(com.zalnora.online.R.id.verification_code_layout, 10);
        sViewsWithIds.put(com.zalnora.online.R.id.bg_line, 11);
        sViewsWithIds.put(com.zalnora.online.R.id.login_layout, 12);
        sViewsWithIds.put(com.zalnora.online.R.id.wx_layout, 13);
        sViewsWithIds.put(com.zalnora.online.R.id.three_way_login, 14);
    }
    // views

    private final android.support.constraint.ConstraintLayout mboundView0;
    /**
     * Image view in slot 7 with no public field; executeBindings attaches thirdPartyLoginCommand
     * to it.
     */
    private final android.widget.ImageView mboundView7;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener phoneEditandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Runs when phoneEdit's text changes, once setTextWatcher has installed this listener, and
        // copies the current text into model.phone. If the model or its phone field is null, the
        // edit is dropped and nothing is written.
        @Override
        public void onChange() {
            // Inverse of model.phone.get()
            //         is model.phone.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(phoneEdit);
            // model
            SecretLoginModel model = mModel;
            // model.phone != null
            boolean modelPhoneJavaLangObjectNull = false;
            // model.phone
            android.databinding.ObservableField<java.lang.String> modelPhone = null;
            // model != null
            boolean modelJavaLangObjectNull = false;



            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {


                modelPhone = model.phone;

                modelPhoneJavaLangObjectNull = (modelPhone) != (null);
                if (modelPhoneJavaLangObjectNull) {




                    // Setting the field fires onChangeModelPhone, which sets bit 0x1 and leads to
                    // a rebind that writes the same text back. TextViewBindingAdapter.setText
                    // leaves the view alone when the text is unchanged, so the round trip stops
                    // there.
                    modelPhone.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private android.databinding.InverseBindingListener passwordEditandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Same pattern for passwordEdit, except the text is written to model.verificationCode, the
        // field that executeBindings shows in passwordEdit.
        @Override
        public void onChange() {
            // Inverse of model.verificationCode.get()
            //         is model.verificationCode.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(passwordEdit);
            // model.verificationCode
            android.databinding.ObservableField<java.lang.String> modelVerificationCode = null;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model
            SecretLoginModel model = mModel;
            // model.verificationCode != null
            boolean modelVerificationCodeJavaLangObjectNull = false;



            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {


                modelVerificationCode = model.verificationCode;

                modelVerificationCodeJavaLangObjectNull = (modelVerificationCode) != (null);
                if (modelVerificationCodeJavaLangObjectNull) {




                    modelVerificationCode.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x20 alone.
     * Every read and write goes through synchronized(this), so bits set by change callbacks are
     * not lost while executeBindings takes and clears them.
     */
    private long mDirtyFlags = -1L;

    public SecretLoginBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated hierarchy and fills a 15-slot array: views with binding
        // tags go to slots 0 to 7, and the ids in sViewsWithIds go to slots 8 to 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private SecretLoginBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable slots, ids 0 to 3, used by updateRegistration and
        // onFieldChange. Each cast takes one array slot, so the slot numbers and the order of the
        // arguments must match the base constructor's parameter list.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[11]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[5]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[9]
            , (com.zalnora.online.widget.HeadView) bindings[8]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[13]
            );
        // Clears the binding tags that mapBindings used to find these views.
        this.loginTipText.setTag(null);
        this.logoImage.setTag(null);
        this.phoneEdit.setTag(null);
        this.passwordEdit.setTag(null);
        this.sendCodeText.setTag(null);
        this.loginButton.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        // Tags the root view so this binding can be looked up from it.
        setRootTag(root);
        // Schedules the first full pass; until it runs, hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing replaces any pending bits. 0x20 alone is enough
                // because every mask in executeBindings includes it, so all values are reread and
                // the text watchers are installed.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set, that is, from the moment a change is recorded until
     * executeBindings clears the bits.
     */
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
     * Accepts only variable id 3, the model. Any other id leaves the binding unchanged and returns
     * false, so the caller knows it was not applied. A value of the wrong type fails the cast with
     * a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setModel((SecretLoginModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the new model and sets bit 0x10, which every model-dependent mask contains. The next
     * pass therefore rereads all four observables and all six commands from the new model and
     * moves the observer registrations onto it. With null, that pass binds null texts and null
     * commands.
     */
    public void setModel(SecretLoginModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // notifyPropertyChanged(3) tells listeners on this binding that the model variable
        // changed; requestRebind then schedules executeBindings.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Dispatches an observer callback by registration slot: 0 is model.phone, 1
     * model.codeButtonText, 2 model.progressVisibility and 3 model.verificationCode, matching the
     * updateRegistration calls in executeBindings. Each handler is reached only through its slot
     * number, so the bit it sets, not its name, decides which values are reread. A true return
     * makes the base class schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelPhone((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeModelPassword((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeModelVisibility((android.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeModelCode((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelPhone(android.databinding.ObservableField<java.lang.String> ModelPhone, int fieldId) {
        // fieldId 0 is the whole-value notification that ObservableField and ObservableInt send on
        // set. Any other id is ignored and returns false, so no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 sets bit 0x2, which the 0x32 masks use to reread codeButtonText and show it on
     * sendCodeText.
     */
    private boolean onChangeModelPassword(android.databinding.ObservableField<java.lang.String> ModelPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 sets bit 0x4, which selects the 0x34 paths that reread progressVisibility and apply
     * it to logoImage.
     */
    private boolean onChangeModelVisibility(android.databinding.ObservableInt ModelVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 sets bit 0x8, which selects the 0x38 paths for verificationCode and passwordEdit.
     */
    private boolean onChangeModelCode(android.databinding.ObservableField<java.lang.String> ModelCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies every pending change in one pass. For example, after model.phone is set, dirtyFlags
     * is 0x1. Since 0x1 & 0x3f is nonzero the outer block runs, and 0x1 & 0x31 rereads the phone.
     * The masks 0x30, 0x32, 0x34 and 0x38 all give zero, so only phoneEdit's text is written and
     * no commands are rebound.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock. A change recorded while the views are being updated
        // sets fresh bits and causes another pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelPhoneGet = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand backCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand getCodeCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand<Boolean> progressVisibilityCommand = null;
        java.lang.String modelCodeButtonTextGet = null;
        java.lang.String modelVerificationCodeGet = null;
        android.databinding.ObservableInt modelProgressVisibility = null;
        int modelProgressVisibilityGet = 0;
        me.goldze.mvvmhabit.binding.command.BindingCommand loginCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand thirdPartyLoginCommand = null;
        android.databinding.ObservableField<java.lang.String> modelPhone = null;
        android.databinding.ObservableField<java.lang.String> modelCodeButtonText = null;
        android.databinding.ObservableField<java.lang.String> modelVerificationCode = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand clearPhoneCommand = null;
        SecretLoginModel model = mModel;

        // 0x3f covers all six bits. This block only gathers values, and leaves locals as null or 0
        // when the model or a field is null.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {


                    if (model != null) {
                        // read model.phone
                        modelPhone = model.phone;
                    }
                    // Registers even when modelPhone is null, which removes the observer from the
                    // previous model's field so a discarded model can no longer trigger rebinds.
                    updateRegistration(0, modelPhone);


                    if (modelPhone != null) {
                        // read model.phone.get()
                        modelPhoneGet = modelPhone.get();
                    }
            }
            // Commands are plain fields, not observables, so they are reread only when the model
            // itself changes (0x10) or on a full invalidation (0x20).
            if ((dirtyFlags & 0x30L) != 0) {

                    if (model != null) {
                        // read model.backCommand
                        backCommand = model.backCommand;
                        // read model.getCodeCommand
                        getCodeCommand = model.getCodeCommand;
                        // read model.progressVisibilityCommand
                        progressVisibilityCommand = model.progressVisibilityCommand;
                        // read model.loginCommand
                        loginCommand = model.loginCommand;
                        // read model.thirdPartyLoginCommand
                        thirdPartyLoginCommand = model.thirdPartyLoginCommand;
                        // read model.clearPhoneCommand
                        clearPhoneCommand = model.clearPhoneCommand;
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {


                    if (model != null) {
                        // read model.codeButtonText
                        modelCodeButtonText = model.codeButtonText;
                    }
                    updateRegistration(1, modelCodeButtonText);


                    if (modelCodeButtonText != null) {
                        // read model.codeButtonText.get()
                        modelCodeButtonTextGet = modelCodeButtonText.get();
                    }
            }
            // If the model or progressVisibility is null, modelProgressVisibilityGet stays 0, and
            // 0 passed to setVisibility is View.VISIBLE.
            if ((dirtyFlags & 0x34L) != 0) {


                    if (model != null) {
                        // read model.progressVisibility
                        modelProgressVisibility = model.progressVisibility;
                    }
                    updateRegistration(2, modelProgressVisibility);


                    if (modelProgressVisibility != null) {
                        // read model.progressVisibility.get()
                        modelProgressVisibilityGet = modelProgressVisibility.get();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {


                    if (model != null) {
                        // read model.verificationCode
                        modelVerificationCode = model.verificationCode;
                    }
                    updateRegistration(3, modelVerificationCode);


                    if (modelVerificationCode != null) {
                        // read model.verificationCode.get()
                        modelVerificationCodeGet = modelVerificationCode.get();
                    }
            }
        }
        // Each command is passed with its view to ViewAdapter as coded: loginTipText gets backCommand
        // and logoImage gets clearPhoneCommand. phoneEdit gets progressVisibilityCommand, with no
        // flag argument.
        if ((dirtyFlags & 0x30L) != 0) {

            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.loginTipText, backCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.logoImage, clearPhoneCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onFocusChangeCommand(this.phoneEdit, progressVisibilityCommand);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.sendCodeText, getCodeCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.loginButton, loginCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView7, thirdPartyLoginCommand, false);
        }
        // The int from progressVisibility is used as is for logoImage's visibility, so it should
        // hold one of View's visibility constants.
        if ((dirtyFlags & 0x34L) != 0) {

            this.logoImage.setVisibility(modelProgressVisibilityGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.phoneEdit, modelPhoneGet);
        }
        // Installed only under 0x20, that is, on the first pass and after invalidateAll. A later
        // setModel needs no new watchers because the listeners read mModel each time they fire.
        if ((dirtyFlags & 0x20L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneEditandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passwordEditandroidTextAttrChanged);
        }
        // Runs when verificationCode changes, when a new model is set, or on a full invalidation.
        if ((dirtyFlags & 0x38L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.passwordEdit, modelVerificationCodeGet);
        }
        // A null codeButtonText, from a missing model or field, reaches setText as null.
        if ((dirtyFlags & 0x32L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.sendCodeText, modelCodeButtonTextGet);
        }
    }
}

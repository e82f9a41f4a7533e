/*
 * Binds a SettingModel to the settings screen in one direction, from model to views. Bits in
 * mDirtyFlags record what changed: 0x1 model.name, 0x2 model.cacheSize, 0x4 a new model and 0x8 a
 * full invalidation. Observers and setModel only set bits and request a rebind. executeBindings
 * takes and clears the bits, rereads the values whose masks match and keeps the two observers
 * registered. It then sets nicknameText's text, loads arrowImage through SettingModel.loadImage
 * and attaches four click commands.
 */
package com.zalnora.online.databinding;

import android.view.View;

import com.zalnora.online.ui.setting.model.SettingModel;

public class SettingBindingImpl extends SettingBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids of views without bound expressions, kept in slots 7 to 13 of the 14-slot bindings array.
     * Slots 0 to 6 hold the root and the six views that have bound expressions.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.zalnora.online.R.id.setting_headView, 7);
        sViewsWithIds.put(com.zalnora.online.R.id.account_info_layout, 8);
        sViewsWithIds.put(com.zalnora.online.R.id.account_info, 9);
        sViewsWithIds.put(com.zalnora.online.R.id.clear_cache_title, 10);
        sViewsWithIds.put(com.zalnora.online.R.id.about_us, 11);
        sViewsWithIds.put(com.zalnora.online.R.id.about_us_img, 12);
        sViewsWithIds.put(com.zalnora.online.R.id.login_out, 13);
    }
    // views

    private final android.support.constraint.ConstraintLayout mboundView0;
    /**
     * Layout in slot 1 with no public field; executeBindings attaches accountCommand to it.
     */
    private final android.widget.RelativeLayout mboundView1;
    /**
     * All bits are set at first, then replaced by 0x8 in the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public SettingBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private SettingBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 2 observable slots: 0 for model.name and 1 for model.cacheSize.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.Button) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[13]
            , (com.zalnora.online.widget.HeadView) bindings[7]
            );
        this.cacheLayout.setTag(null);
        this.nicknameText.setTag(null);
        this.itemLayout.setTag(null);
        this.loginOutButton.setTag(null);
        this.arrowImage.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 appears in every mask in executeBindings, so a full invalidation rereads and
                // rebinds everything.
                mDirtyFlags = 0x8L;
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
     * Variable id 3 is the model; other ids return false and change nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setModel((SettingModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x4 is in the 0xd, 0xc and 0xe masks. A new model therefore causes name, cacheSize and
     * all four commands to be reread, and moves the observers to the new model's fields.
     */
    public void setModel(SettingModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Slot 0 is model.name and slot 1 is model.cacheSize, matching the updateRegistration calls.
     * Each handler sets its own bit only for fieldId 0, the whole-value change from
     * ObservableField.set.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeModelCache((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelName(android.databinding.ObservableField<java.lang.String> ModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelCache(android.databinding.ObservableField<java.lang.String> ModelCache, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * For example, when cacheSize changes, dirtyFlags is 0x2. 0x2 & 0xf runs the gathering block
     * and 0x2 & 0xe rereads cacheSize. 0x2 & 0xd and 0x2 & 0xc are zero, so only nicknameText's
     * text is set and neither the image nor the commands are touched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelNameGet = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand accountCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand aboutUsCommand = null;
        android.databinding.ObservableField<java.lang.String> modelName = null;
        android.databinding.ObservableField<java.lang.String> modelCache = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand clearCacheCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand logoutCommand = null;
        java.lang.String modelCacheGet = null;
        SettingModel model = mModel;

        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {


                    if (model != null) {
                        // read model.name
                        modelName = model.name;
                    }
                    // Registering with a null field drops the observer on a previous model's name,
                    // so only the current model can trigger rebinds.
                    updateRegistration(0, modelName);


                    if (modelName != null) {
                        // read model.name.get()
                        modelNameGet = modelName.get();
                    }
            }
            if ((dirtyFlags & 0xcL) != 0) {

                    if (model != null) {
                        // read model.clearCacheCommand
                        clearCacheCommand = model.clearCacheCommand;
                        // read model.aboutUsCommand
                        aboutUsCommand = model.aboutUsCommand;
                        // read model.accountCommand
                        accountCommand = model.accountCommand;
                        // read model.logoutCommand
                        logoutCommand = model.logoutCommand;
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {


                    if (model != null) {
                        // read model.cacheSize
                        modelCache = model.cacheSize;
                    }
                    updateRegistration(1, modelCache);


                    if (modelCache != null) {
                        // read model.cacheSize.get()
                        modelCacheGet = modelCache.get();
                    }
            }
        }
        // Commands are plain fields, so they are rebound only on a new model or a full pass, never
        // on a name or cache change.
        if ((dirtyFlags & 0xcL) != 0) {

            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.cacheLayout, aboutUsCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.itemLayout, clearCacheCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.loginOutButton, logoutCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView1, accountCommand, false);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // nicknameText shows model.cacheSize; a null model or field passes null to setText.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nicknameText, modelCacheGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Passes arrowImage, the current model.name string (null when the model or field is
            // null) and the login_img mipmap resource to SettingModel.loadImage. This runs on name
            // changes, on a new model and on full passes.
            com.zalnora.online.ui.setting.model.SettingModel.loadImage(this.arrowImage, modelNameGet, com.zalnora.online.R.mipmap.login_img);
        }
    }
}

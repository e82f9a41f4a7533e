/*
 * Binds an account screen layout to an AccountModel. It shows the avatar, v_name and login_name of
 * the model's observable user, and it puts a click command on one layout. Setting the model, a
 * change notice from model.user, or invalidateAll each sets a bit in mDirtyFlags and asks for a
 * rebind. executeBindings then takes and clears those bits under the object lock and refreshes
 * only the views whose bits are set. model.user is observed through local slot 0, which is
 * registered again on each pass so that a replaced field object is still followed.
 */
package com.zalnora.online.databinding;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.zalnora.online.R;
import com.zalnora.online.entity.UserEntity;
import com.zalnora.online.ui.setting.model.AccountModel;

public class AccountBinding extends AccountInfoBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to their slots 5 to 13 in the array that mapBindings fills; slots 0 to
     * 4 are not listed and are found through the layout's binding tags instead.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.account_headView, 5);
        sViewsWithIds.put(R.id.account_layout, 6);
        sViewsWithIds.put(R.id.account_img_layout, 7);
        sViewsWithIds.put(R.id.account_img_text, 8);
        sViewsWithIds.put(R.id.account_img_icon, 9);
        sViewsWithIds.put(R.id.account_nickname_text, 10);
        sViewsWithIds.put(R.id.account_nickname_icon, 11);
        sViewsWithIds.put(R.id.account_number_layout, 12);
        sViewsWithIds.put(R.id.account_number_text, 13);
    }
    // views
    private final android.support.constraint.ConstraintLayout rootLayout;

    /**
     * Bit 0x1 means model.user changed, 0x2 means a new model was set, and 0x4 means everything
     * must be rebound. Starting at -1 sets every bit, so the binding counts as pending until its
     * first pass.
     */
    private long mDirtyFlags = -1L;

    public AccountBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree under root and returns an array of 14 views, indexed 0
        // to 13, which the private constructor hands to the base class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private AccountBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots this binding may register; slot 0 holds
        // model.user.
        super(bindingComponent, root, 1
                , (com.zalnora.online.widget.HeadView) bindings[5]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.RelativeLayout) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.support.constraint.ConstraintLayout) bindings[6]
                , (android.widget.TextView) bindings[3]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.RelativeLayout) bindings[2]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[4]
                , (android.widget.RelativeLayout) bindings[12]
                , (android.widget.TextView) bindings[13]
                );
        // mapBindings has already used the tags on these views and on the root to find them, so
        // they are cleared here.
        this.avatarImage.setTag(null);
        this.infoText.setTag(null);
        this.phoneLayout.setTag(null);
        this.emailText.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Marks everything dirty so the first pass fills every bound view even if no model is ever
        // set; with a null model the texts are given null.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    // variable id 3 is model
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setAccountModel((AccountModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAccountModel(AccountModel model) {
        // The model is stored before its bit is set, so a pass started by that bit always reads
        // the new model.
        this.model = model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells listeners on the binding itself that variable 3 changed; requestRebind then
        // schedules executeBindings rather than running it at once.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, but 0x4 lies inside both masks tested in
                // executeBindings, so it covers any bits it replaces.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    // field id 0 means every property changed
    private boolean onChangeUserGet(ObservableField<UserEntity> UserGet, int fieldId) {
        // A true result tells the base class the change matters and a rebind follows; any other
        // field id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
                }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered, so any other slot is reported as not handled.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeUserGet((ObservableField<UserEntity>) object, fieldId);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits in one locked step means a change arriving during this
            // pass sets fresh bits and leads to another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        me.goldze.mvvmhabit.binding.command.BindingCommand editNickNameCommand = null;
        AccountModel model = this.model;
        java.lang.String userGetV_name = null;
        UserEntity userGet1 = null;
        ObservableField<UserEntity> userGet11 = null;
        java.lang.String userGetImg = null;
        java.lang.String userGetLogin_name = null;

        if ((dirtyFlags & 0x7L) != 0) {
                // The command is read only when the model was set or everything was invalidated. A
                // change to model.user alone gives flags 0x1, and 0x1 & 0x6 = 0, so the command
                // and the listener stay as they were.
                if ((dirtyFlags & 0x6L) != 0 && model != null) {
                    // read model.editNickNameCommand
                    editNickNameCommand = model.editNickNameCommand;
                }
                if (model != null) {
                    // read model.user
                    userGet11 = model.user;
                }
                // Points slot 0 at the current model.user so later changes reach onFieldChange; a
                // null value drops the previous registration.
                updateRegistration(0, userGet11);

                if (userGet11 != null) {
                    // read model.user.get()
                    userGet1 = userGet11.get();
                }

                // With no model, no user field or an empty user, the three strings stay null and
                // the views are given null.
                if (userGet1 != null) {
                    // read model.user.get().img
                    userGetImg = userGet1.getImg();
                    // read model.user.get().v_name
                    userGetV_name = userGet1.getV_name();
                    // read model.user.get().login_name
                    userGetLogin_name = userGet1.getLogin_name();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Runs for any dirty bit. For example, flags 0x1 give 0x1 & 0x7 = 1, so the avatar and
            // both texts refresh. loadAvatar receives the img string together with
            // R.mipmap.login_img.
            com.zalnora.online.ui.setting.model.AccountModel.loadAvatar(this.avatarImage, userGetImg, R.mipmap.login_img);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.infoText, userGetV_name);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.emailText, userGetLogin_name);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Reached only for bits 0x2 or 0x4, and binds editNickNameCommand as the click action
            // of phoneLayout.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.phoneLayout, editNickNameCommand, false);
        }
    }
}

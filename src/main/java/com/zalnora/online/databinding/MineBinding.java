/*
 * Binds a MineModel to the profile screen. Nine click commands from the model go to cards, menu
 * rows and the user header, and the model's observable user supplies the name, avatar image and
 * balance text. Only that user field is watched, through local slot 0, so the dirty flags use just
 * three bits. Setters and callbacks mark bits and request a rebind; executeBindings snapshots the
 * bits, rereads the model and updates only the groups whose masks match. The constructor locates
 * 28 views, resets tags on the bound ones and invalidates all bindings.
 */
package com.zalnora.online.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnora.online.BR;
import com.zalnora.online.R;
import com.zalnora.online.entity.UserEntity;
import com.zalnora.online.ui.mine.model.MineModel;

public class MineBinding extends FragmentMineBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 12 to 27 hold id-carrying views with no expressions. Lower slots come from the
        // root and the views that take bound values or commands.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_bg, 12);
        sViewsWithIds.put(R.id.user_name_layout, 13);
        sViewsWithIds.put(R.id.check_points, 14);
        sViewsWithIds.put(R.id.card_layout, 15);
        sViewsWithIds.put(R.id.bg, 16);
        sViewsWithIds.put(R.id.overage_title, 17);
        sViewsWithIds.put(R.id.check_get_tuition, 18);
        sViewsWithIds.put(R.id.layout, 19);
        sViewsWithIds.put(R.id.order_management, 20);
        sViewsWithIds.put(R.id.play_record, 21);
        sViewsWithIds.put(R.id.my_collection, 22);
        sViewsWithIds.put(R.id.coupon, 23);
        sViewsWithIds.put(R.id.ad_image, 24);
        sViewsWithIds.put(R.id.gray_bg_line, 25);
        sViewsWithIds.put(R.id.feedback, 26);
        sViewsWithIds.put(R.id.setting, 27);
    }

    // bit 0: model.user, bit 1: model, bit 2: full rebind
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    /**
     * The four menu rows come from slots 6 to 9 and are held privately. They are used only to
     * receive click commands.
     */
    @NonNull
    private final LinearLayout mineMenuLayout1;
    @NonNull
    private final LinearLayout mineMenuLayout2;
    @NonNull
    private final LinearLayout mineMenuLayout3;
    @NonNull
    private final LinearLayout mineMenuLayout4;

    public MineBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 slots cover indices 0 to 27, the highest being the setting view's id slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private MineBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only one observable slot is needed: slot 0, for model.user.
        super(bindingComponent, root, 1
            , (ImageView) bindings[24]
            , (View) bindings[16]
            , (ConstraintLayout) bindings[15]
            , (CardView) bindings[3]
            , (CardView) bindings[5]
            , (TextView) bindings[18]
            , (TextView) bindings[14]
            , (TextView) bindings[23]
            , (TextView) bindings[26]
            , (RelativeLayout) bindings[10]
            , (View) bindings[25]
            , (LinearLayout) bindings[19]
            , (TextView) bindings[22]
            , (TextView) bindings[20]
            , (TextView) bindings[4]
            , (TextView) bindings[17]
            , (TextView) bindings[21]
            , (TextView) bindings[27]
            , (RelativeLayout) bindings[11]
            , (RelativeLayout) bindings[12]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (LinearLayout) bindings[13]
            );
        // Resets the tag of every view that gets a bound value or click command. Views that only
        // have ids keep theirs.
        this.cvBalance.setTag(null);
        this.cvSign.setTag(null);
        this.feedbackLayout.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mineMenuLayout1 = (LinearLayout) bindings[6];
        this.mineMenuLayout1.setTag(null);
        this.mineMenuLayout2 = (LinearLayout) bindings[7];
        this.mineMenuLayout2.setTag(null);
        this.mineMenuLayout3 = (LinearLayout) bindings[8];
        this.mineMenuLayout3.setTag(null);
        this.mineMenuLayout4 = (LinearLayout) bindings[9];
        this.mineMenuLayout4.setTag(null);
        this.tvTopBalance.setTag(null);
        this.settingLayout.setTag(null);
        this.userImg.setTag(null);
        this.userNameTv.setTag(null);
        setRootTag(root);
        // Starts the first pass with only the full-rebind bit, which both masks in executeBindings
        // contain.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial -1 with 0x4. That bit lies in both 0x6 and 0x7, so every
                // output is rebound.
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
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // Only variable id 3 is handled. Other ids return false, and the value is cast to
            // MineModel without a check.
            if (3 == variableId) {
                setMineModel((MineModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setMineModel(@Nullable MineModel MineModel) {
        this.model = MineModel;
        synchronized(this) {
            // Bit 0x2 marks a new model. It lies in 0x6 and 0x7, so both the click handlers and
            // the user views refresh.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only slot this binding registers, so any other id falls through to
                // false.
                return onChangeUserEntity((android.databinding.ObservableField<com.zalnora.online.entity.UserEntity>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUserEntity(android.databinding.ObservableField<com.zalnora.online.entity.UserEntity> UserEntity, int fieldId) {
        // Only a whole-value change of the user field marks bit 0x1. Other property ids return
        // false and trigger nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared in one locked step, so changes during the pass schedule
        // another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        me.goldze.mvvmhabit.binding.command.BindingCommand accountCommand = null;
        java.lang.String userEntityGetImg = null;
        java.lang.String userEntityGetV_name = null;
        com.zalnora.online.ui.mine.model.MineModel model = this.model;
        me.goldze.mvvmhabit.binding.command.BindingCommand couponsCommand = null;
        java.lang.String stringValueUserEntityGetBalance = null;
        android.databinding.ObservableField<com.zalnora.online.entity.UserEntity> userEntity = null;
        java.lang.String userEntityGetBalance = null;
        com.zalnora.online.entity.UserEntity userEntityGet = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand myfavoriteCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand settingCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand balanceCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand orderCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand feedBackCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand playRecordsCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand signCommand = null;

        if ((dirtyFlags & 0x7L) != 0) {


                // Example: a user change alone gives 0x1. Since 0x1 & 0x6 is zero, the commands
                // are not reread and the click handlers below are skipped.
                if ((dirtyFlags & 0x6L) != 0 && model != null) {
                    // read model.couponCommand
                    couponsCommand = model.couponCommand;
                    // read model.settingCommand
                    settingCommand = model.settingCommand;
                    // read model.orderCommand
                    orderCommand = model.orderCommand;
                    // read model.signCommand
                    signCommand = model.signCommand;
                    // read model.collectionCommand
                    myfavoriteCommand = model.collectionCommand;
                    // read model.accountCommand
                    accountCommand = model.accountCommand;
                    // read model.balanceCommand
                    balanceCommand = model.balanceCommand;
                    // read model.playRecordCommand
                    playRecordsCommand = model.playRecordCommand;
                    // read model.feedbackCommand
                    feedBackCommand = model.feedbackCommand;
                }

                // Unlike the commands, the user field is reread whenever any bit is set, including
                // a user-only change.
                if (model != null) {
                    // read model.user
                    userEntity = model.user;
                }
                // Moves the slot-0 listener to the current user field. With a null model the old
                // listener is dropped.
                updateRegistration(0, userEntity);


                if (userEntity != null) {
                    // read model.user.get()
                    userEntityGet = userEntity.get();
                }


                // With no user, all three strings stay null and are still handed to the setters
                // below.
                if (userEntityGet != null) {
                    // read model.user.get().getV_name()
                    userEntityGetV_name = userEntityGet.getV_name();
                    // read model.user.get().getBalance()
                    userEntityGetBalance = userEntityGet.getBalance();
                    // read model.user.get().getImg()
                    userEntityGetImg = userEntityGet.getImg();
                }

                // The balance text is the money2 resource string followed by the user's balance
                // string.
                stringValueUserEntityGetBalance = tvTopBalance.getResources().getString(R.string.money2) + userEntityGetBalance;
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Each handler is rebound only for a new model or a full rebind. When the model is
            // null, every command passed is null.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.cvBalance, balanceCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.cvSign, signCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.feedbackLayout, feedBackCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mineMenuLayout1, orderCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mineMenuLayout2, playRecordsCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mineMenuLayout3, myfavoriteCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mineMenuLayout4, couponsCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.settingLayout, settingCommand, false);
            // The avatar image and the name text share accountCommand, so a tap on either runs the
            // same command.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.userImg, accountCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.userNameTv, accountCommand, false);
        }
        // Mask 0x7 matches any set bit, so the user-derived views refresh on every pass.
        if ((dirtyFlags & 0x7L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTopBalance, stringValueUserEntityGetBalance);
            // The avatar goes through MineModel.loadImage, with R.mipmap.login_img passed
            // alongside the possibly null image string.
            com.zalnora.online.ui.mine.model.MineModel.loadImage(this.userImg, userEntityGetImg, R.mipmap.login_img);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.userNameTv, userEntityGetV_name);
        }
    }
}

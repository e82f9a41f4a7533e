/*
 * Binds the nickname EditText two ways to the model's nickName ObservableField and wires the
 * model's clearCommand to clicks on avatarImage. From model to view, setting the model, a nickName
 * change or invalidateAll sets bits in mDirtyFlags. executeBindings then re-registers the field on
 * slot 0, pushes its text into the EditText and, when the model changed, rebinds the click
 * command. From view to model, the text watcher calls nickNameListener, which writes the typed
 * text back into nickName; that field change in turn requests another pass.
 */
package com.zalnora.online.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalnora.online.R;
import com.zalnora.online.ui.setting.model.EditNickNameModel;
import com.zalnora.online.widget.HeadView;

public class EditNickNameBinding extends EditNickNameBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 and 2, the avatar image and the edit text, are missing from this table. They are
     * found through their binding tags, which the constructor then clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.enn_headView, 3);
        sViewsWithIds.put(R.id.enn_layout, 4);
        sViewsWithIds.put(R.id.edit_layout, 5);
    }

    // Writes the edited text back into the model's nickName field
    private android.databinding.InverseBindingListener nickNameListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the current text of nickNameEdit as a String. The two null checks below drop
            // the edit silently when there is no model or no nickName field.
            String nickNameGet = android.databinding.adapters.TextViewBindingAdapter.getTextString(nickNameEdit);
            com.zalnora.online.ui.setting.model.EditNickNameModel editNickNameModel = EditNickNameBinding.this.editNickNameModel;
            boolean editNickNameModelNickNameJavaLangObjectNull = false;
            editNickNameModelNickNameJavaLangObjectNull = (editNickNameModel) != (null);
            if (editNickNameModelNickNameJavaLangObjectNull) {

                android.databinding.ObservableField<String> editNickNameModelNickName = editNickNameModel.nickName;
                editNickNameModelNickNameJavaLangObjectNull = (editNickNameModelNickName) != (null);
                if (editNickNameModelNickNameJavaLangObjectNull) {



                    // Setting the field fires onChangeNickName, so each keystroke leads to a pass
                    // that writes the same text back. TextViewBindingAdapter.setText skips an
                    // unchanged value, which keeps the cursor in place and ends the loop.
                    editNickNameModelNickName.set(((String) (nickNameGet)));
                }
            }
        }
    };
    /**
     * Bits: 0x1 nickName changed, 0x2 model replaced, 0x4 full rebind. Starts with all bits set
     * until invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    public void setEditNickNameModel(EditNickNameModel editNickNameModel) {
        // The 0x2 bit drives both the text and the click command, since both are read from the
        // model reference.
        this.editNickNameModel = editNickNameModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public EditNickNameBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private EditNickNameBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, slot 0, is reserved for nickName.
        super(bindingComponent, root, 1
                , (RelativeLayout) bindings[5]
                , (ImageView) bindings[1]
                , (HeadView) bindings[3]
                , (ConstraintLayout) bindings[4]
                , (EditText) bindings[2]
                );
        this.avatarImage.setTag(null);
        this.nickNameEdit.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Called from the constructor, so the first pass sets the text, the click command and
            // the text watcher together.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeNickName((android.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is the whole-object notification ObservableField sends from set. Other ids leave
     * the mask unchanged.
     */
    private boolean onChangeNickName(android.databinding.ObservableField<String> NickName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setEditNickNameModel((EditNickNameModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the mask under the lock keeps bits set during the pass, for
            // example by the inverse listener, for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableField<String> NickName = null;
        com.zalnora.online.ui.setting.model.EditNickNameModel editNickNameModel = this.editNickNameModel;
        me.goldze.mvvmhabit.binding.command.BindingCommand editNickNameModelClearCommand = null;
        java.lang.String editNickNameModelNickNameGet = null;

        if ((dirtyFlags & 0x7L) != 0) {


                // 0x6 means model replaced or full rebind. For example, a lone nickName change
                // (0x1) leaves the click command as it was.
                if ((dirtyFlags & 0x6L) != 0) {

                        if (editNickNameModel != null) {
                            editNickNameModelClearCommand = editNickNameModel.clearCommand;
                        }
                }

                // Runs for any of the three bits, so slot 0 follows the current model's field. A
                // null model clears the registration and leaves the text null.
                if (editNickNameModel != null) {
                    NickName = editNickNameModel.nickName;
                }
                updateRegistration(0, NickName);


                if (NickName != null) {
                    editNickNameModelNickNameGet = NickName.get();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // With a null model, the command handed to the click adapter is null.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.avatarImage, editNickNameModelClearCommand, false);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.nickNameEdit, editNickNameModelNickNameGet);
        }
        // 0x4 is set only by invalidateAll, so the listener is passed only on those passes and not
        // on a model swap.
        if ((dirtyFlags & 0x4L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nickNameEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null,
                    (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, nickNameListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}

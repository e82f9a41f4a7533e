/*
 * Binds a balance screen to a MyBalanceViewModel. The balance text shows the money2 string
 * followed by the user's balance, and the avatar image shows the user's picture. Both setViewModel
 * and the observed user field OR a bit into mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the lock and writes both views. The constructor calls
 * invalidateAll last, so the first pass carries bit 0x4 and fills the views even before any view
 * model is set.
 */
package com.zalnora.online.databinding;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnora.online.R;
import com.zalnora.online.entity.UserEntity;
import com.zalnora.online.ui.mine.model.MyBalanceViewModel;
import com.zalnora.online.widget.AdsorptionRelayout;
import com.zalnora.online.widget.HeadView;

public class MyBalanceBindingImpl extends MyBalanceBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each id-only view to its slot in the array that mapBindings builds. Slots 0, 1 and 2
     * are absent here; the constructor takes the root, the balance amount and the avatar from
     * them.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.my_balance_headView, 3);
        sViewsWithIds.put(R.id.my_balance_layout_view, 4);
        sViewsWithIds.put(R.id.balance_text, 5);
        sViewsWithIds.put(R.id.my_balance_view, 6);
        sViewsWithIds.put(R.id.my_balance_lsjl_layout, 7);
        sViewsWithIds.put(R.id.my_balance_lsjl, 8);
        sViewsWithIds.put(R.id.my_balance_list, 9);
    }
    // views
    private final ConstraintLayout mRoot;

    public MyBalanceBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // A size of 10 covers slots 0 through 9, and 9 (the list) is the highest index in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private MyBalanceBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observed local field: id 0, the user field, which is the only case onFieldChange(int, Object, int)
        // handles.
        super(bindingComponent, root, 1
            , (TextView) bindings[5]
            , (TextView) bindings[1]
            , (HeadView) bindings[3]
            , (LinearLayout) bindings[4]
            , (AdsorptionRelayout) bindings[9]
            , (TextView) bindings[8]
            , (LinearLayout) bindings[7]
            , (View) bindings[6]
            , (ImageView) bindings[2]
            );
        // Drops the binding tags from the balance amount, the root and the avatar now that fields
        // hold them. setRootTag then records this binding on the root.
        this.balanceAmount.setTag(null);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.avatarImage.setTag(null);
        setRootTag(root);
        // invalidateAll() replaces the all-ones starting flags with just 0x4.
        invalidateAll();
    }

    /**
     * Only fieldId 0, the whole-value change an ObservableField reports when it is set, marks bit
     * 0x1. Any other id returns false and leaves the flags alone.
     */
    private boolean onChangeUser(ObservableField<UserEntity> UserObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 0x2 and reports variable id 3, the same id setVariable(int, Object) accepts.
     */
    public void setViewModel(MyBalanceViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Only variable id 3 is accepted. Any other id returns false without touching the view model,
     * and an object under id 3 that is not a MyBalanceViewModel fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((MyBalanceViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUser((ObservableField<UserEntity>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in one locked step, so a change that arrives during the
        // pass sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MyBalanceViewModel viewModel = null;
        UserEntity user = null;
        ObservableField<UserEntity> viewModelUserObservableField = null;
        String viewModelUserBalance = null;
        android.content.res.Resources balanceAmountAndroidResourcesGetResources = null;
        java.lang.String balanceAmountAndroidResourcesGetResourcesGetStringViewModelUserBalance = null;
        viewModel = this.viewModel;
        java.lang.String viewModelUserImg = null;

        // 0x7 = 0x1 (user change) + 0x2 (new view model) + 0x4 (from invalidateAll()), so any of them
        // recomputes both the balance text and the avatar.
        if ((dirtyFlags & 0x7L) != 0) {



                // With no view model, the field, the user, the balance and the image all stay
                // null. A null user likewise leaves both balance and image null.
                if (viewModel != null) {
                    // read viewModel.user
                    viewModelUserObservableField = viewModel.user;
                }
                // Called even when the field is null, under id 0, which onFieldChange(int, Object, int) routes
                // to onChangeUser.
                updateRegistration(0, viewModelUserObservableField);


                if (viewModelUserObservableField != null) {
                    // read viewModel.user.get()
                    user = viewModelUserObservableField.get();
                }


                if (user != null) {
                    // read viewModel.user.balance
                    viewModelUserBalance = user.getBalance();
                    // read viewModel.user.img
                    viewModelUserImg = user.getImg();
                }

                // read @{viewModel.user.balance}
                balanceAmountAndroidResourcesGetResources = balanceAmount.getResources();
                // read @{@string/money2 + viewModel.user.balance}
                balanceAmountAndroidResourcesGetResourcesGetStringViewModelUserBalance = (balanceAmountAndroidResourcesGetResources.getString(R.string.money2)) + (viewModelUserBalance);
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // If the balance is 12.50, the text is the money2 string with 12.50 appended. A null
            // balance appends the four letters null, because Java string concatenation writes a
            // null reference that way.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.balanceAmount, balanceAmountAndroidResourcesGetResourcesGetStringViewModelUserBalance);
            com.zalnora.online.ui.mine.model.MyBalanceViewModel.loadImage(this.avatarImage, viewModelUserImg, R.mipmap.login_img);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Returns true from construction until a pass runs, because the flags start nonzero and
     * invalidateAll sets 0x4. It returns false only after executeBindings has cleared them and
     * nothing new has been marked.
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
     * Assigns rather than ORs, so any pending 0x1 or 0x2 is dropped. No update is lost, because
     * 0x4 alone passes the same 0x7 test and rereads everything.
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
}

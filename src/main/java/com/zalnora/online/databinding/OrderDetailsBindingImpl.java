/*
 * Binds an order details screen to an OrderDetailsModel. The balance text follows the observed
 * user field, the coupon row runs the model's coupon command on click, and the course RecyclerView
 * shows the model's observable combinations list with its item binding and adapter. Changes set
 * bits in mDirtyFlags. executeBindings takes and clears those bits under the lock, rereads only
 * the model members whose inputs changed, and re-registers both observed fields. It then applies
 * each view update, gated by the same bit masks. The constructor's invalidateAll call marks the
 * first pass, so the layout manager is installed then.
 */
package com.zalnora.online.databinding;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalnora.online.R;
import com.zalnora.online.entity.UserEntity;
import com.zalnora.online.ui.order.adapter.CombinationAdapter;
import com.zalnora.online.ui.order.model.CombinationItemModel;
import com.zalnora.online.ui.order.model.OrderDetailsModel;
import com.zalnora.online.widget.HeadView;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

public class OrderDetailsBindingImpl extends OrderDetailsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 4 to 31 hold id-only views. Slots 0 to 3 (root, course list, coupon row, balance text)
     * come from binding tags, and these are the four views whose tags the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.od_headView, 4);
        sViewsWithIds.put(R.id.scrollView, 5);
        sViewsWithIds.put(R.id.pay_time, 6);
        sViewsWithIds.put(R.id.course_layout, 7);
        sViewsWithIds.put(R.id.course_image, 8);
        sViewsWithIds.put(R.id.course_title, 9);
        sViewsWithIds.put(R.id.course_level, 10);
        sViewsWithIds.put(R.id.course_number, 11);
        sViewsWithIds.put(R.id.course_ren, 12);
        sViewsWithIds.put(R.id.course_price1, 13);
        sViewsWithIds.put(R.id.course_price2, 14);
        sViewsWithIds.put(R.id.course_type, 15);
        sViewsWithIds.put(R.id.course_line_bg, 16);
        sViewsWithIds.put(R.id.coupon_title, 17);
        sViewsWithIds.put(R.id.coupon_context, 18);
        sViewsWithIds.put(R.id.order_price_layout, 19);
        sViewsWithIds.put(R.id.order_price_title, 20);
        sViewsWithIds.put(R.id.order_price, 21);
        sViewsWithIds.put(R.id.discounted_price_layout, 22);
        sViewsWithIds.put(R.id.discounted_price_title, 23);
        sViewsWithIds.put(R.id.discounted_price, 24);
        sViewsWithIds.put(R.id.checkbox, 25);
        sViewsWithIds.put(R.id.user_balance_title, 26);
        sViewsWithIds.put(R.id.bottom_bg, 27);
        sViewsWithIds.put(R.id.od_bottom_layout, 28);
        sViewsWithIds.put(R.id.total_title, 29);
        sViewsWithIds.put(R.id.total_amount, 30);
        sViewsWithIds.put(R.id.pay_immediately, 31);
    }

    public OrderDetailsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 32 slots cover indices 0 through 31, and the pay button in slot 31 is the highest.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private OrderDetailsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // An observed-field count of 2: id 0 is the user field and id 1 is the combinations list.
        super(bindingComponent, root, 2
            , (TextView) bindings[3]
            , (View) bindings[27]
            , (CheckBox) bindings[25]
            , (TextView) bindings[18]
            , (RelativeLayout) bindings[2]
            , (TextView) bindings[17]
            , (ImageView) bindings[8]
            , (RelativeLayout) bindings[7]
            , (TextView) bindings[10]
            , (View) bindings[16]
            , (TextView) bindings[11]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (ImageView) bindings[12]
            , (TextView) bindings[9]
            , (TextView) bindings[15]
            , (TextView) bindings[24]
            , (RelativeLayout) bindings[22]
            , (TextView) bindings[23]
            , (RelativeLayout) bindings[28]
            , (HeadView) bindings[4]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[21]
            , (LinearLayout) bindings[19]
            , (TextView) bindings[20]
            , (Button) bindings[31]
            , (TextView) bindings[6]
            , (RecyclerView) bindings[1]
            , (ScrollView) bindings[5]
            , (TextView) bindings[30]
            , (TextView) bindings[29]
            , (TextView) bindings[26]
            );
        // Binding tags are dropped from the four tagged views once they are stored. setRootTag
        // then records this binding on the root.
        this.balanceText.setTag(null);
        this.couponLayout.setTag(null);
        this.rootLayout.setTag(null);
        this.courseListView.setTag(null);
        setRootTag(root);
        // invalidateAll() replaces the all-ones starting flags with just 0x8.
        invalidateAll();
    }

    /**
     * Only fieldId 0, the whole-value change an ObservableField reports when set, marks bit 0x1.
     * The 0xd masks in executeBindings pick that bit up for the balance.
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
     * Marks bit 0x2 only when fieldId is 0, and the 0xe masks turn that bit into a fresh adapter
     * call on the course list. Any other fieldId returns false.
     */
    private boolean onChangeCourseList(android.databinding.ObservableList<CombinationItemModel> courseList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4 marks a new view model. Id 3 is the one setVariable(int, Object) accepts.
     */
    public void setViewModel(OrderDetailsModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((OrderDetailsModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0 and 1 must match the ids passed to updateRegistration(0, ...) and updateRegistration(1, ...) in executeBindings(). Unknown
        // ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeUser((ObservableField<UserEntity>) object, fieldId);
            case 1 :
                return onChangeCourseList((android.databinding.ObservableList<CombinationItemModel>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and reset happen in one locked step, so bits set during the pass wait for the
        // next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OrderDetailsModel viewModel = this.viewModel;
        UserEntity user = null;
        ObservableField<UserEntity> viewModelUserObservableField = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelCouponCommand = null;
        String viewModelUserBalance = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelItemBinding = null;
        CombinationAdapter viewModelCombinationAdapter = null;
        android.databinding.ObservableList viewModelCombinations = null;

        // Bits: 0x1 user, 0x2 list, 0x4 view model, 0x8 set by invalidateAll(). 0xf means any of them.
        if ((dirtyFlags & 0xfL) != 0) {

                // 0xd = 0x1 + 0x4 + 0x8, so a user change, a new model or the invalidateAll pass
                // rereads the balance. A list change (0x2) alone skips it.
                if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.user
                        viewModelUserObservableField = viewModel.user;
                    }
                    updateRegistration(0, viewModelUserObservableField);


                    if (viewModelUserObservableField != null) {
                        // read viewModel.user.get()
                        user = viewModelUserObservableField.get();
                    }


                    // Without a model or user, the balance stays null, and setText later receives
                    // null.
                    if (user != null) {
                        // read viewModel.user.balance
                        viewModelUserBalance = user.getBalance();
                    }
                }

                // 0xc = 0x4 + 0x8, so the coupon command is reread only for a new view model or
                // the invalidateAll() pass.
                if ((dirtyFlags & 0xcL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.couponCommand
                        viewModelCouponCommand = viewModel.couponCommand;
                    }
                }
                // 0xe = 0x2 + 0x4 + 0x8, so a list change also rereads the item binding and the
                // adapter, not only the list.
                if ((dirtyFlags & 0xeL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.itemBinding
                        viewModelItemBinding = viewModel.itemBinding;
                        // read viewModel.combinationAdapter
                        viewModelCombinationAdapter = viewModel.combinationAdapter;
                        // read viewModel.combinations
                        viewModelCombinations = viewModel.combinations;
                    }
                    // Passed even when null, under id 1, which onFieldChange(int, Object, int) routes to
                    // onChangeCourseList.
                    updateRegistration(1, viewModelCombinations);
                }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

            // The raw balance string goes to the view as is, with no prefix or formatting.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.balanceText, viewModelUserBalance);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // couponCommand is not observed. A new command placed on the same model reaches the
            // view only after setViewModel or invalidateAll.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.couponLayout, viewModelCouponCommand, false);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Gated on bit 0x8 only, so the linear layout manager is set once per invalidateAll
            // pass, before the adapter call below in the same pass.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.courseListView, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Runs on a list change, a new view model or the invalidateAll() pass. Both listener arguments are
            // null.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.courseListView, viewModelItemBinding, viewModelCombinations, viewModelCombinationAdapter, (BindingRecyclerViewAdapter.ItemIds) null, (BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Returns true from construction until the first pass, because both the all-ones starting
     * value and invalidateAll's 0x8 are nonzero.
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
     * Assigning 0x8 drops any pending 0x1, 0x2 or 0x4. No view is missed, because 0x8 passes every
     * mask in executeBindings (0xd, 0xc, 0xe and 0x8).
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
}

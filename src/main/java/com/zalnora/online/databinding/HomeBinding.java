/*
 * Binds a HomeModel to the home screen layout, driving three outputs: the course RecyclerView's
 * adapter and items, and the status layout's visibility, text and click command. Setters and
 * observable callbacks mark bits in mDirtyFlags and request a rebind; executeBindings reads those
 * bits and refreshes only the affected outputs. The model's courseName field and items list are
 * watched through local slots 0 and 1. The many other id-carrying views are only located here and
 * exposed through the superclass.
 */
package com.zalnora.online.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.zalnora.online.BR;
import com.zalnora.online.R;
import com.zalnora.online.ui.home.adapter.CategoryAdapter;
import com.zalnora.online.ui.home.model.HomeItemViewModel;
import com.zalnora.online.ui.home.model.HomeModel;
import com.zalnora.online.widget.HomeListView;
import com.zalnora.online.widget.MyScrollView;
import com.zalnora.online.widget.RoundedImageView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

public class HomeBinding extends HomeBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 4 to 19 hold id-carrying views without expressions. Slots 0 to 3 hold the root and
        // the three bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.home_refresh_layout, 4);
        sViewsWithIds.put(R.id.home_scrollview, 5);
        sViewsWithIds.put(R.id.home_banner_layout, 6);
        sViewsWithIds.put(R.id.home_banner, 7);
        sViewsWithIds.put(R.id.home_hd_layout, 8);
        sViewsWithIds.put(R.id.home_hd_1, 9);
        sViewsWithIds.put(R.id.home_hd_2, 10);
        sViewsWithIds.put(R.id.home_category_layout, 11);
        sViewsWithIds.put(R.id.home_category_view, 12);
        sViewsWithIds.put(R.id.home_click_xx, 13);
        sViewsWithIds.put(R.id.home_rmtj_layout_view, 14);
        sViewsWithIds.put(R.id.category_course_layout, 15);
        sViewsWithIds.put(R.id.home_head_layout, 16);
        sViewsWithIds.put(R.id.home_view, 17);
        sViewsWithIds.put(R.id.home_head_search_layout, 18);
        sViewsWithIds.put(R.id.home_tab_top_View, 19);
    }

    // bit 0: model.courseName, bit 1: model.items, bit 2: model, bit 3: full rebind
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public HomeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the highest slot used, 19, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private HomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // These casts are positional and must follow the superclass constructor's parameter order.
        // A swapped index fails at run time with a ClassCastException, or assigns a view to the
        // wrong field.
        super(bindingComponent, root, 2
            , (LinearLayout) bindings[15]
            , (ConvenientBanner) bindings[7]
            , (ConstraintLayout) bindings[6]
            , (LinearLayout) bindings[11]
            , (RecyclerView) bindings[1]
            , (LinearLayout) bindings[12]
            , (TextView) bindings[13]
            , (RoundedImageView) bindings[9]
            , (RoundedImageView) bindings[10]
            , (ConstraintLayout) bindings[8]
            , (ConstraintLayout) bindings[16]
            , (LinearLayout) bindings[18]
            , (TwinklingRefreshLayout) bindings[4]
            , (HomeListView) bindings[14]
            , (MyScrollView) bindings[5]
            , (LinearLayout) bindings[19]
            , (ConstraintLayout) bindings[2]
            , (TextView) bindings[3]
            , (View) bindings[17]
            );
        // Only the root and the three views that take bound values have their tags reset.
        this.courseRecyclerView.setTag(null);
        this.statusLayout.setTag(null);
        this.statusText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies in every mask tested in executeBindings, so this single bit forces a
                // full refresh.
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
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // Accepts only variable id 3 and casts the value to HomeModel. Other ids return false.
            if (3 == variableId) {
                setHomeModel((HomeModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setHomeModel(@Nullable HomeModel HomeModel) {
        this.model = HomeModel;
        synchronized(this) {
            // 0x4 belongs to all three output masks, so swapping the model rebinds the list, the
            // status views and the click command.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the courseName field and slot 1 the items list, matching the
        // updateRegistration calls in executeBindings. Returning true lets the base class schedule
        // a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeRemindText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeCategoryItems((android.databinding.ObservableList<HomeItemViewModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRemindText(android.databinding.ObservableField<java.lang.String> RemindText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }
    private boolean onChangeCategoryItems(android.databinding.ObservableList<HomeItemViewModel> CategoryItems, int fieldId) {
        // Only a BR._all notification marks bit 0x2. Other field ids return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                    return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock keeps changes made during this pass for the
        // next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String remindTextGet = null;
        java.lang.String videoRemindString = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand videoClick = null;
        android.databinding.ObservableList<HomeItemViewModel> categoryItems = null;
        com.zalnora.online.ui.home.model.HomeModel model = this.model;
        int videoVisible = 0;
        android.databinding.ObservableField<java.lang.String> remindText = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding categoryItemBinding = null;
        CategoryAdapter categoryAdapter = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // Mask 0xd covers a courseName change, a new model and a full rebind.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (model != null) {
                        // read model.courseName
                        remindText = model.courseName;
                    }
                    // Repoints the slot-0 listener at the model's current field, or drops it when
                    // the model is null.
                    updateRegistration(0, remindText);


                    if (remindText != null) {
                        // read model.courseName.get()
                        remindTextGet = remindText.get();
                    }

                // The status text is the home_video_remind resource string followed by the current
                // courseName value.
                videoRemindString = statusText.getResources().getString(R.string.home_video_remind) + remindTextGet;

                // the video entry is hidden while the remind text is empty
                boolean remindTextEmpty = "".equals(remindTextGet);
                dirtyFlags |= remindTextEmpty ? 0x20L : 0x10L;
                // Only an exact empty string gives GONE. A null value does not equal it and leaves
                // the status layout VISIBLE.
                videoVisible = remindTextEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
            }
            // Mask 0xe covers an items change. The item binding and adapter are read together with
            // the list because setAdapter needs all three.
            if ((dirtyFlags & 0xeL) != 0) {


                    if (model != null) {
                        // read model.itemBinding
                        categoryItemBinding = model.itemBinding;
                        // read model.categoryAdapter
                        categoryAdapter = model.categoryAdapter;
                        // read model.items
                        categoryItems = model.items;
                    }
                    // Only the list is observed. A new itemBinding or categoryAdapter on the same
                    // model is not picked up until the model is set again or all bindings are
                    // invalidated.
                    updateRegistration(1, categoryItems);
            }
            if ((dirtyFlags & 0xcL) != 0) {

                    if (model != null) {
                        // read model.courseClickCommand
                        videoClick = model.courseClickCommand;
                    }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Null item-id and view-holder-factory arguments leave those choices to the binding
            // collection adapter library.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.courseRecyclerView, categoryItemBinding, categoryItems, categoryAdapter, (BindingRecyclerViewAdapter.ItemIds) null, (BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Example: a courseName change alone gives flags 0x1. Since 0x1 & 0xd is nonzero,
            // visibility and text update; 0x1 & 0xe and 0x1 & 0xc are zero, so the adapter and
            // click command are left alone.
            this.statusLayout.setVisibility(videoVisible);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, videoRemindString);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // The click command goes on statusLayout, the same view whose visibility was set
            // above.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.statusLayout, videoClick, false);
        }
    }
}

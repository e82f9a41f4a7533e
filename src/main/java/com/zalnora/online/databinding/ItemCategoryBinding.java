/*
 * Binds a HomeItemViewModel to a category item: the view model's observable item supplies the
 * title and image path, and its clickCommand goes on the outer layout. Setting the variable or a
 * change in the observed item sets a bit in mDirtyFlags and requests a rebind. executeBindings
 * later takes and clears those bits and refreshes only the views they cover: 0x1 means the item
 * changed, 0x2 the view model was replaced and 0x4 everything is stale.
 */
package com.zalnora.online.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnora.online.R;
import com.zalnora.online.database.home.HomeFL;
import com.zalnora.online.ui.home.adapter.CategoryAdapter;
import com.zalnora.online.ui.home.model.HomeItemViewModel;

public class ItemCategoryBinding extends ItemCategoryBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Starts with every bit set; the constructor's invalidateAll call then narrows it to 0x4,
     * which still forces one full bind.
     */
    private long mDirtyFlags = -1L;
    
    public ItemCategoryBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects the three views into slots 0 to 2, all found by tag, so
        // sViewsWithIds stays null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemCategoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[0]
            , (TextView) bindings[2]
            );
        this.image.setTag(null);
        this.layout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    
    /**
     * Reached through onFieldChange for slot 0; fieldId 0 means the whole item value changed and
     * sets 0x1, so the next pass re-reads the title and image.
     */
    private boolean onChangeHomeItem(ObservableField<HomeFL> item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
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

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (3 == variableId)
        {
            setCategory((HomeItemViewModel) variable);
        }
        else
        {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCategory(HomeItemViewModel Category) {
        this.category = Category;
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
                return onChangeHomeItem((ObservableField<HomeFL>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so a change arriving during this pass
            // sets new bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        me.goldze.mvvmhabit.binding.command.BindingCommand clickCommand = null;
        String titleJavaLangString = null;
        String imageHomeItemImage = null;
        ObservableField<HomeFL> homeItem = null;
        HomeItemViewModel categoryHomeModel = category;
        HomeFL itemGet = null;

        if ((dirtyFlags & 0x7L) != 0) {


                // The click command is re-read only when the view model was set or all is invalid
                // (0x6); a change to item alone (0x1) leaves the listener as it is.
                if ((dirtyFlags & 0x6L) != 0) {

                        if (categoryHomeModel != null) {
                            // read category.clickCommand
                            clickCommand = categoryHomeModel.clickCommand;
                        }
                }

                if (categoryHomeModel != null) {
                    // read category.item
                    homeItem = categoryHomeModel.item;
                }
                // Moves slot 0's listener to the current item field, or drops it when there is no
                // view model or item, so older fields stop marking this binding dirty.
                updateRegistration(0, homeItem);


                if (homeItem != null) {
                    // read category.item.get()
                    itemGet = homeItem.get();
                }


                if (itemGet != null) {
                    // read category.item.get().title()
                    titleJavaLangString = itemGet.getTitle();
                    // read category.item.get().image()
                    imageHomeItemImage = itemGet.getImage();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            CategoryAdapter.loadImage(this.image, imageHomeItemImage, R.mipmap.category);
            TextViewBindingAdapter.setText(this.titleText, titleJavaLangString);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.layout, clickCommand, false);
        }
    }
    /* flag mapping
        flag 0 (0x1L): category.item
        flag 1 (0x2L): category
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}

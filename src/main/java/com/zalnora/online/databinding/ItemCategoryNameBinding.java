/*
 * Shows the name of a CategoryEntity in nameText. setCategory sets bit 0x1 and requests a rebind,
 * invalidateAll sets 0x4, and executeBindings clears the bits and, when either is set, writes the
 * name, or null when no category is set. No observable field is registered, so edits inside the
 * entity show only after setCategory or invalidateAll runs again.
 */
package com.zalnora.online.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnora.online.entity.CategoryEntity;
import com.zalnora.online.ui.loading.InterestCategoryAdapter;

public class ItemCategoryNameBinding extends ItemCategoryNameBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags = -1L;
    
    public ItemCategoryNameBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemCategoryNameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable slots, which is why onFieldChange has no
        // cases.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (LinearLayout) bindings[0]
            );
        this.nameText.setTag(null);
        this.layout.setTag(null);
        setRootTag(root);
        invalidateAll();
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
        // Id 1 carries the category and id 2 the loading model; any other id returns false.
        boolean variableSet = true;
        if (1 == variableId) {
            setCategory((CategoryEntity) variable);
        }
        else if (2 == variableId) {
            setLoadingModel((InterestCategoryAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCategory(CategoryEntity Category) {
        this.category = Category;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setLoadingModel(InterestCategoryAdapter LoadingModel) {
        this.loadingModel = LoadingModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags under the lock so bits set during this pass start a new
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CategoryEntity categoryEntity = category;
        String nameJavaLangString = null;

        if ((dirtyFlags & 0x5L) != 0) {


                if (categoryEntity != null) {
                    // read category.ca_name()
                    nameJavaLangString = categoryEntity.getCa_name();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.nameText, nameJavaLangString);
        }
    }
    /* flag mapping
        flag 0 (0x1L): category
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}

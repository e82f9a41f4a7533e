/*
 * Holds a category name item's text view and enclosing layout, with two variables: a
 * CategoryEntity whose name a subclass shows, and an InterestCategoryAdapter set through the
 * abstract setLoadingModel.
 */
package com.zalnora.online.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnora.online.entity.CategoryEntity;
import com.zalnora.online.ui.loading.InterestCategoryAdapter;

public abstract class ItemCategoryNameBaseBinding extends ViewDataBinding {

    // variables
    protected CategoryEntity category;
    protected InterestCategoryAdapter loadingModel;
    public final LinearLayout layout;
    public final TextView nameText;

    /**
     * Subclasses must pass nameText before layout, the reverse of the field order.
     */
    protected ItemCategoryNameBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView nameText
        , LinearLayout layout
        ) {
        super(bindingComponent, root, localFieldCount);

        this.nameText = nameText;
        this.layout = layout;
    }
    public abstract void setLoadingModel(InterestCategoryAdapter loadingModel);

}

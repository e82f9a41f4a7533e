/*
 * Holds direct references to the views of a two-level category screen so callers can reach them
 * without looking them up. A concrete subclass finds each view, passes it to the constructor, and
 * the references stay fixed for the life of the binding.
 */
package com.zalnora.online.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.zalnora.online.widget.HeadView;
import com.zalnora.online.widget.ScrollRecyclerView;

public abstract class AbstractCategoryBinding extends ViewDataBinding {
    public final HeadView categoryHead;
    public final ImageView categoryIcon;
    public final View categoryView;
    public final ListView oneCategoryList;
    public final ScrollRecyclerView twoCategoryLayout;
    public final GridView twoCategoryList;

    /**
     * Subclasses pass views already cast to their widget types. localFieldCount tells the base
     * class how many observable slots to reserve. Each widget is stored as a final field with no
     * null check.
     */
    protected AbstractCategoryBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , HeadView categoryHead, ImageView categoryIcon, View categoryView
            , ListView oneCategoryList, ScrollRecyclerView twoCategoryLayout, GridView twoCategoryList) {
        super(bindingComponent, root, localFieldCount);
        this.categoryHead = categoryHead;
        this.categoryIcon = categoryIcon;
        this.categoryView = categoryView;
        this.oneCategoryList = oneCategoryList;
        this.twoCategoryLayout = twoCategoryLayout;
        this.twoCategoryList = twoCategoryList;
    }

}

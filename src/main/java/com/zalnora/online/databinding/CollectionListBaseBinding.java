/*
 * Declares the views and the CollectionModel variable for bindings of a collection list layout. A
 * subclass passes each view found in the layout to the constructor, which stores it in a public
 * final field for direct access.
 */
package com.zalnora.online.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.zalnora.online.ui.mine.model.CollectionModel;

public abstract class CollectionListBaseBinding extends ViewDataBinding {

    // views
    public final android.widget.ImageView imageView;
    public final android.widget.LinearLayout layout;
    public final View line;
    public final com.zalnora.online.widget.HeadView headView;
    public final com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout refreshLayout;
    public final android.support.v7.widget.RecyclerView relativeLayout;
    public final com.zalnora.online.widget.NoDataView webView;
    // variables
    protected CollectionModel collectionModel;

    protected CollectionListBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.ImageView imageView
        , android.widget.LinearLayout layout
        , View line
        , com.zalnora.online.widget.HeadView headView
        , com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout refreshLayout
        , android.support.v7.widget.RecyclerView relativeLayout
        , com.zalnora.online.widget.NoDataView webView
    ) {
        // localFieldCount tells the base class how many observable slots a subclass may register,
        // so it can size its listener storage before any registration.
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.layout = layout;
        this.line = line;
        this.headView = headView;
        this.refreshLayout = refreshLayout;
        this.relativeLayout = relativeLayout;
        this.webView = webView;
    }

}

/*
 * Holds the three views of a category item, an image, its outer LinearLayout and a title, plus the
 * HomeItemViewModel variable that a subclass reads when binding.
 */
package com.zalnora.online.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnora.online.ui.home.model.HomeItemViewModel;

public abstract class ItemCategoryBaseBinding extends ViewDataBinding {

    // variables
    protected HomeItemViewModel category;
    public final ImageView image;
    public final LinearLayout layout;
    public final TextView titleText;

    /**
     * Views must be passed as image, layout, titleText; localFieldCount sets how many observable
     * slots ViewDataBinding reserves.
     */
    protected ItemCategoryBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView image
        , LinearLayout layout
        , TextView titleText
        ) {
        super(bindingComponent, root, localFieldCount);

        this.image = image;
        this.layout = layout;
        this.titleText = titleText;
    }

}

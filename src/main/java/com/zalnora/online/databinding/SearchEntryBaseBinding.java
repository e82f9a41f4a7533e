/*
 * Holds the three views of a search entry row (a delete icon, its root layout and a text) plus the
 * SearchItemViewModel variable that a subclass binds into them. The constructor only stores the
 * views.
 */
package com.zalnora.online.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.zalnora.online.ui.search.model.SearchItemViewModel;

public abstract class SearchEntryBaseBinding extends ViewDataBinding {

    // views
    public final android.widget.ImageView deleteIcon;
    public final android.widget.RelativeLayout rootLayout;
    public final android.widget.TextView contentText;
    // variables
    protected SearchItemViewModel entry;

    protected SearchEntryBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.ImageView deleteIcon
        , android.widget.RelativeLayout rootLayout
        , android.widget.TextView contentText
    ) {
        // localFieldCount sets how many observable slots a subclass may use.
        super(bindingComponent, root, localFieldCount);
        this.deleteIcon = deleteIcon;
        this.rootLayout = rootLayout;
        this.contentText = contentText;
    }

}

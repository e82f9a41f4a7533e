/*
 * Base for a binding whose only exposed view is a single LinearLayout, fixed at construction.
 */
package com.zalnora.online.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;

public abstract class AbstractLinearBinding extends ViewDataBinding {
    public final LinearLayout linearLayout;

    /**
     * The subclass passes the layout in; in LinearBinding that layout is the root itself.
     */
    protected AbstractLinearBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, LinearLayout linearLayout) {
        super(bindingComponent, root, localFieldCount);
        this.linearLayout = linearLayout;
    }

}

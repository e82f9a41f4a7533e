/*
 * Base for the welcome screen binding. It keeps the text view that receives a click command and
 * the view pager as fixed fields, plus a view-model slot that the subclass sets before rebinding.
 */
package com.zalnora.online.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zalnora.online.ui.loading.model.WelcomeViewModel;

public abstract class AbstractWelcomeBinding extends ViewDataBinding {
    public final TextView textView;
    public final ViewPager viewPager;

    protected WelcomeViewModel viewModel;

    protected AbstractWelcomeBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView textView, ViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.textView = textView;
        this.viewPager = viewPager;
    }
}

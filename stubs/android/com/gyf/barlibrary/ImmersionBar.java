// Stand-in for ImmersionBar's com.gyf.barlibrary.ImmersionBar (2.x): keeps the chain the app calls
// (with, statusBarView, statusBarDarkFont, keyboardEnable, init, destroy). Only the keyboard option
// acts; the status-bar look is left as the theme draws it.
package com.gyf.barlibrary;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;

public class ImmersionBar {
    private final Activity activity;
    private View statusBarView;
    private boolean darkFont;
    private boolean keyboardEnable;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment.getActivity());
    }

    /** The view that stands in the status bar's place at the top of a layout. */
    public ImmersionBar statusBarView(View view) {
        this.statusBarView = view;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        this.darkFont = isDarkFont;
        return this;
    }

    /** With the keyboard enabled the window resizes for the soft keyboard. */
    public ImmersionBar keyboardEnable(boolean enable) {
        this.keyboardEnable = enable;
        return this;
    }

    /**
     * In ImmersionBar, init also sizes statusBarView to the status bar and applies the dark font;
     * this stub only sets the keyboard resize mode.
     */
    public void init() {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        if (keyboardEnable) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    public void destroy() {
        statusBarView = null;
    }
}

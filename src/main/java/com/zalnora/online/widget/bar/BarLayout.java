/*
 * Narrows NavigationLayout.setViewPager to one size for the current and the other titles, with no
 * gap between tabs.
 */
package com.zalnora.online.widget.bar;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.zalnora.online.app.ScreenAdapter;

/**
 * NavigationLayout with one text size for all titles, by default the medium size of
 * ScreenAdapter.
 */
public class BarLayout extends NavigationLayout {

    public BarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param textSize   title size in px; 0 keeps the medium size of ScreenAdapter
     * @param tabPadding horizontal padding of each title in px
     * @param fill       true: titles share the width equally; false: each wraps its text
     */
    public void setViewPager(Context context, String[] titles, ViewPager viewPager, int colorRes,
                             int selectedColorRes, int textSize, int tabPadding, boolean fill) {
        // Passes textSize for both sizes and a tabMargin of 0. With textSize 0, updateTabs leaves
        // every tab's size untouched.
        setViewPager(context, titles, viewPager, colorRes, selectedColorRes, textSize, textSize, tabPadding, 0, fill);
        // In that case this layout is handed to ScreenAdapter.setMediumTextSize instead.
        if (textSize == 0) {
            ScreenAdapter.setMediumTextSize(this);
        }
    }
}

/*
 * Changes only measurement: the height spec is swapped for a very large AT_MOST spec, so the grid
 * reports the height all its rows need. The width spec passes through unchanged.
 */
package com.zalnora.online.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Grid view for use inside a scrolling parent: it measures to the full height of all its rows
 * instead of scrolling.
 */
public class MyGridView extends GridView {

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest AT_MOST height (the size field holds 30 bits) lets every row be measured.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

/*
 * Measures like MyGridView, for web content. onMeasure replaces the height spec with a very large
 * AT_MOST spec, so the view takes the height its content needs. The width is unchanged.
 */
package com.zalnora.online.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Web view for use inside a scrolling parent: it measures to the full height of its content
 * instead of scrolling.
 */
public class WebViewMod extends WebView {

    public WebViewMod(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest AT_MOST height (the size field holds 30 bits) lets the content be measured.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

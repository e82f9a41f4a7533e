package com.zalnora.online.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Empty-list placeholder. The list screens only show or hide it; it holds no views of its own.
 */
public class NoDataView extends LinearLayout {

    public NoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

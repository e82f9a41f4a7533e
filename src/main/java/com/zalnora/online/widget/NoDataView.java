/*
 * Sets itself to vertical and centred, then inflates view_no_data into itself, so that layout's
 * views become its direct children.
 */
package com.zalnora.online.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.zalnora.online.R;

/**
 * Empty-list placeholder: a picture and a line of text, centred. The list screens only show or
 * hide it.
 */
public class NoDataView extends LinearLayout {

    public NoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        inflate(context, R.layout.view_no_data, this);
    }
}

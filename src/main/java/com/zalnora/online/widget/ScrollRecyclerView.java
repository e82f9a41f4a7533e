/*
 * Adds nothing to ScrollView except the two-argument constructor, which lets it be inflated from
 * XML.
 */
package com.zalnora.online.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Vertical scroll container for a page's one content child (the course introduction, the second
 * level of the category page).
 */
public class ScrollRecyclerView extends ScrollView {

    public ScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

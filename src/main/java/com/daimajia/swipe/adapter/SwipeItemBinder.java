/*
 * Wires swipe and layout listeners to the SwipeLayout inside a RecyclerView item view, keeping
 * them in a view tag keyed by that layout's id so a recycled view reuses them with an updated
 * position.
 */
package com.daimajia.swipe.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daimajia.swipe.SwipeLayout;

public class SwipeItemBinder extends BaseSwipeBinder {
    protected RecyclerView.Adapter adapter;

    public SwipeItemBinder(RecyclerView.Adapter adapter) {
        super(adapter);
        this.adapter = adapter;
    }

    public void bindView(View view, int position) {
        final int id = getSwipeLayoutId(position);
        final ItemSwipeListener swipeListener = new ItemSwipeListener(position);
        // Throws when the item view has no view with that id, since every later step needs the
        // SwipeLayout.
        final SwipeLayout swipeLayout = (SwipeLayout) view.findViewById(id);
        if (swipeLayout == null) {
            throw new IllegalStateException("can not find SwipeLayout in target view");
        }
        // A null tag means this SwipeLayout was never bound, so listeners are registered only here
        // and rebinding a recycled view does not stack duplicates.
        if (swipeLayout.getTag(id) == null) {
            final ItemDragListener dragListener = new ItemDragListener(position);

            swipeLayout.addOnLayoutListener(dragListener);
            swipeLayout.addSwipeListener(swipeListener);
            swipeLayout.setTag(id, new SwipeTag(position, dragListener, swipeListener));

            // make sure the view is added for only once.
            openLayouts.add(swipeLayout);
        } else {
            // Recycled view: the existing listeners and tag are pointed at the new position
            // instead of being replaced.
            SwipeTag tag = (SwipeTag) swipeLayout.getTag(id);
            tag.swipeListener.setPosition(position);
            tag.dragListener.setPosition(position);
            tag.position = position;
        }
    }
}

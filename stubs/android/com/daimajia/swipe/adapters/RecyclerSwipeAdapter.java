// Stand-in for AndroidSwipeLayout's com.daimajia.swipe.adapters.RecyclerSwipeAdapter: a RecyclerView
// adapter whose rows hold a SwipeLayout, with the item manager (the app's SwipeItemBinder) in
// mItemManger.
package com.daimajia.swipe.adapters;

import android.support.v7.widget.RecyclerView;

import com.daimajia.swipe.adapter.SwipeItemBinder;
import com.daimajia.swipe.util.Attributes;

public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public SwipeItemBinder mItemManger = new SwipeItemBinder(this);

    /** Id of the SwipeLayout inside the row at position. */
    public abstract int getSwipeLayoutResourceId(int position);

    /**
     * Only setMode is forwarded here; the library's adapter also forwards openItem, closeItem and
     * closeAllItems.
     */
    public void setMode(Attributes.Mode mode) {
        mItemManger.setMode(mode);
    }
}

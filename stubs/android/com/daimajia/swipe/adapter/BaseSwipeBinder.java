// Stand-in for AndroidSwipeLayout's item manager base (the library's SwipeItemMangerImpl, here under
// the name the app's com.daimajia.swipe.adapter.SwipeItemBinder extends): remembers which rows of a
// swipe list are open, keeps at most one open in Single mode, and closes or forgets rows on request.
package com.daimajia.swipe.adapter;

import android.support.v7.widget.RecyclerView;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.daimajia.swipe.util.Attributes;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public abstract class BaseSwipeBinder {
    private Attributes.Mode mode = Attributes.Mode.Single;
    /** Positions of the open rows. */
    protected final Set<Integer> openPositions = new HashSet<>();
    /** Every SwipeLayout bound so far that is still shown. */
    protected final Set<SwipeLayout> openLayouts = new HashSet<>();
    private final RecyclerView.Adapter boundAdapter;

    public BaseSwipeBinder(RecyclerView.Adapter adapter) {
        this.boundAdapter = adapter;
    }

    public void setMode(Attributes.Mode mode) {
        this.mode = mode;
        // The library's setMode also clears the shown layouts, while this stub keeps openLayouts.
        openPositions.clear();
    }

    /** Id of the SwipeLayout inside the row at position, as the adapter gives it. */
    public int getSwipeLayoutId(int position) {
        if (boundAdapter instanceof RecyclerSwipeAdapter) {
            return ((RecyclerSwipeAdapter) boundAdapter).getSwipeLayoutResourceId(position);
        }
        throw new IllegalStateException("adapter gives no swipe layout id");
    }

    public boolean isOpen(int position) {
        return openPositions.contains(position);
    }

    public void closeAllExcept(SwipeLayout layout) {
        for (SwipeLayout s : new ArrayList<>(openLayouts)) {
            if (s != layout) {
                s.close();
            }
        }
    }

    public void closeAllItems() {
        openPositions.clear();
        for (SwipeLayout s : new ArrayList<>(openLayouts)) {
            s.close();
        }
    }

    /** Forgets a shown layout, so later close-all calls leave it alone. */
    public void removeShownLayouts(SwipeLayout layout) {
        openLayouts.remove(layout);
    }

    /** Tracks the open state of the row at position. */
    public class ItemSwipeListener extends SimpleSwipeListener {
        private int position;

        public ItemSwipeListener(int position) {
            this.position = position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onStartOpen(SwipeLayout layout) {
            if (mode == Attributes.Mode.Single) {
                closeAllExcept(layout);
            }
        }

        @Override
        public void onOpen(SwipeLayout layout) {
            if (mode == Attributes.Mode.Single) {
                openPositions.clear();
                closeAllExcept(layout);
            }
            openPositions.add(position);
        }

        @Override
        public void onClose(SwipeLayout layout) {
            openPositions.remove(position);
        }
    }

    /** Puts a re-laid-out row back in the open state remembered for its position. */
    public class ItemDragListener implements SwipeLayout.OnLayout {
        private int position;

        public ItemDragListener(int position) {
            this.position = position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onLayout(SwipeLayout v) {
            if (isOpen(position)) {
                v.open(false);
            } else {
                v.close(false);
            }
        }
    }

    /** Stored as the SwipeLayout's tag: the row's position and its two listeners. */
    public static class SwipeTag {
        public int position;
        public ItemDragListener dragListener;
        public ItemSwipeListener swipeListener;

        public SwipeTag(int position, ItemDragListener dragListener, ItemSwipeListener swipeListener) {
            this.position = position;
            this.dragListener = dragListener;
            this.swipeListener = swipeListener;
        }
    }
}

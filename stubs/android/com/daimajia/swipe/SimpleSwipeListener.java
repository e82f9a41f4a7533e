// Stand-in for AndroidSwipeLayout's com.daimajia.swipe.SimpleSwipeListener: a SwipeListener whose
// callbacks are all empty.
package com.daimajia.swipe;

public class SimpleSwipeListener implements SwipeLayout.SwipeListener {
    @Override
    public void onStartOpen(SwipeLayout layout) {
    }

    @Override
    public void onOpen(SwipeLayout layout) {
    }

    @Override
    public void onClose(SwipeLayout layout) {
    }
}

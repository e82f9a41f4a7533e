// Stand-in for AndroidSwipeLayout's com.daimajia.swipe.SwipeLayout: a FrameLayout whose last child
// (the surface) is dragged to the left to reveal the first child (the bottom view, at the right
// edge). In PullOut mode the bottom view slides in with the surface.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {
    public enum ShowMode {
        PullOut
    }

    /**
     * This stub's listener has only three callbacks; the library's SwipeListener also has
     * onStartClose, onUpdate and onHandRelease.
     */
    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    public interface OnLayout {
        void onLayout(SwipeLayout v);
    }

    private final List<SwipeListener> swipeListeners = new ArrayList<>();
    private final List<OnLayout> onLayoutListeners = new ArrayList<>();
    private final int touchSlop;
    private ShowMode showMode = ShowMode.PullOut;
    private float offset;
    private boolean open;
    private float downX;
    private float downY;
    private float downOffset;
    private boolean dragging;

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setShowMode(ShowMode mode) {
        this.showMode = mode;
        applyOffset();
    }

    public void addSwipeListener(SwipeListener l) {
        swipeListeners.add(l);
    }

    public void addOnLayoutListener(OnLayout l) {
        onLayoutListeners.add(l);
    }

    /**
     * In the library a single boolean passed to open or close means smooth, and listeners are
     * still told; here it means notify, and the surface always jumps with no animation.
     */
    public void open(boolean notify) {
        boolean wasOpen = open;
        if (notify && !wasOpen) {
            for (SwipeListener l : new ArrayList<>(swipeListeners)) {
                l.onStartOpen(this);
            }
        }
        open = true;
        offset = bottomWidth();
        applyOffset();
        if (notify && !wasOpen) {
            for (SwipeListener l : new ArrayList<>(swipeListeners)) {
                l.onOpen(this);
            }
        }
    }

    public void close() {
        close(true);
    }

    /**
     * As in open, the boolean here is the notify flag, not the library's smooth flag.
     */
    public void close(boolean notify) {
        boolean wasOpen = open;
        open = false;
        offset = 0;
        applyOffset();
        if (notify && wasOpen) {
            for (SwipeListener l : new ArrayList<>(swipeListeners)) {
                l.onClose(this);
            }
        }
    }

    private View surfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private View bottomView() {
        return getChildCount() < 2 ? null : getChildAt(0);
    }

    private float bottomWidth() {
        View bottom = bottomView();
        return bottom == null ? 0 : bottom.getWidth();
    }

    private void applyOffset() {
        View surface = surfaceView();
        if (surface != null) {
            surface.setTranslationX(-offset);
        }
        View bottom = bottomView();
        if (bottom != null) {
            bottom.setTranslationX(showMode == ShowMode.PullOut ? bottomWidth() - offset : 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View bottomChild = bottomView();
        if (bottomChild != null) {
            // The bottom view sits at the right edge under the surface.
            int w = bottomChild.getMeasuredWidth();
            bottomChild.layout(right - left - w, bottomChild.getTop(), right - left, bottomChild.getBottom());
        }
        if (open) {
            offset = bottomWidth();
        }
        applyOffset();
        for (OnLayout l : new ArrayList<>(onLayoutListeners)) {
            l.onLayout(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downOffset = offset;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downOffset = offset;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop) {
                    dragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (dragging) {
                    offset = Math.max(0, Math.min(bottomWidth(), downOffset - dx));
                    applyOffset();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Only the halfway point decides here; the library's release also weighs the
                    // fling speed.
                    if (offset > bottomWidth() / 2) {
                        open(true);
                    } else {
                        close(true);
                    }
                    return true;
                }
                return super.onTouchEvent(ev);
            default:
                return super.onTouchEvent(ev);
        }
    }
}

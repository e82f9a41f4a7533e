// Stand-in for TwinklingRefreshLayout's com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout: a
// FrameLayout around one content view. Pulling the content down past the header height starts a
// refresh, pulling it up at the end starts a load-more; the listener is told, and
// finishRefreshing / finishLoadmore put the content back.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class TwinklingRefreshLayout extends FrameLayout {
    private static final int PULL_NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;

    private final float density;
    private final int touchSlop;
    private final FrameLayout headerContainer;
    private final ProgressBar footerView;
    private IHeaderView headerView;
    private View contentView;
    private RefreshListenerAdapter listener;

    private float headHeight;
    private float maxHeadHeight;
    private final float footHeight;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean refreshing;
    private boolean loadingMore;

    private float startY;
    private int pull = PULL_NONE;
    private float headOffset;
    private float footOffset;

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headHeight = 60 * density;
        maxHeadHeight = 120 * density;
        footHeight = 48 * density;

        headerContainer = new FrameLayout(context);
        addView(headerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, (int) maxHeadHeight, Gravity.TOP));
        footerView = new ProgressBar(context);
        int size = (int) (24 * density);
        addView(footerView, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        applyOffsets();
    }

    private View content() {
        if (contentView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != headerContainer && child != footerView) {
                    contentView = child;
                    break;
                }
            }
        }
        return contentView;
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        this.listener = refreshListener;
    }

    public void setHeaderView(IHeaderView header) {
        headerContainer.removeAllViews();
        this.headerView = header;
        if (header != null) {
            headerContainer.addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, (int) headHeight, Gravity.BOTTOM));
        }
    }

    /** Height in dp the header must be pulled to start a refresh. */
    public void setHeaderHeight(float headHeightDp) {
        this.headHeight = headHeightDp * density;
        if (maxHeadHeight < headHeight) {
            setMaxHeadHeight(headHeightDp);
        }
        if (headerView != null) {
            headerView.getView().getLayoutParams().height = (int) headHeight;
            headerView.getView().requestLayout();
        }
    }

    /** Height in dp the header can be pulled to at most. */
    public void setMaxHeadHeight(float maxHeightDp) {
        this.maxHeadHeight = Math.max(maxHeightDp * density, headHeight);
        headerContainer.getLayoutParams().height = (int) maxHeadHeight;
        headerContainer.requestLayout();
        applyOffsets();
    }

    public void setEnableRefresh(boolean enableRefresh) {
        this.enableRefresh = enableRefresh;
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
        this.enableLoadmore = enableLoadmore;
    }

    /** Shows the header and calls onRefresh, once the layout is running. */
    public void startRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                beginRefresh();
            }
        });
    }

    /**
     * The header and content jump straight back here, and the same happens in finishLoadmore; the
     * library animates them back and tells the header through onFinish.
     */
    public void finishRefreshing() {
        refreshing = false;
        setHeadOffset(0);
        if (headerView != null) {
            headerView.reset();
        }
        if (listener != null) {
            listener.onPullDownReleasing(this, 0f);
        }
    }

    public void finishLoadmore() {
        loadingMore = false;
        setFootOffset(0);
    }

    private void beginRefresh() {
        refreshing = true;
        setHeadOffset(headHeight);
        if (headerView != null) {
            headerView.startAnim();
        }
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private void beginLoadMore() {
        loadingMore = true;
        setFootOffset(footHeight);
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    private void setHeadOffset(float offset) {
        headOffset = offset;
        footOffset = 0;
        applyOffsets();
    }

    private void setFootOffset(float offset) {
        footOffset = offset;
        headOffset = 0;
        applyOffsets();
    }

    private void applyOffsets() {
        headerContainer.setTranslationY(headOffset - maxHeadHeight);
        footerView.setTranslationY(footHeight - footOffset);
        footerView.setVisibility(footOffset > 0 ? View.VISIBLE : View.GONE);
        View content = content();
        if (content != null) {
            content.setTranslationY(headOffset - footOffset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing || loadingMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                pull = PULL_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - startY;
                View content = content();
                if (enableRefresh && dy > touchSlop && (content == null || !content.canScrollVertically(-1))) {
                    pull = PULL_DOWN;
                    startY = ev.getY();
                    return true;
                }
                if (enableLoadmore && dy < -touchSlop && (content == null || !content.canScrollVertically(1))) {
                    pull = PULL_UP;
                    startY = ev.getY();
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
        if (refreshing || loadingMore) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Halving the finger distance is this stub's only drag resistance; the library
                // also slows the pull with a decelerate interpolator as it nears the max height.
                float dy = (ev.getY() - startY) / 2f;
                if (pull == PULL_NONE) {
                    if (enableRefresh && dy > 0) {
                        pull = PULL_DOWN;
                    } else if (enableLoadmore && dy < 0) {
                        pull = PULL_UP;
                    }
                }
                if (pull == PULL_DOWN) {
                    setHeadOffset(Math.max(0, Math.min(dy, maxHeadHeight)));
                    float fraction = headOffset / headHeight;
                    if (headerView != null) {
                        headerView.onPullingDown(fraction);
                    }
                    if (listener != null) {
                        listener.onPullingDown(this, fraction);
                    }
                } else if (pull == PULL_UP) {
                    // Pulling up tells no one here; the library calls onPullingUp on its listener
                    // and on the bottom view.
                    setFootOffset(Math.max(0, Math.min(-dy, footHeight * 2)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pull == PULL_DOWN) {
                    if (headOffset >= headHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        if (listener != null) {
                            listener.onPullDownReleasing(this, 1f);
                        }
                        beginRefresh();
                    } else {
                        setHeadOffset(0);
                        if (headerView != null) {
                            headerView.reset();
                        }
                        if (listener != null) {
                            listener.onPullDownReleasing(this, 0f);
                        }
                    }
                } else if (pull == PULL_UP) {
                    if (footOffset >= footHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        beginLoadMore();
                    } else {
                        setFootOffset(0);
                    }
                }
                pull = PULL_NONE;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}

// Stand-in for TwinklingRefreshLayout's com.lcodecore.tkrefreshlayout.RefreshListenerAdapter:
// the listener the layout calls while pulling, on refresh and on load-more; every callback is
// empty so callers override only what they need.
package com.lcodecore.tkrefreshlayout;

/**
 * The library's adapter also has onPullingUp, onPullUpReleasing, onFinishRefresh and
 * onFinishLoadMore, which this stub never calls.
 */
public abstract class RefreshListenerAdapter {
    /** Called while the header is pulled down; fraction is offset / header height. */
    public void onPullingDown(TwinklingRefreshLayout refreshLayout, float fraction) {
    }

    /**
     * Called when the pulled header is let go: fraction 1 when the pull starts a refresh, 0 when
     * the header springs back. Also called with 0 whenever a refresh finishes.
     */
    public void onPullDownReleasing(TwinklingRefreshLayout refreshLayout, float fraction) {
    }

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}

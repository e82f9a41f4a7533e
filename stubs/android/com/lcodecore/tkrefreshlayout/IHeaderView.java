// Stand-in for TwinklingRefreshLayout's com.lcodecore.tkrefreshlayout.IHeaderView: the header the
// layout shows above its content while pulling and refreshing.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

/**
 * The library's methods also take the max and head heights, and it adds onPullReleasing and
 * onFinish.
 */
public interface IHeaderView {
    View getView();

    /** fraction is offset / header height; above 1 the header is pulled past its height. */
    void onPullingDown(float fraction);

    /** The refresh has started. */
    void startAnim();

    void reset();
}

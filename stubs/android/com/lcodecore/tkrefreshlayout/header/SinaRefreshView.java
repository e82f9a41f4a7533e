// Stand-in for TwinklingRefreshLayout's com.lcodecore.tkrefreshlayout.header.SinaRefreshView: a
// header with an arrow that turns when pulled far enough and a spinner while refreshing.
package com.lcodecore.tkrefreshlayout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IHeaderView;

public class SinaRefreshView extends FrameLayout implements IHeaderView {
    private final TextView arrowView;
    private final ProgressBar progressBar;

    public SinaRefreshView(Context context) {
        this(context, null);
    }

    public SinaRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arrowView = new TextView(context);
        arrowView.setText("\u2193");
        addView(arrowView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.GONE);
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        addView(progressBar, new LayoutParams(size, size, Gravity.CENTER));
    }

    public void setTextColor(int color) {
        arrowView.setTextColor(color);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingDown(float fraction) {
        arrowView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        // The arrow glyph just flips at fraction 1 and no status text is shown, while the
        // library's header rotates an arrow image and swaps its pull and release text.
        arrowView.setText(fraction < 1f ? "\u2193" : "\u2191");
    }

    @Override
    public void startAnim() {
        arrowView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void reset() {
        arrowView.setText("\u2193");
        arrowView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }
}

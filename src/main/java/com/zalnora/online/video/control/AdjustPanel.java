/*
 * Small overlay showing an icon and a progress bar for a volume or brightness level. Each show
 * call sets the icon, sets progress to level * 100 truncated, and makes the parent visible. hide
 * makes the parent gone again.
 */
package com.zalnora.online.video.control;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.zalnora.online.R;

/**
 * 播放器滑动调整音量和亮度 UI
 */
public class AdjustPanel extends FrameLayout {

    private View iconView;
    private ProgressBar progressBar;

    public AdjustPanel(Context context) {
        super(context);
        init(context);
    }

    public AdjustPanel(Context context, AttributeSet atts) {
        super(context, atts);
        init(context);
    }

    public AdjustPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Visibility is toggled on the parent ViewGroup rather than on the panel, so the panel must
     * already be added to one. A level of 0.456 becomes progress 45.
     */
    private void showLevel(int resId, float level) {
        iconView.setBackgroundResource(resId);
        progressBar.setProgress((int) (level * 100));
        ((ViewGroup) getParent()).setVisibility(VISIBLE);
    }

    /****
     * 初始化Panel
     */
    private void init(Context context) {
        // Inflates into this FrameLayout, so the two views looked up next are children of the
        // panel itself.
        inflate(context, R.layout.layout_adjust_panel, this);
        iconView = (View) findViewById(R.id.adjust_icon);
        progressBar = (ProgressBar) findViewById(R.id.adjust_percent);
        progressBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.adjust_background));
    }

    public void hide() {
        ((ViewGroup) getParent()).setVisibility(GONE);
    }

    public void showVolume(float level) {
        showLevel(R.mipmap.adjust_volume, level);
    }

    public void showBrightness(float level) {
        showLevel(R.mipmap.adjust_brightness, level);
    }
}

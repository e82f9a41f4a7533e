/*
 * Turns touch events on a player view into taps, seeks and volume or brightness changes. The owner
 * forwards every event to handleTouchEvent, where ACTION_DOWN snapshots the current volume and
 * brightness and a GestureDetector classifies the gesture. On the first scroll the gesture is
 * locked as a horizontal seek, a vertical brightness drag on the left half, or a vertical volume
 * drag on the right half. Later scrolls apply the total offset since the down event to those
 * snapshots. ACTION_UP or ACTION_CANCEL ends a seek and hides the panel.
 */
package com.zalnora.online.video.control;

import android.content.Context;
import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 视频播放控制器中的手势控制
 * 控制器滑动操作  进度、音量、亮度调节
 */

public class MediaPlayerGestureController {

    /**
     * isEnabled is consulted at the start of every handleTouchEvent.
     */
    public interface GestureCallback {

        void onSingleTap();

        /***
         * 快进或快退
         * @param origin 快进或快退的进度
         * @param deltaX 滑动的距离
         */
        void onSeek(int origin, float deltaX);

        /***
         * 快进快退完毕
         */
        void onSeekEnd(int origin, float deltaX);

        /***
         * 快进快退开始
         */
        void onSeekStart();

        /***
         * 获取当前的seek位置
         */
        int getSeekPosition();

        /***
         * 是否启用Gesture Controller
         */
        boolean isEnabled();

        void onDoubleTap();
    }

    private enum AdjustType {
        None, Volume, Brightness, FastBackwardOrForward
    }

    private Context context;
    private GestureCallback callback;

    private GestureDetector gestureDetector;
    private FrameLayout container;
    private View touchView;
    private AdjustPanel adjustPanel;
    /**
     * Locked on the first scroll of a gesture, and cleared by resetAdjust when the gesture ends or
     * the controller is disabled.
     */
    private AdjustType adjustType = AdjustType.None;

    private float startBrightness = 0;
    private int startVolume = 0;
    private boolean brightnessChanged = false;
    private float touchStartX = 0.0f;

    /**
     * -1 means no seek origin has been taken for the current gesture.
     */
    private int seekOrigin = -1;
    private int seekDelta = 0;

    public MediaPlayerGestureController(Context context, View touchView, GestureCallback callback) {
        this.context = context;
        this.callback = callback;

        this.touchView = touchView;
        setupGestureDetector();

        // Initial baseline, replaced at every ACTION_DOWN by saveStartValues.
        startBrightness = BrightnessHelper.getSystemBrightness(this.context);
    }

    private void resetAdjust() {
        adjustType = AdjustType.None;
        if (adjustPanel != null) {
            adjustPanel.hide();
        }
    }

    private boolean adjustVolume(float deltaY) {
        // Without a container there is no panel, and the drag is consumed with no volume change.
        if (adjustPanel == null) {
            return true;
        }

        float percent = -deltaY / this.touchView.getMeasuredHeight();
        AudioManager am = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
        int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // Scaled by 1.2, so a drag over about 83% of the view height spans the full range. With
        // height 1000, a 250-pixel upward drag and max 15, percent is 0.25 and 0.25 * 15 * 1.2 =
        // 4.5, truncated to 4 and added to the start volume.
        int newVolume = (int) (percent * max * 1.2f);
        // A drag too short for a whole step but worth more than 0.2 of one still moves a single
        // step. For example, 20 pixels up gives 0.36, so the volume rises by 1.
        if (newVolume == 0 && Math.abs(percent * max * 1.2f) > 0.2f) {
            if (percent > 0) {
                newVolume = 1;
            } else if (percent < 0) {
                newVolume = -1;
            }
        }

        newVolume += startVolume;
        // Clamped to the range 0 to max and applied with flags 0, so no system volume UI appears.
        if (newVolume < 0) {
            newVolume = 0;
        } else if (newVolume >= max) {
            newVolume = max;
        }

        am.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0);
        adjustPanel.showVolume((1.0f * newVolume / max));
        return true;
    }

    private boolean adjustBrightness(float deltaY) {
        if (adjustPanel == null) {
            return true;
        }

        float percent = -deltaY / this.touchView.getMeasuredHeight();
        // The same 1.2 gain on a 0 to 1 scale: a start of 0.5 and a quarter-height upward drag
        // give 0.8. The panel shows this value before BrightnessHelper's 0.01 floor.
        float brightness = startBrightness + 1.2f * percent;
        if (brightness < 0) {
            brightness = 0;
        } else if (brightness > 1.0f) {
            brightness = 1.0f;
        }

        BrightnessHelper.setWindowBrightness(this.context, brightness);
        adjustPanel.showBrightness(brightness);
        // Makes the next gesture start from the window brightness instead of the system setting.
        brightnessChanged = true;
        return true;
    }

    private boolean seekBy(float deltaX) {
        // onSeekStart fires on every scroll step of a seek, while the origin is read only once per
        // gesture.
        this.callback.onSeekStart();
        if (seekOrigin == -1) {
            this.seekOrigin = this.callback.getSeekPosition();
        }
        // deltaX is the total horizontal offset from the down event, not the step since the last
        // scroll.
        this.callback.onSeek(seekOrigin, deltaX);

        return true;
    }
                
    private boolean handleScroll(MotionEvent e1, MotionEvent e2, float deltaX, float deltaY) {
        if (this.adjustType == AdjustType.FastBackwardOrForward) {
            return seekBy(deltaX);
        } else if (this.adjustType == AdjustType.Brightness) {
            return adjustBrightness(deltaY);
        } else if (this.adjustType == AdjustType.Volume) {
            return adjustVolume(deltaY);
        }
        return true;
    }

    private void setupGestureDetector() {
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The single tap is delayed 200 ms so that a following double tap can cancel it,
                // since this also fires for the first tap of a double tap.
                touchView.postDelayed(hideRunnable, 200);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (e1 == null || e2 == null) {
                    return true;
                }
                if (adjustType == AdjustType.None) {//记录应该调整的类型
                    // Only the first scroll step decides the type. A step more horizontal than
                    // vertical means seek. Otherwise the side where the finger went down picks
                    // brightness on the left half or volume on the right half.
                    if (Math.abs(distanceX) > Math.abs(distanceY)) {
                        adjustType = AdjustType.FastBackwardOrForward;
                    } else if (e1.getX() < touchView.getMeasuredWidth() / 2) {
                        adjustType = AdjustType.Brightness;
                    } else {
                        adjustType = AdjustType.Volume;
                    }
                }
                // Passes totals measured from the down event, so each step sets an absolute value
                // relative to the saved start values.
                return handleScroll(e1, e2, e2.getX() - e1.getX(), e2.getY() - e1.getY());
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                touchView.removeCallbacks(hideRunnable);
                callback.onDoubleTap();
                return true;
            }
        });
    }

    /**
     * Posted on a single tap and removed on a double tap. It runs on the touch view's UI thread.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            callback.onSingleTap();
        }
    };

    private void saveStartValues() {
        AudioManager am = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
        startVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        // The window value is read only after this controller has set it. Before that the system
        // setting is used, since an untouched window reports a negative default.
        startBrightness = brightnessChanged ? BrightnessHelper.getWindowBrightness(this.context) : BrightnessHelper.getSystemBrightness(context);
    }

    public void handleTouchEvent(MotionEvent event) {
        // While disabled, events never reach the detector and any locked type is dropped.
        if (!this.callback.isEnabled()) {
            this.resetAdjust();
            return;
        }

        int action = event.getActionMasked();
        // Start values are saved before the detector sees the down event, so the first scroll of
        // this gesture measures from them.
        if (action == MotionEvent.ACTION_DOWN) {
            touchStartX = event.getRawX();
            saveStartValues();
        }

        this.gestureDetector.onTouchEvent(event);

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (adjustType == AdjustType.FastBackwardOrForward) {
                // The end offset uses raw screen X against the X saved at the down event.
                callback.onSeekEnd(seekOrigin, event.getRawX() - touchStartX);
                seekDelta = 0;
                seekOrigin = -1;
                touchStartX = 0.0f;
            }
            // Runs for every end event, hiding the panel and unlocking the type for the next
            // gesture.
            this.resetAdjust();
        }
    }

    public void setContainer(FrameLayout container) {
        this.container = container;
        // A new panel replaces whatever the container held. The panel shows and hides this
        // container, its parent.
        this.adjustPanel = new AdjustPanel(this.context);
        this.container.removeAllViews();
        this.container.addView(adjustPanel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}

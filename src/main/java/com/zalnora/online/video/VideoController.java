/*
 * Builds the player's bottom bar in code and keeps it in step with a BDCloudVideoView. A
 * self-rescheduling runnable on the main thread polls the player each second while the bar is
 * attached, and it moves the seek bar and the time texts unless the user is dragging. Taps go to
 * the ControlListener, and a finished drag seeks the player directly. The owner supplies the
 * player with setMediaPlayerControl and the listener with setListening; until then, polling and
 * taps do nothing. Playback state comes in through setPlayBtnImg, setBufferedPosition and
 * setAvailableResolution.
 */
package com.zalnora.online.video;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.util.TimeUtil;

/**
 * Bottom control bar of the player: play button, played time, progress bar, total time,
 * resolution button and screen mode button. While attached it reads the player once a second and
 * reports the position (ms) to onProgressUpdate while playing. Dragging the bar seeks the player.
 */
public class VideoController extends LinearLayout {
    private static final long UPDATE_INTERVAL = 1000;

    private ImageView playButton;
    private TextView currentTimeText;
    private SeekBar seekBar;
    private TextView durationText;
    private TextView resolutionButton;
    private TextView screenButton;

    private ControlListener listener;
    private BDCloudVideoView player;
    private String[] availableResolutions = new String[0];
    /**
     * True between touch start and stop on the seek bar; updateProgress skips polling meanwhile,
     * so the thumb is not pulled back to the playing position.
     */
    private boolean dragging;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            // Reposts itself, so one post starts a loop that ends only when removeCallbacks runs,
            // as in onDetachedFromWindow.
            handler.postDelayed(this, UPDATE_INTERVAL);
        }
    };

    /**
     * The only constructor takes attributes, the form used when the bar is inflated from layout
     * XML.
     */
    public VideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Side padding of two width units, also used around the resolution button.
        int pad = (int) (ScreenAdapter.getInstance().widthUnit * 2);
        setPadding(pad, 0, pad, 0);

        playButton = new ImageView(context);
        playButton.setImageResource(R.mipmap.chapter_play);
        playButton.setContentDescription("播放");
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.togglePlay();
                }
            }
        });
        int size = (int) (ScreenAdapter.getInstance().heightUnit * 3);
        // The play button is a square three height units on each side.
        addView(playButton, new LayoutParams(size, size));

        currentTimeText = createText(context);
        addView(currentTimeText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    // While the user drags, the time text follows the thumb; progress is in
                    // milliseconds because the bar's max is the duration.
                    currentTimeText.setText(TimeUtil.getInstance().formatDuration(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                dragging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                dragging = false;
                if (player != null) {
                    // The seek happens once, on release, at the thumb position in milliseconds;
                    // the player view ignores seekTo until it is prepared.
                    player.seekTo(bar.getProgress());
                }
            }
        });
        // Zero width with weight 1 lets the bar take whatever width the other children leave.
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        durationText = createText(context);
        addView(durationText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        resolutionButton = createText(context);
        resolutionButton.setPadding(pad, 0, pad, 0);
        resolutionButton.setVisibility(GONE);
        resolutionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.showResolutions(availableResolutions);
                }
            }
        });
        addView(resolutionButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        screenButton = createText(context);
        screenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.toggleScreen();
                }
            }
        });
        addView(screenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Starts in windowed mode with both times at 0 until a player is attached.
        setScreenControlBtnImg(1);
        showTimes(0, 0);
    }

    private TextView createText(Context context) {
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        ScreenAdapter.setSmallTextSize(textView);
        return textView;
    }

    private void showTimes(int position, int duration) {
        currentTimeText.setText(TimeUtil.getInstance().formatDuration(position));
        durationText.setText(TimeUtil.getInstance().formatDuration(duration));
    }

    private void updateProgress() {
        if (player == null || dragging) {
            return;
        }
        // Both values are 0 while the player is not prepared, which leaves the bar empty. For
        // example, position 65000 and duration 300000 put the thumb at about 22 percent.
        int position = player.getCurrentPosition();
        int duration = player.getDuration();
        seekBar.setMax(duration);
        seekBar.setProgress(position);
        showTimes(position, duration);
        // Progress is reported only while playing, so a paused video sends no updates even though
        // the bar still refreshes.
        if (player.isPlaying() && listener != null) {
            listener.onProgressUpdate(position);
        }
    }

    public void setListening(ControlListener listener) {
        this.listener = listener;
    }

    /**
     * The player whose position and length this bar shows and which dragging seeks.
     */
    public void setMediaPlayerControl(BDCloudVideoView player) {
        this.player = player;
        // Refreshes at once rather than waiting up to a second for the next poll.
        updateProgress();
    }

    /**
     * Shows the player's state afresh: play button, bar and times.
     */
    public void reset() {
        setPlayBtnImg(player != null && player.isPlaying() ? 0 : 1);
        // Clears the buffered mark; setBufferedPosition sets it again from later updates.
        seekBar.setSecondaryProgress(0);
        updateProgress();
    }

    /**
     * Marks on the bar the position (ms) up to which the stream is buffered.
     */
    public void setBufferedPosition(long position) {
        // Uses the same millisecond scale as the bar's max; for example, 120000 marks two minutes
        // as buffered.
        seekBar.setSecondaryProgress((int) position);
    }

    /**
     * @param state 0 while playing (the button offers pause), 1 while paused (it offers play)
     */
    public void setPlayBtnImg(int state) {
        playButton.setImageResource(state == 0 ? R.mipmap.chapter_stop : R.mipmap.chapter_play);
        playButton.setContentDescription(state == 0 ? "暂停" : "播放");
    }

    /**
     * @param state 0 in full screen (the button offers to leave it), 1 in the window
     */
    public void setScreenControlBtnImg(int state) {
        screenButton.setText(state == 0 ? "退出全屏" : "全屏");
    }

    /**
     * Shows the name of the resolution now playing on the resolution button.
     */
    public void setResolutionBtn(String resolution) {
        resolutionButton.setText(resolution);
    }

    /**
     * Resolutions offered by showResolutions; the button shows the first one and hides when there
     * are none.
     */
    public void setAvailableResolution(String[] resolutions) {
        // A null array is treated as empty, so showResolutions never receives null.
        availableResolutions = resolutions == null ? new String[0] : resolutions;
        if (availableResolutions.length > 0) {
            resolutionButton.setText(availableResolutions[0]);
            resolutionButton.setVisibility(VISIBLE);
        } else {
            resolutionButton.setVisibility(GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps a repeated attach from starting a second polling loop.
        handler.removeCallbacks(progressUpdater);
        handler.postDelayed(progressUpdater, UPDATE_INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(progressUpdater);
        super.onDetachedFromWindow();
    }

    public interface ControlListener {
        /**
         * The resolution button was tapped.
         */
        void showResolutions(String[] resolutionNames);

        /**
         * Played position in milliseconds, about once a second while playing.
         */
        void onProgressUpdate(long progress);

        void togglePlay();

        void toggleScreen();
    }
}

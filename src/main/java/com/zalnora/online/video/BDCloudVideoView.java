/*
 * Plays one video at a time inside a frame layout. setVideoPath builds a fresh BDCloudMediaPlayer,
 * wires its events to private listeners and prepares it asynchronously, while a SurfaceRenderView
 * supplies the surface through a render callback. The private listeners update currentState, pass
 * the video size and rotation to the render view and then forward each event to the caller's
 * listeners. Playback commands take effect only once the player is prepared, and every real state
 * change is reported to OnPlayerStateListener. Player and surface meet through renderHolder, which
 * may arrive before or after the player, so each side binds whatever already exists.
 */
package com.zalnora.online.video;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.baidu.cloud.media.player.BDCloudMediaPlayer;
import com.baidu.cloud.media.player.IMediaPlayer;

import java.io.IOException;

/**
 * Video view over the Baidu Cloud player: it owns one BDCloudMediaPlayer per video path, shows
 * it through a SurfaceRenderView, forwards the player's events to the listeners set here, and
 * reports every change of its PlayerState. Times are in milliseconds.
 */
public class BDCloudVideoView extends FrameLayout {
    private static final String TAG = "BDCloudVideoView";

    /**
     * Replaced on each openVideo and null after releasePlayer; releasePlayer unbinds the old
     * player from the surface before the next one is made.
     */
    private BDCloudMediaPlayer mediaPlayer;
    private RenderView renderView;
    /**
     * Set when the render view's surface is created and cleared by resetRender; while it is null,
     * openVideo cannot bind the player, and renderCallback binds it later.
     */
    private RenderView.RenderHolder renderHolder;
    private String videoPath;
    /**
     * Drives isInPlaybackState; it changes only through setState, so the listener hears each
     * change once.
     */
    private PlayerState currentState = PlayerState.STATE_IDLE;

    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnInfoListener onInfoListener;
    private IMediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener;
    private OnPlayerStateListener onPlayerStateListener;

    /**
     * Kept so that a render view made by resetRender gets the same mode; it is 0 until set.
     */
    private int videoScalingMode;
    /**
     * -1 means not set: openVideo passes only values of 0 or more to each new player, and the
     * setters also update a player that already exists.
     */
    private int maxProbeTime = -1;
    private int timeoutInUs = -1;
    /**
     * Whether the player was playing when the page went to the background.
     */
    private boolean playingBeforeBackground;

    public BDCloudVideoView(Context context) {
        super(context);
        resetRender();
    }

    /**
     * Access key of the player service; must be set before a video opens.
     */
    public static void setAK(String ak) {
        BDCloudMediaPlayer.setAK(ak);
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        this.onInfoListener = listener;
    }

    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener) {
        this.onBufferingUpdateListener = listener;
    }

    public void setOnPlayerStateListener(OnPlayerStateListener listener) {
        this.onPlayerStateListener = listener;
    }

    /**
     * BDCloudMediaPlayer takes no cache setting, so nothing is set.
     */
    public void setVideoCacheEnabled(boolean enabled, String cacheDir) {
    }

    /**
     * 1 fits the whole frame inside the view, 2 fills the view and crops the overflow.
     */
    public void setVideoScalingMode(int mode) {
        this.videoScalingMode = mode;
        if (renderView != null) {
            // Any mode other than 2, including the initial 0, maps to aspect value 0, the same as
            // mode 1.
            renderView.setAspectRatio(mode == 2 ? 1 : 0);
        }
    }

    public void setLogEnabled(boolean enabled) {
        BDCloudMediaPlayer.setLogEnabled(enabled);
    }

    public void setMaxProbeTime(int maxProbeTimeInMs) {
        this.maxProbeTime = maxProbeTimeInMs;
        if (mediaPlayer != null) {
            mediaPlayer.setMaxProbeTime(maxProbeTimeInMs);
        }
    }

    public void setTimeoutInUs(int timeout) {
        this.timeoutInUs = timeout;
        if (mediaPlayer != null) {
            mediaPlayer.setTimeoutInUs(timeout);
        }
    }

    /**
     * Drops any current player and opens path in a new one; onPrepared follows when it is ready.
     */
    public void setVideoPath(String path) {
        this.videoPath = path;
        openVideo();
    }

    private void openVideo() {
        if (videoPath == null) {
            return;
        }
        // The previous player is unbound from the surface and released before the new one is made,
        // so two players never draw into the same surface.
        releasePlayer();
        mediaPlayer = new BDCloudMediaPlayer(getContext());
        if (maxProbeTime >= 0) {
            mediaPlayer.setMaxProbeTime(maxProbeTime);
        }
        if (timeoutInUs >= 0) {
            mediaPlayer.setTimeoutInUs(timeoutInUs);
        }
        // Listeners are attached before the data source and prepareAsync, so no early event is
        // missed.
        mediaPlayer.setOnPreparedListener(preparedListener);
        mediaPlayer.setOnCompletionListener(completionListener);
        mediaPlayer.setOnErrorListener(errorListener);
        mediaPlayer.setOnInfoListener(infoListener);
        mediaPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
        mediaPlayer.setOnVideoSizeChangedListener(sizeChangedListener);
        mediaPlayer.setScreenOnWhilePlaying(true);
        try {
            mediaPlayer.setDataSource(videoPath);
        } catch (IOException e) {
            Log.e(TAG, "openVideo: " + e.getMessage());
            // Setting ERROR first turns the errorListener call below into a no-op for the state,
            // so only the caller's OnErrorListener reacts, with MEDIA_ERROR_UNKNOWN and extra 0.
            // The failed player stays in mediaPlayer until the next openVideo or release.
            setState(PlayerState.STATE_ERROR);
            errorListener.onError(mediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            return;
        }
        // When the surface already exists the player is bound now; otherwise renderCallback binds
        // it once the surface is created.
        if (renderHolder != null) {
            renderHolder.setMediaPlayer(mediaPlayer);
        }
        mediaPlayer.prepareAsync();
        setState(PlayerState.STATE_PREPARING);
    }

    private boolean isInPlaybackState() {
        // True in PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED. Commands in other states are
        // ignored, not queued, so a start before onPrepared does nothing.
        return mediaPlayer != null && currentState != PlayerState.STATE_ERROR
                && currentState != PlayerState.STATE_IDLE && currentState != PlayerState.STATE_PREPARING;
    }

    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            setState(PlayerState.STATE_PLAYING);
        }
    }

    public void pause() {
        // Pausing only when the player reports playing keeps the state from turning PAUSED for a
        // player that is not running, for example after completion.
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            setState(PlayerState.STATE_PAUSED);
        }
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    public void seekTo(long msec) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
        }
    }

    /**
     * Length in milliseconds, 0 while no video is prepared.
     */
    public int getDuration() {
        return isInPlaybackState() ? (int) mediaPlayer.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return isInPlaybackState() ? (int) mediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * Stops and drops the player; setVideoPath opens the next one.
     */
    public void stopPlayback() {
        // Does nothing and keeps the state when no player exists.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            releasePlayer();
            setState(PlayerState.STATE_IDLE);
        }
    }

    /**
     * Replaces the render view with a new one, so the next video starts on a fresh surface.
     */
    public void resetRender() {
        if (renderView != null) {
            // The old view is detached from renderCallback, released and taken out of the layout.
            // Clearing renderHolder makes the current player wait for the new surface's
            // onSurfaceCreated before it is bound again.
            renderView.removeRenderCallback(renderCallback);
            renderView.release();
            removeView(renderView.getView());
        }
        renderHolder = null;
        renderView = new SurfaceRenderView(getContext());
        renderView.setAspectRatio(videoScalingMode == 2 ? 1 : 0);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(renderView.getView(), lp);
        renderView.addRenderCallback(renderCallback);
    }

    /**
     * Releases the player and the render view; the view is not used again.
     */
    public void release() {
        // Unlike resetRender, this leaves the render view in the layout; only its callback and its
        // link to the player are dropped.
        releasePlayer();
        if (renderView != null) {
            renderView.removeRenderCallback(renderCallback);
            renderView.release();
        }
        setState(PlayerState.STATE_IDLE);
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            if (renderHolder != null) {
                // Unbinding the holder first clears the render view's reference, so a later
                // surfaceDestroyed does not touch a released player.
                renderHolder.setMediaPlayer(null);
            }
            mediaPlayer.setDisplay(null);
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Pauses playback while the page is in the background.
     */
    public void enterBackground() {
        // Recorded before pause, so enterForeground resumes only a video that was actually
        // playing.
        playingBeforeBackground = isPlaying();
        pause();
    }

    /**
     * Binds the player to the surface again and resumes what enterBackground paused.
     */
    public void enterForeground() {
        // The surface may have been recreated while in the background. Binding again gives the
        // player the current holder, or a null display if the surface is not back yet; in that
        // case renderCallback binds it when the surface returns.
        if (mediaPlayer != null && renderHolder != null) {
            renderHolder.setMediaPlayer(mediaPlayer);
        }
        if (playingBeforeBackground) {
            playingBeforeBackground = false;
            start();
        }
    }

    /**
     * Names of the resolutions the current stream offers; empty without a player.
     */
    public String[] getVariantInfo() {
        return mediaPlayer != null ? mediaPlayer.getVariantInfo() : new String[0];
    }

    /**
     * Switches to the resolution at index of getVariantInfo.
     */
    public boolean selectResolution(int index) {
        return mediaPlayer != null && mediaPlayer.selectResolutionByIndex(index);
    }

    private void setState(PlayerState state) {
        // Repeated states are dropped; for example, calling start twice reports PLAYING only once.
        if (currentState != state) {
            currentState = state;
            if (onPlayerStateListener != null) {
                onPlayerStateListener.onPlayerStateChanged(state);
            }
        }
    }

    private final RenderView.RenderCallback renderCallback = new RenderView.RenderCallback() {
        @Override
        public void onSurfaceCreated(RenderView.RenderHolder holder) {
            // Remembered so that openVideo and enterForeground can bind later players to this
            // surface.
            renderHolder = holder;
            if (mediaPlayer != null) {
                holder.setMediaPlayer(mediaPlayer);
            }
        }

        @Override
        public void onSurfaceChanged(RenderView.RenderHolder holder, int format, int width, int height) {
        }

        @Override
        public void onSurfaceSizeChanged(RenderView.RenderHolder holder, int width, int height) {
        }
    };

    private final IMediaPlayer.OnPreparedListener preparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            // The state becomes PREPARED before the caller's onPrepared runs, so the caller can
            // call start inside it.
            setState(PlayerState.STATE_PREPARED);
            if (renderView != null) {
                renderView.setVideoSize(mp.getVideoWidth(), mp.getVideoHeight());
                renderView.setVideoSampleAspectRatio(mp.getVideoSarNum(), mp.getVideoSarDen());
            }
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(mp);
            }
        }
    };

    private final IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            setState(PlayerState.STATE_PLAYBACK_COMPLETED);
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mp);
            }
        }
    };

    private final IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            setState(PlayerState.STATE_ERROR);
            // Returns true only when the caller's listener exists and reports the error as
            // handled.
            return onErrorListener != null && onErrorListener.onError(mp, what, extra);
        }
    };

    private final IMediaPlayer.OnInfoListener infoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            // For rotation changes, extra carries the angle, which is handed to the render view.
            if (what == IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED && renderView != null) {
                renderView.setVideoRotation(extra);
            }
            return onInfoListener != null && onInfoListener.onInfo(mp, what, extra);
        }
    };

    private final IMediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            if (onBufferingUpdateListener != null) {
                onBufferingUpdateListener.onBufferingUpdate(mp, percent);
            }
        }
    };

    /**
     * Size changes during playback reach the render view the same way as at prepare time.
     */
    private final IMediaPlayer.OnVideoSizeChangedListener sizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
            if (renderView != null) {
                renderView.setVideoSize(width, height);
                renderView.setVideoSampleAspectRatio(sarNum, sarDen);
            }
        }
    };

    public enum PlayerState {
        STATE_ERROR,
        STATE_IDLE,
        STATE_PREPARING,
        STATE_PREPARED,
        STATE_PLAYING,
        STATE_PAUSED,
        STATE_PLAYBACK_COMPLETED
    }

    public interface OnPlayerStateListener {
        void onPlayerStateChanged(PlayerState playerState);
    }
}

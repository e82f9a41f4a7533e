// Stand-in for the Baidu Cloud player SDK's com.baidu.cloud.media.player.BDCloudMediaPlayer
// (plain): decodes nothing. It keeps the player's state (source, prepared, playing, position) with
// a duration of 0, answers prepareAsync with onPrepared on the main thread, and never reports
// completion, since nothing plays.
package com.baidu.cloud.media.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.io.IOException;

public class BDCloudMediaPlayer implements IMediaPlayer {
    private static String accessKey;
    private static boolean logEnabled;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String dataSource;
    private boolean prepared;
    private boolean playing;
    private boolean released;
    private long position;
    private int maxProbeTime;
    private int timeoutInUs;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;

    public BDCloudMediaPlayer(Context context) {
    }

    /** Access key of the player service; kept only. */
    public static void setAK(String ak) {
        accessKey = ak;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public void setMaxProbeTime(int maxProbeTimeInMs) {
        this.maxProbeTime = maxProbeTimeInMs;
    }

    public void setTimeoutInUs(int timeout) {
        this.timeoutInUs = timeout;
    }

    /** Names of the resolutions the stream offers; none here. */
    public String[] getVariantInfo() {
        return new String[0];
    }

    /** Switches to the resolution at index; there are none, so this always fails. */
    public boolean selectResolutionByIndex(int index) {
        return false;
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
    }

    @Override
    public void setDataSource(String path) throws IOException {
        if (path == null) {
            throw new IOException("no data source");
        }
        this.dataSource = path;
        this.prepared = false;
        this.position = 0;
    }

    @Override
    public void prepareAsync() {
        if (dataSource == null || released) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (released || dataSource == null) {
                    return;
                }
                prepared = true;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(BDCloudMediaPlayer.this);
                }
            }
        });
    }

    @Override
    public void start() {
        if (prepared && !released) {
            playing = true;
        }
    }

    @Override
    public void pause() {
        playing = false;
    }

    @Override
    public void stop() {
        playing = false;
        prepared = false;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void seekTo(long msec) {
        position = Math.max(0, Math.min(msec, getDuration()));
    }

    @Override
    public long getCurrentPosition() {
        return position;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public int getVideoSarNum() {
        return 1;
    }

    @Override
    public int getVideoSarDen() {
        return 1;
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    @Override
    public void release() {
        released = true;
        playing = false;
        prepared = false;
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        this.onBufferingUpdateListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        this.onVideoSizeChangedListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        this.onInfoListener = listener;
    }
}

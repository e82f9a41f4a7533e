// Stand-in for the Baidu Cloud player SDK's com.baidu.cloud.media.player.BDCloudMediaPlayer
// (plain): decodes and draws nothing. It reads the stream's HLS playlists over HTTP off the main
// thread (the master playlist's #EXT-X-STREAM-INF variants are the resolutions, a variant's
// #EXTINF segments sum to the length) and keeps the player's state: prepareAsync answers
// onPrepared (or onError) on the main thread, the position moves on with SystemClock time while
// playing, and onCompletion comes at the end. Segments are never fetched.
package com.baidu.cloud.media.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class BDCloudMediaPlayer implements IMediaPlayer {
    private static String accessKey;
    private static boolean logEnabled;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String dataSource;
    private boolean prepared;
    private boolean playing;
    private boolean released;
    /** Position (ms) when playback last started, paused or sought. */
    private long position;
    /** SystemClock.uptimeMillis() when playback last started or sought while playing. */
    private long playingSince;
    private long duration;
    private List<Variant> variants = new ArrayList<>();
    private int variantIndex;
    private int maxProbeTime;
    private int timeoutInUs;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            position = duration;
            playing = false;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(BDCloudMediaPlayer.this);
            }
        }
    };

    public BDCloudMediaPlayer(Context context) {
    }

    /** Access key of the player service; kept only. */
    public static void setAK(String ak) {
        accessKey = ak;
    }

    /**
     * Stored only, whereas the Baidu player switches its log output on or off.
     */
    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    /**
     * Stored and never read here, whereas the Baidu player applies it when it probes the stream.
     */
    public void setMaxProbeTime(int maxProbeTimeInMs) {
        this.maxProbeTime = maxProbeTimeInMs;
    }

    /**
     * Stored and never read here, whereas the Baidu player applies it to its network reads.
     */
    public void setTimeoutInUs(int timeout) {
        this.timeoutInUs = timeout;
    }

    /**
     * Names of the stream's resolutions, in the master playlist's order: a variant's NAME, else
     * its RESOLUTION, else its BANDWIDTH. Empty before prepared or for a single-rate stream.
     */
    public String[] getVariantInfo() {
        String[] names = new String[variants.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = variants.get(i).name;
        }
        return names;
    }

    /** Switches to the resolution at index of getVariantInfo, keeping the position. */
    public boolean selectResolutionByIndex(int index) {
        if (!prepared || index < 0 || index >= variants.size()) {
            return false;
        }
        // Only the index and the reported size change, and no other playlist is read, whereas the
        // Baidu player switches the stream it plays.
        variantIndex = index;
        Variant variant = variants.get(index);
        if (onVideoSizeChangedListener != null) {
            onVideoSizeChangedListener.onVideoSizeChanged(this, variant.width, variant.height, 1, 1);
        }
        return true;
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
        final String source = dataSource;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Variant> found = new ArrayList<>();
                long length;
                try {
                    length = readStream(source, found);
                } catch (IOException | RuntimeException e) {
                    length = -1;
                }
                final long streamLength = length;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (released || !source.equals(dataSource)) {
                            return;
                        }
                        if (streamLength < 0) {
                            if (onErrorListener != null) {
                                onErrorListener.onError(BDCloudMediaPlayer.this, MEDIA_ERROR_UNKNOWN, 0);
                            }
                            return;
                        }
                        variants = found;
                        variantIndex = 0;
                        duration = streamLength;
                        prepared = true;
                        if (onPreparedListener != null) {
                            onPreparedListener.onPrepared(BDCloudMediaPlayer.this);
                        }
                        if (onVideoSizeChangedListener != null && getVideoWidth() > 0) {
                            onVideoSizeChangedListener.onVideoSizeChanged(BDCloudMediaPlayer.this,
                                    getVideoWidth(), getVideoHeight(), 1, 1);
                        }
                    }
                });
            }
        }, "BDCloudMediaPlayer-prepare").start();
    }

    /**
     * Reads the playlist at url: a master playlist adds its variants and gives the first one's
     * length; a media playlist gives its own. Length in ms.
     */
    private static long readStream(String url, List<Variant> variants) throws IOException {
        List<String> lines = fetch(url);
        if (lines.isEmpty() || !lines.get(0).startsWith("#EXTM3U")) {
            throw new IOException("not an HLS playlist: " + url);
        }
        for (int i = 0; i < lines.size(); i++) {
            if (lines.get(i).startsWith("#EXT-X-STREAM-INF:") && i + 1 < lines.size()) {
                variants.add(new Variant(lines.get(i).substring("#EXT-X-STREAM-INF:".length()),
                        new URL(new URL(url), lines.get(i + 1)).toString()));
            }
        }
        if (variants.isEmpty()) {
            return mediaLength(lines);
        }
        return mediaLength(fetch(variants.get(0).uri));
    }

    private static long mediaLength(List<String> lines) {
        double seconds = 0;
        for (String line : lines) {
            if (line.startsWith("#EXTINF:")) {
                String value = line.substring("#EXTINF:".length());
                seconds += Double.parseDouble(value.contains(",") ? value.substring(0, value.indexOf(',')) : value);
            }
        }
        return Math.round(seconds * 1000);
    }

    private static List<String> fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            List<String> lines = new ArrayList<>();
            for (String line : new String(out.toByteArray(), StandardCharsets.UTF_8).split("\r?\n")) {
                if (!line.trim().isEmpty()) {
                    lines.add(line.trim());
                }
            }
            return lines;
        } finally {
            connection.disconnect();
        }
    }

    @Override
    public void start() {
        if (!prepared || released || playing) {
            return;
        }
        if (position >= duration) {
            position = 0;
        }
        playing = true;
        playingSince = SystemClock.uptimeMillis();
        scheduleCompletion();
    }

    @Override
    public void pause() {
        if (playing) {
            position = getCurrentPosition();
            playing = false;
            mainHandler.removeCallbacks(completion);
        }
    }

    @Override
    public void stop() {
        pause();
        prepared = false;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void seekTo(long msec) {
        position = Math.max(0, Math.min(msec, duration));
        if (playing) {
            playingSince = SystemClock.uptimeMillis();
            scheduleCompletion();
        }
    }

    private void scheduleCompletion() {
        mainHandler.removeCallbacks(completion);
        mainHandler.postAtTime(completion, playingSince + duration - position);
    }

    @Override
    public long getCurrentPosition() {
        if (!playing) {
            return position;
        }
        return Math.min(duration, position + SystemClock.uptimeMillis() - playingSince);
    }

    @Override
    public long getDuration() {
        return prepared ? duration : 0;
    }

    @Override
    public int getVideoWidth() {
        return prepared && !variants.isEmpty() ? variants.get(variantIndex).width : 0;
    }

    @Override
    public int getVideoHeight() {
        return prepared && !variants.isEmpty() ? variants.get(variantIndex).height : 0;
    }

    /**
     * Both aspect-ratio parts are fixed at 1, whereas the Baidu player reports the stream's sample
     * aspect ratio.
     */
    @Override
    public int getVideoSarNum() {
        return 1;
    }

    @Override
    public int getVideoSarDen() {
        return 1;
    }

    /**
     * Empty, whereas the Baidu player keeps the screen on while it plays.
     */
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

    /**
     * Kept but never called by this stub, whereas the Baidu player reports buffering progress
     * through it.
     */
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

    /**
     * Kept but never called by this stub, so codes such as MEDIA_INFO_VIDEO_ROTATION_CHANGED never
     * arrive, whereas the Baidu player sends them.
     */
    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        this.onInfoListener = listener;
    }

    /** One #EXT-X-STREAM-INF entry of a master playlist. */
    private static class Variant {
        final String uri;
        final String name;
        int width;
        int height;

        Variant(String attributes, String uri) {
            this.uri = uri;
            String named = null;
            String resolution = null;
            String bandwidth = null;
            // Attributes are NAME=VALUE, comma-separated; a quoted value may hold commas.
            for (String attribute : attributes.split(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)")) {
                int eq = attribute.indexOf('=');
                if (eq < 0) {
                    continue;
                }
                String key = attribute.substring(0, eq).trim();
                String value = attribute.substring(eq + 1).trim().replace("\"", "");
                if (key.equals("NAME")) {
                    named = value;
                } else if (key.equals("RESOLUTION")) {
                    resolution = value;
                    String[] sides = value.split("x");
                    width = Integer.parseInt(sides[0]);
                    height = Integer.parseInt(sides[1]);
                } else if (key.equals("BANDWIDTH")) {
                    bandwidth = value;
                }
            }
            this.name = named != null ? named : resolution != null ? resolution : bandwidth;
        }
    }
}

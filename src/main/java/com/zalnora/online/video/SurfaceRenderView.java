/*
 * Shows video on a SurfaceView and lets a player bind to it through SurfaceRenderHolder. The
 * SurfaceHolder callbacks track whether the surface exists and pass creation, change and size
 * events to each registered RenderCallback, which is where a player gets bound. On destruction,
 * the bound player's display is cleared here directly. Measuring is handed to MeasureHelper, which
 * is fed the video size, the sample aspect ratio and the aspect mode.
 */
package com.zalnora.online.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.baidu.cloud.media.player.IMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * RenderView on a SurfaceView. Its size follows the video through MeasureHelper. A SurfaceView
 * cannot be read back, so getBitmap gives null.
 */
public class SurfaceRenderView extends SurfaceView implements RenderView, SurfaceHolder.Callback {
    private final MeasureHelper measureHelper;
    /**
     * Listeners registered with addRenderCallback, told of surface creation, changes and size
     * changes in order of registration.
     */
    private final List<RenderCallback> callbacks = new ArrayList<>();
    private final SurfaceRenderHolder renderHolder = new SurfaceRenderHolder();
    /**
     * Set true in surfaceCreated and false in surfaceDestroyed; it decides whether a player gets
     * the holder or a null display.
     */
    private boolean surfaceAvailable;
    /**
     * The player drawing into this surface, set through the holder; it is detached when the
     * surface goes away.
     */
    private IMediaPlayer mediaPlayer;

    public SurfaceRenderView(Context context) {
        super(context);
        measureHelper = new MeasureHelper(this);
        getHolder().addCallback(this);
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        measureHelper.setAspectMode(aspectRatio);
        requestLayout();
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        // Sizes of 0 or less, as reported before the video is known, are ignored so the last good
        // size stays.
        if (videoWidth > 0 && videoHeight > 0) {
            measureHelper.setVideoSize(videoWidth, videoHeight);
            // Fixes the surface buffer to the video's pixel size, for example 1280×720, while the
            // view itself is scaled by the measure.
            getHolder().setFixedSize(videoWidth, videoHeight);
            requestLayout();
        }
    }

    @Override
    public void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen) {
        if (videoSarNum > 0 && videoSarDen > 0) {
            measureHelper.setVideoSampleAspectRatio(videoSarNum, videoSarDen);
            requestLayout();
        }
    }

    @Override
    public void setVideoRotation(int degree) {
        // A SurfaceView cannot rotate its content, so the measure keeps the unrotated sides.
        measureHelper.setVideoRotation(0);
        requestLayout();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void release() {
        getHolder().removeCallback(this);
        callbacks.clear();
        // If the surface is already gone, surfaceDestroyed has cleared the display, so only a live
        // surface is cleared here.
        if (mediaPlayer != null && surfaceAvailable) {
            mediaPlayer.setDisplay(null);
        }
        mediaPlayer = null;
    }

    @Override
    public boolean isAvailable() {
        return surfaceAvailable;
    }

    @Override
    public Bitmap getBitmap() {
        return null;
    }

    @Override
    public void addRenderCallback(RenderCallback callback) {
        callbacks.add(callback);
        // A late listener still hears about a surface that already exists.
        if (surfaceAvailable) {
            callback.onSurfaceCreated(renderHolder);
        }
    }

    @Override
    public void removeRenderCallback(RenderCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureHelper.doMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measureHelper.getMeasuredWidth(), measureHelper.getMeasuredHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Looping over a copy lets a callback add or remove callbacks while it is being called
        // without a ConcurrentModificationException.
        for (RenderCallback callback : new ArrayList<>(callbacks)) {
            callback.onSurfaceSizeChanged(renderHolder, w, h);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceAvailable = true;
        for (RenderCallback callback : new ArrayList<>(callbacks)) {
            callback.onSurfaceCreated(renderHolder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        for (RenderCallback callback : new ArrayList<>(callbacks)) {
            callback.onSurfaceChanged(renderHolder, format, width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceAvailable = false;
        // The player must not keep drawing into a surface that no longer exists.
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }

    /**
     * Hands this view's SurfaceHolder to a player.
     */
    private class SurfaceRenderHolder implements RenderHolder {
        @Override
        public void setMediaPlayer(IMediaPlayer player) {
            mediaPlayer = player;
            if (player != null) {
                // A player bound before the surface exists gets a null display; a RenderCallback
                // can call this again once onSurfaceCreated fires to hand it the holder.
                player.setDisplay(surfaceAvailable ? getHolder() : null);
            }
        }

        @Override
        public RenderView getRenderView() {
            return SurfaceRenderView.this;
        }
    }
}

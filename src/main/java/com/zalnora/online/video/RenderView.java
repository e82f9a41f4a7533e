/*
 * Contract for a surface that draws video. It takes the video size, sample aspect ratio, rotation
 * and an aspect setting, and exposes its View, availability and a Bitmap snapshot. It reports
 * surface creation and size changes to registered RenderCallback objects, each handed a
 * RenderHolder through which a media player can be attached.
 */
package com.zalnora.online.video;

import android.graphics.Bitmap;
import android.view.View;

import com.baidu.cloud.media.player.IMediaPlayer;

public interface RenderView {

    void setAspectRatio(int aspectRatio);

    void setVideoSize(int videoWidth, int videoHeight);

    void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen);

    void setVideoRotation(int degree);

    /**
     * 获取显示View
     */
    View getView();

    /**
     * 释放资源
     */
    void release();

    boolean isAvailable();

    Bitmap getBitmap();

    void addRenderCallback(RenderCallback callback);

    void removeRenderCallback(RenderCallback callback);

    /***
     * Surface 的相关回调
     */
    interface RenderCallback {
        void onSurfaceCreated(RenderHolder holder);

        void onSurfaceChanged(RenderHolder holder, int format, int width, int height);

        void onSurfaceSizeChanged(RenderHolder holder, int width, int height);
    }

    /***
     * 用的Surface、Texture简单封装
     */
    interface RenderHolder {
        void setMediaPlayer(IMediaPlayer mediaPlayer);

        RenderView getRenderView();
    }
}

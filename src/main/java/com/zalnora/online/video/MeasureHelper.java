/*
 * Works out the size a video view should measure to from the parent's measure specs, the video's
 * pixel size, sample aspect ratio, rotation and an integer aspect mode. Callers set the video
 * properties through the setters, call doMeasure with the specs from onMeasure, then read
 * getMeasuredWidth and getMeasuredHeight. The results stay in fields until the next doMeasure.
 * When the rotation is 90 or 270, the two specs are swapped before any math.
 */
package com.zalnora.online.video;

import android.util.Log;
import android.view.View;

import java.lang.ref.WeakReference;

public final class MeasureHelper {
    private int aspectMode;
    private WeakReference<View> viewRef;
    private int videoWidth;
    private int videoHeight;
    /**
     * Sample aspect ratio numerator and denominator. They are applied only when both are positive
     * and the mode is neither 4 nor 5.
     */
    private int sarNum;
    private int sarDen;
    private int videoRotation;
    private int measuredWidth;
    private int measuredHeight;

    public MeasureHelper(View view) {
        this.aspectMode = 0;
        this.viewRef = new WeakReference<>(view);
    }

    public int getMeasuredWidth() {
        return this.measuredWidth;
    }

    public int getMeasuredHeight() {
        return this.measuredHeight;
    }

    public void setVideoSize(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    public void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen) {
        this.sarNum = videoSarNum;
        this.sarDen = videoSarDen;
    }

    public void setVideoRotation(int videoRotationDegree) {
        this.videoRotation = videoRotationDegree;
    }

    public void setAspectMode(int aMode) {
        this.aspectMode = aMode;
    }

    public void doMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        // For a quarter-turn rotation, the width spec is measured against the video height and the
        // other way round, so the specs trade places here.
        int rotation = this.videoRotation;
        if (rotation == 90 || rotation == 270) {
            int tempSpec = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = tempSpec;
        }

        // getDefaultSize yields the video dimension for an UNSPECIFIED spec and the spec size
        // otherwise. These are the result when no video size is known yet.
        width = View.getDefaultSize(this.videoWidth, widthMeasureSpec);
        int height = View.getDefaultSize(this.videoHeight, heightMeasureSpec);
        // mode 3 keeps the measure specs as they are
        if (this.aspectMode != 3) {
            // Returning here also keeps the later divisions by videoWidth and videoHeight from
            // seeing zero.
            if (this.videoWidth <= 0 || this.videoHeight <= 0) {
                Log.d("MeasureHelper", "no size yet");
                this.measuredWidth = width;
                this.measuredHeight = height;
                return;
            }
            int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
            int widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
            int heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);
            // Only when both sides are AT_MOST does the aspect mode shape the result. The
            // exact-size branches below use the plain pixel ratio and ignore the sample aspect
            // ratio.
            if (widthSpecMode == View.MeasureSpec.AT_MOST && heightSpecMode == View.MeasureSpec.AT_MOST) {
                float specAspectRatio = (float) widthSpecSize / (float) heightSpecSize;
                float displayAspectRatio;
                // Modes 4 and 5 force a fixed display ratio. For a rotated video they use the
                // reciprocal instead, 0.5625 and 0.75.
                switch (this.aspectMode) {
                    case 4:
                        // 16:9
                        displayAspectRatio = 1.7777778F;
                        rotation = this.videoRotation;
                        if (rotation == 90 || rotation == 270) {
                            displayAspectRatio = 0.5625F;
                        }
                        break;
                    case 5:
                        // 4:3
                        displayAspectRatio = 1.3333334F;
                        rotation = this.videoRotation;
                        if (rotation == 90 || rotation == 270) {
                            displayAspectRatio = 0.75F;
                        }
                        break;
                    default:
                        // Pixel ratio scaled by the sample aspect ratio. For example, 720x576 with
                        // SAR 16:15 gives 1.25 * 16 / 15 = 1.333.
                        displayAspectRatio = (float) this.videoWidth / (float) this.videoHeight;
                        if (this.sarNum > 0 && this.sarDen > 0) {
                            displayAspectRatio = displayAspectRatio * (float) this.sarNum / (float) this.sarDen;
                        }
                }

                // True when the video is relatively wider than the space offered, so width is the
                // side that limits a fit.
                boolean shouldBeWider = displayAspectRatio > specAspectRatio;
                switch (this.aspectMode) {
                    // Modes 0, 4 and 5 fit inside the spec. For a 1080x1920 spec and a 1.778
                    // ratio, width stays 1080 and height becomes (int)(1080 / 1.778) = 607.
                    case 0:
                    case 4:
                    case 5:
                        if (shouldBeWider) {
                            height = (int) ((float) widthSpecSize / displayAspectRatio);
                            width = widthSpecSize;
                        } else {
                            width = (int) ((float) heightSpecSize * displayAspectRatio);
                            height = heightSpecSize;
                        }
                        break;
                    // Mode 1 fills the spec instead and lets one side overflow. The same inputs
                    // give height 1920 and width (int)(1920 * 1.778) = 3413.
                    case 1:
                        if (shouldBeWider) {
                            width = (int) ((float) heightSpecSize * displayAspectRatio);
                            height = heightSpecSize;
                        } else {
                            height = (int) ((float) widthSpecSize / displayAspectRatio);
                            width = widthSpecSize;
                        }
                        break;
                    // Any other mode keeps the ratio but caps the limiting side at the video's own
                    // pixels. A 640-pixel-wide video in that spec keeps width 640 instead of
                    // growing to 1080.
                    default:
                        if (shouldBeWider) {
                            width = Math.min(this.videoWidth, widthSpecSize);
                            height = (int) ((float) width / displayAspectRatio);
                        } else {
                            height = Math.min(this.videoHeight, heightSpecSize);
                            width = (int) ((float) height * displayAspectRatio);
                        }
                }
            } else if (widthSpecMode == View.MeasureSpec.EXACTLY && heightSpecMode == View.MeasureSpec.EXACTLY) {
                width = widthSpecSize;
                height = heightSpecSize;
                if (this.videoWidth * heightSpecSize < widthSpecSize * this.videoHeight) {
                    width = heightSpecSize * this.videoWidth / this.videoHeight;
                } else if (this.videoWidth * heightSpecSize > widthSpecSize * this.videoHeight) {
                    height = widthSpecSize * this.videoHeight / this.videoWidth;
                }
            } else if (widthSpecMode == View.MeasureSpec.EXACTLY) {
                width = widthSpecSize;
                height = widthSpecSize * this.videoHeight / this.videoWidth;
                if (heightSpecMode == View.MeasureSpec.AT_MOST && height > heightSpecSize) {
                    height = heightSpecSize;
                }
            } else if (heightSpecMode == View.MeasureSpec.EXACTLY) {
                height = heightSpecSize;
                width = heightSpecSize * this.videoWidth / this.videoHeight;
                if (widthSpecMode == View.MeasureSpec.AT_MOST && width > widthSpecSize) {
                    width = widthSpecSize;
                }
            } else {
                width = this.videoWidth;
                height = this.videoHeight;
                if (heightSpecMode == View.MeasureSpec.AT_MOST && height > heightSpecSize) {
                    height = heightSpecSize;
                    width = heightSpecSize * this.videoWidth / this.videoHeight;
                }

                if (widthSpecMode == View.MeasureSpec.AT_MOST && width > widthSpecSize) {
                    width = widthSpecSize;
                    height = widthSpecSize * this.videoHeight / this.videoWidth;
                }
            }
        } else {
            width = widthMeasureSpec;
            height = heightMeasureSpec;
        }

        this.measuredWidth = width;
        this.measuredHeight = height;
    }
}

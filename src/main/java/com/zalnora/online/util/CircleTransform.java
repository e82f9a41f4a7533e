/*
 * Glide bitmap transformation that center-crops an image to the requested size and then draws it
 * with rounded corners onto a pooled ARGB_8888 bitmap. The corner radius lives in a static field
 * set by the constructor, so every instance draws with the radius from the most recent
 * construction.
 */
package com.zalnora.online.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class CircleTransform extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {

    private static float radius = 0f;

    public CircleTransform(Context context) {
        this(context, 5);
    }

    public CircleTransform(Context context, int dp) {
        super();
        // dp is converted to pixels with the system display density, not the passed context: 5 dp
        // at density 3.0 gives a 15 px radius.
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    private static Bitmap circleCrop(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // A bitmap of the source's size is taken from Glide's pool when one is free and created
        // otherwise.
        Bitmap bitmap = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);

        // The shader paints the cropped source into the rounded rectangle; since the rectangle
        // matches the source size, the CLAMP edges are never stretched.
        BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rect = new RectF(0, 0, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);

        return bitmap;
    }

    @Override
    protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool,
                          Bitmap toTransform, int width, int height) {
        // The input goes through TransformationUtils.centerCrop at the target size before the corners are rounded.
        Bitmap result = TransformationUtils.centerCrop(pool, toTransform, width, height);
        return circleCrop(pool, result);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}

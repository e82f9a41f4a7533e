/*
 * Clips every draw to a rounded rectangle the size of the view. The path and the rectangle are
 * fields reused on each draw, so onDraw allocates nothing.
 */
package com.zalnora.online.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.zalnora.online.util.CommonUtils;

/**
 * Image view drawn clipped to rounded corners, 5 dp.
 */
public class RoundedImageView extends AppCompatImageView {
    /**
     * Computed once, when the view is built, from getContext().
     */
    private final float radius = CommonUtils.dp2px(getContext(), 5);
    private final Path path = new Path();
    private final RectF rectF = new RectF();

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clip is set before super.onDraw so the image is drawn inside the rounded shape.
        path.reset();
        rectF.set(0, 0, getWidth(), getHeight());
        path.addRoundRect(rectF, radius, radius, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}

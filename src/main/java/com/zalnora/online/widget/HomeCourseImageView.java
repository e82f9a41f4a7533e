/*
 * Image view for home course cards that always measures itself at 46 by 33.6 ScreenAdapter width
 * units and clips its drawing to a rectangle of that size with 5 dp rounded corners.
 */
package com.zalnora.online.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.util.CommonUtils;

public class HomeCourseImageView extends AppCompatImageView {
    private float[] rids;
    /**
     * Field initializers run after the superclass constructor, so getContext already returns the
     * view's context here.
     */
    private int radius = CommonUtils.dp2px(getContext(), 5);

    public HomeCourseImageView(Context context) {
        super(context);
        // Eight values because addRoundRect takes an x and a y radius for each of the four
        // corners.
        rids = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
    }

    public HomeCourseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rids = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
    }

    public HomeCourseImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rids = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
    }


    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        float width = ScreenAdapter.getInstance().widthUnit;
        // Example with a width unit of 7.2 px: 46 times 7.2 is 331.2 and 33.6 times 7.2 is 241.92,
        // truncated to a 331 by 241 clip.
        RectF rectF = new RectF(0, 0, (int) (width * 46), (int) (width * 33.6));
        path.addRoundRect(rectF, rids, Path.Direction.CW);
        // Clipping before super.onDraw makes the image itself follow the rounded corners.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored, so match_parent or fixed sizes in the layout do
        // not change this view's size.
        int width = (int) (ScreenAdapter.getInstance().widthUnit * 46);
        int height = (int) (ScreenAdapter.getInstance().widthUnit * 33.6);
        setMeasuredDimension(width, height);
    }
}

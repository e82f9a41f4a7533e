/*
 * Text view whose text is painted with a multicolour linear gradient that slides sideways and is
 * redrawn about every 50 ms. The gradient is built once, on the first size change that gives a
 * positive width. Each onDraw then shifts it and schedules the next frame.
 */
package com.zalnora.online.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.zalnora.online.R;

public class GradualChangeTextView extends AppCompatTextView {
    private Paint mPaint;
    private Context context;
    private LinearGradient mLinearGradient;
    private Matrix mGradientMatrix;
    private int mViewWidth = 0;
    private int mTranslate = 0;
    /**
     * Nothing changes this after construction, so animation runs whenever the gradient matrix
     * exists.
     */
    private boolean mAnimating = true;

    public GradualChangeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mAnimating && mGradientMatrix != null) {
            // The shift steps by a tenth of the width and wraps from past twice the width back to
            // minus the width. Example with a width of 200: 20, 40, up to 400, then 420 exceeds
            // 400 and resets to -200.
            mTranslate += mViewWidth / 10;
            if (mTranslate > 2 * mViewWidth) {
                mTranslate = -mViewWidth;
            }
            mGradientMatrix.setTranslate(mTranslate, 0);
            mLinearGradient.setLocalMatrix(mGradientMatrix);
            postInvalidateDelayed(50);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Setup runs only while mViewWidth is still 0, so later resizes keep the first width and
        // gradient.
        if (mViewWidth == 0) {
            mViewWidth = getMeasuredWidth();
            if (mViewWidth > 0) {
                mPaint = getPaint();
                int[] mGradients = {0xFF1FA28C, 0xFF00A0EA, 0xFF44B8A3, 0xFFFF812A, 0xFFF86075, 0xFF1FA28C};
                String text = context.getString(R.string.loading_xz);
                Rect bounds = new Rect();
                mPaint.getTextBounds(text, 0, text.length(), bounds);
                int width = bounds.width();
                // The gradient spans the pixel width of the loading_xz string as measured by this
                // paint, running left from x 0 to 10 px short of that width; CLAMP extends the end
                // colours beyond it.
                mLinearGradient = new LinearGradient(0, 0, -width + 10, 0, mGradients, null, Shader.TileMode.CLAMP);
                mPaint.setShader(mLinearGradient);
                mGradientMatrix = new Matrix();
            }
        }
    }
}

package com.zalnora.online.widget.bar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.util.CommonUtils;

/**
 * Tab bar over a ViewPager with one text size for all titles; the current title takes the
 * selected colour. An optional line under the current tab (setNavLine, in dp) follows the pager.
 */
public class BarLayout extends LinearLayout {
    private TextView[] tabs = new TextView[0];
    private ViewPager viewPager;
    private int textColor, selectedTextColor;
    private final Paint navPaint = new Paint();
    private int navHeight, navWidth;
    private int currentPosition;
    private float positionOffset;

    public BarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    /**
     * @param colorRes         title colour resource
     * @param selectedColorRes colour resource of the current title
     * @param textSize         title size in px; 0 keeps the medium size of ScreenAdapter
     * @param tabPadding       horizontal padding of each title in px
     * @param fill             true: titles share the width equally; false: each wraps its text
     */
    public void setViewPager(Context context, String[] titles, ViewPager viewPager, int colorRes,
                             int selectedColorRes, int textSize, int tabPadding, boolean fill) {
        this.viewPager = viewPager;
        this.textColor = ContextCompat.getColor(context, colorRes);
        this.selectedTextColor = ContextCompat.getColor(context, selectedColorRes);
        removeAllViews();
        tabs = new TextView[titles.length];
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(context);
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            if (textSize > 0) {
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            } else {
                ScreenAdapter.setMediumTextSize(tab);
            }
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BarLayout.this.viewPager.setCurrentItem(position);
                }
            });
            tabs[i] = tab;
            addView(tab, fill ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                currentPosition = position;
                positionOffset = offset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                updateTabs(position);
            }
        });
        currentPosition = viewPager.getCurrentItem();
        updateTabs(currentPosition);
    }

    private void updateTabs(int selected) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(i == selected ? selectedTextColor : textColor);
        }
    }

    /**
     * Line under the current title; width 0 spans the whole tab.
     */
    public void setNavLine(Context context, int height, int colorRes, int width) {
        navHeight = CommonUtils.dp2px(context, height);
        navWidth = CommonUtils.dp2px(context, width);
        navPaint.setColor(ContextCompat.getColor(context, colorRes));
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (navHeight > 0 && currentPosition < tabs.length) {
            int bottom = getHeight();
            View tab = tabs[currentPosition];
            float left = tab.getLeft();
            float right = tab.getRight();
            // Between two pages the line slides towards the next tab by the scroll offset.
            if (positionOffset > 0 && currentPosition + 1 < tabs.length) {
                View next = tabs[currentPosition + 1];
                left += (next.getLeft() - left) * positionOffset;
                right += (next.getRight() - right) * positionOffset;
            }
            if (navWidth > 0) {
                float center = (left + right) / 2;
                left = center - navWidth / 2f;
                right = center + navWidth / 2f;
            }
            canvas.drawRect(left, bottom - navHeight, right, bottom, navPaint);
        }
    }
}

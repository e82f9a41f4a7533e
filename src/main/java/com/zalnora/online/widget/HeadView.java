/*
 * Title bar with a back icon, a title and a right-hand icon or text, inflated from its own layout.
 * init sizes the icons from ScreenAdapter height units and sets a default title colour. Setter
 * methods then show and fill the parts a screen needs, with colours passed as resource ids and
 * resolved through ContextCompat. onBackClick binds the back icon to hide the keyboard and finish
 * the given activity.
 */
package com.zalnora.online.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.util.CommonUtils;

public class HeadView extends RelativeLayout {
    private TextView headText;
    private ImageView backImage;
    private ImageView rightImage;
    private TextView rightText;
    private Context mContext;
    private View view;

    public HeadView(Context context) {
        super(context);
        init(context);
    }

    public HeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // With attachToRoot true the inflater returns the root it was given, so view is this
        // HeadView and setViewBackgroundColor colours the whole bar.
        view = LayoutInflater.from(context).inflate(R.layout.app_head_view, this, true);
        headText = (TextView) view.findViewById(R.id.head_text);
        rightText = (TextView) view.findViewById(R.id.right_text);
        backImage = (ImageView) view.findViewById(R.id.back_image);
        rightImage = (ImageView) view.findViewById(R.id.right_image);
        // The back icon is square at three height units; the right icon gets only its height set,
        // and its width comes from the layout.
        backImage.getLayoutParams().height = (int) (ScreenAdapter.getInstance().heightUnit * 3);
        backImage.getLayoutParams().width = (int) (ScreenAdapter.getInstance().heightUnit * 3);
        rightImage.getLayoutParams().height = (int) (ScreenAdapter.getInstance().heightUnit * 3);
        headText.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
    }

    /** A bar that its layout leaves unsized is one bar high (48dp), not as high as the screen. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both AT_MOST and UNSPECIFIED heights are replaced; at a density of 3 the bar becomes 144
        // px tall, while a height the parent fixes exactly is kept.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    (int) (48 * getResources().getDisplayMetrics().density), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void isBackBtn(boolean isBackBtn) {
        // INVISIBLE keeps the icon's space, so hiding it does not move views positioned relative
        // to it.
        backImage.setVisibility(isBackBtn ? VISIBLE : INVISIBLE);
    }

    public void onBackClick(final Activity activity) {
        backImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.hideKeyboard(activity);
                // The listener holds the activity reference for as long as the back icon keeps
                // this listener.
                me.goldze.mvvmhabit.base.AppManager.getAppManager().finishActivity(activity);
            }
        });
    }

    public void setBackImage(int resource) {
        backImage.setVisibility(VISIBLE);
        backImage.setImageResource(resource);
    }

    /**
     * Same effect as setBackImage.
     */
    public void showLeft(int resource) {
        backImage.setVisibility(VISIBLE);
        backImage.setImageResource(resource);
    }

    /**
     * rightText is not hidden here, so after setRightText both can be visible; setRightText, by
     * contrast, hides the icon.
     */
    public void showRight(int resource) {
        rightImage.setVisibility(VISIBLE);
        rightImage.setImageResource(resource);
    }

    /**
     * colorId is a colour resource id, not a colour value, and the medium text size is reapplied
     * on every call.
     */
    public void setRightText(CharSequence text, int colorId) {
        rightText.setVisibility(VISIBLE);
        rightImage.setVisibility(GONE);
        rightText.setText(text);
        ScreenAdapter.setMediumTextSize(rightText);
        rightText.setTextColor(ContextCompat.getColor(mContext, colorId));
    }

    /**
     * The medium-large text size is reapplied on every call.
     */
    public void setTitleText(CharSequence text) {
        headText.setText(text);
        ScreenAdapter.setMediumLargeTextSize(headText);
    }

    public void setTitleTextColor(int colorId) {
        headText.setTextColor(ContextCompat.getColor(mContext, colorId));
    }

    public void setViewBackgroundColor(int colorId) {
        view.setBackgroundColor(ContextCompat.getColor(mContext, colorId));
    }
}

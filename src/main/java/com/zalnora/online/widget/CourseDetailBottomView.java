/*
 * Bottom action bar for a course detail screen, inflated from its own layout, with three tap
 * targets (the zx area, the sc area and the discount-buy area) and an end-time line. Taps are
 * forwarded as indices 0, 1 and 2 to the ItemClick registered through click. setDiscountBuyBtn
 * switches the bar among three purchase states by toggling which sections are visible and what the
 * buy button says. setScImg flips the sc icon between its selected and unselected images.
 */
package com.zalnora.online.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;

public class CourseDetailBottomView extends LinearLayout implements View.OnClickListener {
    private Context context;
    private ItemClick mItemClick;

    private LinearLayout cdbViewLayout, zxViewLayout, scViewLayout, endTimeLayout;
    private TextView EndTimeText;
    private TextView zxText;
    private TextView scText;
    private ImageView scImg;
    private TextView discountBuyBtn;
    private TextView discountBuyBtnText;

    public CourseDetailBottomView(Context context) {
        super(context);
        init(context);
    }

    public CourseDetailBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CourseDetailBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_course_detail_bottom, this, true);
        // context is kept for the getString calls in setDiscountBuyBtn.
        this.context = context;
        ScreenAdapter adapter = ScreenAdapter.getInstance();
        float widthDetails = adapter.widthUnit;
        float heightDetails = adapter.heightUnit;
        cdbViewLayout = (LinearLayout) findViewById(R.id.cdb_view_layout);
        zxViewLayout = (LinearLayout) findViewById(R.id.cdb_zx_view_layout);
        scViewLayout = (LinearLayout) findViewById(R.id.cdb_sc_view_layout);
        endTimeLayout = (LinearLayout) findViewById(R.id.cdb_end_time_view_layout);
        EndTimeText = (TextView) findViewById(R.id.cdb_end_time_text);
        zxText = (TextView) findViewById(R.id.cdb_zx_text);
        scText = (TextView) findViewById(R.id.cdb_sc_text);
        scImg = (ImageView) findViewById(R.id.cdb_sc_img);
        discountBuyBtn = (TextView) findViewById(R.id.cdb_discount_buy_btn);
        discountBuyBtnText = (TextView) findViewById(R.id.cdb_discount_buy_btn_text);

        // Vertical padding is one heightUnit on each side, truncated to whole pixels.
        cdbViewLayout.setPadding(0, (int) heightDetails, 0, (int) heightDetails);
        ScreenAdapter.setSmallTextSize(zxText);
        ScreenAdapter.setSmallTextSize(scText);
        ScreenAdapter.setSmallMediumTextSize(discountBuyBtn);
        ScreenAdapter.setSmallTextSize(discountBuyBtnText);

        // Listeners are bound by id and onClick tells the targets apart by the same ids, so a
        // changed layout id has to be changed in both places.
        findViewById(R.id.cdb_zx_view_layout).setOnClickListener(this);
        findViewById(R.id.cdb_sc_view_layout).setOnClickListener(this);
        findViewById(R.id.cdb_discount_buy_view_layout).setOnClickListener(this);
    }

    /**
     * Registers the single receiver for taps; a later call replaces the earlier one.
     */
    public void click(ItemClick click) {
        mItemClick = click;
    }

    @Override
    public void onClick(View v) {
        // mItemClick is used without a null check, so click must have been called before the user
        // can tap any of the three targets; any other id falls through with no effect.
        switch (v.getId()) {
            case R.id.cdb_zx_view_layout:
                mItemClick.itemClick(0);
                break;
            case R.id.cdb_sc_view_layout:
                mItemClick.itemClick(1);
                break;
            case R.id.cdb_discount_buy_view_layout:
                mItemClick.itemClick(2);
                break;
        }
    }

    /**
     * Every handled status sets the visibility of the sub-label, the zx and sc sections and the
     * end-time line, so the bar ends up the same whatever state came before. Status 0 hides the zx
     * and sc sections and the sub-label and shows endTime inside the end-time string. Status 1
     * shows pricesVipDiscount as the sub-label, and status 2 shows a fixed sub-label. Only status
     * 0 reads endTime and only status 1 reads pricesVipDiscount; any other status leaves the bar
     * unchanged.
     */
    public void setDiscountBuyBtn(int status, String pricesVipDiscount, String endTime) {
        switch (status) {
            case 0:
                discountBuyBtn.setText(context.getString(R.string.discount_purchased));
                discountBuyBtnText.setVisibility(View.GONE);
                zxViewLayout.setVisibility(View.GONE);
                scViewLayout.setVisibility(View.GONE);
                endTimeLayout.setVisibility(View.VISIBLE);
                EndTimeText.setText(context.getString(R.string.discount_end_time, endTime));
                break;
            case 1:
                discountBuyBtn.setText(context.getString(R.string.discount_buy_yj));
                discountBuyBtnText.setText(pricesVipDiscount);
                discountBuyBtnText.setVisibility(View.VISIBLE);
                zxViewLayout.setVisibility(View.VISIBLE);
                scViewLayout.setVisibility(View.VISIBLE);
                endTimeLayout.setVisibility(View.GONE);
                break;
            case 2:
                discountBuyBtn.setText(context.getString(R.string.discount_buy));
                discountBuyBtnText.setVisibility(View.VISIBLE);
                discountBuyBtnText.setText(context.getString(R.string.discount_buy2));
                zxViewLayout.setVisibility(View.VISIBLE);
                scViewLayout.setVisibility(View.VISIBLE);
                endTimeLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Only status 1 shows the selected icon; 0, a negative number or any other value shows the
     * unselected one.
     */
    public void setScImg(int status) {
        if (status == 1) {
            scImg.setImageResource(R.mipmap.sc_select);
        } else {
            scImg.setImageResource(R.mipmap.sc_unselect);
        }
    }

    /**
     * Receives the tap index: 0 for the zx area, 1 for the sc area, 2 for the discount-buy area.
     */
    public interface ItemClick {
        void itemClick(int i);
    }
}

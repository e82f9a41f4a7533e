/*
 * Price header for a course detail screen, built from three side-by-side column layouts that hold
 * the current price, an original price, a highlight label and two hint lines. init hides the whole
 * price row and the second hint and sizes the columns. A caller then picks one setStyle method,
 * and each of these shows the row and writes the current price through the money format string.
 * The styles differ in which secondary views they fill, hide or blank. Styles 4 and 6 also reshape
 * the columns so that the third one disappears.
 */
package com.zalnora.online.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.util.CommonUtils;

public class CourseDetailTopView extends LinearLayout {
    private Context context;
    private float width;

    private LinearLayout cdtView1, cdtViewLayout1, cdtViewLayout2, cdtViewLayout3;
    private TextView price1View1, price2View1, priceHdView1, priceHdHintView1, priceHdHintView2;

    public CourseDetailTopView(Context context) {
        super(context);
        init(context);
    }

    public CourseDetailTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CourseDetailTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_course_detail_top, this, true);
        this.context = context;
        // width holds one ScreenAdapter width unit; every size and padding below is a multiple of
        // it, truncated to int where padding needs pixels.
        width = ScreenAdapter.getInstance().widthUnit;
        cdtView1 = findViewById(R.id.cdt_view_1);
        cdtViewLayout1 = findViewById(R.id.cdt_view_layout1);
        cdtViewLayout2 = findViewById(R.id.cdt_view_layout2);
        cdtViewLayout3 = findViewById(R.id.cdt_view_layout3);
        price1View1 = findViewById(R.id.cdt_price1_view_1);
        price2View1 = findViewById(R.id.cdt_price2_view_1);
        priceHdView1 = findViewById(R.id.cdt_price_hd_view_1);
        priceHdHintView1 = findViewById(R.id.cdt_price_hd_hint_view_1);
        priceHdHintView2 = findViewById(R.id.cdt_price_hd_hint_view_2);

        ScreenAdapter.setMediumTextSize(price1View1);
        ScreenAdapter.setSmallTextSize(price2View1);
        ScreenAdapter.setSmallTextSize(priceHdView1);
        ScreenAdapter.setSmallTextSize(priceHdHintView1);
        ScreenAdapter.setSmallTextSize(priceHdHintView2);
        // The row stays GONE until a setStyle call makes it visible, so a view that never gets a
        // style takes no space.
        cdtView1.setVisibility(View.GONE);
        priceHdHintView2.setVisibility(View.GONE);
        // The three columns receive 30, 30 and 40 width units, 100 in all; styles 4 and 6
        // redistribute this as 70 and 30 and drop the third column.
        CommonUtils.getInstance().setViewSize(cdtViewLayout1, 0, width * 30);
        CommonUtils.getInstance().setViewSize(cdtViewLayout2, 0, width * 30);
        CommonUtils.getInstance().setViewSize(cdtViewLayout3, 0, width * 40);
        priceHdView1.setPadding((int) (width * 3), 0, (int) (width * 3), 0);
    }

    /**
     * Each style sets only the views it names, so the visibility, text, strike-through flags and
     * column sizes left by init or by an earlier style call stay in place. Style 1 blanks the
     * three secondary views with INVISIBLE, which keeps their space.
     */
    public void setStyle1(String pricesCurrent) {
        cdtView1.setVisibility(View.VISIBLE);
        price1View1.setText(context.getString(R.string.money, pricesCurrent));
        price2View1.setVisibility(View.INVISIBLE);
        priceHdView1.setVisibility(View.INVISIBLE);
        priceHdHintView1.setVisibility(View.INVISIBLE);
    }

    public void setStyle2(String pricesCurrent, String pricesOriginal, String costSaveDescription) {
        cdtView1.setVisibility(View.VISIBLE);
        price1View1.setText(context.getString(R.string.money, pricesCurrent));
        // The original price is wrapped in the kong string on both sides, and the strike-through
        // then runs across the whole string.
        price2View1.setText(context.getString(R.string.kong) + context.getString(R.string.money, pricesOriginal) + context.getString(R.string.kong));
        // setFlags replaces the paint's whole flag set with only strike-through and anti-aliasing;
        // the strike stays on this view for any later text as well.
        price2View1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        priceHdView1.setText(context.getString(R.string.course_xxyh));
        priceHdHintView1.setText(context.getString(R.string.course_xxyh_js, costSaveDescription));
    }

    public void setStyle3(String pricesCurrent) {
        cdtView1.setVisibility(View.VISIBLE);
        price1View1.setText(context.getString(R.string.money, pricesCurrent));
        // GONE here, unlike the INVISIBLE in style 1, removes the original price from the layout
        // so the views beside it can close the space.
        price2View1.setVisibility(View.GONE);
        priceHdView1.setText(context.getString(R.string.course_detail_mf));
        priceHdHintView1.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the second hint instead of the first, left-aligns the first column with 5 units of
     * left padding and widens it to 70 units beside a 30-unit second column, dropping the third.
     */
    public void setStyle4(String pricesCurrent, String pricesOriginal, String costSaveDescription) {
        cdtView1.setVisibility(View.VISIBLE);
        price1View1.setText(context.getString(R.string.money, pricesCurrent));
        price2View1.setText(context.getString(R.string.kong) + context.getString(R.string.money, pricesOriginal) + context.getString(R.string.kong));
        price2View1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        priceHdView1.setText(context.getString(R.string.course_sztx));
        priceHdHintView2.setVisibility(View.VISIBLE);
        priceHdHintView2.setText(context.getString(R.string.course_xxyh_kq, costSaveDescription));
        cdtViewLayout1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        cdtViewLayout1.setPadding((int) (width * 5), 0, 0, 0);
        CommonUtils.getInstance().setViewSize(cdtViewLayout1, 0, width * 70);
        CommonUtils.getInstance().setViewSize(cdtViewLayout2, 0, width * 30);
        cdtViewLayout3.setVisibility(View.GONE);
    }

    public void setStyle6(String pricesCurrentI, String pricesOriginal, String costSaveDescription) {
        cdtView1.setVisibility(View.VISIBLE);
        price1View1.setText(context.getString(R.string.money, pricesCurrentI));
        // pricesOriginal goes in as given, without the money format or the kong padding that
        // styles 2 and 4 add.
        price2View1.setText(pricesOriginal);

        priceHdView1.setText(context.getString(R.string.course_sztx));
        priceHdHintView2.setVisibility(View.VISIBLE);
        priceHdHintView2.setText(context.getString(R.string.course_fl_kq, costSaveDescription));
        cdtViewLayout1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        cdtViewLayout1.setPadding((int) (width * 5), 0, 0, 0);
        CommonUtils.getInstance().setViewSize(cdtViewLayout1, 0, width * 70);
        CommonUtils.getInstance().setViewSize(cdtViewLayout2, 0, width * 30);
        cdtViewLayout3.setVisibility(View.GONE);
    }

    /**
     * Same texts as style 2 but with the rebate label and hint; pricesOriginal is shown raw, and
     * this call sets no strike-through flag.
     */
    public void setStyle7(String pricesCurrentI, String pricesOriginal, String costSaveDescription) {
        cdtView1.setVisibility(View.VISIBLE);
        price1View1.setText(context.getString(R.string.money, pricesCurrentI));
        price2View1.setText(pricesOriginal);
        priceHdView1.setText(context.getString(R.string.course_rebate));
        priceHdHintView1.setText(context.getString(R.string.course_fl_js, costSaveDescription));
    }
}

/*
 * Shows one course row, with a cover image, title, level, sales count and prices, sized from
 * ScreenAdapter units. All three constructors call init, which inflates item_course_view into this
 * LinearLayout, sizes the row, image and level area, sets text sizes and keeps references to the
 * child views. setData then fills those views from a CourseEntity and may be called again to
 * rebind the row.
 */
package com.zalnora.online.widget.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.entity.CourseEntity;
import com.zalnora.online.util.CommonUtils;

public class CourseItemView extends LinearLayout {
	private View view;
	private ImageView courseImg;
	private TextView courseTile;
	private TextView courseLevel;
	private TextView courseNumber;
	private TextView coursePrice1;
	private TextView coursePrice2;
	private TextView courseType;
	private RelativeLayout courseLevelLayout;

	private float width;
	private float height;
	private Context mContext;
	
	public CourseItemView(Context context) {
		super(context);
		init(context);
	}
	
	public CourseItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CourseItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		view = LayoutInflater.from(context).inflate(R.layout.item_course_view, this, true);
		height = ScreenAdapter.getInstance().heightUnit;
		width = ScreenAdapter.getInstance().widthUnit;

		// Horizontal padding of 3 width units on each side frames the row content.
		view.findViewById(R.id.item_course_layout).setPadding((int) (3 * width), 0, (int) (3 * width), 0);

		// 根据分辨率宽度以及px占比计算方图 或者长图的尺寸(比例为7:10)
		float pxNum = 35;
		// The image is 35 width units wide with a 7:10 height ratio, so with a 10px unit it is
		// 350px by 245px.
		float imgHeight = pxNum * width * 7 / 10;
		float imgWidth = pxNum * width;

		courseImg = (ImageView) view.findViewById(R.id.item_course_img);
		// The row is 3 height units taller than the image, which leaves vertical space around it.
		CommonUtils.getInstance().setViewSize(view.findViewById(R.id.item_course_layout), imgHeight + 3 * height, 0);
		CommonUtils.getInstance().setViewSize(courseImg, imgHeight, imgWidth);
		
		view.findViewById(R.id.item_course_relative_layout).setPadding((int) (3 * width), 0, 0, 0);

		courseTile = (TextView) view.findViewById(R.id.item_course_title);
		courseLevel = (TextView) view.findViewById(R.id.item_course_level);
		courseNumber = (TextView) view.findViewById(R.id.item_course_number);
		coursePrice1 = (TextView) view.findViewById(R.id.item_course_price1);
		coursePrice2 = (TextView) view.findViewById(R.id.item_course_price2);
		courseType = (TextView)view.findViewById(R.id.item_course_type);

		courseLevelLayout = (RelativeLayout)view.findViewById(R.id.item_course_level_layout);
		CommonUtils.getInstance().setViewSize(courseLevelLayout, 4 * height, 0);

		ScreenAdapter.setMediumTextSize(courseTile);
		ScreenAdapter.setSmallMediumTextSize(courseLevel);
		ScreenAdapter.setSmallMediumTextSize(courseNumber);
		ScreenAdapter.setSmallMediumTextSize(coursePrice1);
		ScreenAdapter.setSmallMediumTextSize(coursePrice2);
		ScreenAdapter.setSmallTextSize(courseType);

		// setFlags replaces every paint flag, so anti-aliasing has to be added back alongside the
		// strike-through on the old price.
		coursePrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG| Paint.ANTI_ALIAS_FLAG);			
	}
	

	public void setData(CourseEntity course) {
		// setPriceText receives both price views and the type label, and it fills them from the
		// current price, original price, rebate and activity type.
		CommonUtils.getInstance().loadImage(course.getCo_image(), courseImg, mContext);
		courseTile.setText(course.getCo_name());
		CommonUtils.getInstance().setPriceText(mContext, course.getPrice_now(), course.getPrice(),course.getRebate(),course.getAct_type(), coursePrice1, coursePrice2, courseType);
		// String.valueOf is required here because TextView.setText(int) would treat a number as a
		// string resource id.
		courseNumber.setText(String.valueOf(course.getSales_num()));

		String [ ] levelArr = mContext.getResources().getStringArray(R.array.course_sx_levelArr);
		// A nonzero level indexes course_sx_levelArr directly, so it must be a valid index into
		// that array. Level 0 leaves the level text unchanged and shrinks the level area from 4 to
		// 2 height units.
		if (course.getLevel() != 0){
			courseLevel.setText(levelArr[course.getLevel()]);
			CommonUtils.getInstance().setViewSize(courseLevelLayout, 4 * height, 0);
		}else {
			CommonUtils.getInstance().setViewSize(courseLevelLayout, 2 * height, 0);
		}
	}
}

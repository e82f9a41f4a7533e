/*
 * Supplies rows for a list of recommended courses. getCount and getItem read the courses list;
 * getView inflates or reuses a row binding, sizes its views from ScreenAdapter units, binds the
 * course and this adapter to the row, and loads the cover with Glide. A tap on a row passes the
 * course's id to OnCourseClickListener, which PaySuccessActivity implements. The binding field
 * holds whichever row getView last handled, and loadImage draws into it, so loadImage works only
 * within getView.
 */
package com.zalnora.online.ui.pay.model;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.databinding.CoursePriceBaseBinding;
import com.zalnora.online.entity.CourseEntity;
import com.zalnora.online.util.CommonUtils;

import java.util.ArrayList;

public class RecommendCourseAdapter extends BaseAdapter {
    private ArrayList<CourseEntity> courses;
    private Context context;
    private OnCourseClickListener listener;
    private LayoutInflater inflater;
    /**
     * Points at the row getView is currently filling and changes on every call.
     */
    private CoursePriceBaseBinding binding;

    private void loadImage(String courseImgUrl) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.course)
                .error(R.mipmap.course);
        // Shows the course placeholder image while loading and also when the load fails.
        Glide.with(context).asBitmap().load(courseImgUrl).apply(options).into(binding.itemHomeCourseImg);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of reading null.
        return courses == null ? 0 : courses.size();
    }

    @Override
    public Object getItem(int position) {
        return courses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow positions, so they change whenever the list's order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A newly inflated row stores its binding in the view's tag, and a recycled row takes the
        // binding back from the tag instead of inflating again.
        if (convertView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.item_recommend_course, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (CoursePriceBaseBinding) convertView.getTag();
        }
        //调整UI
        float heightUnit = ScreenAdapter.getInstance().heightUnit;
        float widthUnit = ScreenAdapter.getInstance().widthUnit;
        ScreenAdapter.setMediumTextSize(binding.itemNameText);
        ScreenAdapter.setSmallMediumTextSize(binding.itemCourseLevelText);
        ScreenAdapter.setSmallMediumTextSize(binding.itemCourseNumText);
        ScreenAdapter.setSmallMediumTextSize(binding.itemCoursePrice1Text);
        ScreenAdapter.setSmallMediumTextSize(binding.itemCoursePrice2Text);
        ScreenAdapter.setSmallTextSize(binding.itemCourseTypeText);

        CommonUtils.getInstance().setViewSize(binding.itemNameText, 8 * heightUnit, 0);
        CommonUtils.getInstance().setViewSize(binding.itemCourseLevelLayout, 3 * heightUnit, 0);
        CommonUtils.getInstance().setViewSize(binding.itemCoursePriceLayout, 5 * heightUnit, 0);
        // Two width units of padding on the left and right of each text block.
        binding.itemNameText.setPadding((int) (2 * widthUnit), 0, (int) (2 * widthUnit), 0);
        binding.itemCourseLevelLayout.setPadding((int) (2 * widthUnit), 0, (int) (2 * widthUnit), 0);
        binding.itemCoursePriceLayout.setPadding((int) (2 * widthUnit), 0, (int) (2 * widthUnit), 0);
        // setFlags replaces all paint flags, so only strike-through and anti-aliasing remain on
        // the original price.
        binding.itemCoursePrice2Text.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // Final so each row's click handler keeps its own course, even after binding has moved on
        // to other rows.
        final CourseEntity course = courses.get(position);
        binding.setVariable(1, course);
        binding.setPayModel(this);
        binding.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCourseClick(course.getCo_id());
            }
        });
        loadImage(course.getCo_image());
        return convertView;
    }

    public interface OnCourseClickListener {
        void onCourseClick(int courseId);
    }
}

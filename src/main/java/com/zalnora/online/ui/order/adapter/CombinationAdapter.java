/*
 * Lays out each row of the package course list and fills in its level label. onBindBinding sizes
 * the cover, top layout and level text from the screen units of ScreenAdapter, then sets their
 * text sizes. It shows the course's level name when the level is nonzero, and hands the item to
 * the base adapter last. The static loadImage helper loads a URL as a circle-cropped bitmap.
 * setContext supplies the Context that binding reads for its string array.
 */
package com.zalnora.online.ui.order.adapter;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.databinding.CombinationBaseBinding;
import com.zalnora.online.entity.CourseEntity;
import com.zalnora.online.ui.order.model.CombinationItemModel;
import com.zalnora.online.util.CircleTransform;
import com.zalnora.online.util.CommonUtils;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

public class CombinationAdapter extends BindingRecyclerViewAdapter {

    /**
     * Held by this instance only. setContext must run before any bind, since it reads it.
     */
    private Context appContext;

    /**
     * Glide shows the placeholder while the bitmap loads, and the same image if the load fails.
     * CircleTransform crops the result before it reaches the view.
     */
    public static void loadImage(final ImageView imageView, String url, int placeholder) {
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(placeholder)
                .transform(new CircleTransform(imageView.getContext()))
                .error(placeholder);
        Glide.with(imageView.getContext())
                .asBitmap()
                .load(url)
                .apply(requestOptions)
                .into(imageView);
    }

    public void setContext(Context context) {
        this.appContext = context;
    }

    @Override
    public void onBindBinding(ViewDataBinding binding, int variableId, int layoutRes, int position, Object item) {
        CombinationBaseBinding combinationBaseBinding = (CombinationBaseBinding) binding;
        // The height unit sizes the heights and the cover; the width unit sizes only the level
        // text's width.
        float itemMargin = ScreenAdapter.getInstance().heightUnit;
        float padding = ScreenAdapter.getInstance().widthUnit;
        // The cover is 11 height units high at a 3:2 width to height ratio, e.g. a unit of 10 gives
        // 110 high by 165 wide.
        float courseImageHeight = 11 * itemMargin;
        float courseImageWidth = 3 * courseImageHeight / 2;
        // setViewSize is passed the height before the width here and in the two calls below.
        CommonUtils.getInstance().setViewSize(combinationBaseBinding.courseImage, courseImageHeight, courseImageWidth);
        // The top layout is 13 height units high, two more than the cover. For example, a unit of
        // 10 gives 130 against a cover of 110.
        CommonUtils.getInstance().setViewSize(combinationBaseBinding.topLayout, 13 * itemMargin, 0);
        // The level text is 3.5 height units by 22 width units. For example, 10 and 5 give 35 by
        // 110.
        CommonUtils.getInstance().setViewSize(combinationBaseBinding.levelText, (float) (3.5 * itemMargin), 22 * padding);

        ScreenAdapter.setMediumTextSize(combinationBaseBinding.courseName);
        ScreenAdapter.setSmallMediumTextSize(combinationBaseBinding.priceText);
        ScreenAdapter.setSmallMediumTextSize(combinationBaseBinding.levelText);

        CombinationItemModel combinationItemModel = (CombinationItemModel)item;
        CourseEntity courseEntity = combinationItemModel.course.get();

        // getLevel indexes the array directly, so a nonzero level must be less than its length.
        // For example, level 2 shows entry 2 in priceText, which here holds the level name, not a
        // price.
        String[] courseLevelArr = appContext.getResources().getStringArray(R.array.course_sx_levelArr);
        if (courseEntity.getLevel() != 0) {
            combinationBaseBinding.priceText.setText(courseLevelArr[courseEntity.getLevel()]);
            combinationBaseBinding.priceText.setVisibility(View.VISIBLE);
        } else {
            combinationBaseBinding.priceText.setVisibility(View.GONE);
        }

        // The base adapter runs after the manual sizing and text, and sets the item on the
        // layout's variable.
        super.onBindBinding(binding, variableId, layoutRes, position, item);
    }

}

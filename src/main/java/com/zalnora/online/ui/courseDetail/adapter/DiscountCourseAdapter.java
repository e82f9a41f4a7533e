/*
 * Sizes each discount-course cell from the ScreenAdapter units. The image is 40 width units on one
 * side and 70% of that on the other. The cell's courseLayout is hidden at the last position, which
 * setup defines through the item count it records. loadImage is a static helper: it loads a URL
 * into an ImageView as a circle-cropped bitmap through Glide, and it shows the placeholder both
 * while loading and on error.
 */
package com.zalnora.online.ui.courseDetail.adapter;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.databinding.ItemDiscountCourseBaseBinding;
import com.zalnora.online.util.CircleTransform;
import com.zalnora.online.util.CommonUtils;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

public class DiscountCourseAdapter extends BindingRecyclerViewAdapter {

    /**
     * With the default 0, the last position is -1. No row matches, so nothing is hidden until
     * setup gives the real count.
     */
    private int itemCount = 0;

    /**
     * Uses the image view's context.
     */
    public static void loadImage(ImageView imageView, String imageUrl, int placeholder) {
        // The same placeholder serves for loading and for failure, so a bad URL leaves it in
        // place.
        RequestOptions options = new RequestOptions()
                .placeholder(placeholder)
                .transform(new CircleTransform(imageView.getContext()))
                .error(placeholder);

        Glide.with(imageView.getContext()).asBitmap().load(imageUrl).apply(options).into(imageView);
    }

    /**
     * Must be called with the current item count whenever the list changes, or the wrong row is
     * hidden.
     */
    public void setup(Context context, int itemCount) {
        this.itemCount = itemCount;
    }

    @Override
    public void onBindBinding(ViewDataBinding binding, int variableId, int layoutRes, int position, Object item) {
        ItemDiscountCourseBaseBinding discountCourseBaseBinding = (ItemDiscountCourseBaseBinding) binding;

        float verticalScale = ScreenAdapter.getInstance().heightUnit;
        float horizontalScale = ScreenAdapter.getInstance().widthUnit;

        ScreenAdapter.setNormalTextSize(discountCourseBaseBinding.nameText);

        // For example, a width unit of 10 gives imageSize 400 and textImageSize 280. The outer
        // layout then gets 280 + 8 height units for its first size and 510 for its second.
        float imageSize = horizontalScale * 40;
        float textImageSize = imageSize * 7 / 10;

        CommonUtils.getInstance().setViewSize(discountCourseBaseBinding.layout, textImageSize + (8 * verticalScale),
                51 * horizontalScale);
        CommonUtils.getInstance().setViewSize(discountCourseBaseBinding.countLayout, 0, imageSize);
        CommonUtils.getInstance().setViewSize(discountCourseBaseBinding.image, textImageSize, imageSize);
        CommonUtils.getInstance().setViewSize(discountCourseBaseBinding.nameText, verticalScale * 6, 0);
        CommonUtils.getInstance().setViewSize(discountCourseBaseBinding.courseLayout, textImageSize, 0);

        discountCourseBaseBinding.courseLayout.setPadding((int) (horizontalScale * 3), 0, 0, 0);
        discountCourseBaseBinding.layout.setPadding((int) (horizontalScale * 3), 0, 0, 0);

        //最后一项隐藏
        if (position == itemCount - 1) {
            discountCourseBaseBinding.courseLayout.setVisibility(View.INVISIBLE);
        } else {
            discountCourseBaseBinding.courseLayout.setVisibility(View.VISIBLE);
        }

        super.onBindBinding(binding, variableId, layoutRes, position, item);
    }
}

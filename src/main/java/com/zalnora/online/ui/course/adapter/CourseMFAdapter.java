/*
 * Binds each course inside a package's horizontal list. It scales fonts and view sizes from
 * ScreenAdapter units, strikes through the original price, fills the price views through
 * CommonUtils.setPriceText, and shows a level label taken from a string array. Both the price text
 * and the array lookup use the context from setContext, so binding has to happen after it is set;
 * CourseItemViewModel sets it when each package row is built. A static helper loads an image URL
 * into an ImageView with the CircleTransform transformation.
 */
package com.zalnora.online.ui.course.adapter;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.graphics.Paint;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.databinding.CourseItemBaseBinding;
import com.zalnora.online.entity.CourseEntity;
import com.zalnora.online.ui.course.model.CourseSubItemViewModel;
import com.zalnora.online.util.CircleTransform;
import com.zalnora.online.util.CommonUtils;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

/**
 * 单独套餐的课程列表适配器
 */
public class CourseMFAdapter extends BindingRecyclerViewAdapter {

    /**
     * Held by this instance only. It stays null until this instance's setContext is called.
     */
    private Context context;

    //图片加载
    public static void loadImage(ImageView view, String url, int placeholder) {
        // The same placeholder drawable is shown while loading and again if the load fails.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(placeholder)
                .transform(new CircleTransform(view.getContext()))
                .error(placeholder);
        // asBitmap decodes the URL as a still bitmap, so an animated image shows only a single
        // frame.
        Glide
                .with(view.getContext())
                .asBitmap()
                .load(url)
                .apply(requestOptions)
                .into(view);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void onBindBinding(ViewDataBinding binding, int variableId, int layoutRes, int position, Object item) {

        CourseItemBaseBinding viewBinding = (CourseItemBaseBinding) binding;
        float heightUnit = ScreenAdapter.getInstance().heightUnit;
        float widthUnit = ScreenAdapter.getInstance().widthUnit;
        //字体
        ScreenAdapter.setMediumTextSize(viewBinding.type);
        ScreenAdapter.setSmallMediumTextSize(viewBinding.title);
        ScreenAdapter.setSmallMediumTextSize(viewBinding.subtitle);
        ScreenAdapter.setSmallMediumTextSize(viewBinding.text);
        ScreenAdapter.setSmallMediumTextSize(viewBinding.price);
        ScreenAdapter.setSmallTextSize(viewBinding.count);
        //大小
        CommonUtils.getInstance().setViewSize(viewBinding.layout, 0, 50 * widthUnit);
        // The first size argument is 7/10 of the second. With widthUnit 5 this gives 154 and 220,
        // and 154 is the term CourseAdapter adds to its row height.
        CommonUtils.getInstance().setViewSize(viewBinding.image, 7 * (44 * widthUnit) / 10, 44 * widthUnit);
        CommonUtils.getInstance().setViewSize(viewBinding.type, heightUnit * 6, 0);
        CommonUtils.getInstance().setViewSize(viewBinding.rowLayout, heightUnit * 3, 0);
        CommonUtils.getInstance().setViewSize(viewBinding.priceLayout, heightUnit * 3, 0);
        CommonUtils.getInstance().setViewSize(viewBinding.divider, heightUnit * 2, 0);
        // The horizontal padding is truncated to whole pixels, so widthUnit 5.5 gives 16 px on
        // each side.
        viewBinding.layout.setPadding((int) (widthUnit * 3), 0, (int) (widthUnit * 3), 0);
        //删除线
        viewBinding.price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        CourseEntity courseEntity = ((CourseSubItemViewModel) item).course.get();
        // setPriceText takes the current price, original price, rebate and activity type and
        // writes the text, price and count views; what it shows for each activity type is decided
        // there.
        CommonUtils.getInstance().setPriceText(context, courseEntity.getPrice_now(), courseEntity.getPrice(), courseEntity.getRebate(), courseEntity.getAct_type(),
                viewBinding.text, viewBinding.price, viewBinding.count);
        // The level is used directly as an array index, so it must be between 0 and the array
        // length minus one. Level 2 shows the third entry.
        String[] levelArr = context.getResources().getStringArray(R.array.course_sx_levelArr);
        viewBinding.title.setText(levelArr[courseEntity.getLevel()]);

        // Called last, so the base adapter's variable binding comes after all the manual setup
        // above.
        super.onBindBinding(binding, variableId, layoutRes, position, item);

    }

}

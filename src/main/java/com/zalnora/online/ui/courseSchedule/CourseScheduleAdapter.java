/*
 * Binds each course-schedule row of a data-binding recycler list. Before the library applies the
 * item variable, it scales the row's padding, text sizes and thumbnail to screen-relative units
 * from ScreenAdapter. It then fills the progress bar and the level label from the row's
 * CourseEntity, looking the label up in a string array through the Context that setContext
 * supplies. A static helper also loads an image URL with Glide into a circular bitmap, using one
 * placeholder for both loading and failure.
 */
package com.zalnora.online.ui.courseSchedule;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.databinding.CourseScheduleItemBaseBinding;
import com.zalnora.online.entity.CourseEntity;
import com.zalnora.online.util.CircleTransform;
import com.zalnora.online.util.CommonUtils;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

public class CourseScheduleAdapter extends BindingRecyclerViewAdapter {

    /**
     * Held by this instance only; it must be set before any binding, or it dereferences null.
     */
    private Context context;

    public static void loadImage(ImageView imageView, String url,int placeholder){
        RequestOptions options = new RequestOptions()
                .placeholder(placeholder)
                .transform(new CircleTransform(imageView.getContext()))
                .error(placeholder);
        Glide.with(imageView.getContext())
                .asBitmap()
                .load(url)
                .apply(options)
                .into(imageView);
    }

    public void setContext(Context ctx){
        context = ctx;
    }

    @Override
    public void onBindBinding(ViewDataBinding binding, int variableId, int layoutRes, int position, Object item) {
        // The binding and the item are cast without checks, so the list's layout must generate
        // CourseScheduleItemBaseBinding and each item must be a CourseScheduleItemViewModel, or a
        // ClassCastException is thrown.
        CourseScheduleItemBaseBinding itemBinding = (CourseScheduleItemBaseBinding) binding;
        float widthUnit = ScreenAdapter.getInstance().widthUnit;
        float heightUnit = ScreenAdapter.getInstance().heightUnit;

        itemBinding.layout.setPadding((int)(3 * widthUnit), (int)(heightUnit),(int)(3 * widthUnit), (int)(2 * heightUnit));
        itemBinding.layout2.setPadding((int)(3 * widthUnit), 0,0, 0);
        ScreenAdapter.setMediumTextSize(itemBinding.priceText);
        ScreenAdapter.setSmallMediumTextSize(itemBinding.nameText);
        ScreenAdapter.setSmallMediumTextSize(itemBinding.validText);

        // The two sizes are 7 * 40 / 10 = 28 and 40 width units, a 7:10 ratio; with widthUnit 10
        // they come to 280 and 400 pixels.
        CommonUtils.getInstance().setViewSize(itemBinding.image, 7 * (40 * widthUnit)/10, 40 * widthUnit);

        CourseEntity courseEntity = ((CourseScheduleItemViewModel)item).entity.get();
        itemBinding.progress.setProgress(courseEntity.getProgress_play());
        String[] level = context.getResources().getStringArray(R.array.course_sx_levelArr);
        // getLevel indexes the array directly, so it must lie between 0 and the array length minus
        // one, or an ArrayIndexOutOfBoundsException is thrown.
        itemBinding.nameText.setText(level[courseEntity.getLevel()]);
        // The base call assigns the item to the binding variable, and it runs after the sizing and
        // text above.
        super.onBindBinding(binding, variableId, layoutRes, position, item);
    }


}

/*
 * Binds each course row of the outer list and picks one of two layouts by the course type. Type 1
 * shows the nested horizontal list of package courses and sizes it from ScreenAdapter units. Any
 * other type hides that block and passes the entity to the single-course view. The base class
 * applies the data-binding variables last.
 */
package com.zalnora.online.ui.course.adapter;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.databinding.CourseMfBaseBinding;
import com.zalnora.online.entity.CourseEntity;
import com.zalnora.online.ui.course.model.CourseItemViewModel;
import com.zalnora.online.util.CommonUtils;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

/**
 * 课程列表适配器
 */
public class CourseAdapter extends BindingRecyclerViewAdapter {

    /**
     * Static, so one value is shared by every CourseAdapter, and the instance that called
     * setContext last supplies it to all of them.
     */
    private static Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void onBindBinding(ViewDataBinding binding, int variableId, int layoutRes, int position, Object item) {

        CourseMfBaseBinding viewBinding = (CourseMfBaseBinding) binding;
        float heightUnit = ScreenAdapter.getInstance().heightUnit;
        float widthUnit = ScreenAdapter.getInstance().widthUnit;
        CourseEntity courseEntity = ((CourseItemViewModel) item).course.get();
        if (courseEntity.getType() == 1) { //套餐
            // A new horizontal manager is made on each bind, because one LayoutManager cannot be
            // attached to two RecyclerViews at once.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            viewBinding.recyclerView.setLayoutManager(layoutManager);
            viewBinding.layout.setVisibility(View.VISIBLE);
            viewBinding.courseItem.setVisibility(View.GONE);
            //标题字体大小、高度
            ScreenAdapter.setMediumTextSize(viewBinding.text);
            // The row height is 22 height units plus 7/10 of 44 width units, which is the same
            // term CourseMFAdapter uses for each sub-item image height. With heightUnit 10 and
            // widthUnit 5 this gives 220 + 154 = 374.
            float size = (heightUnit * 22) + (widthUnit * 44 * 7 / 10);
            CommonUtils.getInstance().setViewSize(viewBinding.view, heightUnit * 2, 0);
            CommonUtils.getInstance().setViewSize(viewBinding.text, heightUnit * 6, 0);
            // The nested list gets the row height minus 8 height units, which are the 2 given to
            // view plus the 6 given to the title text. In the example this is 374 − 80 = 294.
            CommonUtils.getInstance().setViewSize(viewBinding.recyclerView, size - heightUnit * 8, 0);
            CommonUtils.getInstance().setViewSize(viewBinding.layout, size, 0);
        } else {
            viewBinding.layout.setVisibility(View.GONE);
            viewBinding.courseItem.setVisibility(View.VISIBLE);
            viewBinding.courseItem.setData(courseEntity);
        }
        // Runs after the visibility and size changes, so the base adapter sets the item variable
        // on views that are already configured.
        super.onBindBinding(binding, variableId, layoutRes, position, item);
    }

}

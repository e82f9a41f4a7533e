/*
 * Wraps one course for the outer list and keeps the entity in an observable field. For a package
 * (type 1) it builds one sub-item view model per entry of getCourse_mf, so the nested horizontal
 * list has its own items, item binding and adapter. A click opens CourseDetailActivity with the
 * course's co_id through the parent CourseViewModel.
 */
package com.zalnora.online.ui.course.model;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ObservableList;
import android.os.Bundle;

import com.zalnora.online.R;
import com.zalnora.online.base.BaseItemViewModel;
import com.zalnora.online.entity.CourseEntity;
import com.zalnora.online.ui.course.adapter.CourseMFAdapter;
import com.zalnora.online.ui.courseDetail.CourseDetailActivity;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * 课程列表item业务逻辑
 */
public class CourseItemViewModel extends BaseItemViewModel<CourseViewModel> {

    public ObservableField<CourseEntity> course = new ObservableField<>();
    //套餐item
    public ObservableList<CourseSubItemViewModel> subItems = new ObservableArrayList<>();
    //给RecyclerView添加ItemBinding
    public ItemBinding<CourseSubItemViewModel> subItemBinding = ItemBinding.of(3, R.layout.item_course_mf);
    //给RecyclerView添加databing适配器
    public final CourseMFAdapter adapter = new CourseMFAdapter();

    public CourseItemViewModel(CourseViewModel viewModel, CourseEntity courseEntity) {
        super(viewModel);
        this.course.set(courseEntity);
        // Copies the context as it is now into this item's adapter, so init must have run first.
        this.adapter.setContext(viewModel.context);
        // Other types leave subItems empty, and CourseAdapter hides the nested list for them.
        if (courseEntity.getType() == 1) {
            // Every sub-item shares the parent CourseViewModel, so its clicks navigate through the
            // same page view model.
            for (CourseEntity courseMFEntity : courseEntity.getCourse_mf()) {
                CourseSubItemViewModel courseSubItemModel = new CourseSubItemViewModel(viewModel, courseMFEntity);
                this.subItems.add(courseSubItemModel);
            }
        }
    }

    /**
     * View模型中发出点击事件的代码片段
     **/
    // 条目点击调用此方法跳转到课程详情页面
    public BindingCommand clickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            // The course is read at click time, so a later course.set changes the page that opens.
            bundle.putInt("co_id", course.get().getCo_id());
            viewModel.startActivity(CourseDetailActivity.class, bundle);
        }
    });

}

/*
 * Wraps one course inside a package for the nested list and holds the entity in an observable
 * field. A click puts its co_id into a Bundle and asks the shared CourseViewModel to open
 * CourseDetailActivity.
 */
package com.zalnora.online.ui.course.model;

import android.databinding.ObservableField;
import android.os.Bundle;

import com.zalnora.online.base.BaseItemViewModel;
import com.zalnora.online.entity.CourseEntity;
import com.zalnora.online.ui.courseDetail.CourseDetailActivity;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * 课程列表套餐单品item业务逻辑
 */
public class CourseSubItemViewModel extends BaseItemViewModel<CourseViewModel> {

    public ObservableField<CourseEntity> course = new ObservableField<>();

    public CourseSubItemViewModel(CourseViewModel viewModel, CourseEntity courseEntity) {
        super(viewModel);
        this.course.set(courseEntity);
    }

    /**
     * View模型中发出点击事件的代码片段
     **/
    // 条目点击调用此方法跳转到课程详情页面
    public BindingCommand clickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            // Uses the sub-course's own co_id, not the package's, so that single course opens.
            bundle.putInt("co_id", course.get().getCo_id());
            viewModel.startActivity(CourseDetailActivity.class, bundle);
        }
    });

}

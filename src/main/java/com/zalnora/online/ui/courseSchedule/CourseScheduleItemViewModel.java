/*
 * Wraps one CourseEntity as a list row and opens the course detail screen when the row is clicked.
 */
package com.zalnora.online.ui.courseSchedule;

import android.databinding.ObservableField;
import android.os.Bundle;

import com.zalnora.online.base.BaseItemViewModel;
import com.zalnora.online.entity.CourseEntity;
import com.zalnora.online.ui.courseDetail.CourseDetailActivity;

public class CourseScheduleItemViewModel extends BaseItemViewModel<CourseScheduleViewModel> {
    //当前Item的Model
    public ObservableField<CourseEntity> entity = new ObservableField<>();

    /**
     * The course id is read from entity at click time rather than at construction, and is passed
     * under the key co_id; a null entity would throw here.
     */
    public me.goldze.mvvmhabit.binding.command.BindingCommand clickCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putInt("co_id", entity.get().getCo_id());
            viewModel.startActivity(CourseDetailActivity.class, bundle);
        }
    });

    public CourseScheduleItemViewModel(CourseScheduleViewModel viewModel, CourseEntity courseEntity) {
        super(viewModel);
        entity.set(courseEntity);
    }
}

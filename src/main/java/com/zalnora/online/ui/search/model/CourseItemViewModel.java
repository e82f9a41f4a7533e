/*
 * Wraps one course as a list row for the owning SearchListModel. Its open-detail command starts
 * CourseDetailActivity through that view model.
 */
package com.zalnora.online.ui.search.model;

import android.databinding.ObservableField;
import android.os.Bundle;

import com.zalnora.online.base.BaseItemViewModel;
import com.zalnora.online.entity.CourseEntity;
import com.zalnora.online.ui.courseDetail.CourseDetailActivity;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class CourseItemViewModel extends BaseItemViewModel<SearchListModel>{
    public ObservableField<CourseEntity> course = new ObservableField<>();
    public BindingCommand openDetailCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            // The course id travels under the key co_id and is read when the row is clicked, so
            // the field must hold a course by then.
            bundle.putInt("co_id",course.get().getCo_id());
            viewModel.startActivity(CourseDetailActivity.class,bundle);
        }
    });

    public CourseItemViewModel(SearchListModel viewModel, CourseEntity course) {
        super(viewModel);
        this.course.set(course);
    }


}

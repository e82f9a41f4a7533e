/*
 * Wraps one course for a row of the package list, with a level visibility flag and a details
 * command. Only showLevel 1 makes the level visible. The command closes any open course-detail and
 * order-details screens through AppManager, opens course detail for this course's co_id, and
 * finishes the owning view model's screen.
 */
package com.zalnora.online.ui.order.model;

import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.os.Bundle;
import android.view.View;

import com.zalnora.online.base.BaseItemViewModel;
import com.zalnora.online.base.HXBaseViewModel;
import com.zalnora.online.entity.CourseEntity;
import com.zalnora.online.ui.courseDetail.CourseDetailActivity;
import com.zalnora.online.ui.order.OrderDetailsActivity;

public class CombinationItemModel extends BaseItemViewModel<HXBaseViewModel> {

    public ObservableField<CourseEntity> course;
    public ObservableInt levelVisibility;
    public me.goldze.mvvmhabit.binding.command.BindingCommand detailsCommand;

    public CombinationItemModel(HXBaseViewModel viewModel, CourseEntity course, int showLevel) {
        super(viewModel);
        this.course = new ObservableField<>();
        // Starts hidden and is set again from showLevel at the end of the constructor.
        this.levelVisibility = new ObservableInt(View.GONE);

        this.detailsCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
            @Override
            public void call() {
                me.goldze.mvvmhabit.base.AppManager.getAppManager().finishActivity(CourseDetailActivity.class);
                me.goldze.mvvmhabit.base.AppManager.getAppManager().finishActivity(OrderDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The course is read when the command runs, so a later course.set changes which
                // co_id is opened.
                bundle.putInt("co_id", CombinationItemModel.this.course.get().getCo_id());
                CombinationItemModel.this.viewModel.startActivity(CourseDetailActivity.class, bundle);
                CombinationItemModel.this.viewModel.finish();
            }
        });

        this.course.set(course);
        // Any value but 1 hides the level. OrderDetailsModel passes 0.
        if (showLevel == 1) {
            this.levelVisibility.set(View.VISIBLE);
        } else {
            this.levelVisibility.set(View.GONE);
        }
    }
}

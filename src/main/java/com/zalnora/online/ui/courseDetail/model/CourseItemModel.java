/*
 * Wraps one course of a discount package as a nested list row, with DiscountModel as parent and
 * the course entity set once when the row is built.
 */
package com.zalnora.online.ui.courseDetail.model;

import android.databinding.ObservableField;

import com.zalnora.online.base.BaseItemViewModel;
import com.zalnora.online.entity.CourseEntity;

public class CourseItemModel extends BaseItemViewModel<DiscountModel> {

  public ObservableField<CourseEntity> course = new ObservableField<>();

  public CourseItemModel(DiscountModel viewModel, CourseEntity item) {
    super(viewModel);
    course.set(item);
  }

}

/*
 * Models one discount package row: it holds the package entity and builds a nested course list
 * from the package's children. Clicking the row opens the order details screen for that package.
 * Rows are built only by DiscountModel when package data arrives. The parent's context must
 * already be attached, because the nested adapter is set up from it in the constructor.
 */
package com.zalnora.online.ui.courseDetail.model;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ObservableList;
import android.os.Bundle;

import com.zalnora.online.R;
import com.zalnora.online.base.BaseItemViewModel;
import com.zalnora.online.entity.CourseEntity;
import com.zalnora.online.entity.DiscountEntity;
import com.zalnora.online.ui.courseDetail.adapter.DiscountCourseAdapter;
import com.zalnora.online.ui.order.OrderDetailsActivity;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class DiscountItemModel extends BaseItemViewModel<DiscountModel> {

  public ObservableField<DiscountEntity> discount = new ObservableField<>();

  public BindingCommand clickCommand = new BindingCommand(new BindingAction() {
    @Override
    public void call() {
      Bundle bundle = new Bundle();
      // The package is read at click time, so whatever the field holds then is what the order
      // screen receives.
      bundle.putParcelable("discount", discount.get());
      bundle.putInt("type", 2);
      bundle.putInt("start", 2);
      // Navigation goes through the parent view model, since the row itself has no screen to start
      // from.
      viewModel.startActivity(OrderDetailsActivity.class, bundle);
    }
  });

  // 课程列表
  public ObservableList<CourseItemModel> courses = new ObservableArrayList<>();
  public ItemBinding<CourseItemModel> courseItemBinding = ItemBinding.of(3, R.layout.item_discount_course);
  public final DiscountCourseAdapter courseAdapter = new DiscountCourseAdapter();

  public DiscountItemModel(DiscountModel viewModel, DiscountEntity item) {
    super(viewModel);
    discount.set(item);
    // The adapter learns the child count before the list is filled, and getChild() must not be
    // null or construction fails.
    courseAdapter.setup(viewModel.context, item.getChild().size());
    // One course row per child, in the package's order, each sharing the same parent view model.
    for (CourseEntity course : item.getChild()) {
      CourseItemModel courseItem = new CourseItemModel(viewModel, course);
      courses.add(courseItem);
    }
  }
}

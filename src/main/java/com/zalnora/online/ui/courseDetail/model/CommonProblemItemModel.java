/*
 * Wraps one common-problem entity as a list row whose parent view model is CommonProblemModel,
 * exposing the entity to the row layout through an observable field.
 */
package com.zalnora.online.ui.courseDetail.model;

import android.databinding.ObservableField;

import com.zalnora.online.base.BaseItemViewModel;
import com.zalnora.online.entity.CommonProblemEntity;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class CommonProblemItemModel extends BaseItemViewModel<CommonProblemModel> {

  public ObservableField<CommonProblemEntity> commonProblem = new ObservableField<>();

  public BindingCommand clickCommand = new BindingCommand(new BindingAction() {
    @Override
    public void call() {
    }
  });

  public CommonProblemItemModel(CommonProblemModel viewModel, CommonProblemEntity item) {
    super(viewModel);
    // The entity is stored during construction, so the row's bindings already see it when it is
    // first bound.
    commonProblem.set(item);
  }
}

/*
 * Keeps the owning screen's view model in a protected field that subclasses read directly.
 */
package com.zalnora.online.base;

import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * Base of list row models: each row keeps the screen's view model it belongs to.
 */
public class BaseItemViewModel<VM extends BaseViewModel> {
    protected VM viewModel;

    public BaseItemViewModel(VM viewModel) {
        this.viewModel = viewModel;
    }
}

/*
 * Adds no members to BaseItemViewModel; it serves as the common type of the list's rows.
 */
package com.zalnora.online.base;

import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * Row model of lists whose rows are of several kinds (the order list).
 */
public class ListItemModel<VM extends BaseViewModel> extends BaseItemViewModel<VM> {

    public ListItemModel(VM viewModel) {
        super(viewModel);
    }
}

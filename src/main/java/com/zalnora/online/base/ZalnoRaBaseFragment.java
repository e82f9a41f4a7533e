/*
 * Fragment counterpart of the app's base activity, tied to the fragment's view. The view model's
 * hooks start in onViewCreated and stop in onDestroyView, so they run again each time the view is
 * recreated. initContentView and initVariableId are final and forward to the abstract hooks.
 */
package com.zalnora.online.base;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.goldze.mvvmhabit.base.BaseFragment;

/**
 * Base of the app's fragments. Hooks, in the order they run: getLayoutId,
 * getBindingVariable, initData, initListener; then the view model's onCreate and registerRxBus.
 */
public abstract class ZalnoRaBaseFragment<V extends ViewDataBinding, VM extends HXBaseViewModel> extends BaseFragment<V, VM> {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // viewModel is used without a null check, so super.onViewCreated must already have set it.
        initListener();
        viewModel.onCreate();
        viewModel.registerRxBus();
    }

    @Override
    public void onDestroyView() {
        if (viewModel != null) {
            // The bus is unregistered before super.onDestroyView. The check covers a view
            // destroyed before the view model was set.
            viewModel.unregisterRxBus();
            viewModel.onDestroy();
        }
        super.onDestroyView();
    }

    /** The layout resource id of the fragment. */
    public abstract int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    /** The layout variable id that receives the view model. */
    public abstract int getBindingVariable();

    /** Sets the fragment's listeners and observers; runs after initData. */
    public void initListener() {
    }

    @Override
    public final int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return getLayoutId(inflater, container, savedInstanceState);
    }

    @Override
    public final int initVariableId() {
        return getBindingVariable();
    }
}

/*
 * Adapts the library base activity to the app's hooks. initContentView and initVariableId are
 * final and forward to getLayoutId and getBindingVariable. onCreate and onDestroy run the view
 * model's lifecycle hooks around the base class's own setup and teardown. The loading dialog is
 * replaced with a LoadingDialog.
 */
package com.zalnora.online.base;

import android.app.ActivityManager;
import android.content.Context;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.os.Process;

import com.zalnora.online.widget.dialog.LoadingDialog;

import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;

/**
 * Base of the app's screens. Hooks, in the order they run: initParam (extras), getLayoutId,
 * getBindingVariable, initData, initListener; then the view model's onCreate and registerRxBus.
 */
public abstract class ZalnoRaBaseActivity<V extends ViewDataBinding, VM extends HXBaseViewModel> extends BaseActivity<V, VM> {

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // viewModel is dereferenced here without a null check, so super.onCreate must already have
        // set it.
        initListener();
        viewModel.onCreate();
        viewModel.registerRxBus();
    }

    @Override
    protected void onDestroy() {
        if (viewModel != null) {
            // The bus is unregistered before the view model's onDestroy and before the base class
            // tears down. The null check covers a screen destroyed before its view model was set.
            viewModel.unregisterRxBus();
            viewModel.onDestroy();
        }
        super.onDestroy();
    }

    /** The layout resource id of the screen. */
    public abstract int getLayoutId(Bundle savedInstanceState);

    /** The layout variable id that receives the view model. */
    public abstract int getBindingVariable();

    /** Sets the screen's listeners and observers; runs after initData. */
    public void initListener() {
    }

    @Override
    public final int initContentView(Bundle savedInstanceState) {
        return getLayoutId(savedInstanceState);
    }

    @Override
    public final int initVariableId() {
        return getBindingVariable();
    }

    @Override
    public void showDialog(String title) {
        // The previous dialog is closed first, so at most one dialog is ever open and the old
        // reference is dropped.
        dismissDialog();
        loadingDialog = new LoadingDialog(this, title).builder();
        loadingDialog.show();
    }

    @Override
    public void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Cleared so that a second call does nothing.
            loadingDialog = null;
        }
    }

    /** Whether the app's process is not in the foreground. */
    public boolean isBackground() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == Process.myPid()) {
                    return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        // With no process list, or with this process missing from it, the screen reports that it
        // is in the foreground.
        return false;
    }
}

/*
 * Start-up screen that sets up the status bar, initialises ScreenAdapter's screen size from this
 * activity, and then hands control to the view model's loadPublicKeyAndStart, passing the activity
 * along.
 */
package com.zalnora.online.ui.loading;

import android.os.Bundle;

import com.gyf.barlibrary.ImmersionBar;
import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.base.ZalnoRaBaseActivity;
import com.zalnora.online.databinding.SimpleBinding;
import com.zalnora.online.ui.loading.model.LoadingViewModel;

public class LoadingActivity extends ZalnoRaBaseActivity<SimpleBinding, LoadingViewModel> {

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_loading;
    }

    @Override
    public int getBindingVariable() {
        return 3;
    }

    @Override
    public void initData() {
        ImmersionBar.with(this)
                .init();//初始化

        // Screen sizing is called before the view model takes over.
        ScreenAdapter.getInstance().initScreenSize(this);
        viewModel.loadPublicKeyAndStart(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state set up in initData, after the base class teardown.
        ImmersionBar.with(this).destroy();
    }

}

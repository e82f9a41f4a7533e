/*
 * Balance screen that shows the amount and avatar passed in by the caller, with a paged list of
 * flow records below. initParam reads the extras, and initData builds a UserEntity from them for
 * the header and gives one FlowRecordAdapter to both the list and MyBalanceViewModel. initListener
 * ties the refresh layout's gestures to the model's refresh and loadMore. The refresh layout is
 * looked up in initViews, so initData must run before initListener.
 */
package com.zalnora.online.ui.mine;

import android.databinding.Observable;
import android.os.Bundle;

import com.gyf.barlibrary.ImmersionBar;
import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.base.ZalnoRaBaseActivity;
import com.zalnora.online.databinding.MyBalanceBinding;
import com.zalnora.online.entity.UserEntity;
import com.zalnora.online.ui.mine.adapter.FlowRecordAdapter;
import com.zalnora.online.ui.mine.model.MyBalanceViewModel;
import com.zalnora.online.util.CommonUtils;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;

public class MyBalanceActivity extends ZalnoRaBaseActivity<MyBalanceBinding, MyBalanceViewModel> {
    private String balance = "";
    private String img = "";
    private TwinklingRefreshLayout refreshLayout;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_my_balance;
    }

    @Override
    public void initParam() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getString gives null for a missing key, and that null then replaces the empty
            // default.
            balance = bundle.getString("balance");
            img = bundle.getString("img");
        }
    }

    @Override
    public int getBindingVariable() {
        return 3;
    }

    @Override
    public void initData() {
        super.initData();

        ImmersionBar.with(this).statusBarDarkFont(true).keyboardEnable(true).init();
        initViews();
        // Only balance and img are set, so the header shows the passed values without requesting
        // the user again here.
        UserEntity userEntity = new UserEntity();
        userEntity.setBalance(balance);
        userEntity.setImg(img);
        viewModel.user.set(userEntity);
        FlowRecordAdapter adapter = new FlowRecordAdapter(this);
        binding.balanceList.setDataSource(adapter);
        // The model receives this activity and the same adapter instance the list uses.
        viewModel.init(this, adapter);
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                viewModel.refresh();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                viewModel.loadMore();
            }
        });
        // Each change of refreshing ends the pull animation and allows load-more only while
        // currentPage differs from lastPage. For example currentPage 3 with lastPage 3 turns it
        // off.
        viewModel.loadState.refreshing.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable j, int i) {
                refreshLayout.finishRefreshing();
                refreshLayout.setEnableLoadmore(viewModel.currentPage != viewModel.lastPage);
            }
        });
        // After a load-more the footer animation stops, and the same page rule decides whether
        // more pages can load.
        viewModel.loadState.loadingMore.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable j, int i) {
                refreshLayout.finishLoadmore();
                refreshLayout.setEnableLoadmore(viewModel.currentPage != viewModel.lastPage);
            }
        });
    }

    private void initViews() {
        float heightUnit = ScreenAdapter.getInstance().heightUnit;
        float widthUnit = ScreenAdapter.getInstance().widthUnit;

        binding.headView.onBackClick(this);
        binding.headView.setBackImage(R.mipmap.back_img);
        binding.headView.setTitleText(getResources().getString(R.string.my_balance2));
        binding.headView.setTitleTextColor(R.color.textColor);

        // Sizes scale with ScreenAdapter height units: 10 for layoutView, 7 for recordsLayout and
        // 7 by 7 for the avatar. The left padding of recordsLayout scales with width units.
        CommonUtils.getInstance().setViewSize(binding.layoutView, 10 * heightUnit, 0);

        CommonUtils.getInstance().setViewSize(binding.recordsLayout, 7 * heightUnit, 0);
        CommonUtils.getInstance().setViewSize(binding.avatarImage, 7 * heightUnit, 7 * heightUnit);

        binding.recordsLayout.setPadding((int) (5 * widthUnit), 0, 0, 0);

        ScreenAdapter.setMediumTextSize(binding.recordsLink);

        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setEnableRefresh(true);//启用刷新
        refreshLayout.setEnableLoadmore(true);//启用加载
        refreshLayout.startRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }
}

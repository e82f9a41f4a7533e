/*
 * Hosts the course-schedule list screen and wires its pull-to-refresh layout to
 * CourseScheduleViewModel. initData styles the status bar and header with screen-relative sizes,
 * hands the Context to the view model, then starts a refresh. initListener routes pull and
 * load-more gestures to viewModel.refresh and viewModel.loadMore. The view model reports each
 * finished request by flipping a RefreshState flag, and the fragment reacts by closing the
 * matching spinner and allowing load-more only while pages remain.
 */
package com.zalnora.online.ui.courseSchedule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.gyf.barlibrary.ImmersionBar;
import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.base.ZalnoRaBaseFragment;
import com.zalnora.online.databinding.CourseScheduleBaseBinding;
import com.zalnora.online.util.CommonUtils;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

public class CourseScheduleFragment extends ZalnoRaBaseFragment<CourseScheduleBaseBinding, CourseScheduleViewModel> {

    @Override
    public int getLayoutId(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_course_schedule;
    }

    // data binding variable id of the view model
    @Override
    public int getBindingVariable() {
        return 3;
    }

    @Override
    public void initData() {
        // The status bar padding is applied through emptyView and dark status-bar text is
        // requested; onDestroy releases these settings.
        ImmersionBar.with(this).statusBarView(binding.emptyView).statusBarDarkFont(true).keyboardEnable(true).init();
        float heightUnit = ScreenAdapter.getInstance().heightUnit;
        float widthUnit = ScreenAdapter.getInstance().widthUnit;
        binding.head.setTitleText(getString(R.string.course_schedule));
        binding.head.setTitleTextColor(R.color.white);
        binding.head.isBackBtn(false);
        CommonUtils.getInstance().setViewSize(binding.head,  5 * heightUnit,0);

        binding.adLayout.setPadding((int)( 3 * widthUnit),(int)( 3 * heightUnit),(int)( 3 * widthUnit),(int)( 3 * heightUnit));
        CommonUtils.getInstance().setViewSize(binding.adImage,  8 * heightUnit,0);

        // Must run before startRefresh, because it gives the adapter its Context and puts
        // public_key into the request map that refresh sends.
        viewModel.init(getContext());

        //设置下拉刷新露出来的头部效果
        SinaRefreshView header = new SinaRefreshView(getContext());
        binding.refreshLayout.setHeaderView(header);
        // Starts the first load as soon as the screen opens, through the refresh listener that
        // calls viewModel.refresh.
        binding.refreshLayout.startRefresh();
   }

    @Override
    public void initListener() {
        //初始化下拉刷新控件
        binding.refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                viewModel.refresh();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                viewModel.loadMore();
            }
        });

        //监听下拉刷新状态
        viewModel.refreshState.refreshing.addOnPropertyChangedCallback(new android.databinding.Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(android.databinding.Observable observable, int i) {
                // Runs on every flip of refreshing, whether the request succeeded, failed or was
                // refused by canRequest, so the header is closed in each of those cases.
                binding.refreshLayout.finishRefreshing();

                // Load-more stays on only while pages remain. With lastPage 3 after a refresh,
                // currentPage 1 differs and load-more is enabled; once loadMore reaches page 3 it
                // is disabled.
                if(viewModel.currentPage == viewModel.lastPage){
                    binding.refreshLayout.setEnableLoadmore(false);
                }else{
                    binding.refreshLayout.setEnableLoadmore(true);
                }
            }
        });

        viewModel.refreshState.loadingMore.addOnPropertyChangedCallback(new android.databinding.Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(android.databinding.Observable observable, int i) {
                // The same rule applies after each load-more, including failed ones, where the
                // view model has already stepped currentPage back.
                binding.refreshLayout.finishLoadmore();

                if(viewModel.currentPage == viewModel.lastPage){
                    binding.refreshLayout.setEnableLoadmore(false);
                }else{
                    binding.refreshLayout.setEnableLoadmore(true);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

}

/*
 * Shows the user's play history as a pull-to-refresh list of courses. initData styles the status
 * bar and header, looks up the refresh layout and starts a refresh, then builds a
 * PlayRecordAdapter that reports taps back to this activity and hands it to the view model.
 * initListener routes pull-down and pull-up gestures to the view model's refresh and loadMore. It
 * also watches the view model's two load-state flags to close the matching spinner and enable
 * load-more only while currentPage differs from lastPage. A tapped row opens the course detail
 * screen with that course's id.
 */
package com.zalnora.online.ui.mine;

import android.content.Context;
import android.databinding.Observable;
import android.os.Bundle;

import com.gyf.barlibrary.ImmersionBar;
import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.base.ZalnoRaBaseActivity;
import com.zalnora.online.databinding.PlayRecordBinding;
import com.zalnora.online.ui.courseDetail.CourseDetailActivity;
import com.zalnora.online.ui.mine.adapter.PlayRecordAdapter;
import com.zalnora.online.ui.mine.model.PlayRecordModel;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class PlayRecordActivity extends ZalnoRaBaseActivity<PlayRecordBinding,PlayRecordModel> implements PlayRecordAdapter.OnCourseClickListener {
    private TwinklingRefreshLayout refreshLayout;
    private Context context;

    private void initViews(){
        binding.headView.onBackClick(this);
        binding.headView.setBackImage(R.mipmap.back_img2);
        binding.headView.setTitleText(getResources().getString(R.string.play_record));
        binding.headView.setTitleTextColor(R.color.white);
        ScreenAdapter.setMediumTextSize(binding.titleText);
        // initListener dereferences refreshLayout, so this lookup has to happen before listeners
        // are bound.
        refreshLayout = (TwinklingRefreshLayout)findViewById(R.id.refresh_layout);
        refreshLayout.setEnableRefresh(true);
        // Load-more starts enabled. The two finish callbacks in initListener re-evaluate it
        // against the page counters.
        refreshLayout.setEnableLoadmore(true);
        // Starts a refresh from code, so the first page is requested as the screen opens, without
        // the user pulling.
        refreshLayout.startRefresh();
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_play_record;
    }

    @Override
    public int getBindingVariable() {
        return 3;
    }

    @Override
    public void initData() {
        super.initData();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .keyboardEnable(true)
                .init();
        initViews();
        // The context field is set only here, after initViews, and is then passed to both the
        // adapter and the view model.
        context=this;
        PlayRecordAdapter adapter=new PlayRecordAdapter(context,this);
        binding.recordList.setDataSource(adapter);
        // The activity never fills the adapter itself; it only gives the view model this adapter
        // together with the context.
        viewModel.init(context,adapter);
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter(){
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                viewModel.refresh();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                viewModel.loadMore();
            }
        });

        viewModel.loadState.refreshing.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                refreshLayout.finishRefreshing();
                // Runs on each change the view model signals on the refreshing flag. Load-more
                // stays on while pages remain: currentPage 1 with lastPage 4 enables it, while
                // currentPage 4 with lastPage 4 disables it.
                refreshLayout.setEnableLoadmore(viewModel.currentPage != viewModel.lastPage);
            }
        });
        viewModel.loadState.loadingMore.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                refreshLayout.finishLoadmore();
                // Same check after a page is appended, so pulling up stops working once the last
                // page has loaded.
                refreshLayout.setEnableLoadmore(viewModel.currentPage != viewModel.lastPage);
            }
        });
    }

    @Override
    public void onCourseClick(int courseId) {
        Bundle bundle=new Bundle();
        bundle.putInt("co_id",courseId);
        startActivity(CourseDetailActivity.class,bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases what the ImmersionBar init call in initData set up for this activity.
        ImmersionBar.with(this)
                .destroy();
    }
}

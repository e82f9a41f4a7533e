/*
 * Lists the user's collected courses in a swipeable list with pull-to-refresh and paging. One
 * CollectionAdapter instance is given to both the list and CollectionModel. The refresh layout's
 * pull and load-more gestures call the model's refresh and loadMore, and changes to the model's
 * load state end the matching animation. Tapping a row opens the course detail; deleting a row
 * asks the model to cancel that collection.
 */
package com.zalnora.online.ui.mine;

import android.databinding.Observable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;

import com.daimajia.swipe.util.Attributes;
import com.gyf.barlibrary.ImmersionBar;
import com.zalnora.online.R;
import com.zalnora.online.base.ZalnoRaBaseActivity;
import com.zalnora.online.databinding.CollectionListBaseBinding;
import com.zalnora.online.entity.CourseEntity;
import com.zalnora.online.ui.courseDetail.CourseDetailActivity;
import com.zalnora.online.ui.mine.adapter.CollectionAdapter;
import com.zalnora.online.ui.mine.model.CollectionModel;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

public class CollectionActivity extends ZalnoRaBaseActivity<CollectionListBaseBinding, CollectionModel>
        implements CollectionAdapter.ItemActionListener{
    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_collection;
    }

    @Override
    public int getBindingVariable() {
        return 3;
    }

    @Override
    public void initData() {
        super.initData();

        ImmersionBar.with(this).statusBarDarkFont(true).keyboardEnable(true).init();
        initTitleBar();
        binding.refreshLayout.startRefresh();
        // A header with grey text replaces the refresh layout's default header.
        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setTextColor(ContextCompat.getColor(this, R.color.text_grey));
        binding.refreshLayout.setHeaderView(headerView);
        CollectionAdapter collectionAdapter = new CollectionAdapter(this, this);
        // Single mode lets only one row be swiped open at a time.
        collectionAdapter.setMode(Attributes.Mode.Single);
        binding.relativeLayout.setLayoutManager(new LinearLayoutManager(this));
        binding.relativeLayout.setAdapter(collectionAdapter);
        // The model receives the same adapter instance the list shows.
        viewModel.setAdapter(collectionAdapter);
        binding.refreshLayout.startRefresh();
    }

    @Override
    public void onItemClick(CourseEntity courseEntity) {
        Bundle bundle = new Bundle();
        // Only the course id, under the key "co_id", is passed on to CourseDetailActivity.
        bundle.putInt("co_id", courseEntity.getCo_id());
        startActivity(CourseDetailActivity.class, bundle);
    }

    @Override
    public void onItemDelete(CourseEntity courseEntity) {
        // Removal goes through the model by course id; the row itself is not touched here.
        viewModel.cancelCollection(courseEntity.getCo_id());
    }

    @Override
    public void initListener() {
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

        // Each change of loading ends the pull animation and recomputes load-more. Load-more stays
        // on only while page differs from lastPage; for example page 2 with lastPage 2 turns it
        // off.
        viewModel.loadState.loading.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable j, int i) {
                binding.refreshLayout.finishRefreshing();
                binding.refreshLayout.setEnableLoadmore(viewModel.page != viewModel.lastPage);
            }
        });
        // The same rule applies after a load-more: the footer animation ends, and once the last
        // page is reached further load-more is turned off.
        viewModel.loadState.loadingMore.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable j, int i) {
                binding.refreshLayout.finishLoadmore();
                binding.refreshLayout.setEnableLoadmore(viewModel.page != viewModel.lastPage);
            }
        });
    }


    private void initTitleBar() {
        binding.headView.onBackClick(this);
        binding.headView.setBackImage(R.mipmap.back_img2);
        binding.headView.setTitleText(getResources().getString(R.string.my_collection));
        binding.headView.setTitleTextColor(R.color.white);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar that initData set up for this activity.
        ImmersionBar.with(this).destroy();
    }
}

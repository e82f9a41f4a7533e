/*
 * Displays one tab's order list, filtered by an order type, with pull-to-refresh and load-more
 * handled by a TwinklingRefreshLayout. The constructor stores the type in the fragment arguments,
 * and initData reads it back, passes it to the view model and starts the first refresh. Refresh
 * and load-more gestures call the view model, and changes to its loading flags close the matching
 * animation and decide whether further pages may load.
 */
package com.zalnora.online.ui.order;

import android.annotation.SuppressLint;
import android.databinding.Observable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zalnora.online.R;
import com.zalnora.online.base.ZalnoRaBaseFragment;
import com.zalnora.online.databinding.OrderListBaseBinding;
import com.zalnora.online.ui.order.model.OrderListModel;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

/**
 * 订单fragment
 */

@SuppressLint("ValidFragment")
public class OrderListFragment extends ZalnoRaBaseFragment<OrderListBaseBinding, OrderListModel> {
    private int orderType;

    /**
     * Needed so Android can recreate the fragment; the type then comes only from the arguments.
     */
    public OrderListFragment() {
    }

    public OrderListFragment(int orderType) {
        this.orderType = orderType;
        // Kept in the arguments too, which Android hands back to the fragment it recreates.
        Bundle arguments = new Bundle();
        arguments.putInt("orderType", orderType);
        setArguments(arguments);
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragmnet_order_list;
    }

    @Override
    public int getBindingVariable() {
        return 3;
    }

    @Override
    public void initData() {
        // Read from the arguments rather than the field, so a recreated fragment keeps its type.
        orderType = getArguments().getInt("orderType");
        super.initData();
        viewModel.init(getActivity(), orderType);
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_grey));
        binding.refreshLayout.setHeaderView(headerView);
        // Starts the first load through the refresh header instead of calling the view model
        // directly.
        binding.refreshLayout.startRefresh();
    }


    @Override
    public void initListener() {
        super.initListener();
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
        viewModel.loadingState.refreshing.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishRefreshing();
                // Load-more stays on until the current page equals the last page: page 2 of 3
                // allows it, page 3 of 3 turns it off.
                binding.refreshLayout.setEnableLoadmore(viewModel.page!=viewModel.lastPage);
            }
        });
        viewModel.loadingState.loadingMore.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Any change of loadingMore ends the footer animation, whatever value it changes
                // to.
                binding.refreshLayout.finishLoadmore();
                binding.refreshLayout.setEnableLoadmore(viewModel.page!=viewModel.lastPage);
            }
        });
    }
}

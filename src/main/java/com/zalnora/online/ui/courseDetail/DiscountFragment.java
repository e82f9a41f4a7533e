package com.zalnora.online.ui.courseDetail;

import android.annotation.SuppressLint;
import android.databinding.Observable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zalnora.online.R;
import com.zalnora.online.base.ZalnoRaBaseFragment;
import com.zalnora.online.databinding.DiscountBaseBinding;
import com.zalnora.online.ui.courseDetail.model.DiscountModel;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

/**
 * Lists the discounts for one course. courseId comes from the constructor, or from the arguments
 * when Android recreates the fragment, and each pull-to-refresh reloads that same course.
 */
@SuppressLint("ValidFragment")
public class DiscountFragment extends ZalnoRaBaseFragment<DiscountBaseBinding, DiscountModel> {

    private int courseId;

    /**
     * As Android recreates it: initData takes the course id back from the arguments.
     */
    public DiscountFragment() {
    }

    public DiscountFragment(int courseId) {
        this.courseId = courseId;
        // Kept in the arguments too, which Android hands back to the fragment it recreates.
        Bundle arguments = new Bundle();
        arguments.putInt("courseId", courseId);
        setArguments(arguments);
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_discount;
    }

    @Override
    public int getBindingVariable() {
        return 3;
    }

    @Override
    public void initData() {
        courseId = getArguments().getInt("courseId");

        // The model gets the context before any refresh can trigger a load.
        viewModel.attachContext(getContext());

        SinaRefreshView sinaRefreshView = new SinaRefreshView(getContext());
        // The header view is set before the refresh layout calls below.
        binding.refreshLayout.setHeaderView(sinaRefreshView);
        binding.refreshLayout.startRefresh();
        // Only pull-down refresh is used; loading more at the bottom stays off.
        binding.refreshLayout.setEnableLoadmore(false);
    }

    @Override
    public void initListener() {
        binding.refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                viewModel.loadDiscounts(courseId);
            }
        });
        // Any change to refreshing triggers the call on the refresh layout, whatever the new
        // value is.
        viewModel.refreshState.refreshing.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishRefreshing();
            }
        });
    }
}

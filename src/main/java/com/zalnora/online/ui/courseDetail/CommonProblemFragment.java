/*
 * Shows a course's common problems in a pull-to-refresh layout. initData restores the course id
 * from the fragment arguments, installs a header view, starts a refresh and turns load-more off.
 * The listener set in initListener asks CommonProblemModel to load problems for that id on each
 * refresh. The model ends a load by changing refreshFlags.dataChanged, whose callback stops the
 * refresh animation.
 */
package com.zalnora.online.ui.courseDetail;

import android.annotation.SuppressLint;
import android.databinding.Observable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zalnora.online.R;
import com.zalnora.online.base.ZalnoRaBaseFragment;
import com.zalnora.online.databinding.AbstractCommonProblemBinding;
import com.zalnora.online.ui.courseDetail.model.CommonProblemModel;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

/**
 * 常见问题
 *
 */
@SuppressLint("ValidFragment")
public class CommonProblemFragment extends ZalnoRaBaseFragment<AbstractCommonProblemBinding, CommonProblemModel> {

    /**
     * Stays 0 until initData reads the arguments; only the Bundle entry written by the constructor
     * carries the id across recreation, not this field.
     */
    private int courseId = 0;

    /**
     * As Android recreates it: initData takes the course id back from the arguments.
     */
    public CommonProblemFragment() {
    }

    public CommonProblemFragment(int courseId) {
        this.courseId = courseId;
        // Kept in the arguments too, which Android hands back to the fragment it recreates.
        Bundle arguments = new Bundle();
        arguments.putInt("courseId", courseId);
        setArguments(arguments);
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_common_problem;
    }

    @Override
    public int getBindingVariable() {
        return 3;
    }

    @Override
    public void initData() {
        // The key must match the one the constructor writes, or the id read here falls back to 0.
        courseId = getArguments().getInt("courseId");
        SinaRefreshView headerView = new SinaRefreshView(getContext());
        binding.refreshLayout.setHeaderView(headerView);
        binding.refreshLayout.startRefresh();
        // With load-more off, only the pull-down header can trigger onRefresh.
        binding.refreshLayout.setEnableLoadmore(false);
    }

    @Override
    public void initListener() {
        binding.refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                viewModel.loadProblems(courseId);
            }
        });
        // Any change of dataChanged calls finishRefreshing() on the refresh layout, whatever the new value
        // is.
        viewModel.refreshFlags.dataChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {
                binding.refreshLayout.finishRefreshing();
            }
        });
    }
}

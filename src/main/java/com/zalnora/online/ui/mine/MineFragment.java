/*
 * Profile tab that lays out the user header and menu entries in screen-relative sizes and loads
 * the user through MineModel. initData gives the model a context before asking it to load the
 * user. Each onResume reloads the user from the database, so the tab shows the stored user again
 * whenever it returns to the foreground.
 */
package com.zalnora.online.ui.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.base.ZalnoRaBaseFragment;
import com.zalnora.online.databinding.FragmentMineBinding;
import com.zalnora.online.ui.mine.model.MineModel;
import com.zalnora.online.util.CommonUtils;

public class MineFragment extends ZalnoRaBaseFragment<FragmentMineBinding, MineModel> {
    private Context context;

    @Override
    public int getLayoutId(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_mine;
    }

    @Override
    public int getBindingVariable() {
        context = getContext();
        return 3;
    }

    @Override
    public void initData() {
        super.initData();
        // Ordered before loadUser so the model already holds a context when loading starts.
        viewModel.setAppContext(getContext());
        setupViews();
        viewModel.loadUser();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the database on every return to the foreground, not only at creation.
        viewModel.loadUserFromDb();
    }

    private void setupViews() {
        // Sizes use ScreenAdapter width units: 5 units of side padding, a 20 by 20 unit avatar and
        // a name view 20 units wide.
        float widthUnit = ScreenAdapter.getInstance().widthUnit;
        binding.userLayout.setPadding((int)(5 * widthUnit), 0, (int)(5 * widthUnit), 0);
        binding.userNameTv.setPadding((int)(3 * widthUnit), 0, 0, 0);
        CommonUtils.getInstance().setViewSize(binding.userImg, 20 * widthUnit, 20 * widthUnit);
        CommonUtils.getInstance().setViewSize(binding.userNameTv, 20 * widthUnit, 0);

        ScreenAdapter.setMediumLargeTextSize(binding.tvTopBalance);
        ScreenAdapter.setMediumTextSize(binding.menuLayout);
        ScreenAdapter.setSmallMediumTextSize(binding.orderText);
        ScreenAdapter.setSmallMediumTextSize(binding.collectText);
        ScreenAdapter.setSmallMediumTextSize(binding.recordText);
        ScreenAdapter.setMediumTextSize(binding.feedbackLayout);
        ScreenAdapter.setMediumTextSize(binding.settingLayout);
        ScreenAdapter.setMediumTextSize(binding.couponLayout);
        ScreenAdapter.setMediumTextSize(binding.balanceLayout);
        ScreenAdapter.setMediumTextSize(binding.recordsLayout);
        ScreenAdapter.setMediumTextSize(binding.signLayout);

    }
}

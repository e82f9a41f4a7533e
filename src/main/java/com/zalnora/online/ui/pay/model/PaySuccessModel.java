/*
 * Backs the payment result page. The activity sets courseId and context and fills combinationItems
 * through loadCourses, which the page's package list uses. courseDetailCommand closes any open
 * course detail and order detail pages tracked by AppManager, opens a new course detail for
 * courseId, then finishes this page. setContext must be called before loadCourses, since
 * loadCourses passes the context to the adapter.
 */
package com.zalnora.online.ui.pay.model;

import android.app.Application;
import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.os.Bundle;

import com.zalnora.online.R;
import com.zalnora.online.base.HXBaseViewModel;
import com.zalnora.online.entity.CourseEntity;
import com.zalnora.online.ui.courseDetail.CourseDetailActivity;
import com.zalnora.online.ui.order.OrderDetailsActivity;
import com.zalnora.online.ui.order.adapter.CombinationAdapter;
import com.zalnora.online.ui.order.model.CombinationItemModel;

import java.util.List;

import me.goldze.mvvmhabit.utils.ToastUtils;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class PaySuccessModel extends HXBaseViewModel {
    /**
     * Supplied by the activity through setContext and handed to the adapter in loadCourses.
     */
    public Context context;
    /**
     * Set by the activity: the order's course, or the package's first course; passed as
     * "co_id".
     */
    public int courseId = 0;

    //继续支付
    public me.goldze.mvvmhabit.binding.command.BindingCommand continuePayCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            ToastUtils.showShort("继续支付");
        }
    });

    //进入课程详情
    public me.goldze.mvvmhabit.binding.command.BindingCommand courseDetailCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            // Reads courseId when tapped, so the value updateContent last stored is the one used.
            closeAllActivity(courseId);
        }
    });

    //套餐课程列表
    public ObservableList<CombinationItemModel> combinationItems = new ObservableArrayList<>();
    public ItemBinding<CombinationItemModel> itemBinding = ItemBinding.of(3, R.layout.item_combination);
    public final CombinationAdapter adapter = new CombinationAdapter();

    public PaySuccessModel(Application application) {
        super(application);
    }

    /**
     * 关闭之前页面，进入课程详情
     */
    private void closeAllActivity(int courseId) {
        // Both pages are finished first, so the new course detail replaces them instead of
        // stacking on top of them.
        me.goldze.mvvmhabit.base.AppManager.getAppManager().finishActivity(CourseDetailActivity.class);
        me.goldze.mvvmhabit.base.AppManager.getAppManager().finishActivity(OrderDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("co_id", courseId);
        startActivity(CourseDetailActivity.class, bundle);
        finish();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 加载包含课程
     */
    public void loadCourses(List<CourseEntity> list) {
        adapter.setContext(context);
        // Clearing first means a repeated call replaces the list rather than appending duplicates.
        combinationItems.clear();
        for (CourseEntity item : list) {
            // Passes 1, as the order list does for a paid order; unpaid ones pass 0.
            CombinationItemModel model = new CombinationItemModel(PaySuccessModel.this, item, 1);
            combinationItems.add(model);
        }
    }

}

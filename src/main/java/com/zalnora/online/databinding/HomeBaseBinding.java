/*
 * Abstract base for the home-screen layout binding. It exposes nineteen views as final fields so
 * screen code can reach them directly, and it keeps the HomeModel for a subclass to bind. The
 * constructor only stores the views it receives and passes the observable slot count to
 * ViewDataBinding. It has no dirty flags or binding logic of its own.
 */
package com.zalnora.online.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.zalnora.online.ui.home.model.HomeModel;
import com.zalnora.online.widget.HomeListView;
import com.zalnora.online.widget.MyScrollView;
import com.zalnora.online.widget.RoundedImageView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class HomeBaseBinding extends ViewDataBinding {
    public final LinearLayout headerLayout;
    public final ConvenientBanner banner;
    public final ConstraintLayout topLayout;
    public final LinearLayout functionLayout;
    public final RecyclerView courseRecyclerView;
    public final LinearLayout noticeLayout;
    public final TextView noticeText;
    public final RoundedImageView avatarImage;
    public final RoundedImageView secondAvatarImage;
    public final ConstraintLayout cardLayout;
    public final ConstraintLayout infoLayout;
    public final LinearLayout listLayout;
    public final TwinklingRefreshLayout refreshLayout;
    public final HomeListView homeListView;
    public final MyScrollView scrollView;
    public final LinearLayout bottomLayout;
    public final ConstraintLayout statusLayout;
    public final TextView statusText;
    public final View divider;
    /**
     * Protected and not final, so a subclass can set or replace the model after construction.
     */
    protected HomeModel model;

    /**
     * Each argument is stored unchanged in the field of the same name. localFieldCount tells
     * ViewDataBinding how many observable slots to reserve for the subclass's registrations.
     */
    protected HomeBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, LinearLayout headerLayout, ConvenientBanner banner, ConstraintLayout topLayout, LinearLayout functionLayout, RecyclerView courseRecyclerView, LinearLayout noticeLayout, TextView noticeText, RoundedImageView avatarImage, RoundedImageView secondAvatarImage, ConstraintLayout cardLayout, ConstraintLayout infoLayout, LinearLayout listLayout, TwinklingRefreshLayout refreshLayout, HomeListView homeListView, MyScrollView scrollView, LinearLayout bottomLayout, ConstraintLayout statusLayout, TextView statusText, View divider) {
        super(bindingComponent, root, localFieldCount);
        this.headerLayout = headerLayout;
        this.banner = banner;
        this.topLayout = topLayout;
        this.functionLayout = functionLayout;
        this.courseRecyclerView = courseRecyclerView;
        this.noticeLayout = noticeLayout;
        this.noticeText = noticeText;
        this.avatarImage = avatarImage;
        this.secondAvatarImage = secondAvatarImage;
        this.cardLayout = cardLayout;
        this.infoLayout = infoLayout;
        this.listLayout = listLayout;
        this.refreshLayout = refreshLayout;
        this.homeListView = homeListView;
        this.scrollView = scrollView;
        this.bottomLayout = bottomLayout;
        this.statusLayout = statusLayout;
        this.statusText = statusText;
        this.divider = divider;
    }
}

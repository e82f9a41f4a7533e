/*
 * Holds the course detail screen's views as public final fields, along with the
 * CourseDetailViewModel a subclass stores. These are the navigation bar, the bottom view, the
 * root, the pager, the video view and two detail containers. The constructor passes the slot count
 * to ViewDataBinding and then only copies the references.
 */
package com.zalnora.online.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnora.online.ui.courseDetail.model.CourseDetailViewModel;
import com.zalnora.online.video.CourseVideoView;
import com.zalnora.online.widget.CourseDetailBottomView;
import com.zalnora.online.widget.bar.NavigationLayout;

public abstract class CourseDetailBindingBase extends ViewDataBinding {

  protected CourseDetailViewModel courseDetailViewModel;

  public final NavigationLayout navigationLayout;
  public final CourseDetailBottomView bottomView;
  /**
   * Unlike most screens here, the root layout is kept in the base class. CourseDetailBinding reads
   * it through this field to clear its tag.
   */
  public final ConstraintLayout rootLayout;
  public final ViewPager viewPager;
  public final CourseVideoView videoView;
  public final ConstraintLayout videoDetailLayout;
  public final LinearLayout videoDetailViewLayout;

  protected CourseDetailBindingBase(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
    , NavigationLayout navigationLayout, CourseDetailBottomView bottomView
    , ConstraintLayout rootLayout, ViewPager viewPager, CourseVideoView videoView
    , ConstraintLayout videoDetailLayout, LinearLayout videoDetailViewLayout
    ) {
    super(bindingComponent, root_, localFieldCount);
    this.navigationLayout = navigationLayout;
    this.bottomView = bottomView;
    this.rootLayout = rootLayout;
    this.viewPager = viewPager;
    this.videoView = videoView;
    this.videoDetailLayout = videoDetailLayout;
    this.videoDetailViewLayout = videoDetailViewLayout;
  }
}

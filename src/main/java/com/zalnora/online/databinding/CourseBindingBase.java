/*
 * Holds every view the course list screen exposes as a public final field. These are the header,
 * the refresh layout, the list, four screening groups named Fl, Jb, Lx and Px (each with a layout,
 * a text and an image), the zgLayout view and the empty-state view. It also holds the
 * CourseViewModel a subclass binds. The constructor passes the observable slot count to
 * ViewDataBinding and then only stores the references, so each field is set once.
 */
package com.zalnora.online.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnora.online.ui.course.model.CourseViewModel;
import com.zalnora.online.widget.HeadView;
import com.zalnora.online.widget.NoDataView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class CourseBindingBase extends ViewDataBinding {

  /**
   * Assigned by setCourseViewModel in CourseBinding and read there on each binding pass.
   */
  protected CourseViewModel courseViewModel;

  public final HeadView headView;
  public final TwinklingRefreshLayout refreshLayout;
  public final RecyclerView recyclerView;
  public final ImageView screeningFlImage;
  public final LinearLayout screeningFlLayout;
  public final TextView screeningFlText;
  public final ImageView screeningJbImage;
  public final LinearLayout screeningJbLayout;
  public final TextView screeningJbText;
  public final LinearLayout screeningLayout;
  public final ImageView screeningLxImage;
  public final LinearLayout screeningLxLayout;
  public final TextView screeningLxText;
  public final ImageView screeningPxImage;
  public final LinearLayout screeningPxLayout;
  public final TextView screeningPxText;
  public final View zgLayout;
  public final NoDataView noDataView;

  /**
   * The views arrive in a fixed positional order. Swapping arguments of the same type, such as two
   * of the four screening LinearLayouts, would still compile but would attach the wrong views to
   * the fields.
   */
  protected CourseBindingBase(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
    , HeadView headView, TwinklingRefreshLayout refreshLayout, RecyclerView recyclerView
    , ImageView screeningFlImage, LinearLayout screeningFlLayout, TextView screeningFlText
    , ImageView screeningJbImage, LinearLayout screeningJbLayout, TextView screeningJbText
    , LinearLayout screeningLayout, ImageView screeningLxImage, LinearLayout screeningLxLayout
    , TextView screeningLxText, ImageView screeningPxImage, LinearLayout screeningPxLayout
    , TextView screeningPxText, View zgLayout, NoDataView noDataView
    ) {
    super(bindingComponent, root_, localFieldCount);
    this.headView = headView;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.screeningFlImage = screeningFlImage;
    this.screeningFlLayout = screeningFlLayout;
    this.screeningFlText = screeningFlText;
    this.screeningJbImage = screeningJbImage;
    this.screeningJbLayout = screeningJbLayout;
    this.screeningJbText = screeningJbText;
    this.screeningLayout = screeningLayout;
    this.screeningLxImage = screeningLxImage;
    this.screeningLxLayout = screeningLxLayout;
    this.screeningLxText = screeningLxText;
    this.screeningPxImage = screeningPxImage;
    this.screeningPxLayout = screeningPxLayout;
    this.screeningPxText = screeningPxText;
    this.zgLayout = zgLayout;
    this.noDataView = noDataView;
  }
}

/*
 * Binds the course detail layout without driving any view from data. The constructor maps seven
 * slots into the view references of CourseDetailBindingBase, clears the root's lookup tag and
 * requests one pass. The dirty mask only lets hasPendingBindings report true until that first pass
 * has run. Setting the view model changes no flag and schedules nothing.
 */
package com.zalnora.online.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnora.online.R;
import com.zalnora.online.ui.courseDetail.model.CourseDetailViewModel;
import com.zalnora.online.video.CourseVideoView;
import com.zalnora.online.widget.CourseDetailBottomView;
import com.zalnora.online.widget.bar.NavigationLayout;

/**
 * No bound expressions. The view model is stored but executeBindings reads nothing, so no view is ever updated
 * from it.
 */
public class CourseDetailBinding extends CourseDetailBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.course_video_layout, 1);
        sViewsWithIds.put(R.id.video_detail_layout, 2);
        sViewsWithIds.put(R.id.course_detail_bottom_layout, 3);
        sViewsWithIds.put(R.id.video_detail_view_layout, 4);
        sViewsWithIds.put(R.id.course_detail_bar, 5);
        sViewsWithIds.put(R.id.course_detail_viewpager, 6);
    }

    /**
     * Starts with every bit set; invalidateAll replaces it with 0x2, the only bit this class ever
     * sets.
     */
    private long mDirtyFlags = -1L;

    /**
     * Neither marks the mask nor calls requestRebind, so storing a new model leaves
     * hasPendingBindings unchanged.
     */
    public void setCourseDetailViewModel(CourseDetailViewModel courseDetailViewModel) {
        this.courseDetailViewModel = courseDetailViewModel;
    }

    public CourseDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private CourseDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are zero observable slots, so no updateRegistration is ever made and onFieldChange
        // has nothing to report.
        super(bindingComponent, root, 0
                , (NavigationLayout) bindings[5]
                , (CourseDetailBottomView) bindings[3]
                , (ConstraintLayout) bindings[0]
                , (ViewPager) bindings[6]
                , (CourseVideoView) bindings[1]
                , (ConstraintLayout) bindings[2]
                , (LinearLayout) bindings[4]
                );
        // Only the root's tag is cleared, because every other view is found by id through
        // sViewsWithIds.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, which tells the caller the variable is not part of this
        // layout.
        if (3 == variableId) {
            setCourseDetailViewModel((CourseDetailViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}

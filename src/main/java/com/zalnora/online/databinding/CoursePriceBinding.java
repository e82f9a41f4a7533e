/*
 * Fills a course price item from a CourseEntity: level and sales count become text, and course
 * type and name are shown as given. Only setCourse marks the binding dirty (bit 0x1) and requests
 * a rebind, while invalidateAll uses bit 0x4. executeBindings clears the bits under the lock and
 * refreshes the four texts when either bit is set. Nothing is observed, so a change inside the
 * entity is not shown until setCourse or invalidateAll runs again.
 */
package com.zalnora.online.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.zalnora.online.R;
import com.zalnora.online.entity.CourseEntity;
import com.zalnora.online.ui.pay.model.RecommendCourseAdapter;

public class CoursePriceBinding extends CoursePriceBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids for the views that mapBindings places in slots 5 to 9; slots 0 to 4 come from layout
     * tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.item_home_course_img, 5);
        sViewsWithIds.put(R.id.item_course_level_layout, 6);
        sViewsWithIds.put(R.id.item_course_price_layout, 7);
        sViewsWithIds.put(R.id.item_course_price1_text, 8);
        sViewsWithIds.put(R.id.item_course_price2_text, 9);
    }

    private long mDirtyFlags = -1L;

    public CoursePriceBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Ten slots, indexed 0 to 9; slot 0 is the root LinearLayout, passed on as itemLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private CoursePriceBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, so this binding registers no listeners, which matches
        // onFieldChange returning false.
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[6]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.widget.RelativeLayout) bindings[7]
                , (android.widget.TextView) bindings[4]
                , (com.zalnora.online.widget.HomeCourseImageView) bindings[5]
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.TextView) bindings[1]
                );
        this.itemCourseLevelText.setTag(null);
        this.itemCourseNumText.setTag(null);
        this.itemCourseTypeText.setTag(null);
        this.itemLayout.setTag(null);
        this.itemNameText.setTag(null);
        setRootTag(root);
        // Starts with bit 0x4 so the first pass fills all four texts even before a course is set.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    // variable id 1 is course, 2 is payModel
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setCourse((CourseEntity) variable);
        }
        else if (2 == variableId) {
            setPayModel((RecommendCourseAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCourse(CourseEntity course) {
        // The course is stored before its bit is set, so the scheduled pass reads the new course.
        this.course = course;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setPayModel(RecommendCourseAdapter payModel) {
        // Stores the reference only, with no dirty bit set and no rebind requested.
        this.payModel = payModel;
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CourseEntity course = this.course;
        int courseLevel = 0;
        int courseSalesNum = 0;
        java.lang.String courseCourse_type = null;
        java.lang.String stringValueOfCourseSalesNum = null;
        java.lang.String courseCo_name = null;

        // 0x5 covers the course bit and the invalidate bit. For example, after setCourse the flags
        // are 0x1, and 0x1 & 0x5 = 1.
        if ((dirtyFlags & 0x5L) != 0) {
                // With a null course, level and sales count stay 0 and both strings stay null, so
                // the level and count views show "0"; a sales_num of 1250 shows as "1250".
                if (course != null) {
                    // read course.course_type
                    courseCourse_type = course.getCourse_type();
                    // read course.co_name
                    courseCo_name = course.getCo_name();
                    // read course.sales_num
                    courseSalesNum = course.getSales_num();
                    // read course.level
                    courseLevel = course.getLevel();
                }

                // read String.valueOf(course.sales_num)
                stringValueOfCourseSalesNum = java.lang.String.valueOf(courseSalesNum);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The level goes straight to setText, while the other three go through
            // TextViewBindingAdapter.setText, which skips the call when the text is unchanged.
            this.itemCourseLevelText.setText(java.lang.String.valueOf(courseLevel));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.itemCourseNumText, stringValueOfCourseSalesNum);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.itemCourseTypeText, courseCourse_type);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.itemNameText, courseCo_name);
        }
    }
}

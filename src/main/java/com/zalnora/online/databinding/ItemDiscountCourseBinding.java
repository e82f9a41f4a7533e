/*
 * Binds a CourseItemModel to a course entry: the model's observable course field supplies a name
 * for nameText and an image path that DiscountCourseAdapter.loadImage gets along with
 * R.mipmap.course. setCourse sets bit 0x2, a change of the observed field sets 0x1 and
 * invalidateAll sets 0x4; executeBindings refreshes both views whenever any of these is set.
 */
package com.zalnora.online.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnora.online.R;
import com.zalnora.online.entity.CourseEntity;
import com.zalnora.online.ui.courseDetail.adapter.DiscountCourseAdapter;
import com.zalnora.online.ui.courseDetail.model.CourseItemModel;

public class ItemDiscountCourseBinding extends ItemDiscountCourseBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Maps the two layouts that carry no bound data to slots 3 and 4, found by ID; mapBindings
        // fills five slots in all.
        sViewsWithIds.put(R.id.item_discount_course, 3);
        sViewsWithIds.put(R.id.item_discount_course_jia, 4);
    }

    private long mDirtyFlags = -1L;
    
    public ItemDiscountCourseBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemDiscountCourseBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves slot 0 for the model's course field.
        super(bindingComponent, root, 1
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[0]
            , (TextView) bindings[2]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[4]
            );
        // Clears the binding tags of the three tag-found views; the two ID-mapped layouts are left
        // as they are.
        this.image.setTag(null);
        this.layout.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    
    /**
     * Slot 0 listener; fieldId 0 means the whole CourseEntity value changed, for example after
     * course.set with a new entity, and sets 0x1.
     */
    private boolean onChangeCourseCourse(ObservableField<CourseEntity> course, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 3 is the only one accepted, for the course model; any other id returns false.
        if (3 == variableId)
        {
            setCourse((CourseItemModel) variable);
        }
        else
        {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCourse(CourseItemModel Course) {
        this.course = Course;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCourseCourse((ObservableField<CourseEntity>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and resets the flags under the lock so changes during this pass trigger
            // another.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String coName = null;
        String courseCourseCoImage = null;
        ObservableField<CourseEntity> courseCourse = null;
        CourseItemModel courseItem = course;
        CourseEntity courseCourseGet = null;

        // The single mask 0x7 covers every bit, so a change to either the model or its course
        // value re-reads both fields and rewrites both views.
        if ((dirtyFlags & 0x7L) != 0) {



                if (courseItem != null) {
                    // read course.course
                    courseCourse = courseItem.course;
                }
                // Moves the slot 0 listener to the current course field, or drops it when the
                // model or its field is null, so older fields stop marking this binding dirty.
                updateRegistration(0, courseCourse);


                if (courseCourse != null) {
                    // read course.course.get()
                    courseCourseGet = courseCourse.get();
                }


                if (courseCourseGet != null) {
                    // read course.course.get().co_name()
                    coName = courseCourseGet.getCo_name();
                    // read course.course.get().co_image()
                    courseCourseCoImage = courseCourseGet.getCo_image();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // With no model, field or entity, both calls receive null.
            DiscountCourseAdapter.loadImage(this.image, courseCourseCoImage, R.mipmap.course);
            TextViewBindingAdapter.setText(this.nameText, coName);
        }
    }
    /* flag mapping
        flag 0 (0x1L): course.course
        flag 1 (0x2L): course
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}

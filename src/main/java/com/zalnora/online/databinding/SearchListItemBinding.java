/*
 * Fills a course row in search results from a CourseItemViewModel. The observable course supplies
 * an image string, loaded into itemCourseImage, and a sales count shown as text, and the model's
 * openDetailCommand becomes the row layout's click action. The course field is observed in slot 0
 * (bit 0x1); setSearchModel sets 0x2 and invalidateAll sets 0x4. executeBindings clears the bits
 * under the lock, reloads the image and count for any bit, and rebinds the click only for 0x2 or
 * 0x4. The title, level, price and type views are found by id but not written here.
 */
package com.zalnora.online.databinding;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.zalnora.online.R;
import com.zalnora.online.entity.CourseEntity;
import com.zalnora.online.ui.search.model.CourseItemViewModel;

public class SearchListItemBinding extends SearchListItemBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids for slots 4 to 10; slots 0 to 3 come from layout tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.item_course_relative_layout, 4);
        sViewsWithIds.put(R.id.item_course_title, 5);
        sViewsWithIds.put(R.id.item_course_level, 6);
        sViewsWithIds.put(R.id.item_course_ren, 7);
        sViewsWithIds.put(R.id.item_course_price1, 8);
        sViewsWithIds.put(R.id.item_course_price2, 9);
        sViewsWithIds.put(R.id.item_course_type, 10);
    }
    // views
    private final android.widget.LinearLayout rootLayout;

    /**
     * Bit 0x1 means the course changed, 0x2 a new searchModel was set, and 0x4 rebind everything;
     * -1 keeps the binding pending until the first pass.
     */
    private long mDirtyFlags = -1L;

    public SearchListItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private SearchListItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, 0, used for searchModel.course.
        super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[2]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.widget.RelativeLayout) bindings[4]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[10]
                );
        this.itemCourseImage.setTag(null);
        this.itemCourseLayout.setTag(null);
        this.itemCourseNum.setTag(null);
        // The root LinearLayout is kept here instead of in the base class.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    // variable id 3 is searchModel
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setSearchModel((CourseItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSearchModel(CourseItemViewModel searchModel) {
        // The model is stored before bit 0x2 is set, so the scheduled pass reads the new model.
        this.searchModel = searchModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies in both masks 0x7 and 0x6, so the next pass refreshes the image, the
                // count and the click action.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    // field id 0 means every property changed
    private boolean onChangeSearchModelCourse(ObservableField<CourseEntity> searchModelCourse, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
                }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeSearchModelCourse((ObservableField<CourseEntity>) object, fieldId);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CourseItemViewModel searchModel = this.searchModel;
        java.lang.String courseFieldCo_image = null;
        int courseFieldGetSales_num = 0;
        CourseEntity courseField1 = null;
        java.lang.String stringValueOfCourseFieldGetSales_num = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand openDetailCommand = null;
        ObservableField<CourseEntity> courseField = null;

        if ((dirtyFlags & 0x7L) != 0) {
                if (searchModel != null) {
                    // read searchModel.course
                    courseField = searchModel.course;
                }
                // Tracks the current searchModel.course; a null model drops the slot 0
                // registration.
                updateRegistration(0, courseField);

                if (courseField != null) {
                    // read searchModel.course.get()
                    courseField1 = courseField.get();
                }

                // Without a course the image string stays null and the count stays 0, so the count
                // view shows "0".
                if (courseField1 != null) {
                    // read searchModel.course.get().co_image
                    courseFieldCo_image = courseField1.getCo_image();
                    // read searchModel.course.get().sales_num
                    courseFieldGetSales_num = courseField1.getSales_num();
                }

                // read String.valueOf(searchModel.course.get().sales_num)
                stringValueOfCourseFieldGetSales_num = java.lang.String.valueOf(courseFieldGetSales_num);
        }
        // Read only for bits 0x2 or 0x4. A course change alone gives 0x1 & 0x6 = 0, so the
        // listener stays as it was.
        if ((dirtyFlags & 0x6L) != 0) {
                if (searchModel != null) {
                    // read searchModel.openDetailCommand
                    openDetailCommand = searchModel.openDetailCommand;
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // SearchListAdapter.loadImage gets the co_image string together with R.mipmap.course;
            // a sales_num of 37 is shown as "37".
            com.zalnora.online.ui.search.adapter.SearchListAdapter.loadImage(this.itemCourseImage, courseFieldCo_image, R.mipmap.course);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.itemCourseNum, stringValueOfCourseFieldGetSales_num);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Reached only for bits 0x2 or 0x4, and makes openDetailCommand the click action of
            // itemCourseLayout.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.itemCourseLayout, openDetailCommand, false);
        }
    }
}

/*
 * Binds one course-schedule row. A CourseScheduleItemViewModel supplies an observable CourseEntity
 * and a click command. executeBindings loads the course image, shows the course name in priceText,
 * builds validText from the course_yxq string resource followed by the entity's end time, and
 * attaches the command to the row layout. setModel sets bit 0x2, the entity listener sets 0x1 and
 * invalidateAll sets 0x4, each followed by a rebind request. executeBindings reads and clears
 * these bits to choose which views to refresh. The second layout, the level text and the
 * ProgressBar are resolved but get no data here.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnora.online.R;
import com.zalnora.online.entity.CourseEntity;
import com.zalnora.online.ui.courseSchedule.CourseScheduleAdapter;
import com.zalnora.online.ui.courseSchedule.CourseScheduleItemViewModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class CourseScheduleItemBinding extends CourseScheduleItemBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 4 to 6 are id-only views: the second layout, the ProgressBar under item_xx_jd and the
     * level text. Slots 0 to 3 are the root layout, image, priceText and validText.
     */
    private static final SparseIntArray sViewsWithIds;
    // 0x1: observed entity field changed, 0x2: model changed, 0x4: rebind everything
    private long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_course_schedule_layout2, 4);
        sViewsWithIds.put(R.id.item_xx_jd, 5);
        sViewsWithIds.put(R.id.item_course_schedule_level, 6);
    }

    public CourseScheduleItemBinding(DataBindingComponent bindingComponent, View root) {
        // Requests 7 slots, matching the seven views the base constructor takes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CourseScheduleItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order must follow the base constructor's parameters; for example, slot 5 is cast to
        // ProgressBar and slot 6 to TextView.
        super(bindingComponent, root, 1
                , (ImageView) bindings[1]
                , (LinearLayout) bindings[0]
                , (LinearLayout) bindings[4]
                , (TextView) bindings[6]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (ProgressBar) bindings[5]
        );
        // Every bit is set, so hasPendingBindings is true before invalidateAll narrows the value
        // to 0x4.
        this.mDirtyFlags = -1;
        this.image.setTag(null);
        this.layout.setTag(null);
        this.priceText.setTag(null);
        this.validText.setTag(null);
        setRootTag(root);
        invalidateAll();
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

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            setModel((CourseScheduleItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(CourseScheduleItemViewModel Model) {
        this.model = Model;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEntity((ObservableField<CourseEntity>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, reported by ObservableField.set, marks bit 0x1. Any other id returns false.
     */
    private boolean onChangeEntity(ObservableField<CourseEntity> Entity, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String entityCoName = null;
        // Snapshots and clears the flags under the lock, so a change during this pass sets new
        // bits for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String entityEndTime = null;
        CourseScheduleItemViewModel Model = model;
        java.lang.String validTextAndroidStringCourseYxqEntityEndTime = null;
        String entityCoImage = null;
        BindingCommand clickCommand = null;
        ObservableField<CourseEntity> Entity = null;
        CourseEntity entity = null;
        String validTextResourcesGetString = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (Model != null) {
                    // read Model.entity
                    Entity = Model.entity;
                }
                // Moves the listener to Model.entity, or only drops the old one when there is no
                // model.
                updateRegistration(0, Entity);


                if (Entity != null) {
                    // read Model.entity.get()
                    entity = Entity.get();
                }


                // With a null entity, the name and image URL stay null. Because Java string
                // concatenation turns a null end_time into the text null, validText then shows the
                // course_yxq string followed by null. A real end_time is appended directly, with
                // no separator. The resource string is read from validText's own resources on
                // every pass that reaches here.
                if (entity != null) {
                    // read Model.entity.get().co_name
                    entityCoName = entity.getCo_name();
                    // read Model.entity.get().end_time
                    entityEndTime = entity.getEnd_time();
                    // read Model.entity.get().co_image
                    entityCoImage = entity.getCo_image();
                }


                // read validText.getResources().getString(R.string.course_yxq)
                validTextResourcesGetString = validText.getResources().getString(R.string.course_yxq);
                // read validText.getResources().getString(R.string.course_yxq) + entity.end_time
                validTextAndroidStringCourseYxqEntityEndTime = validTextResourcesGetString + entityEndTime;
        }
        if ((dirtyFlags & 0x6L) != 0) {

                if (Model != null) {
                    // read Model.clickCommand
                    clickCommand = Model.clickCommand;
                }


        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The image URL, possibly null, goes to CourseScheduleAdapter.loadImage together with
            // R.mipmap.course.
            CourseScheduleAdapter.loadImage(this.image, entityCoImage, R.mipmap.course);
            TextViewBindingAdapter.setText(this.priceText, entityCoName);
            TextViewBindingAdapter.setText(this.validText, validTextAndroidStringCourseYxqEntityEndTime);
        }
        // Only a model change (0x2) or a full invalidation (0x4) rebinds the command, because it
        // is read from the model and not from the observed entity.
        if ((dirtyFlags & 0x6L) != 0) {

            ViewAdapter.onClickCommand(this.layout, clickCommand, false);
        }
    }
}

/*
 * Binds a CombinationItemModel to one combination item layout. Setters and observable callbacks
 * only set bits in mDirtyFlags and request a rebind; executeBindings later uses those bits to pick
 * which views to refresh. The model's levelVisibility and course observables are watched through
 * local slots 0 and 1, so their changes also mark dirty bits. The outputs are the course name and
 * image, the level text's visibility and the level click command. The constructor calls
 * invalidateAll last, so the first pass rebinds everything even before a model is set.
 */
package com.zalnora.online.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnora.online.BR;
import com.zalnora.online.R;
import com.zalnora.online.entity.CourseEntity;
import com.zalnora.online.ui.order.adapter.CombinationAdapter;
import com.zalnora.online.ui.order.model.CombinationItemModel;

public class CombinationBinding extends CombinationBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The two id-carrying views that have no expressions get fixed slots 4 and 5 in the array
        // mapBindings fills. Slots 0 to 3 hold the root and the bound views, as the constructor's
        // casts show.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.combination_top_layout, 4);
        sViewsWithIds.put(R.id.level, 5);
    }

    // bit 0: orderItemModel.levelVisibility, bit 1: orderItemModel.course, bit 2: orderItemModel, bit 3: full rebind
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public CombinationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CombinationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots used with updateRegistration: 0 for
        // levelVisibility and 1 for course.
        super(bindingComponent, root, 2
            , (RelativeLayout) bindings[4]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            );
        // The tag of each view that receives a bound value is reset once mapBindings has located
        // it.
        this.courseImage.setTag(null);
        this.courseName.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.levelText.setTag(null);
        setRootTag(root);
        // Marks every output dirty, so the views are initialized even if no model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // Only variable id 3 is accepted. Any other id returns false so the caller can tell
            // this layout lacks that variable. A value of the wrong type throws
            // ClassCastException.
            if (3 == variableId) {
                setOrderItemModel((CombinationItemModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setOrderItemModel(@Nullable CombinationItemModel OrderItemModel) {
        this.orderItemModel = OrderItemModel;
        synchronized(this) {
            // Bit 0x4 is part of every mask tested in executeBindings, so a new model refreshes
            // all outputs and moves both observable registrations.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLevel((android.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeCourse((android.databinding.ObservableField<com.zalnora.online.entity.CourseEntity>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLevel(android.databinding.ObservableInt Level, int fieldId) {
        // Only a whole-value change (BR._all) marks the level bit. Any other field id returns
        // false, and no rebind follows.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }
    private boolean onChangeCourse(android.databinding.ObservableField<com.zalnora.online.entity.CourseEntity> Course, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                    return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change that arrives during
            // this pass sets fresh bits and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalnora.online.entity.CourseEntity courseGet = null;
        com.zalnora.online.ui.order.model.CombinationItemModel orderItemModel = this.orderItemModel;
        java.lang.String courseGetCo_image = null;
        java.lang.String courseGetCo_name = null;
        android.databinding.ObservableInt level = null;
        int levelGet = 0;
        me.goldze.mvvmhabit.binding.command.BindingCommand commandDetails = null;
        android.databinding.ObservableField<com.zalnora.online.entity.CourseEntity> course = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // Mask 0xc (new model or full rebind) gates the click command, because only a new
            // model can change which command object is read.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (orderItemModel != null) {
                        // read orderItemModel.detailsCommand
                        commandDetails = orderItemModel.detailsCommand;
                    }
            }
            // Mask 0xd adds the levelVisibility bit, so a change of that observable alone still
            // reaches this block.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (orderItemModel != null) {
                        // read orderItemModel.levelVisibility
                        level = orderItemModel.levelVisibility;
                    }
                    // Moves the slot-0 listener to the current observable. With a null model it is
                    // passed null, which drops the old listener.
                    updateRegistration(0, level);


                    // levelGet stays 0 when the model or observable is null. Because 0 is
                    // View.VISIBLE, the level text shows by default.
                    if (level != null) {
                        // read orderItemModel.levelVisibility.get()
                        levelGet = level.get();
                    }
            }
            // Example: a course change alone gives flags 0x2. Since 0x2 & 0xe is nonzero, name and
            // image refresh; 0x2 & 0xd and 0x2 & 0xc are zero, so visibility and click handling
            // stay untouched.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (orderItemModel != null) {
                        // read orderItemModel.course
                        course = orderItemModel.course;
                    }
                    updateRegistration(1, course);


                    if (course != null) {
                        // read orderItemModel.course.get()
                        courseGet = course.get();
                    }


                    if (courseGet != null) {
                        // read orderItemModel.course.get().getCo_name()
                        courseGetCo_name = courseGet.getCo_name();
                        // read orderItemModel.course.get().getCo_image()
                        courseGetCo_image = courseGet.getCo_image();
                    }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            com.zalnora.online.ui.order.adapter.CombinationAdapter.loadImage(this.courseImage, courseGetCo_image, R.mipmap.course);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.courseName, courseGetCo_name);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // the model's value is used directly as the visibility
            this.levelText.setVisibility(levelGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // The details command is attached to the level text, not the whole item. It is rebound
            // only for a new model or a full rebind.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.levelText, commandDetails, false);
        }
    }
}

/*
 * Binds one course row to a CourseSubItemViewModel. The model's observable CourseEntity provides
 * the image URL, the sales count and the course name, and the model's click command is attached to
 * the row's root layout. setModel sets bit 0x2, the entity listener sets 0x1 and invalidateAll
 * sets 0x4, each followed by a rebind request. executeBindings then reads and clears the bits and
 * rewrites only the views whose inputs they cover. Only image, layout, subtitle and type receive
 * data; the other seven views are resolved but not bound here.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnora.online.R;
import com.zalnora.online.entity.CourseEntity;
import com.zalnora.online.ui.course.adapter.CourseMFAdapter;
import com.zalnora.online.ui.course.model.CourseSubItemViewModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class CourseLevelItemBinding extends CourseItemBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Seven id-only views fill slots 4 to 10. Slots 0 to 3 hold the root layout, the image, the
     * type text and the subtitle text, which carry binding expressions.
     */
    private static final SparseIntArray sViewsWithIds;
    // 0x1: observed course field changed, 0x2: model changed, 0x4: rebind everything
    private long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_course_level_layout, 4);
        sViewsWithIds.put(R.id.item_course_level_text, 5);
        sViewsWithIds.put(R.id.item_course_price_layout, 6);
        sViewsWithIds.put(R.id.item_course_price1_text, 7);
        sViewsWithIds.put(R.id.item_course_price2_text, 8);
        sViewsWithIds.put(R.id.item_course_type_text, 9);
        sViewsWithIds.put(R.id.item_course_mf_view, 10);
    }

    public CourseLevelItemBinding(DataBindingComponent bindingComponent, View root) {
        // Requests 11 slots, matching the eleven views the base constructor takes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private CourseLevelItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order must match the base constructor's parameter order. For instance, slot 10,
        // mapped from R.id.item_course_mf_view, becomes divider, and slot 5 becomes title.
        super(bindingComponent, root, 1
                , (ImageView) bindings[1]
                , (LinearLayout) bindings[0]
                , (RelativeLayout) bindings[4]
                , (TextView) bindings[5]
                , (View) bindings[10]
                , (TextView) bindings[3]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (RelativeLayout) bindings[6]
                , (TextView) bindings[2]
                , (TextView) bindings[9]
        );
        // All bits are set, so hasPendingBindings already reports true before invalidateAll
        // replaces them with 0x4.
        this.mDirtyFlags = -1;
        this.image.setTag(null);
        this.layout.setTag(null);
        this.subtitle.setTag(null);
        this.type.setTag(null);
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
            setModel((CourseSubItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(CourseSubItemViewModel Model) {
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
     * Only fieldId 0, which ObservableField.set reports, marks bit 0x1. Other ids return false and
     * schedule nothing.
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
        // Snapshots and clears the flags under the lock, so changes made during this pass queue a
        // new one.
        long dirtyFlags = 0;
        String entityCoName = null;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int entitySalesNum = 0;
        CourseSubItemViewModel Model = model;
        String entityCoImage = null;
        BindingCommand clickCommand = null;
        ObservableField<CourseEntity> Entity = null;
        CourseEntity entity = null;
        String entitySalesNumJavaLangObjectNull = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (Model != null) {
                    // read Model.course
                    Entity = Model.course;
                }
                // Moves the listener from the previously watched observable to Model.course. A
                // null value just drops the old listener.
                updateRegistration(0, Entity);


                if (Entity != null) {
                    // read Model.course.get()
                    entity = Entity.get();
                }


                // With a null entity, the sales count keeps its default of 0 and the name and
                // image URL stay null. The subtitle then shows "0" rather than nothing; a
                // sales_num of 25 shows "25".
                if (entity != null) {
                    // read Model.course.get().co_name
                    entityCoName = entity.getCo_name();
                    // read Model.course.get().sales_num
                    entitySalesNum = entity.getSales_num();
                    // read Model.course.get().co_image
                    entityCoImage = entity.getCo_image();
                }


                // read String.valueOf(Model.course.get().sales_num)
                entitySalesNumJavaLangObjectNull = java.lang.String.valueOf(entitySalesNum);
        }
        if ((dirtyFlags & 0x6L) != 0) {

                if (Model != null) {
                    // read Model.clickCommand
                    clickCommand = Model.clickCommand;
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The image URL, possibly null, is passed to CourseMFAdapter.loadImage together with
            // R.mipmap.course.
            CourseMFAdapter.loadImage(this.image, entityCoImage, R.mipmap.course);
            TextViewBindingAdapter.setText(this.subtitle, entitySalesNumJavaLangObjectNull);
            TextViewBindingAdapter.setText(this.type, entityCoName);
        }
        // The command comes from the model, not from the entity, so an entity-only change (0x1)
        // leaves the root layout's click handling as it was.
        if ((dirtyFlags & 0x6L) != 0) {

            ViewAdapter.onClickCommand(this.layout, clickCommand, false);
        }
    }
}

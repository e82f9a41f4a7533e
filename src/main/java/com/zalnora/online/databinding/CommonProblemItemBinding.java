/*
 * Binds one question-and-answer row. A CommonProblemItemModel supplies an observable
 * CommonProblemEntity and a click command. executeBindings copies the entity's answer into
 * titleText and its question into priceText, and attaches the command to footerLayout. setModel,
 * the entity listener and invalidateAll only set bits in mDirtyFlags and request a rebind.
 * executeBindings later reads and clears those bits and redoes just the parts they cover. The
 * entity observable is re-registered as local field 0 on each such pass, so swapping the model
 * also moves the listener to the new entity.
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
import com.zalnora.online.entity.CommonProblemEntity;
import com.zalnora.online.ui.courseDetail.model.CommonProblemItemModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class CommonProblemItemBinding extends CommonProblemItemBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the two id-only views, the title image and the content layout, to slots 4 and 5 of the
     * array built by mapBindings. Slots 0 to 3 hold the views that carry binding expressions.
     */
    private static final SparseIntArray sViewsWithIds;
    // 0x1: observed entity field changed, 0x2: model changed, 0x4: rebind everything
    private long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_cp_title_img, 4);
        sViewsWithIds.put(R.id.item_cp_content_layout, 5);
    }

    public CommonProblemItemBinding(DataBindingComponent bindingComponent, View root) {
        // Asks mapBindings for 6 slots, one per view in the layout. The private constructor then
        // casts them into the base class fields in a fixed slot order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CommonProblemItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (TextView) bindings[3]
                , (LinearLayout) bindings[5]
                , (LinearLayout) bindings[0]
                , (TextView) bindings[2]
                , (ImageView) bindings[4]
                , (LinearLayout) bindings[1]
        );
        // Starts with every bit set, so hasPendingBindings is true from construction on, even
        // before invalidateAll narrows the value to 0x4.
        this.mDirtyFlags = -1;
        // Clearing these tags removes the markers mapBindings used to locate the bound views.
        this.titleText.setTag(null);
        this.contentLayout.setTag(null);
        this.priceText.setTag(null);
        this.footerLayout.setTag(null);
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

    /**
     * Accepts only variable id 3, and casts the value to CommonProblemItemModel, so an object of
     * another type throws ClassCastException. Any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            setModel((CommonProblemItemModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(CommonProblemItemModel Model) {
        this.courseDetailModel = Model;
        // Bit 0x2 makes the next pass re-read both the entity observable and the click command
        // from the new model.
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
                return onChangeEntity((ObservableField<CommonProblemEntity>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the whole-value change an ObservableField reports from set, marks bit 0x1.
     * Any other id returns false, so no rebind is scheduled.
     */
    private boolean onChangeEntity(ObservableField<CommonProblemEntity> Entity, int fieldId) {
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
        // Copies and clears the flags under the lock. A change that arrives while the views are
        // being updated therefore sets fresh bits for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CommonProblemItemModel Model = courseDetailModel;
        String entityCoName = null;
        String entityCoImage = null;
        BindingCommand clickCommand = null;
        ObservableField<CommonProblemEntity> Entity = null;
        CommonProblemEntity entity = null;

        // Mask 0x7 matches any bit. For example, flags 0x1 from an entity change enter here and
        // rewrite both texts, but 0x1 & 0x6 is 0, so the click command below is left untouched.
        if ((dirtyFlags & 0x7L) != 0) {



                if (Model != null) {
                    // read Model.commonProblem
                    Entity = Model.commonProblem;
                }
                // Passing a null Entity drops the listener on the previously watched observable.
                // Otherwise the listener moves to the current one, and its later set calls arrive
                // in onChangeEntity.
                updateRegistration(0, Entity);


                if (Entity != null) {
                    // read Model.commonProblem.get()
                    entity = Entity.get();
                }


                // A null model, observable or entity leaves both strings null, and both text views
                // are then set to null.
                if (entity != null) {
                    // read Model.commonProblem.get().question
                    entityCoName = entity.getQuestion();
                    // read Model.commonProblem.get().answer
                    entityCoImage = entity.getAnswer();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

                if (Model != null) {
                    // read Model.clickCommand
                    clickCommand = Model.clickCommand;
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The answer goes to titleText and the question goes to priceText.
            TextViewBindingAdapter.setText(this.titleText, entityCoImage);
            TextViewBindingAdapter.setText(this.priceText, entityCoName);
        }
        // The command belongs to the model, not to the observed entity, so it is rebound only on a
        // model change (0x2) or a full invalidation (0x4).
        if ((dirtyFlags & 0x6L) != 0) {

            ViewAdapter.onClickCommand(this.footerLayout, clickCommand, false);
        }
    }
}

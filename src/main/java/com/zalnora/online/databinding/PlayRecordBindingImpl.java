/*
 * Keeps the visibility of a title text view in step with the emptyVisibility value of a
 * PlayRecordModel. setModel and the field-change callback only set bits in dirtyFlags and request
 * a rebind. executeBindings later takes and clears those bits under the object lock, reads the
 * current value and applies it. The model's ObservableInt is watched as local field 0, so a later
 * set on it causes another rebind even when the model itself is not replaced.
 */
package com.zalnora.online.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.zalnora.online.R;
import com.zalnora.online.ui.mine.model.PlayRecordModel;
import com.zalnora.online.widget.AdsorptionRelayout;
import com.zalnora.online.widget.HeadView;

public class PlayRecordBindingImpl extends PlayRecordBinding {

    // Included layouts

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to slots 2 and 3 of the bindings array. Slots 0 and 1 are filled from
     * binding tags, which is why the constructor clears those tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.pr_headView, 2);
        sViewsWithIds.put(R.id.play_record_list, 3);
    }
    // views
    private final ConstraintLayout rootLayout;

    // dirty flag: 0x1 model.emptyVisibility, 0x2 model, 0x4 full rebind
    private long dirtyFlags = -1L;

    public PlayRecordBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PlayRecordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, matching the single id 0 used with
        // updateRegistration.
        super(bindingComponent, root, 1
                , (TextView) bindings[1]
                , (AdsorptionRelayout) bindings[3]
                , (HeadView) bindings[2]
                );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Replaces the initial all-bits value with 0x4 alone, and the 7 mask in executeBindings
        // still includes that bit.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setModel((PlayRecordModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(PlayRecordModel Model) {
        this.viewModel = Model;
        synchronized(this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelVisibility((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelVisibility(ObservableInt ModelVisibility, int fieldId) {
        // fieldId 0 is a whole-object notification, which is what a set on the ObservableInt
        // reports. Other ids return false and schedule nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives while views are
            // updated sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ObservableInt modelVisibility = null;
        com.zalnora.online.ui.mine.model.PlayRecordModel model = viewModel;
        int modelVisibilityGet = 0;

        // Mask 7 covers every bit, so a model swap, a field change or a full rebind all recompute
        // the value.
        if ((dirtyFlags & 7) != 0) {


                if (model != null) {
                    modelVisibility = model.emptyVisibility;
                }
                // Points the local field 0 listener at the current model's field, so a replaced
                // model's old field no longer drives this view.
                updateRegistration(0, modelVisibility);


                if (modelVisibility != null) {
                    modelVisibilityGet = modelVisibility.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 7) != 0) {

            // With no model or no field the value stays 0, which is View.VISIBLE.
            this.titleText.setVisibility(modelVisibilityGet);
        }
    }
}

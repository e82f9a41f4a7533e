/*
 * Binds the sign-in layout. The public constructor maps the root and eleven id views into a
 * twelve-slot array, and the private one casts those slots into the SignBinding view fields and
 * keeps slot 0 as the root. invalidateAll sets the dirty flags and requests a rebind,
 * executeBindings takes and zeroes the flags, and hasPendingBindings reports whether that has
 * happened yet. setVariable accepts variable id 3 and stores the SignModel through setModel.
 */
package com.zalnora.online.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnora.online.R;
import com.zalnora.online.ui.sign.model.SignModel;
import com.zalnora.online.widget.HeadView;

/**
 * Silences unchecked-cast warnings for the whole class at compile time; it changes nothing at run
 * time.
 */
@SuppressWarnings("unchecked")
public class SignBindingImpl extends SignBinding {

    /**
     * Null because there are no included layouts to map.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is the root, and every slot
     * number here must match the cast used for it in the private constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.sign_head, 1);
        sViewsWithIds.put(R.id.top_bg_layout, 2);
        sViewsWithIds.put(R.id.sign_text, 3);
        sViewsWithIds.put(R.id.red_envelope, 4);
        sViewsWithIds.put(R.id.cardView, 5);
        sViewsWithIds.put(R.id.sign_grid_view, 6);
        sViewsWithIds.put(R.id.head_layout, 7);
        sViewsWithIds.put(R.id.run_activity_layout, 8);
        sViewsWithIds.put(R.id.run_activity_title, 9);
        sViewsWithIds.put(R.id.run_activity, 10);
        sViewsWithIds.put(R.id.sign_rule_view, 11);
    }

    /**
     * Every bit is set at first, and the constructor's invalidateAll replaces this with 2 before
     * construction ends. It stays non-zero until executeBindings runs.
     */
    private long mDirtyFlags = -1L;
    /**
     * Kept only so the constructor can clear the root's tag, and the suppression hides the hint
     * that it could be a local variable.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private final ConstraintLayout rootLayout;

    public SignBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count of 12 covers the root at slot 0 plus the eleven id slots, 1 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private SignBindingImpl(DataBindingComponent bindingComponent, View root,
                         Object[] bindings) {
        // Arguments follow the superclass constructor order, not slot order. A cast that does not
        // match the view at that slot throws ClassCastException during construction.
        super(bindingComponent, root, 0, (CardView) bindings[5],
                (RelativeLayout) bindings[7], (ImageView) bindings[4],(TextView) bindings[10], (CardView) bindings[8],
                (TextView) bindings[9], (GridView) bindings[6], (HeadView) bindings[1],
                (RelativeLayout) bindings[11], (ImageView) bindings[3], (RelativeLayout) bindings[2]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root view's own tag, then setRootTag associates the root with this binding so
        // the binding can be looked up from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after every field is set, because the rebind it requests reads this binding's
        // state.
        invalidateAll();
    }

    /**
     * Stores the model without touching mDirtyFlags or requesting a rebind. So a new model changes
     * no view, and hasPendingBindings answers as before.
     */
    public void setModel(SignModel model) {
        this.mModel = model;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 3 is the only one accepted. Any other id returns false, so the caller knows
        // nothing was applied.
        if (3 == variableId) {
            setModel((SignModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The count passed to the superclass is 0, so no observable field is tracked and no change
        // is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing happen in one locked block. An invalidateAll that lands afterwards
        // sets the flags again and schedules a fresh pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock is the same one executeBindings uses to clear the flags, so this reports
        // pending until that clear has happened.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 marks a full invalidation. executeBindings only reads and clears it.
            mDirtyFlags = 2;
        }
        // Requested outside the lock so the scheduled pass can acquire the lock.
        requestRebind();
    }

}

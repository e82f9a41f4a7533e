/*
 * Finds the expandable list view by id and stores a chapter model through setChapterModel or
 * setVariable, but pushes nothing from that model into the views. Construction maps two slots,
 * tags the root and marks the binding dirty so a rebind is scheduled. Each rebind just clears the
 * flags.
 */
package com.zalnora.online.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ExpandableListView;

import com.zalnora.online.R;
import com.zalnora.online.ui.courseDetail.model.ChapterModel;

@SuppressWarnings("unchecked")
public class ChapterBinding extends AbstractChapterBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.listView, 1);
    }

    private long mDirtyFlags = -1L;
    @SuppressWarnings("FieldCanBeLocal")
    private final ConstraintLayout rootLayout;

    public ChapterBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ChapterBinding(DataBindingComponent bindingComponent, View root,
                           Object[] bindings) {
        super(bindingComponent, root, 0, (ExpandableListView) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Only keeps the reference: it sets no dirty flag and requests no rebind, and executeBindings
     * reads nothing from the model.
     */
    public void setChapterModel(ChapterModel chapterModel) {
        this.chapterModel = chapterModel;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 4 is the chapter model. Any other id returns false, which tells the caller
        // that this layout does not take that variable.
        if (4 == variableId) {
            setChapterModel((ChapterModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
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

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 is the full-invalidate bit. Any nonzero value makes hasPendingBindings report true
            // until executeBindings clears it.
            mDirtyFlags = 2;
        }
        requestRebind();
    }
}

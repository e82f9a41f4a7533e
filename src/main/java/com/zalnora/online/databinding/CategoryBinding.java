/*
 * Binds no data; it only resolves the six category views from the inflated root by id and hands
 * them to the base class. Construction maps the views, tags the root and calls invalidateAll,
 * which marks the binding dirty and schedules a rebind. executeBindings then just clears that
 * flag.
 */
package com.zalnora.online.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalnora.online.R;
import com.zalnora.online.widget.HeadView;
import com.zalnora.online.widget.ScrollRecyclerView;

@SuppressWarnings("unchecked")
public class CategoryBinding extends AbstractCategoryBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings builds. Slot 0 holds the root,
     * so the ids use slots 1 to 6.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.category_view, 1);
        sViewsWithIds.put(R.id.category_head, 2);
        sViewsWithIds.put(R.id.one_category_list, 3);
        sViewsWithIds.put(R.id.two_category_layout, 4);
        sViewsWithIds.put(R.id.category_icon, 5);
        sViewsWithIds.put(R.id.two_category_list, 6);
    }

    private long mDirtyFlags = -1L;
    @SuppressWarnings("FieldCanBeLocal")
    private final LinearLayout rootLayout;

    public CategoryBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree under root and returns an array of 7 slots: one for the
        // root and one for each id in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private CategoryBinding(DataBindingComponent bindingComponent, View root,
                            Object[] bindings) {
        super(bindingComponent, root, 0, (HeadView) bindings[2], (ImageView) bindings[5], (View) bindings[1],
                (ListView) bindings[3], (ScrollRecyclerView) bindings[4], (GridView) bindings[6]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the lock so that a flag set by another thread between
        // the read and the reset is not lost. Nothing is bound afterwards.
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
            mDirtyFlags = 1;
        }
        requestRebind();
    }

}

/*
 * Binding for the main layout that maps the root and main_bar views and stores a MainModel, but
 * binds no expressions: executeBindings only snapshots and clears the dirty bits. setMainModel
 * keeps the reference without setting a bit or requesting a rebind, so a new model causes no
 * binding pass here.
 */
package com.zalnora.online.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.zalnora.online.R;
import com.zalnora.online.ui.home.model.MainModel;

public class MainBindingImpl extends MainBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_bar, 1);
    }

    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1;

    public MainBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots: 0 is the root, and 1 is mainBar, found through sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private MainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, so onFieldChange never has a slot to handle.
        super(bindingComponent, root, 0
                , (com.next.easynavigation.view.EasyNavigationBar) bindings[1]
        );
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only this method and the initial -1 ever set bits, and executeBindings reads none of
            // them.
            dirtyFlags = 0x2L;
        }
        requestRebind();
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 3 is accepted; it returns true even though nothing gets rebound.
        if (3 == variableId) {
            setMainModel((MainModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMainModel(MainModel MainModel) {
        this.mainModel = MainModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // batch finished
    }
}

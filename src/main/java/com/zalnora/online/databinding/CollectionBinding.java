/*
 * Keeps one view's visibility in step with the collection model's emptyVisibility value, on top of
 * the view references held by CollectionListBaseBinding. The constructor maps the inflated tree
 * into an array, hands the views to the base class and schedules a first full pass. A new model or
 * a change to the observed ObservableInt sets a bit in a shared dirty mask under the object's
 * lock. executeBindings then takes and clears that mask, re-registers the observer on the current
 * emptyVisibility and copies its value into webView's visibility.
 */
package com.zalnora.online.databinding;

import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalnora.online.R;
import com.zalnora.online.ui.mine.model.CollectionModel;
import com.zalnora.online.widget.HeadView;
import com.zalnora.online.widget.NoDataView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class CollectionBinding extends CollectionListBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots of the array built by mapBindings. Slot 0 is the root, and slot 1
     * is absent here, so it is located through its binding tag instead of an id.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.collection_headView, 2);
        sViewsWithIds.put(R.id.ad_layout, 3);
        sViewsWithIds.put(R.id.ad_image, 4);
        sViewsWithIds.put(R.id.bg_line, 5);
        sViewsWithIds.put(R.id.collection_list_layout, 6);
        sViewsWithIds.put(R.id.collection_recyclerView, 7);
    }

    private final ConstraintLayout rootLayout;

    /**
     * Starts with every bit set, and the constructor's invalidateAll call replaces it. Bits: 0x1
     * emptyVisibility changed, 0x2 model replaced, 0x4 full rebind.
     */
    private long mDirtyFlags = -1L;


    public CollectionBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));

    }

    private CollectionBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves a single observable slot, slot 0, which is used for emptyVisibility.
        super(bindingComponent, root, 1
                , (ImageView) bindings[4]
                , (LinearLayout) bindings[3]
                , (View) bindings[5]
                , (HeadView) bindings[2]
                , (TwinklingRefreshLayout) bindings[6]
                , (RecyclerView) bindings[7]
                , (NoDataView) bindings[1]
                );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the binding tags that mapBindings used to locate these views; setRootTag then
        // stores this binding on root.
        this.rootLayout.setTag(null);
        this.webView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs. Any bit it drops would only select the same 0x7
            // branches in executeBindings, so nothing is lost.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCount((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCount(ObservableInt Count, int fieldId) {
        // fieldId 0 is the whole-object notification that ObservableInt sends from set. Returning
        // true lets the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public void setCollectionModel(CollectionModel collectionModel) {
        this.collectionModel = collectionModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setCollectionModel((CollectionModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and resetting in one locked step means a change arriving during the pass
            // sets fresh bits and gets another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableInt Count = null;
        int viewVisibilityEmpty = 0;
        com.zalnora.online.ui.mine.model.CollectionModel collectionModel = this.collectionModel;

        if ((dirtyFlags & 0x7L) != 0) {



                if (collectionModel != null) {
                    Count = collectionModel.emptyVisibility;
                }
                // Re-registered on each pass so the observer follows the current model's
                // ObservableInt. With a null model, Count is null and slot 0 is released.
                updateRegistration(0, Count);


                if (Count != null) {
                    // Example: with no model, viewVisibilityEmpty stays 0, which equals
                    // View.VISIBLE, so webView is shown.
                    viewVisibilityEmpty = Count.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.webView.setVisibility(viewVisibilityEmpty);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit set by a change or by invalidateAll has not yet been consumed by
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}

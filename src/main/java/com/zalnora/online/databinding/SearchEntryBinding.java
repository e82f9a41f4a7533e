/*
 * Binds a search entry row to a SearchItemViewModel. The entity's text fills contentText, the
 * delete icon shows only for entity type 2, and the row and the icon get the model's search and
 * delete commands as click actions. The entity field is observed in slot 0 and sets bit 0x1 on a
 * change; setEntry sets 0x2 and invalidateAll sets 0x4. executeBindings takes and clears the bits
 * under the lock and refreshes the text and icon visibility for any bit. It rebinds the click
 * commands only for 0x2 or 0x4.
 */
package com.zalnora.online.databinding;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.zalnora.online.entity.SearchEntity;
import com.zalnora.online.ui.search.model.SearchItemViewModel;

public class SearchEntryBinding extends SearchEntryBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id table, mapBindings finds all three views, in slots 0 to 2, through layout tags.
     */
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * -1 marks everything pending until the constructor's invalidateAll sets the flags to 0x4.
     */
    private long mDirtyFlags = -1L;

    public SearchEntryBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 is the root layout, 1 the text and 2 the delete icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SearchEntryBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed slot: 0 is entry.entity.
        super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[2]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.TextView) bindings[1]
                );
        this.deleteIcon.setTag(null);
        this.rootLayout.setTag(null);
        this.contentText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    // variable id 3 is entry
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setEntry((SearchItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEntry(SearchItemViewModel entry) {
        // The entry is stored before bit 0x2 is set, so the scheduled pass sees the new entry.
        this.entry = entry;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    // field id 0 means every property changed
    private boolean onChangeEntryEntry(ObservableField<SearchEntity> entryEntry, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
                }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeEntryEntry((ObservableField<SearchEntity>) object, fieldId);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SearchItemViewModel entry = this.entry;
        me.goldze.mvvmhabit.binding.command.BindingCommand deleteCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand searchCommand;
        java.lang.String entryGetText;
        int entryGetTypeViewVISIBLEViewGONE;

        if ((dirtyFlags & 0x7L) != 0) {
                // When only the entity changed (flags 0x1, and 0x1 & 0x6 = 0), both commands stay
                // null here. The click block below is skipped as well, so the existing listeners
                // remain.
                if ((dirtyFlags & 0x6L) != 0 && entry != null) {
                    // read entry.searchCommand
                    searchCommand = entry.searchCommand;
                    // read entry.deleteCommand
                    deleteCommand = entry.deleteCommand;
                } else {
                    searchCommand = null;
                    deleteCommand = null;
                }

                ObservableField<SearchEntity> entryEntry;
                if (entry != null) {
                    // read entry.entity
                    entryEntry = entry.entity;
                } else {
                    entryEntry = null;
                }
                // Follows whichever entity field the current entry holds; a null entry drops the
                // slot 0 registration.
                updateRegistration(0, entryEntry);

                SearchEntity entryGet;
                if (entryEntry != null) {
                    // read entry.entity.get()
                    entryGet = entryEntry.get();
                } else {
                    entryGet = null;
                }

                int entryGetType;
                // A missing entry or entity gives type 0 and null text, so the icon is hidden and
                // the text is cleared.
                if (entryGet != null) {
                    // read entry.entity.get().type
                    entryGetType = entryGet.getType();
                    // read entry.entity.get().text
                    entryGetText = entryGet.getText();
                } else {
                    entryGetText = null;
                    entryGetType = 0;
                }

                // read entry.entity.get().type == 2
                boolean entryGetType2 = (entryGetType) == (2);
            if((dirtyFlags & 0x7L) != 0) {
                if(entryGetType2) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read entry.entity.get().type == 2 ? View.VISIBLE : View.GONE
                entryGetTypeViewVISIBLEViewGONE = ((entryGetType2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        } else {
                // These values are never applied, because both view blocks below test the same
                // mask that just failed.
                entryGetText = null;
                searchCommand = null;
                entryGetTypeViewVISIBLEViewGONE = 0;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Only type 2 gives VISIBLE; any other type, for example 1 or the default 0, gives
            // GONE.
            this.deleteIcon.setVisibility(entryGetTypeViewVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, entryGetText);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.deleteIcon, deleteCommand, false);
            // Each view gets its own command: the icon runs deleteCommand and the row layout runs
            // searchCommand.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.rootLayout, searchCommand, false);
        }
    }
}

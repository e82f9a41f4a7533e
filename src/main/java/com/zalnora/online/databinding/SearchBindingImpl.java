/*
 * Connects a SearchModel to the search screen in both directions. Model changes arrive through
 * setModel or through the handlers for five observed fields, and each handler sets one bit in
 * dirtyFlags. executeBindings then takes the bits and runs only the blocks whose mask shares a bit
 * with them, reading all model values first and updating views afterwards. In the other direction,
 * searchTextWatcher copies text typed into searchEdit back into model.searchText. That write in
 * turn marks bit 0x4 for the next pass.
 */
package com.zalnora.online.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnora.online.R;
import com.zalnora.online.ui.search.adapter.SearchRecordAdapter;
import com.zalnora.online.ui.search.model.SearchModel;
import com.zalnora.online.ui.search.model.SearchItemViewModel;
import com.zalnora.online.widget.flowlayout.TagFlowLayout;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

/**
 * Binds SearchModel to the search layout. Observed local fields are 0 model.searchResults, 1
 * model.tagVisibility, 2 model.searchText, 3 model.historyVisibility and 4 model.historyItems. Bit
 * 0x20 means the model was replaced, and 0x40 means a full rebind.
 */
public class SearchBindingImpl extends SearchLayoutBinding {

    // Included layouts

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 11 to 17 of the bindings array are located by view id. The views in slots 0 to 10 come
     * from binding tags, which the constructor clears after mapping.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.search_head, 11);
        sViewsWithIds.put(R.id.search_top_layout, 12);
        sViewsWithIds.put(R.id.hot_search_title, 13);
        sViewsWithIds.put(R.id.hot_search, 14);
        sViewsWithIds.put(R.id.recent_search_title, 15);
        sViewsWithIds.put(R.id.no_search_result_layout, 16);
        sViewsWithIds.put(R.id.no_search_result, 17);
    }
    // views
    private final ConstraintLayout rootLayout;

    // Inverse Binding Event Handlers
    private InverseBindingListener searchTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // This listener runs once the watcher has been installed during a full rebind. It
            // reads the edit's current content as a String.
            java.lang.String callbackArg0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(searchEdit);
            // localize variables for thread safety
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model
            SearchModel model = SearchBindingImpl.this.model;
            // model.searchText != null
            boolean modelSearchTextJavaLangObjectNull = false;
            ObservableField<java.lang.String> modelSearchText = null;



            modelJavaLangObjectNull = (model) != (null);
            // If there is no model, or the model has no searchText field, the typed text is
            // dropped and nothing in the model changes.
            if (modelJavaLangObjectNull) {


                // model.searchText
                modelSearchText = model.searchText;

                modelSearchTextJavaLangObjectNull = (modelSearchText) != (null);
                if (modelSearchTextJavaLangObjectNull) {


                    // Setting the field fires onChangeKeyword through the registration for local
                    // field 2, so the next pass writes this same text back to searchEdit.
                    modelSearchText.set(((java.lang.String) (callbackArg0)));
                }
            }
        }
    };

    // dirty flag: 0x1-0x10 observed model fields, 0x20 model, 0x40 full rebind
    private long dirtyFlags = -1L;

    public SearchBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private SearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observed local fields, ids 0 to 4, which sizes the base class's
        // listener table.
        super(bindingComponent, root, 5
                , (TextView) bindings[8]
                , (ImageView) bindings[2]
                , (TagFlowLayout) bindings[14]
                , (LinearLayout) bindings[5]
                , (TextView) bindings[13]
                , (LinearLayout) bindings[4]
                , (TextView) bindings[17]
                , (LinearLayout) bindings[16]
                , (RelativeLayout) bindings[7]
                , (android.view.View) bindings[6]
                , (RecyclerView) bindings[9]
                , (TextView) bindings[15]
                , (TextView) bindings[1]
                , (EditText) bindings[3]
                , (RelativeLayout) bindings[11]
                , (RecyclerView) bindings[10]
                , (ConstraintLayout) bindings[12]
                );
        this.clearText.setTag(null);
        this.searchIcon.setTag(null);
        this.recentSearchLayout.setTag(null);
        this.recentSearchContainer.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.resultLayout.setTag(null);
        this.divider.setTag(null);
        this.resultList.setTag(null);
        this.searchButton.setTag(null);
        this.searchEdit.setTag(null);
        this.searchResultList.setTag(null);
        setRootTag(root);
        // Overwrites the initial all-bits value with 0x40 alone. Every block mask in
        // executeBindings includes 0x40, so the first pass binds everything, including the
        // one-time setup block.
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
            dirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is accepted; any other id leaves the binding untouched and returns
        // false.
        if (3 == variableId) {
            setModel((SearchModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(SearchModel Model) {
        this.model = Model;
        synchronized(this) {
            // 0x20 appears in every mask except the 0x40 setup block. A new model therefore
            // refreshes commands, lists, visibility and text, but does not reinstall the layout
            // managers or the text watcher.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Case numbers match the ids given to updateRegistration in executeBindings, not
                // the handler names. For example, case 0 is model.searchResults.
                return onChangeHotList((android.databinding.ObservableList<SearchItemViewModel>) object, fieldId);
            case 1 :
                return onChangeHotVisible((ObservableInt) object, fieldId);
            case 2 :
                return onChangeKeyword((ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeResultVisible((ObservableInt) object, fieldId);
            case 4 :
                return onChangeRecentList((android.databinding.ObservableList<SearchItemViewModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHotList(android.databinding.ObservableList<SearchItemViewModel> HotList, int fieldId) {
        // List edits such as add, remove or move are reported here with fieldId 0, so any change
        // to the observed list sets bit 0x1. Other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHotVisible(ObservableInt HotVisible, int fieldId) {
        // Only a whole-value change, fieldId 0, marks bit 0x2. Other ids leave dirtyFlags
        // unchanged and report no change.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeKeyword(ObservableField<java.lang.String> Keyword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeResultVisible(ObservableInt ResultVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRecentList(android.databinding.ObservableList<SearchItemViewModel> RecentList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking the bits and zeroing them under the lock lets changes made during this pass
            // set new bits for a later pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SearchModel model = this.model;
        me.goldze.mvvmhabit.binding.command.BindingCommand clearTextCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand searchCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand clearHistoryCommand = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding resultListItemBinding = null;
        int hotVisibleGet = 0;
        java.lang.String keywordGet = null;
        int resultVisibleGet = 0;
        android.databinding.ObservableList resultListItems = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding recentListItemBinding = null;
        SearchRecordAdapter recentListAdapter = null;
        android.databinding.ObservableList recentListItems = null;
        SearchRecordAdapter resultListAdapter = null;

        // 0x7f covers all seven bits, so the read phase is skipped only when nothing at all is
        // dirty.
        if ((dirtyFlags & 0x7fL) != 0) {


                // The commands are plain fields rather than observed ones, so they are reread only
                // when the model is replaced or everything is rebound.
                if ((dirtyFlags & 0x60L) != 0) {

                        if (model != null) {
                            searchCommand = model.searchCommand;
                            clearHistoryCommand = model.clearHistoryCommand;
                            clearTextCommand = model.clearTextCommand;
                        }
                }
                // Example: adding an item to model.searchResults sets 0x1. 0x1 & 0x61 is non-zero,
                // so the list, its item binding and its adapter are reread, while the 0x60 command
                // block is skipped.
                if ((dirtyFlags & 0x61L) != 0) {

                        if (model != null) {
                            resultListItems = model.searchResults;
                            resultListItemBinding = model.resultItemBinding;
                            resultListAdapter = model.resultAdapter;
                        }
                        // Re-registers local field 0 on the current list so that later edits to it
                        // keep reaching onFieldChange; a replaced model's list is no longer
                        // followed.
                        updateRegistration(0, resultListItems);
                }
                if ((dirtyFlags & 0x70L) != 0) {

                        if (model != null) {
                            recentListItemBinding = model.historyItemBinding;
                            recentListAdapter = model.historyAdapter;
                            recentListItems = model.historyItems;
                        }
                        updateRegistration(4, recentListItems);
                }
                if ((dirtyFlags & 0x62L) != 0) {
                        ObservableInt hotVisible = null;

                        if (model != null) {
                            hotVisible = model.tagVisibility;
                        }
                        // When the model is null, hotVisible stays null and the value used below
                        // stays 0, which is View.VISIBLE.
                        updateRegistration(1, hotVisible);


                        if (hotVisible != null) {
                            hotVisibleGet = hotVisible.get();
                        }
                }
                if ((dirtyFlags & 0x64L) != 0) {
                        ObservableField<java.lang.String> keyword = null;

                        if (model != null) {
                            keyword = model.searchText;
                        }
                        updateRegistration(2, keyword);


                        if (keyword != null) {
                            keywordGet = keyword.get();
                        }
                }
                // Local field 3 is model.historyVisibility, even though the variables are named
                // resultVisible.
                if ((dirtyFlags & 0x68L) != 0) {
                        ObservableInt resultVisible = null;

                        if (model != null) {
                            resultVisible = model.historyVisibility;
                        }
                        updateRegistration(3, resultVisible);


                        if (resultVisible != null) {
                            resultVisibleGet = resultVisible.get();
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x60L) != 0) {

            // Each click view gets the matching command from the current model. With no model,
            // each gets a null command.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.clearText, clearHistoryCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.searchIcon, clearTextCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.searchButton, searchCommand, false);
        }
        // All three views share model.tagVisibility, so they always show or hide together.
        if ((dirtyFlags & 0x62L) != 0) {

            this.recentSearchLayout.setVisibility(hotVisibleGet);
            this.recentSearchContainer.setVisibility(hotVisibleGet);
            this.divider.setVisibility(hotVisibleGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            this.resultLayout.setVisibility(resultVisibleGet);
            this.resultList.setVisibility(resultVisibleGet);
        }
        // This block runs only on a full rebind. Its layout managers and watcher do not depend on
        // the model, because the watcher reads this.model each time it fires.
        if ((dirtyFlags & 0x40L) != 0) {

            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.resultList, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
            // Only the inverse listener is passed; the before, on and after text callbacks are all
            // null.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.searchEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, searchTextWatcher);
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.searchResultList, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
        }
        if ((dirtyFlags & 0x70L) != 0) {

            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.resultList, recentListItemBinding, recentListItems, recentListAdapter, (BindingRecyclerViewAdapter.ItemIds) null, (BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // keywordGet stays null when there is no model or no searchText field.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.searchEdit, keywordGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // searchResultList receives model.searchResults with its own item binding and adapter.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.searchResultList, resultListItemBinding, resultListItems, resultListAdapter, (BindingRecyclerViewAdapter.ItemIds) null, (BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
    }
}

/*
 * Binds a SearchListModel to a screen holding a list of CourseItemViewModel items, an empty-state
 * view, a keyword text view and click handlers. setModel and the three field-change handlers set
 * bits in dirtyFlags. executeBindings takes those bits and reruns only the blocks whose mask
 * matches, reading values first and writing views after. searchTextWatcher carries edits of
 * searchKeywordText back into model.searchText, which then marks bit 0x2.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnora.online.R;
import com.zalnora.online.ui.search.adapter.SearchListAdapter;
import com.zalnora.online.ui.search.model.CourseItemViewModel;
import com.zalnora.online.ui.search.model.SearchListModel;
import com.zalnora.online.widget.NoDataView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

/**
 * Binds SearchListModel. Observed local fields are 0 model.emptyVisibility, 1 model.searchText and 2
 * model.items. Bit 0x8 means the model was replaced, and 0x10 means a full rebind.
 */
public class SearchListBindingImpl extends SearchListLayoutBinding {

    // Included layouts

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 7 to 25 are found by view id. Slots 0 to 6 come from binding tags, and the constructor
     * untags each of them.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.search_head, 7);
        sViewsWithIds.put(R.id.search_top_layout, 8);
        sViewsWithIds.put(R.id.course_screening_layout, 9);
        sViewsWithIds.put(R.id.course_screening_fl_layout, 10);
        sViewsWithIds.put(R.id.course_screening_fl_text, 11);
        sViewsWithIds.put(R.id.course_screening_fl_img, 12);
        sViewsWithIds.put(R.id.course_screening_lx_layout, 13);
        sViewsWithIds.put(R.id.course_screening_lx_text, 14);
        sViewsWithIds.put(R.id.course_screening_lx_img, 15);
        sViewsWithIds.put(R.id.course_screening_jb_layout, 16);
        sViewsWithIds.put(R.id.course_screening_jb_text, 17);
        sViewsWithIds.put(R.id.course_screening_jb_img, 18);
        sViewsWithIds.put(R.id.course_screening_px_layout, 19);
        sViewsWithIds.put(R.id.course_screening_px_text, 20);
        sViewsWithIds.put(R.id.course_screening_px_img, 21);
        sViewsWithIds.put(R.id.category_title_layout, 22);
        sViewsWithIds.put(R.id.category_title, 23);
        sViewsWithIds.put(R.id.course_layout, 24);
        sViewsWithIds.put(R.id.course_zg_layout, 25);
    }
    // views
    private final ConstraintLayout rootLayout;
    /**
     * searchContainer is kept here because the base class has no field for it, yet it needs one
     * for its click binding.
     */
    private final RelativeLayout searchContainer;

    // Inverse Binding Event Handlers
    private InverseBindingListener searchTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // This listener fires once the watcher has been installed on a full rebind, and reads
            // the view's current text as a String.
            java.lang.String callbackArg0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(searchKeywordText);
            // localize variables for thread safety
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model
            SearchListModel model = SearchListBindingImpl.this.model;
            // model.searchText != null
            boolean modelSearchTextJavaLangObjectNull = false;
            ObservableField<java.lang.String> modelSearchText = null;



            modelJavaLangObjectNull = (model) != (null);
            // Without a model, or without its searchText field, the edit is dropped.
            if (modelJavaLangObjectNull) {


                // model.searchText
                modelSearchText = model.searchText;

                modelSearchTextJavaLangObjectNull = (modelSearchText) != (null);
                if (modelSearchTextJavaLangObjectNull) {


                    // Setting the field fires onChangeKeyword, which sets bit 0x2 for the next
                    // pass.
                    modelSearchText.set(((java.lang.String) (callbackArg0)));
                }
            }
        }
    };

    // dirty flag: 0x1-0x4 observed model fields, 0x8 model, 0x10 full rebind
    private long dirtyFlags = -1L;

    public SearchListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private SearchListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed local fields, ids 0 to 2.
        super(bindingComponent, root, 3
                , (TextView) bindings[23]
                , (LinearLayout) bindings[22]
                , (ImageView) bindings[3]
                , (TwinklingRefreshLayout) bindings[24]
                , (RecyclerView) bindings[5]
                , (ImageView) bindings[12]
                , (LinearLayout) bindings[10]
                , (TextView) bindings[11]
                , (ImageView) bindings[18]
                , (LinearLayout) bindings[16]
                , (TextView) bindings[17]
                , (LinearLayout) bindings[9]
                , (ImageView) bindings[15]
                , (LinearLayout) bindings[13]
                , (TextView) bindings[14]
                , (ImageView) bindings[21]
                , (LinearLayout) bindings[19]
                , (TextView) bindings[20]
                , (android.view.View) bindings[25]
                , (NoDataView) bindings[6]
                , (TextView) bindings[1]
                , (TextView) bindings[4]
                , (RelativeLayout) bindings[7]
                , (LinearLayout) bindings[8]
                );
        this.courseIcon.setTag(null);
        this.courseList.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.searchContainer = (RelativeLayout) bindings[2];
        this.searchContainer.setTag(null);
        this.noDataView.setTag(null);
        this.emptyText.setTag(null);
        this.searchKeywordText.setTag(null);
        setRootTag(root);
        // Sets dirtyFlags to 0x10. Each block mask includes 0x10, so the first pass binds
        // everything.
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
            dirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setModel((SearchListModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(SearchListModel Model) {
        this.model = Model;
        synchronized(this) {
            // 0x8 is in every mask except the 0x10 setup block, so a model swap rebinds values and
            // commands without reinstalling the layout manager or the watcher.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeListVisible((ObservableInt) object, fieldId);
            case 1 :
                return onChangeKeyword((ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeItemList((android.databinding.ObservableList<CourseItemViewModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeKeyword(ObservableField<java.lang.String> Keyword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemList(android.databinding.ObservableList<CourseItemViewModel> ItemList, int fieldId) {
        // Any add, remove or replace on the observed items list arrives with fieldId 0, so it sets
        // 0x4 and later reruns only the adapter block.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeListVisible(ObservableInt ListVisible, int fieldId) {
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
            // The bits are copied and zeroed under the lock, so changes made during this pass are
            // kept for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String keywordGet = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand clearClick = null;
        int listVisibleGet = 0;
        android.databinding.ObservableList itemListItems = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding itemListItemBinding = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand backClick = null;
        SearchListModel model = this.model;
        SearchListAdapter itemListAdapter = null;

        if ((dirtyFlags & 0x1fL) != 0) {


                // Example: setting emptyVisibility to View.GONE sets 0x1. 0x1 & 0x19 is non-zero,
                // while 0x18, 0x1c, 0x1a and 0x10 all miss it, so only this read and the
                // noDataView update run.
                if ((dirtyFlags & 0x19L) != 0) {
                        ObservableInt listVisible = null;

                        if (model != null) {
                            listVisible = model.emptyVisibility;
                        }
                        updateRegistration(0, listVisible);


                        if (listVisible != null) {
                            listVisibleGet = listVisible.get();
                        }
                }
                // Click commands are not observed, so they are reread only on a model replacement
                // or a full rebind.
                if ((dirtyFlags & 0x18L) != 0) {

                        if (model != null) {
                            backClick = model.backClick;
                            clearClick = model.clearClick;
                        }
                }
                if ((dirtyFlags & 0x1cL) != 0) {

                        if (model != null) {
                            itemListItemBinding = model.itemBinding;
                            itemListAdapter = model.adapter;
                            itemListItems = model.items;
                        }
                        // Moves the local field 2 listener to the current model's list, so that
                        // later edits to it trigger onChangeItemList.
                        updateRegistration(2, itemListItems);
                }
                if ((dirtyFlags & 0x1aL) != 0) {
                        ObservableField<java.lang.String> keyword = null;

                        if (model != null) {
                            keyword = model.searchText;
                        }
                        updateRegistration(1, keyword);


                        if (keyword != null) {
                            keywordGet = keyword.get();
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x18L) != 0) {

            // courseIcon runs clearClick, and both searchContainer and emptyText run backClick.
            // Without a model, each view gets a null command.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.courseIcon, clearClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.searchContainer, backClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.emptyText, backClick, false);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The watcher reads this.model each time it fires, so it keeps working after setModel
            // without being reinstalled.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.courseList, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.searchKeywordText, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, searchTextWatcher);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // With no model, the adapter call receives null items, a null item binding and a null
            // adapter.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.courseList, itemListItemBinding, itemListItems, itemListAdapter, (BindingRecyclerViewAdapter.ItemIds) null, (BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // When there is no model or no field, 0 is used, which is View.VISIBLE.
            this.noDataView.setVisibility(listVisibleGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // keywordGet is null when there is no model or no searchText field.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.searchKeywordText, keywordGet);
        }
    }
}

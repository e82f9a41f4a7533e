/*
 * Declares the view fields and the SearchModel variable that SearchBindingImpl binds. The
 * constructor only stores the views it is handed and forwards the observed-field count to
 * ViewDataBinding.
 */
package com.zalnora.online.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnora.online.ui.search.model.SearchModel;
import com.zalnora.online.widget.flowlayout.TagFlowLayout;

public abstract class SearchLayoutBinding extends ViewDataBinding {
    // views
    public final TextView clearText;
    public final ImageView searchIcon;
    /**
     * hotSearchLayout, hotSearchTitle, noSearchResultText, noSearchResultLayout,
     * recentSearchTitle, searchHeadLayout and searchTopLayout get no bindings from
     * SearchBindingImpl. The remaining views here are bound there to commands, visibility, lists
     * or text.
     */
    public final TagFlowLayout hotSearchLayout;
    public final LinearLayout recentSearchLayout;
    public final TextView hotSearchTitle;
    public final LinearLayout recentSearchContainer;
    public final TextView noSearchResultText;
    public final LinearLayout noSearchResultLayout;
    public final RelativeLayout resultLayout;
    public final android.view.View divider;
    /**
     * In SearchBindingImpl this list is given model.historyItems, while searchResultList is given
     * model.searchResults.
     */
    public final RecyclerView resultList;
    public final TextView recentSearchTitle;
    public final TextView searchButton;
    /**
     * searchEdit is two-way: it shows model.searchText and writes typed text back into that field.
     */
    public final EditText searchEdit;
    public final RelativeLayout searchHeadLayout;
    public final RecyclerView searchResultList;
    public final ConstraintLayout searchTopLayout;
    // variables
    protected SearchModel model;

    /** Constructor */
    protected SearchLayoutBinding(DataBindingComponent bindingComponent, View root,
        int localFieldCount, TextView clearText, ImageView searchIcon,
        TagFlowLayout hotSearchLayout, LinearLayout recentSearchLayout,
        TextView hotSearchTitle, LinearLayout recentSearchContainer,
        TextView noSearchResultText, LinearLayout noSearchResultLayout,
        RelativeLayout resultLayout, android.view.View divider, RecyclerView resultList,
        TextView recentSearchTitle, TextView searchButton, EditText searchEdit,
        RelativeLayout searchHeadLayout, RecyclerView searchResultList,
        ConstraintLayout searchTopLayout
        ) {
        // localFieldCount sets how many observed fields the base class tracks; SearchBindingImpl
        // passes 5.
        super(bindingComponent, root, localFieldCount);
        this.clearText = clearText;
        this.searchIcon = searchIcon;
        this.hotSearchLayout = hotSearchLayout;
        this.recentSearchLayout = recentSearchLayout;
        this.hotSearchTitle = hotSearchTitle;
        this.recentSearchContainer = recentSearchContainer;
        this.noSearchResultText = noSearchResultText;
        this.noSearchResultLayout = noSearchResultLayout;
        this.resultLayout = resultLayout;
        this.divider = divider;
        this.resultList = resultList;
        this.recentSearchTitle = recentSearchTitle;
        this.searchButton = searchButton;
        this.searchEdit = searchEdit;
        this.searchHeadLayout = searchHeadLayout;
        this.searchResultList = searchResultList;
        this.searchTopLayout = searchTopLayout;
    }
}

/*
 * Builds a vertical block in code: a title text above a four-column grid. The grid's adapter is
 * made once in init and refilled by setAdapter. This view is the adapter's click listener:
 * itemClick flips the checked flag of the tapped CategoryEntity, redraws the grid and passes the
 * id and the new flag to the ItemSelect given with the list. setAdapter must run before any chip
 * tap, since itemClick reads categories and itemSelect.
 */
package com.zalnora.online.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.entity.CategoryEntity;
import com.zalnora.online.ui.loading.InterestCategoryAdapter;

import java.util.List;

/**
 * One parent category of the interest page: its title (5 height units) above a four-column grid
 * of child chips (4 height units a row, 20 px apart). A tap on a chip flips its checked state and
 * reports the category id with the new state.
 */
public class InterestListView extends LinearLayout implements InterestCategoryAdapter.ItemClickListener {
    private TextView titleText;
    private GridView gridView;
    private InterestCategoryAdapter adapter;
    /**
     * Held to map a tapped grid position back to its entity.
     */
    private List<CategoryEntity> categories;
    private ItemSelect itemSelect;

    public InterestListView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        float heightUnit = ScreenAdapter.getInstance().heightUnit;
        titleText = new TextView(context);
        titleText.setGravity(Gravity.CENTER_VERTICAL);
        titleText.setTextColor(ContextCompat.getColor(context, R.color.text_black));
        ScreenAdapter.setMediumTextSize(titleText);
        addView(titleText, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (heightUnit * 5)));
        gridView = new GridView(context);
        gridView.setNumColumns(4);
        gridView.setVerticalSpacing(20);
        gridView.setHorizontalSpacing(20);
        gridView.setVerticalScrollBarEnabled(false);
        // Height 0 with weight 1: the grid fills whatever height remains under the title.
        addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        // Created before any data, so repeated setAdapter calls reuse this one adapter and only
        // hand it new data.
        adapter = new InterestCategoryAdapter(context, this);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * @param color the parent's colour as InterestCategoryAdapter parses it
     */
    public void setAdapter(List<CategoryEntity> categories, ItemSelect itemSelect, String color) {
        this.categories = categories;
        this.itemSelect = itemSelect;
        adapter.setData(categories, color);
        gridView.setAdapter(adapter);
    }

    @Override
    public void itemClick(int position) {
        CategoryEntity category = categories.get(position);
        // The flag is toggled in place. An unchecked chip becomes checked and selectId receives
        // true; a second tap sends false.
        category.setChecked(!category.isChecked());
        // The grid is redrawn before the listener runs, so the chip already shows its new state.
        adapter.notifyDataSetChanged();
        itemSelect.selectId(category.getCa_id(), category.isChecked());
    }

    public interface ItemSelect {
        /**
         * @param id       the category id
         * @param selected true when the chip was just checked
         */
        void selectId(int id, boolean selected);
    }
}

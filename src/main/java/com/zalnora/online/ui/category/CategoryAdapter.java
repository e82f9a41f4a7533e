/*
 * Feeds a list of categories into an AdapterView and draws each item from item_category in one of
 * two looks, chosen by the mode given at construction. getView reuses recycled rows through a
 * ViewHolder kept in the view tag. It sizes and pads the views with ScreenAdapter units and picks
 * the background from selectedIndex. Clicks report the position and mode to the listener passed to
 * the constructor. setCategories and setSelectedIndex only change state, so the host must call
 * notifyDataSetChanged afterwards to redraw.
 */
package com.zalnora.online.ui.category;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.entity.CategoryEntity;
import com.zalnora.online.util.CommonUtils;
import com.zalnora.online.util.DrawableUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared by both category lists. Mode 1 draws a parent row with a selection background. Any other
 * mode draws a rounded child tile of at most two lines.
 */
public class CategoryAdapter extends BaseAdapter {

    /**
     * Built once from the constructor's context and reused for every inflation.
     */
    private LayoutInflater inflater = null;
    private Context context;
    private int mode;
    /**
     * Starts empty. setCategories may replace it with null, which getCount treats as zero items.
     */
    private List<CategoryEntity> categories = new ArrayList<>();
    private OnItemClickListener listener;
    /**
     * -1 means nothing is selected, so no row gets the white background until setSelectedIndex is
     * called.
     */
    private int selectedIndex = -1;

    /**
     * Only stores the index, with no range check. An index past the end turns no row white, but an
     * index equal to the list size still turns the last row gray.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setCategories(List<CategoryEntity> categories) {
        // Keeps the caller's list reference. Call notifyDataSetChanged afterwards.
        this.categories = categories;
    }

    public CategoryEntity getCategory(int position) {
        // Throws IndexOutOfBoundsException for a bad position, and NullPointerException if the
        // list was set to null.
        return categories.get(position);
    }

    public CategoryAdapter(Context context, int mode, OnItemClickListener listener) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Treats null as empty, so the AdapterView never asks getView for a row of a null list.
        return categories == null ? 0 : categories.size();
    }

    @Override
    public Object getItem(int position) {
        return getCategory(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change whenever the list changes order.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;

        ViewHolder viewHolder;
        // convertView is null the first time a row is shown. Later the AdapterView passes back an
        // old row whose holder is already in its tag.
        if (convertView == null) {
            // Inflated without a parent, so the layout params of the item_category root are not
            // applied.
            view = inflater.inflate(R.layout.item_category, null);

            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) view.findViewById(R.id.item_category_name);
            viewHolder.container = (LinearLayout) view.findViewById(R.id.item_category_layout);

            view.setTag(viewHolder);
        } else {
            view = convertView;
            // The tag must be the ViewHolder stored above, so a view not inflated by this adapter
            // would fail this cast.
            viewHolder = (ViewHolder) view.getTag();
        }

        // Sizes below are multiples of these units. Parent rows pass height * 7 to setViewSize and
        // child tiles pass height * 8, so with a heightUnit of 10 that is 70 and 80.
        float widthUnit = ScreenAdapter.getInstance().widthUnit;
        float height = ScreenAdapter.getInstance().heightUnit;
        // Read directly with no null check, but getCount returns 0 for a null list, so this line
        // is not reached in that case.
        final CategoryEntity category = categories.get(position);

        viewHolder.title.setText(category.getCa_name());

        ScreenAdapter.setSmallMediumTextSize(viewHolder.title);

        if (mode == 1) {
            CommonUtils.getInstance().setViewSize(viewHolder.container, height * 7, 0);
            // The cast binds before the multiply, so with a widthUnit of 2.6 the padding is 2 * 3
            // = 6, not 7.
            viewHolder.container.setPadding((int) widthUnit * 3, 0, (int) widthUnit * 3, 0);

            // The row just above the selected one gets a plain gray fill instead of the
            // bottom-line drawable, and the selected row is white. Example: with selectedIndex 3,
            // row 2 is gray, row 3 is white, and the others are lined.
            if (position == selectedIndex - 1) {
                viewHolder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.grayBg));
            } else if (selectedIndex != position) {
                // With selectedIndex -1, neither earlier test matches any position, so every row
                // takes this lined drawable. With 0, no row is gray.
                viewHolder.container.setBackground(ContextCompat.getDrawable(context, R.drawable.category_bottom_line));
            } else {
                viewHolder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            }

        } else {
            // Child tiles size and pad the title, not the container, so in this mode the container
            // keeps its layout sizing.
            CommonUtils.getInstance().setViewSize(viewHolder.title, height * 8, 0);
            viewHolder.title.setPadding((int) widthUnit, 0, (int) widthUnit, 0);

            DrawableUtils.getInstance().setRoundBackground(viewHolder.title, ContextCompat.getColor(context, R.color.grayBg), 0, 1, 10);

            // Names longer than two lines end in an ellipsis at the end of the second line.
            viewHolder.title.setMaxLines(2);
            viewHolder.title.setEllipsize(TextUtils.TruncateAt.END);
        }


        // Set again on every bind so a recycled view reports its current position. Clicks are
        // taken on the container in both modes.
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // listener is never checked for null, so a null listener passed to the constructor
                // throws here on the first click.
                listener.onItemClick(position, mode);
            }
        });

        return view;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, int mode);
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter. It caches the two
     * views found at inflation so findViewById runs once per row.
     */
    class ViewHolder {
        TextView title;
        LinearLayout container;
    }
}

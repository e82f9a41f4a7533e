/*
 * Feeds a list view with one row per course category, showing each name and highlighting the row
 * whose category id equals the selected id. Callers pass the list with setCategories and the id
 * with setSelectedId, and getCount and getView read both on every redraw. Each row is built once
 * or recycled through a view holder kept in the row's tag, then sized and padded from
 * ScreenAdapter units.
 */
package com.zalnora.online.ui.course.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 课程分类适配器
 */
public class CategoryAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Holds the caller's own list, not a copy, so later changes the caller makes to it show on the
     * next redraw; null means zero rows.
     */
    private List<CategoryEntity> categories = null;  //分类列表
    /**
     * -1 means nothing is highlighted unless a category really has id -1.
     */
    private int selectedId = -1;  //当前选中id

    public CategoryAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Only stores the id; rows show the new highlight once the adapter is told its data changed,
     * as with notifyDataSetChanged.
     */
    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    //设置数据
    public void setCategories(List<CategoryEntity> categories) {
        if (this.categories == null) {
            this.categories = new ArrayList<>();
        }
        // The list passed in replaces whatever was held; passing null makes getCount return 0.
        this.categories = categories;
    }

    /**
     * Throws if no list is set or the position is out of range.
     */
    public CategoryEntity getCategory(int position){
        return this.categories.get(position);
    }

    @Override
    public int getCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public Object getItem(int position) {
        return getCategory(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so it does not follow a category when the list changes
        // order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder categoryVH;
        if (convertView == null) {
            // Inflated without a parent, so the root's XML layout params are not applied; the
            // row's height and width come from the setViewSize call below.
            convertView = inflater.inflate(R.layout.item_course_px, null);
            categoryVH = new CategoryViewHolder();
            categoryVH.text = convertView.findViewById(R.id.course_px_text);
            categoryVH.container = convertView.findViewById(R.id.course_px_layout);
            // Stored in the tag so the else branch below can fetch the holder from a recycled row.
            convertView.setTag(categoryVH);
        } else {
            categoryVH = (CategoryViewHolder) convertView.getTag();
        }
        // Sizing runs on every call, so recycled views are sized the same as new ones.
        ScreenAdapter.setSmallMediumTextSize(categoryVH.text);
        float heightUnit = ScreenAdapter.getInstance().heightUnit;
        float widthUnit = ScreenAdapter.getInstance().widthUnit;
        // Each row is 7 height units tall and spans the full screen width.
        CommonUtils.getInstance().setViewSize(categoryVH.container,  heightUnit * 7, CommonUtils.getInstance().getScreenWidth(context));
        categoryVH.text.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        categoryVH.text.setPadding((int) (widthUnit * 3), 0, (int) (widthUnit * 3), 0);
        if (categories.size() > 0) {
            // The highlight is chosen by category id rather than position: with selectedId 5, the
            // row whose getCa_id() is 5 is lit wherever it sits in the list.
            CategoryEntity category = categories.get(position);
            categoryVH.text.setText(category.getCa_name());
            // Both branches set the text color and the background, so a recycled row never keeps
            // an old highlight.
            if (selectedId == category.getCa_id()) {
                categoryVH.text.setTextColor(ContextCompat.getColor(context, R.color.app_color));
                categoryVH.container.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            } else {
                categoryVH.text.setTextColor(ContextCompat.getColor(context, R.color.textColor));
                // Clearing the background lets whatever is behind the container show through,
                // instead of the white used for the selected row.
                categoryVH.container.setBackground(null);
            }
        }
        return convertView;
    }

    /**
     * Caches the two views of a row so recycling skips the findViewById lookups.
     */
    class CategoryViewHolder {

        TextView text;

        LinearLayout container;

    }
}

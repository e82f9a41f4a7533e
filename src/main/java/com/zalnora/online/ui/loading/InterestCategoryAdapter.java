/*
 * List adapter for the category chips of one interest group, drawing each chip filled when its
 * category is checked and outlined otherwise, in the group's colour. Clicks are passed to
 * ItemClickListener by position, and the adapter never changes a category's checked state itself.
 * Taps on unchecked chips are dropped while the shared "hx.online.interest.isfull" preference is
 * true.
 */
package com.zalnora.online.ui.loading;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.databinding.ItemCategoryNameBaseBinding;
import com.zalnora.online.entity.CategoryEntity;
import com.zalnora.online.util.CommonUtils;

import java.util.List;

import me.goldze.mvvmhabit.utils.SPUtils;

public class InterestCategoryAdapter extends BaseAdapter {

    private List<CategoryEntity> categories;
    private LayoutInflater inflater;
    /**
     * Binding of the row being built in getView; each call reassigns it, either freshly inflated
     * or taken from the recycled view's tag.
     */
    private ItemCategoryNameBaseBinding binding;
    private Context context;
    private ItemClickListener itemClickListener;
    /**
     * Parsed from the colour string in setData and used for the fill, the outline and the
     * unchecked text.
     */
    private int textColor;

    public InterestCategoryAdapter(Context context, ItemClickListener itemClickListener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.itemClickListener = itemClickListener;
    }

    private void applyBackground(View view, int color, int type) {
        // A radius of 180 on every corner, given as four x and y pairs, rounds each chip into a
        // pill shape.
        float r = 180;
        float[] radius = {r, r, r, r, r, r, r, r};
        GradientDrawable shapeDrawable;
        // Type 1 gives a solid fill, a gradient with the same colour at both ends; any other type
        // draws a 3-pixel outline in that colour.
        if (type == 1) {
            int[] colors = new int[]{color, color};
            shapeDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
            shapeDrawable.setCornerRadii(radius);
        } else {
            shapeDrawable = new GradientDrawable();
            shapeDrawable.setCornerRadii(radius);
            shapeDrawable.setStroke(3, color);
        }
        view.setBackground(shapeDrawable);
    }

    public void setData(List<CategoryEntity> categories, String color) {
        this.categories = categories;
        try {
            // The colour must be a decimal integer string; anything else, null included, falls
            // back to the default ARGB value.
            textColor = Integer.parseInt(color);
        } catch (NumberFormatException ex) {
            textColor = 0xFF1FA28C;
        }
    }

    @Override
    public int getCount() {
        // A null list, before setData has run, counts as empty.
        return this.categories == null ? 0 : this.categories.size();
    }

    @Override
    public Object getItem(int position) {
        return this.categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A newly inflated row stores its binding as the view tag, so recycled rows reuse it
        // without inflating again.
        if (convertView == null) {
            binding = (ItemCategoryNameBaseBinding) DataBindingUtil.inflate(inflater, R.layout.item_interest_category, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (ItemCategoryNameBaseBinding) convertView.getTag();
        }

        float heightUnit = ScreenAdapter.getInstance().heightUnit;
        ScreenAdapter.setSmallMediumTextSize(binding.nameText);
        // Horizontal padding is a fixed 15 pixels per side rather than a scaled unit.
        binding.nameText.setPadding(3 * 5, 0, 3 * 5, 0);
        CommonUtils.getInstance().setViewSize(binding.nameText, 4 * heightUnit, 0);

        final CategoryEntity category = categories.get(position);
        if (category.isChecked()) {
            applyBackground(binding.nameText, textColor, 1);
            binding.nameText.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            applyBackground(binding.nameText, textColor, 2);
            binding.nameText.setTextColor(textColor);
        }
        binding.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isFull = SPUtils.getInstance().getBoolean("hx.online.interest.isfull");
                // A full selection blocks only new picks; checked chips can still be tapped to
                // deselect them.
                if (!category.isChecked() && isFull) {
                    return;
                }
                itemClickListener.itemClick(position);
            }
        });
        binding.setVariable(1, category);
        binding.setLoadingModel(this);
        return convertView;
    }

    public interface ItemClickListener {
        /**
         * 点击事件监听
         *
         * @param position position
         */
        void itemClick(int position);
    }
}

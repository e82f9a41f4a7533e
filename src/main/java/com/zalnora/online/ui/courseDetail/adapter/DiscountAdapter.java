/*
 * Scales padding and text sizes for each discount row and strikes through text4. It gives the
 * title a red rounded background and lays out the row's nested RecyclerView horizontally.
 */
package com.zalnora.online.ui.courseDetail.adapter;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;

import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.databinding.ItemDiscountBaseBinding;
import com.zalnora.online.util.DrawableUtils;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

public class DiscountAdapter extends BindingRecyclerViewAdapter {

    private Context context;

    /**
     * Must be called before any row binds. The context feeds the colour lookup and the layout
     * manager in onBindBinding, and it is null until then.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void onBindBinding(ViewDataBinding binding, int variableId, int layoutRes, int position, Object item) {
        // Every row layout must produce an ItemDiscountBaseBinding, or this cast throws
        // ClassCastException.
        ItemDiscountBaseBinding itemDiscountBaseBinding = (ItemDiscountBaseBinding) binding;
        float horizontalScale = ScreenAdapter.getInstance().widthUnit;
        float verticalScale = ScreenAdapter.getInstance().heightUnit;
        itemDiscountBaseBinding.layout3.setPadding((int) (horizontalScale * 3), (int) (verticalScale * 2),
                (int) (horizontalScale * 3), (int) (verticalScale * 2));
        itemDiscountBaseBinding.text3.setPadding((int) (horizontalScale * 3), (int) (verticalScale * 2),
                (int) (horizontalScale * 3), (int) verticalScale);

        ScreenAdapter.setMediumTextSize(itemDiscountBaseBinding.text3);
        itemDiscountBaseBinding.layout4.setPadding((int) (horizontalScale * 3), 0, (int) (horizontalScale * 3), (int) (verticalScale * 2));

        ScreenAdapter.setMediumTextSize(itemDiscountBaseBinding.text);
        ScreenAdapter.setSmallTextSize(itemDiscountBaseBinding.text2);
        ScreenAdapter.setSmallTextSize(itemDiscountBaseBinding.text4);
        itemDiscountBaseBinding.text4.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        itemDiscountBaseBinding.layout2.setPadding((int) horizontalScale, (int) (verticalScale * 2), (int) horizontalScale, (int) (verticalScale * 2));

        ScreenAdapter.setMediumTextSize(itemDiscountBaseBinding.title);
        // The vertical padding is a fixed 15 px; only the horizontal padding scales with width
        // units.
        itemDiscountBaseBinding.title.setPadding((int) (horizontalScale * 8), 15,
                (int) (horizontalScale * 8), 15);

        DrawableUtils.getInstance().setRoundBackground(itemDiscountBaseBinding.title,
                ContextCompat.getColor(context, R.color.textColorRed),
                0,
                1,
                10);

        // Each bind gives the nested list a new horizontal LinearLayoutManager, replacing the one
        // set before.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        itemDiscountBaseBinding.recyclerView.setLayoutManager(layoutManager);

        super.onBindBinding(binding, variableId, layoutRes, position, item);
    }
}

/*
 * Scales the padding and text sizes of each common-problem row from the ScreenAdapter units, then
 * lets the binding library bind the item. Padding is recomputed on every bind, so a row reused for
 * another item gets the same layout.
 */
package com.zalnora.online.ui.courseDetail.adapter;

import android.databinding.ViewDataBinding;

import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.databinding.CommonProblemItemBaseBinding;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

public class CommonProblemAdapter extends BindingRecyclerViewAdapter {

    @Override
    public void onBindBinding(ViewDataBinding binding, int variableId, int layoutRes, int position, Object item) {
        // Every row layout bound by this adapter must produce a CommonProblemItemBaseBinding, or this
        // cast throws ClassCastException.
        CommonProblemItemBaseBinding itemBinding = (CommonProblemItemBaseBinding) binding;
        // Read on each bind. A change in the units shows up on the next bound row.
        float horizontalScale = ScreenAdapter.getInstance().widthUnit;
        float verticalScale = ScreenAdapter.getInstance().heightUnit;
        itemBinding.contentLayout.setPadding((int) (horizontalScale * 3),
                (int) (verticalScale * 3),
                (int) (horizontalScale * 3),
                0);
        itemBinding.sectionLayout.setPadding((int) (horizontalScale * 3),
                (int) verticalScale,
                (int) (horizontalScale * 3),
                (int) verticalScale);
        // Only left padding, 2 width units, on the price text.
        itemBinding.priceText.setPadding((int) (horizontalScale * 2), 0, 0, 0);

        ScreenAdapter.setMediumTextSize(itemBinding.priceText);
        ScreenAdapter.setSmallTextSize(itemBinding.titleText);
        // Called after the sizing, so the item is bound through the library's variable on a row
        // that is already laid out.
        super.onBindBinding(binding, variableId, layoutRes, position, item);
    }
}

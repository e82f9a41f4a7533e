/*
 * Binds search entry rows and puts back per-row view state that recycled rows would otherwise
 * carry over. onCreateBinding records the text view's gravity and layout size and the root
 * background as inflated. onBindBinding sizes the row from ScreenAdapter units, centers and widens
 * the text of type 3 entries, paints a last type 2 entry white, and restores the recorded values
 * on every other row. setActivity must run before a white row is bound, since the color is read
 * through that activity.
 */
package com.zalnora.online.ui.search.adapter;

import android.app.Activity;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.databinding.SearchEntryBaseBinding;
import com.zalnora.online.entity.SearchEntity;
import com.zalnora.online.ui.search.model.SearchItemViewModel;
import com.zalnora.online.util.CommonUtils;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

public class SearchRecordAdapter extends BindingRecyclerViewAdapter {
    private Activity activity;

    private int defaultTextGravity;
    private int defaultTextWidth;
    private int defaultTextHeight;
    /**
     * A ConstantState lets each row get its own Drawable from newDrawable instead of sharing one;
     * it is null when the inflated root has no background.
     */
    private Drawable.ConstantState defaultRootBackground;


    public void setActivity(Activity act) {
        this.activity = act;
    }

    @Override
    public ViewDataBinding onCreateBinding(LayoutInflater inflater, int layoutId, ViewGroup viewGroup) {
        ViewDataBinding binding = super.onCreateBinding(inflater, layoutId, viewGroup);
        SearchEntryBaseBinding created = (SearchEntryBaseBinding) binding;
        // These defaults are overwritten on each new binding and read before any bind alters the
        // view.
        defaultTextGravity = created.contentText.getGravity();
        defaultTextWidth = created.contentText.getLayoutParams().width;
        defaultTextHeight = created.contentText.getLayoutParams().height;
        Drawable background = created.rootLayout.getBackground();
        defaultRootBackground = background == null ? null : background.getConstantState();
        return binding;
    }

    @Override
    public void onBindBinding(ViewDataBinding binding, int variableId, int layoutRes, int position, Object item) {
        SearchEntryBaseBinding searchEntryBaseBinding = (SearchEntryBaseBinding) binding;

        float height = 8 * ScreenAdapter.getInstance().heightUnit;
        float wu = ScreenAdapter.getInstance().widthUnit;
        CommonUtils.getInstance().setViewSize(searchEntryBaseBinding.rootLayout, height, 0);
        searchEntryBaseBinding.rootLayout.setPadding((int) (5 * wu), 0, (int) (5 * wu), 0);

        ScreenAdapter.setMediumTextSize(searchEntryBaseBinding.contentText);

        ObservableField<SearchEntity> observableField = ((SearchItemViewModel) item).entity;
        if (observableField.get().getType() == 3) {
            searchEntryBaseBinding.contentText.setGravity(Gravity.CENTER);
            // With wu = 10 the text becomes 1000 pixels wide and as tall as the row, which is 8
            // height units.
            CommonUtils.getInstance().setViewSize(searchEntryBaseBinding.contentText, height, 100 * wu);
        } else {
            // Without this reset, a view recycled from a type 3 row would keep its centered,
            // widened text.
            searchEntryBaseBinding.contentText.setGravity(defaultTextGravity);
            ViewGroup.LayoutParams textParams = searchEntryBaseBinding.contentText.getLayoutParams();
            textParams.width = defaultTextWidth;
            textParams.height = defaultTextHeight;
            // setLayoutParams applies the changed size to the view.
            searchEntryBaseBinding.contentText.setLayoutParams(textParams);
        }
        if (observableField.get().getType() == 2 && observableField.get().isLast()) {
            searchEntryBaseBinding.rootLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
        } else {
            searchEntryBaseBinding.rootLayout.setBackgroundDrawable(
                    defaultRootBackground == null ? null : defaultRootBackground.newDrawable());
        }

        // These 3 pixels are raw and are not scaled by screen units.
        searchEntryBaseBinding.deleteIcon.setPadding(3, 3, 3, 3); //类型图片内边距

        CommonUtils.getInstance().setViewSize(searchEntryBaseBinding.deleteIcon, 0, 5 * wu);

        super.onBindBinding(binding, variableId, layoutRes, position, item);
    }
}

/*
 * Binds category items through the binding-collection adapter, shrinking each row's title text and
 * setting its layout to 20 width units before the default binding runs. It also offers a static
 * Glide image loader for those items. The loader uses the context stored by setContext, so
 * setContext must run before any image is loaded.
 */
package com.zalnora.online.ui.home.adapter;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.databinding.ItemCategoryBaseBinding;
import com.zalnora.online.util.CommonUtils;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

public class CategoryAdapter extends BindingRecyclerViewAdapter {

    private static Context context;

    /**
     * Shows loadRes both while the bitmap loads and if loading fails.
     */
    public static void loadImage(ImageView v, String url, int loadRes) {
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(loadRes)
                .error(loadRes);
        Glide
                .with(context)
                .asBitmap()
                .load(url)
                .apply(requestOptions)
                .into(v);
    }

    public void setContext(Context context) {
        CategoryAdapter.context = context;
    }

    @Override
    public void onBindBinding(ViewDataBinding binding, int variableId, int layoutRes, int position, Object item) {
        ScreenAdapter.setSmallMediumTextSize(((ItemCategoryBaseBinding) binding).titleText);
        float unit = ScreenAdapter.getInstance().widthUnit;
        CommonUtils.getInstance().setViewSize(((ItemCategoryBaseBinding) binding).layout, 0, 20 * unit);
        super.onBindBinding(binding, variableId, layoutRes, position, item);
    }

}

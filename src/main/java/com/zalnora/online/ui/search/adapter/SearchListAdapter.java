/*
 * Binds each course row of the search results. It sizes the row, image and labels from
 * ScreenAdapter width and height units, writes the title with the first match of the keyword
 * highlighted, fills the price and level texts, and then lets the base adapter bind the item.
 * setup supplies the context and keyword that this binding reads. The keyword is the value passed
 * at that call, so a later change elsewhere reaches rows only through another setup.
 */
package com.zalnora.online.ui.search.adapter;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.databinding.SearchListItemBaseBinding;
import com.zalnora.online.entity.CourseEntity;
import com.zalnora.online.ui.search.model.CourseItemViewModel;
import com.zalnora.online.util.CircleTransform;
import com.zalnora.online.util.CommonUtils;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

public class SearchListAdapter extends BindingRecyclerViewAdapter {
    /**
     * Held by this instance only. setup must run before any row is bound.
     */
    private Context context;
    /**
     * Must not be null, since indexOf(null) throws; an empty keyword matches at index 0 and yields
     * start = end = 0.
     */
    private String keyword;

    /**
     * Loads imageUrl into imageView, cropped by CircleTransform, using the image view's context.
     */
    public static void loadImage(ImageView imageView, String imageUrl, int placeholder) {
        // The placeholder resource is also the error image, so a failed load leaves it in place.
        RequestOptions myRequestOptions = new RequestOptions()
                .placeholder(placeholder) //图片加载出来前，显示的图片
                .transform(new CircleTransform(imageView.getContext()))
                .error(placeholder);

        Glide
                .with(imageView.getContext())
                .asBitmap()
                .load(imageUrl)
                .apply(myRequestOptions)
                .into(imageView);
    }

    /**
     * Rows already bound keep their old highlight until they are bound again.
     */
    public void setup(Context c, String keyword) {
        context = c;
        this.keyword = keyword;
    }

    @Override
    public void onBindBinding(ViewDataBinding binding, int variableId, int layoutRes, int position, Object item) {
        // Both casts assume each row holds a SearchListItemBaseBinding and a CourseItemViewModel;
        // anything else throws ClassCastException.
        SearchListItemBaseBinding listItemBaseBinding = (SearchListItemBaseBinding) binding;
        CourseEntity entity = ((CourseItemViewModel) item).course.get();

        // Units are read on every bind; with wu = 10 and hu = 10 the row gets 30 pixels of left
        // padding and 20 of top padding.
        float wu = ScreenAdapter.getInstance().widthUnit;
        float hu = ScreenAdapter.getInstance().heightUnit;
        /**************************设置列表项布局、图片尺寸**************************/
        listItemBaseBinding.itemCourseLayout.setVisibility(View.VISIBLE);
        listItemBaseBinding.itemCourseLayout.setPadding((int) (3 * wu), (int) (2 * hu), 0, 0);
        // The image is 7/10 of 35 width units high. For example, wu = 10 gives 245, while its width
        // is 35 * wu = 350.
        float imgHeight = wu * 35 * 7 / 10;
        // Adds 3 height units to imgHeight. With wu = 10 and hu = 10 this gives 30 + 245 = 275.
        float layoutHeight = 3 * hu + imgHeight;
        CommonUtils.getInstance().setViewSize(listItemBaseBinding.itemCourseLayout, layoutHeight, 0);
        CommonUtils.getInstance().setViewSize(listItemBaseBinding.itemCourseImage, imgHeight, 35 * wu);

        listItemBaseBinding.itemCourseRelativeLayout.setPadding((int) (3 * wu), 0, (int) (3 * wu), 0);
        CommonUtils.getInstance().setViewSize(listItemBaseBinding.itemCourseLevel, 5 * hu, 0);
        CommonUtils.getInstance().setViewSize(listItemBaseBinding.itemCourseNum, 5 * hu, 0);
        CommonUtils.getInstance().setViewSize(listItemBaseBinding.itemCourseRen, 5 * hu, 0);
        ScreenAdapter.setMediumTextSize(listItemBaseBinding.itemCourseTitle);
        ScreenAdapter.setSmallMediumTextSize(listItemBaseBinding.itemCourseLevel);
        ScreenAdapter.setSmallMediumTextSize(listItemBaseBinding.itemCourseNum);
        ScreenAdapter.setSmallMediumTextSize(listItemBaseBinding.itemCoursePrice1);
        ScreenAdapter.setSmallMediumTextSize(listItemBaseBinding.itemCoursePrice2);
        ScreenAdapter.setSmallTextSize(listItemBaseBinding.itemCourseType);

        /**************************设置课程名称、类型、价格、级别文字内容**************************/
        listItemBaseBinding.itemCoursePrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //加删除线

        //去掉<em></em>标签的字符串
        String sourceText = entity.getCo_name().replace("<em>", "").replace("</em>", "");
        // Tags are stripped first so the offsets match the shown text. Only the first,
        // case-sensitive match is colored: the title "Java and Javadoc" with keyword "Java" gives
        // start = 0 and end = 4, and the later "Java" stays plain.
        int start = sourceText.indexOf(keyword);
        if (start >= 0) {
            int end = start + keyword.length(); //计算字符串的长度（字符串长度+偏移量）
            //着色
            CommonUtils.getInstance().setHighlightText(sourceText, ContextCompat.getColor(context, R.color.textColorRed), start, end, listItemBaseBinding.itemCourseTitle);
        } else {
            listItemBaseBinding.itemCourseTitle.setText(sourceText);
        }

        CommonUtils.getInstance().setPriceText(context, entity.getPrice_now(), entity.getPrice(), entity.getRebate(), entity.getAct_type(), listItemBaseBinding.itemCoursePrice1, listItemBaseBinding.itemCoursePrice2, listItemBaseBinding.itemCourseType); //设置原价货活动标签价格
        String[] levelArr = context.getResources().getStringArray(R.array.course_sx_levelArr);
        // getLevel() indexes the string array directly, so it must lie between 0 and the array
        // length minus 1.
        listItemBaseBinding.itemCourseLevel.setText(levelArr[entity.getLevel()]);

        // The base adapter's binding of the item runs after all the manual view settings above.
        super.onBindBinding(binding, variableId, layoutRes, position, item);
    }

}

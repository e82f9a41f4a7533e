/*
 * Feeds home-page course rows to a list adapter from a list of HomeRM records. getView reuses a
 * row's data binding through the view tag, resizes its text and layouts from ScreenAdapter units,
 * and picks the price display from the record's price type. It then loads the cover with Glide.
 * The current row's binding is kept in a field that loadCover writes into, so the cover must be
 * loaded only after that field holds the row's binding. Taps on the level layout report the course
 * id to the listener given at construction.
 */
package com.zalnora.online.ui.home.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.databinding.ItemHomeCourseBaseBinding;
import com.zalnora.online.database.home.HomeRM;
import com.zalnora.online.util.CommonUtils;

import java.util.List;

public class HomeCourseAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Holds the binding of the row most recently passed through getView, not one binding per row.
     */
    private ItemHomeCourseBaseBinding binding;
    private List<HomeRM> courses;
    private OnHomeCourseItemClickListener listener;

    public HomeCourseAdapter(Context context, OnHomeCourseItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    private void loadCover(String url) {
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.course)
                .error(R.mipmap.course);
        Glide
                .with(context)
                .asBitmap()
                .load(url)
                .apply(requestOptions)
                .into(binding.image);
    }

    /**
     * Kept by reference with no data-set notification; a null list yields a count of zero.
     */
    public void setCourses(List<HomeRM> courses) {
        this.courses = courses;
    }

    @Override
    public int getCount() {
        return courses == null ? 0 : courses.size();
    }

    @Override
    public Object getItem(int i) {
        return courses.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids do not follow a course when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row stores its binding as the view tag, so a recycled row can fetch it back
        // instead of being inflated again.
        if (view == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.item_home_course, viewGroup, false);
            view = binding.getRoot();
            view.setTag(binding);
        } else binding = (ItemHomeCourseBaseBinding) view.getTag();
        float height = ScreenAdapter.getInstance().heightUnit;
        float width = ScreenAdapter.getInstance().widthUnit;
        ScreenAdapter.setMediumTextSize(binding.nameText);
        ScreenAdapter.setSmallMediumTextSize(binding.numberText);
        ScreenAdapter.setSmallMediumTextSize(binding.level);
        ScreenAdapter.setSmallMediumTextSize(binding.price1);
        ScreenAdapter.setSmallMediumTextSize(binding.price2);
        ScreenAdapter.setSmallTextSize(binding.typeText);
        CommonUtils.getInstance().setViewSize(binding.nameText, 6 * height, 0);
        CommonUtils.getInstance().setViewSize(binding.container, 3 * height, 0);
        CommonUtils.getInstance().setViewSize(binding.priceLayout, 3 * height, 0);
        CommonUtils.getInstance().setViewSize(binding.view, 2 * height, 0);
        binding.nameText.setPadding((int) (2 * width), 0, (int) (2 * width), 0);
        binding.container.setPadding((int) (2 * width), 0, (int) (2 * width), 0);
        binding.priceLayout.setPadding((int) (2 * width), 0, (int) (2 * width), 0);
        binding.price2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        HomeRM course = courses.get(i);
        String[] levelArr = context.getResources().getStringArray(R.array.course_sx_levelArr);
        // The level indexes course_sx_levelArr directly and must lie within its bounds; the text
        // goes into numberText.
        binding.numberText.setText(levelArr[course.getLevel()]);
        // price2 must parse as a float when present. A null price2, or a value of 0 such as
        // "0.00", shows the free label and hides the second price and the tag. Otherwise priceType
        // 0 shows price2 alone, 1 shows price1 with price2 struck through plus a discount tag, and
        // 2 shows price2 with the rebate beside it plus a rebate tag. Any other type leaves these
        // views as the recycled row had them.
        if (course.getPrice2() == null || Float.valueOf(course.getPrice2()) == 0) {
            binding.price1.setText("免费");
            binding.price2.setVisibility(View.GONE);
            binding.typeText.setVisibility(View.GONE);
        } else if (course.getPriceType() == 0) {
            binding.price1.setText(context.getString(R.string.money, course.getPrice2()));
            binding.price2.setVisibility(View.GONE);
            binding.typeText.setVisibility(View.GONE);
        } else if (course.getPriceType() == 1) {
            binding.price1.setText(context.getString(R.string.money, course.getPrice1()));
            binding.price2.setText(context.getString(R.string.money, course.getPrice2()));
            binding.price2.setVisibility(View.VISIBLE);
            binding.typeText.setVisibility(View.VISIBLE);
            binding.typeText.setText("优惠");
        } else if (course.getPriceType() == 2) {
            binding.price1.setText(context.getString(R.string.money, course.getPrice2()));
            binding.price2.setText(context.getString(R.string.money, course.getRebate()));
            binding.price2.setVisibility(View.VISIBLE);
            binding.typeText.setVisibility(View.VISIBLE);
            binding.typeText.setText("返利");
        }
        binding.setVariable(1, course);
        binding.setHomeAdapterModel(this);
        binding.levelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener receives the course id, not the row position.
                listener.itemClick(course.getCid());
            }
        });
        loadCover(course.getImg());
        return view;
    }

    public interface OnHomeCourseItemClickListener {
        void itemClick(int cid);
    }

}

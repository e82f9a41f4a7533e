/*
 * Shows a selectable list of free courses in a RecyclerView, each row with a cover, title, level,
 * participant count, price and a selection mark. The owner passes in the list with setCourses and
 * the chosen row with setSelectedPosition. Row taps reach the owner through
 * OnCourseItemClickListener as a position. The adapter never changes the selection itself, so the
 * owner must update it and ask for a redraw. Each holder sizes its views once from ScreenAdapter
 * units, and each bind only fills in data.
 */
package com.zalnora.online.ui.home.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.database.home.HomeFreeCourseEntity;
import com.zalnora.online.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class CourseAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * -1 matches no row, so no item starts out selected.
     */
    private int selectedPosition = -1;
    private OnCourseItemClickListener listener = null;
    private List<HomeFreeCourseEntity> courses = new ArrayList<>();

    public CourseAdapter(Context context) {
        this.context = context;
    }

    private void loadCover(String url, ImageView v) {
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.course)
                .error(R.mipmap.course);
        Glide
                .with(context)
                .asBitmap()
                .load(url)
                .apply(requestOptions)
                .into(v);
    }

    /**
     * Only stores the index; rows already on screen keep their old mark until the adapter is
     * notified of a change.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setOnItemClickListener(OnCourseItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The list is kept by reference and no change notification is sent here; a null list counts as
     * empty in getItemCount.
     */
    public void setCourses(List<HomeFreeCourseEntity> courses) {
        this.courses = courses;
    }

    @Override
    public int getItemCount() {
        return courses == null ? 0 : courses.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ItemHolder holder = (ItemHolder) viewHolder;
        HomeFreeCourseEntity course = courses.get(position);
        loadCover(course.getCo_image(), holder.cover);
        holder.title.setText(course.getCo_name());
        holder.number.setText(String.valueOf(course.getSales_num()));
        CommonUtils.getInstance().setPriceText(context, "0.00", course.getPrice(), "", "1", holder.price1, holder.price2, holder.type);
        // The level is used directly as an index into course_sx_levelArr, so it must lie within
        // that array's bounds; level 0, for example, picks the first entry.
        String[] levelStr = context.getResources().getStringArray(R.array.course_sx_levelArr);
        holder.level.setText(levelStr[course.getLevel()]);
        // Every bind sets the mark explicitly, so a recycled holder never keeps the selected image
        // of an earlier row.
        if (selectedPosition == position)
            holder.select.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.gift_select));
        else
            holder.select.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.gift_no_select));
        // The listener gets the position captured at bind time, and the owner decides what a tap
        // selects.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent for layout parameters but not attached, since the
        // RecyclerView attaches the row itself.
        return new ItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_gift_course, viewGroup, false));
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        LinearLayout layout;//可点击的线性布局
        ImageView cover; // 图片
        ImageView select; // 是否选中
        RelativeLayout relativeLayout;   //相对布局
        TextView title;   //标题
        TextView level;   //难度等等
        TextView number;  //几人参加
        ImageView rankIcon; //几人参加前面的小人头
        TextView price1;  //现在价格
        TextView price2;  //以前的原价格
        TextView type;  //活动

        ItemHolder(View v) {
            super(v);
            layout = v.findViewById(R.id.item_gift_course_layout);
            cover = v.findViewById(R.id.item_gift_course_img);
            select = v.findViewById(R.id.item_gift_course_select);
            relativeLayout = v.findViewById(R.id.item_gift_course_relative_layout);
            title = v.findViewById(R.id.item_gift_course_title);
            level = v.findViewById(R.id.item_gift_course_level);
            number = v.findViewById(R.id.item_gift_course_number);
            rankIcon = v.findViewById(R.id.item_gift_course_ren);
            price1 = v.findViewById(R.id.item_gift_course_price1);
            price2 = v.findViewById(R.id.item_gift_course_price2);
            type = v.findViewById(R.id.item_gift_course_type);

            // Sizing runs once per holder, not on every bind. The cover is 10:7 width to height: a
            // unit of 10 gives a width of 350 and a height of 245. The outer layout is then 245
            // plus 3 height units high.
            float unit = ScreenAdapter.getInstance().widthUnit;
            float height = ScreenAdapter.getInstance().heightUnit;
            layout.setPadding(0, (int) (height * 2), 0, 0);
            float coverWidth = 35 * unit;
            float coverHeight = coverWidth * 7 / 10;
            float gapHeight = 3 * height;
            CommonUtils.getInstance().setViewSize(layout, coverHeight + gapHeight, 0);
            CommonUtils.getInstance().setViewSize(cover, coverHeight, coverWidth);
            CommonUtils.getInstance().setViewSize(select, 6 * unit, 6 * unit);
            // The text block beside the cover is 53 width units wide, with 3 units of padding on
            // each side.
            CommonUtils.getInstance().setViewSize(relativeLayout, 0, 53 * unit);
            relativeLayout.setPadding((int) (3 * unit), 0, (int) (3 * unit), 0);
            CommonUtils.getInstance().setViewSize(level, 5 * height, 0);
            CommonUtils.getInstance().setViewSize(number, 5 * height, 0);
            CommonUtils.getInstance().setViewSize(rankIcon, 5 * height, 0);
            ScreenAdapter.setMediumTextSize(title);
            ScreenAdapter.setSmallMediumTextSize(level);
            ScreenAdapter.setSmallMediumTextSize(number);
            ScreenAdapter.setSmallMediumTextSize(price1);
            ScreenAdapter.setSmallMediumTextSize(price2);
            ScreenAdapter.setSmallTextSize(type);
            // setFlags replaces all paint flags, so anti-aliasing is set again alongside the
            // strike-through that marks the original price.
            price2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }

    }

    public interface OnCourseItemClickListener {

        void onClick(int position);

    }

}

/*
 * Backs an AdapterView list of screening options. Each row shows an option's name in app_color
 * when its id equals the selected id, and in textColor otherwise. setItems stores the caller's
 * list and selected id. getView reuses rows through a holder kept in the view's tag, and every row
 * spans the screen width.
 */
package com.zalnora.online.ui.course.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.entity.CourseScreeningEntity;
import com.zalnora.online.util.CommonUtils;

import java.util.ArrayList;

/**
 * 课程筛选适配器
 */
public class CourseScreeningAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<CourseScreeningEntity> items = null;  //列表数据
    /**
     * This is compared with each entity's getId in getView, not with a row position.
     */
    private int selectedId;  //当前选中id

    public CourseScreeningAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public CourseScreeningEntity getScreening(int position){
        // If setItems has not been called yet, items is still null and this call throws.
        return items.get(position);
    }

    //设置数据
    public void setItems(ArrayList<CourseScreeningEntity> items, int selectedId) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        // The caller's list is stored by reference. setItems does not notify the view, so the
        // caller has to call notifyDataSetChanged afterwards.
        this.items = items;
        this.selectedId = selectedId;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so nothing is shown before setItems.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getScreening(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is returned as the id; the entity's own id is used only to decide the
        // selected colour.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ScreeningViewHolder screeningVH;
        if (convertView == null) {
            // Inflated with a null parent, so layout params from the XML root are not applied; the
            // container size is set explicitly below.
            convertView = inflater.inflate(R.layout.item_course_px, null);
            screeningVH = new ScreeningViewHolder();
            screeningVH.text = convertView.findViewById(R.id.course_px_text);
            screeningVH.container = convertView.findViewById(R.id.course_px_layout);
            // The holder is kept in the tag so that recycled rows skip the findViewById lookups.
            convertView.setTag(screeningVH);
        } else {
            screeningVH = (ScreeningViewHolder) convertView.getTag();
        }
        // Text size and container size are applied again on every call, for recycled rows as well
        // as new ones.
        ScreenAdapter.setSmallMediumTextSize(screeningVH.text);
        float heightUnit = ScreenAdapter.getInstance().heightUnit;
        // Rows are 5 height units tall, while CategoryAdapter uses 7 on the same item_course_px
        // layout.
        CommonUtils.getInstance().setViewSize(screeningVH.container, heightUnit * 5, CommonUtils.getInstance().getScreenWidth(context));
        // With an empty list, no text or colour is set and the row is returned as it was inflated
        // or recycled.
        if (items.size() > 0) {
            CourseScreeningEntity courseScreeningEntity = items.get(position);
            screeningVH.text.setText(courseScreeningEntity.getName());
            // Both colours are set explicitly, because a recycled row may still carry the other
            // colour.
            if (selectedId == courseScreeningEntity.getId()) {
                screeningVH.text.setTextColor(ContextCompat.getColor(context, R.color.app_color));
            } else {
                screeningVH.text.setTextColor(ContextCompat.getColor(context, R.color.textColor));
            }
        }
        return convertView;
    }

    class ScreeningViewHolder {

        TextView text;

        LinearLayout container;

    }
}

/*
 * Lists played courses grouped under time-axis tags, in the same way as the flow record list. Each
 * bind compares the row's tag with the previous row's to show or hide the header bar, and writes
 * the position, previous tag and header flag into the record. A row shows the title, level name,
 * sales count, cover image and prices. Tapping its record layout passes the course id to
 * OnCourseClickListener. The list is empty until setData is called.
 */
package com.zalnora.online.ui.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.entity.RecordEntity;
import com.zalnora.online.util.CommonUtils;

import java.util.List;

/**
 * 个人中心-播放记录-适配器
 */

public class PlayRecordAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<RecordEntity.DataBean> items;
    private OnCourseClickListener listener;
    public interface OnCourseClickListener{
        void onCourseClick(int courseId);
    }
    public PlayRecordAdapter(Context context, OnCourseClickListener listener){
        this.context = context;
        this.listener = listener;
    }

    public PlayRecordViewHolder createItemViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_play_record, parent, false);
        return new PlayRecordViewHolder(view);
    }

    public void bindItemViewHolder(PlayRecordViewHolder holder, int position){
        // The record is final so that the click listener below can capture it.
        final RecordEntity.DataBean record = items.get(position);
        record.setPosition(position);
        // Row 0 hides its bar and uses its own tag as the previous one. Later rows show the bar
        // only where the tag changes: with tags A, B, B the bar shows on the second row only.
        if (position == 0) {
            holder.topLayout.setVisibility(View.GONE);
            record.setPreTimeAxis(record.getTag());
            record.setHeader(false);

        } else {
            String preTag = items.get(position - 1).getTag();
            record.setPreTimeAxis(preTag);
            if (!TextUtils.equals(preTag, items.get(position).getTag())) {
                holder.topLayout.setVisibility(View.VISIBLE);
                record.setHeader(true);
            } else {
                record.setHeader(false);
                holder.topLayout.setVisibility(View.GONE);
            }
        }
        holder.timeAxisText.setText(record.getTag());
        holder.titleText.setText(record.getCo_name());
        String[] levelArr = context.getResources().getStringArray(R.array.course_sx_levelArr);
        // The level is an index into course_sx_levelArr. Level 0 picks the first entry, and a
        // level outside the array's range throws ArrayIndexOutOfBoundsException.
        holder.levelText.setText(levelArr[record.getLevel()]);
        // String.valueOf turns the count into text; setText with a bare int would look up a string
        // resource instead.
        holder.salesText.setText(String.valueOf(record.getSales_num()));
        CommonUtils.getInstance().loadImage(record.getCo_image(),holder.courseImage,context);
        // Price display is left to CommonUtils, which receives the current price, original price,
        // rebate and act_type along with the three price views.
        CommonUtils.getInstance().setPriceText(context,record.getPrice_now(),record.getPrice(),record.getRebate(),record.getAct_type(),
                holder.currentPriceText,holder.originalPriceText,holder.favourableText);
        holder.itemView.setTag(record);
        holder.recordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the record layout is clickable here, and the listener gets the course id
                // rather than the record.
                listener.onCourseClick(record.getCo_id());
            }
        });
    }

    /**
     * Keeps the caller's list reference as is and redraws every row.
     */
    public void setData(List<RecordEntity.DataBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setData.
        return items == null ? 0: items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only creates PlayRecordViewHolder instances.
        bindItemViewHolder((PlayRecordViewHolder) viewHolder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }

    static class PlayRecordViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout topLayout;
        TextView timeAxisText;
        RelativeLayout recordLayout;
        ImageView courseImage;
        TextView titleText;
        TextView levelText;
        TextView salesText;
        TextView currentPriceText;
        TextView originalPriceText;
        TextView favourableText;
        PlayRecordViewHolder(View itemView) {
            super(itemView);
            topLayout = (RelativeLayout)itemView.findViewById(R.id.item_adsorption_top);
            timeAxisText = (TextView)itemView.findViewById(R.id.item_adsorption_text_view);
            recordLayout = (RelativeLayout)itemView.findViewById(R.id.play_record_layout);
            courseImage = (ImageView)itemView.findViewById(R.id.course_image);
            titleText = (TextView) itemView.findViewById(R.id.courser_title);
            levelText = (TextView) itemView.findViewById(R.id.level);
            salesText = (TextView) itemView.findViewById(R.id.number);
            currentPriceText = (TextView)itemView.findViewById(R.id.current_price);
            originalPriceText = (TextView)itemView.findViewById(R.id.original_price);
            favourableText =(TextView)itemView.findViewById(R.id.favourable);
            // All sizes come from ScreenAdapter's units. The header bar is 6 height units tall,
            // with 3 width units of side padding.
            ScreenAdapter screenAdapter = ScreenAdapter.getInstance();
            float heightUnit = screenAdapter.heightUnit;
            float widthUnit = screenAdapter.widthUnit;
            CommonUtils.getInstance().setViewSize(topLayout,6 * heightUnit,0);
            topLayout.setPadding((int)(3 * widthUnit),0,(int)(3 * widthUnit),0);
            ScreenAdapter.setMediumTextSize(timeAxisText);
            // The cover image is sized from 15 height units and one and a half times that. With a
            // height unit of 10 px, the two sizes are 150 and 225.
            float recordImageHeight = 15 * ScreenAdapter.getInstance().heightUnit;
            CommonUtils.getInstance().setViewSize(courseImage,recordImageHeight,3 * recordImageHeight /2);
            ScreenAdapter.setMediumTextSize(titleText);
            ScreenAdapter.setSmallMediumTextSize(levelText);
            ScreenAdapter.setSmallMediumTextSize(salesText);
            ScreenAdapter.setMediumTextSize(currentPriceText);
            ScreenAdapter.setMediumTextSize(originalPriceText);
            ScreenAdapter.setSmallTextSize(favourableText);
        }
    }
}

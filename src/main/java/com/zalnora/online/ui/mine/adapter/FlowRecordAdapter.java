/*
 * Lists money flow records grouped under time-axis tags. Each bind compares a record's tag with
 * the previous record's tag to decide whether the row's header bar shows. It also writes the
 * record's position, the previous tag and the header flag back into the record. Records of type 2
 * show as income, with a red "+¥" amount and an income icon; every other type shows as expense,
 * with "-¥". The list stays empty until setData supplies records.
 */
package com.zalnora.online.ui.mine.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.entity.FlowRecordEntity;
import com.zalnora.online.util.CommonUtils;

import java.util.List;

public class FlowRecordAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<FlowRecordEntity.DataBean> items;
    
    public FlowRecordAdapter(Context context){
        this.context = context;
    }

    public FlowRecordViewHolder createItemViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_flow_record, parent, false);
        return new FlowRecordViewHolder(view);
    }

    public void bindItemViewHolder(FlowRecordViewHolder holder, int position){
        FlowRecordEntity.DataBean bean = items.get(position);
        bean.setPosition(position);
        // The first row never shows its own header bar, and it records its own tag as the previous
        // one.
        if (position == 0) {
            holder.topLayout.setVisibility(View.GONE);
            bean.setPreTimeAxis(bean.getTag());
            bean.setHeader(false);
        } else {
            String preTag = items.get(position - 1).getTag();
            bean.setPreTimeAxis(preTag);
            // Visibility is set in both branches because holders are reused. With tags A, A, B the
            // second row hides the bar and the third shows it with B. TextUtils.equals treats two
            // null tags as equal.
            if (!TextUtils.equals(preTag, items.get(position).getTag())) {
                holder.topLayout.setVisibility(View.VISIBLE);
                bean.setHeader(true);
            } else {
                bean.setHeader(false);
                holder.topLayout.setVisibility(View.GONE);
            }
        }
        String moneyStr;
        // Only type 2 counts as income: for a total of 12.5 the text becomes "+¥12.5", and any
        // other type gives "-¥12.5".
        if(bean.getType()==2){
            holder.icon.setImageResource(R.mipmap.shouru);
            holder.moneyText.setTextColor(ContextCompat.getColor(context, R.color.textColorRed));
            moneyStr = "+¥"+bean.getTotal();
        }else{
            holder.icon.setImageResource(R.mipmap.zhichu);
            holder.moneyText.setTextColor(ContextCompat.getColor(context, R.color.textColor));
            holder.moneyText.setText(bean.getTotal());
            moneyStr = "-¥"+bean.getTotal();
        }
        holder.timeAxisText.setText(bean.getTag());
        holder.titleText.setText(bean.getCo_name());
        holder.moneyText.setText(moneyStr);
        holder.timeText.setText(bean.getAdd_time());
        // The record rides on the row view as its tag, so code that holds the view can get the
        // record back.
        holder.itemView.setTag(bean);
    }

    /**
     * Keeps the caller's list reference as is and redraws every row.
     */
    public void setData(List<FlowRecordEntity.DataBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
        return items == null ? 0: items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only creates FlowRecordViewHolder instances.
        bindItemViewHolder((FlowRecordViewHolder) viewHolder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }

    static class FlowRecordViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout topLayout;
        TextView timeAxisText;
        LinearLayout imageLayout;
        RelativeLayout recordLayout;
        ImageView icon;
        LinearLayout titleLayout;
        TextView titleText;
        TextView moneyText;
        TextView timeText;

        FlowRecordViewHolder(View itemView) {
            super(itemView);
            topLayout = (RelativeLayout)itemView.findViewById(R.id.item_flow_record_top);
            timeAxisText = (TextView)itemView.findViewById(R.id.item_flow_record_text_view);
            imageLayout = (LinearLayout)itemView.findViewById(R.id.flow_record_image_layout);
            recordLayout = (RelativeLayout)itemView.findViewById(R.id.flow_record_layout);
            icon = (ImageView)itemView.findViewById(R.id.flow_record_image);
            titleLayout = (LinearLayout)itemView.findViewById(R.id.flow_record_title_layout);
            titleText = (TextView)itemView.findViewById(R.id.flow_record_title);
            moneyText = (TextView)itemView.findViewById(R.id.flow_record_money);
            timeText = (TextView)itemView.findViewById(R.id.flow_record_time);
            // Every size below is a multiple of ScreenAdapter's height or width unit. The header
            // bar gets 6 height units and 5 width units of side padding, and the icon is a 3 by 3
            // height-unit square.
            ScreenAdapter screenAdapter = ScreenAdapter.getInstance();
            float heightUnit = screenAdapter.heightUnit;
            float widthUnit = screenAdapter.widthUnit;
            CommonUtils.getInstance().setViewSize(topLayout,6 * heightUnit,0);
            topLayout.setPadding((int)(5 * widthUnit),0,(int)(5 * widthUnit),0);
            ScreenAdapter.setMediumTextSize(timeAxisText);

            recordLayout.setPadding((int)(5 * widthUnit),(int)(2 * heightUnit),0,0);
            moneyText.setPadding(0,0,(int)(3 * widthUnit),0);
            timeText.setPadding(0,0,0,(int)(1 * heightUnit));
            CommonUtils.getInstance().setViewSize(icon,3 * heightUnit,3 * heightUnit);
            CommonUtils.getInstance().setViewSize(titleLayout,4 * heightUnit,0);
            CommonUtils.getInstance().setViewSize(imageLayout,4 * heightUnit,0);
            CommonUtils.getInstance().setViewSize(timeText,4 * heightUnit,0);
            ScreenAdapter.setMediumTextSize(titleText);
            ScreenAdapter.setMediumTextSize(moneyText);
            ScreenAdapter.setSmallMediumTextSize(timeText);

        }
    }
}

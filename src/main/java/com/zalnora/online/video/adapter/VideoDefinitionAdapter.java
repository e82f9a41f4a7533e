/*
 * Supplies an adapter view with one row per string, built from item_video_definition, with a view
 * holder kept in each row's tag.
 */
package com.zalnora.online.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频清晰度选项list adapter
 */
public class VideoDefinitionAdapter extends BaseAdapter{
    private List<String> items = null;
    private LayoutInflater inflater;

    public VideoDefinitionAdapter(Context context){
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Throws when the list is null or the index lies outside it.
     */
    public String getItemText(int value){
        return items.get(value);
    }
    /**
     * The passed list itself becomes the backing data, so later changes to it show up in the rows.
     * Observers are not notified here, so a bound view refreshes only after notifyDataSetChanged.
     */
    public void setItems(List<String> items){
        if(this.items==null){
            this.items=new ArrayList<String>();
        }
        this.items=items;
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before setItems.
        return items==null?0:items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemText(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DefinitionViewHolder holder;
        // A row is inflated only when no recycled view is offered. A recycled row carries its
        // holder in the tag.
        if(convertView==null){
            convertView=inflater.inflate(R.layout.item_video_definition,null);
            holder=new DefinitionViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.definition_text);
            convertView.setTag(holder);
        }else{
            holder= (DefinitionViewHolder) convertView.getTag();
        }
        // Text size and view size are reapplied on every bind from ScreenAdapter's current values.
        ScreenAdapter.setSmallMediumTextSize(holder.textView);
        CommonUtils.getInstance().setViewSize(holder.textView,ScreenAdapter.getInstance().heightUnit*5,0);
        holder.textView.setText(items.get(position));
        return convertView;
    }

    class DefinitionViewHolder{
        TextView textView;
    }
}

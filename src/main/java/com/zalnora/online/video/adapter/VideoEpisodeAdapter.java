/*
 * Lists episodes as rows showing a 1-based number and a title. The row whose id matches the
 * selected id is coloured with the app colour and the rest are white. setEpisodes stores the
 * caller's list and selected id together, and getView reads both on each bind. After a change, the
 * list redraws only once notifyDataSetChanged is called.
 */
package com.zalnora.online.video.adapter;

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
import com.zalnora.online.database.video.VideoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频播放时 视频选集适配器adapter
 */
public class VideoEpisodeAdapter extends BaseAdapter{
    private List<VideoEntity> episodes = null;
    private LayoutInflater inflater;
    /**
     * Compared with each entity's getCoc_id to pick the highlighted row.
     */
    private int selectedId;
    private Context context;
    public VideoEpisodeAdapter(Context context){
        this.context=context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Throws when the list is null or the index lies outside it.
     */
    public VideoEntity getEpisode(int value){
        return episodes.get(value);
    }
    public void setEpisodes(List<VideoEntity> episodes,int selectedId){
        if(this.episodes==null){
            this.episodes=new ArrayList<VideoEntity>();
        }
        this.episodes=episodes;
        this.selectedId=selectedId;
    }
    @Override
    public int getCount() {
        return episodes==null?0:episodes.size();
    }

    @Override
    public Object getItem(int position) {
        return getEpisode(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EpisodeViewHolder holder;
        if(convertView==null){
            convertView= inflater.inflate(R.layout.item_video_anthology,null);
            holder=new EpisodeViewHolder();
            holder.titleView= (TextView) convertView.findViewById(R.id.video_content);
            holder.container= (LinearLayout) convertView.findViewById(R.id.video_layout);
            convertView.setTag(holder);
        }else{
            holder= (EpisodeViewHolder) convertView.getTag();
        }
        ScreenAdapter.setSmallMediumTextSize(holder.titleView);
        // Row height is set to widthUnit * 13, truncated to int, on every bind.
        holder.container.getLayoutParams().height= (int) (ScreenAdapter.getInstance().widthUnit*13);
        if(episodes.size()>0){
            VideoEntity entity=episodes.get(position);
            // Position 0 with the title Pilot shows as "1  Pilot", with two spaces.
            String title=(position+1)+ "  "+entity.getTitle();
            holder.titleView.setText(title);
            // Both branches set a colour, so a recycled row that was highlighted does not keep the
            // highlight.
            if(selectedId==entity.getCoc_id()){
                holder.titleView.setTextColor(ContextCompat.getColor(context,R.color.app_color));
            }else{
                holder.titleView.setTextColor(ContextCompat.getColor(context,R.color.white));
            }
        }
        return convertView;
    }

    class EpisodeViewHolder {
        TextView titleView;
        LinearLayout container;
    }
}

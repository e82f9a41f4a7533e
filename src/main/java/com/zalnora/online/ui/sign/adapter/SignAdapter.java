/*
 * Draws each calendar cell from a SignEntity list and passes clicks on the active cell to an
 * OnSignClickListener. getView reuses cells through a ViewHolder, sizes them from ScreenAdapter
 * units, and styles them by type. Type 0 is a plain day, types 1 to 4 are signed days with a
 * gradient fill and connector lines, type 5 is an image cell, and type 6 is red text on white. The
 * caller sets the list and the selected position, then notifies the adapter.
 */
package com.zalnora.online.ui.sign.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.entity.SignEntity;
import com.zalnora.online.util.CommonUtils;
import com.zalnora.online.util.DrawableUtils;

import java.util.ArrayList;

public class SignAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    /**
     * Starts empty and is swapped whole by setSignList. getCount also treats null as zero cells.
     */
    private ArrayList<SignEntity> signList;
    private Context context;
    /**
     * Kept as a field so applyCellStyle can size cells with it. getView sets it before any style
     * is applied.
     */
    private float widthUnit;
    /**
     * Only the cell at this index gets click listeners. It starts at 0 until the activity sets it
     * from the sign count.
     */
    private int selectedPosition;
    private OnSignClickListener listener;

    public SignAdapter(Context context, OnSignClickListener listener) {
        this.signList = new ArrayList<>();
        selectedPosition = 0;
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.listener = listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setSignList(ArrayList<SignEntity> signList) {
        this.signList = signList;
    }

    public SignEntity getSignEntity(int position) {
        return signList.get(position);
    }

    @Override
    public int getCount() {
        return signList == null ? 0 : signList.size();
    }

    @Override
    public Object getItem(int position) {
        return getSignEntity(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new cell is inflated and its child views are cached in a ViewHolder tag. Recycled
        // cells reuse the tag and skip the lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_sign, null);
            viewHolder = new ViewHolder();
            viewHolder.contentView = (TextView) convertView.findViewById(R.id.item_sign_content);
            viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.item_sign_layout);
            viewHolder.rightLine = convertView.findViewById(R.id.item_sign_right_view);
            viewHolder.leftLine = convertView.findViewById(R.id.item_sign_left_view);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.item_sign_img);
            viewHolder.imageLayout = (LinearLayout) convertView.findViewById(R.id.item_sign_img_layout);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        widthUnit = ScreenAdapter.getInstance().widthUnit;
        float heightUnit = ScreenAdapter.getInstance().heightUnit;

        SignEntity signEntity = this.signList.get(position);

        viewHolder.contentView.setText(signEntity.getContent());
        ScreenAdapter.setSmallMediumTextSize(viewHolder.contentView);

        // Every cell gets the same outer size from 7 height units and 12 width units, whatever its
        // type.
        CommonUtils.getInstance().setViewSize(viewHolder.layout, 7 * heightUnit, 12 * widthUnit);

        // Gradient pairs: the cell fill goes from sign_jb1 to sign_jb2, the left connector goes
        // the reverse way, and the right connector uses sign_jb2 at both ends.
        int[] normalColors = {ContextCompat.getColor(context, R.color.sign_jb1), ContextCompat.getColor(context, R.color.sign_jb2)};
        int[] pressedColors = {ContextCompat.getColor(context, R.color.sign_jb2), ContextCompat.getColor(context, R.color.sign_jb1)};
        int[] pressedColors2 = {ContextCompat.getColor(context, R.color.sign_jb2), ContextCompat.getColor(context, R.color.sign_jb2)};
        // Connector thickness is two width units plus one pixel. For example, a width unit of 3 px
        // gives 2 * 3 + 1 = 7.
        float width = 2 * widthUnit + 1;
        CommonUtils.getInstance().setViewSize(viewHolder.leftLine, 0, width);
        CommonUtils.getInstance().setViewSize(viewHolder.rightLine, 0, width);
        DrawableUtils.getInstance().setGradientBackground(viewHolder.leftLine, pressedColors, 0, 0);
        DrawableUtils.getInstance().setGradientBackground(viewHolder.rightLine, pressedColors2, 0, 0);

        // Type 0 is an unsigned day: no connectors, normal text colour on the gray background.
        if (signEntity.getType() == 0) {
            viewHolder.rightLine.setVisibility(View.GONE);
            viewHolder.leftLine.setVisibility(View.GONE);
            viewHolder.contentView.setTextColor(ContextCompat.getColor(context, R.color.textColor));

            viewHolder.contentView.setBackgroundColor(ContextCompat.getColor(context, R.color.grayBg));
            CommonUtils.getInstance().setViewSize(viewHolder.contentView, 3 * heightUnit, 0);

        } else if (signEntity.getType() == 1) {
            viewHolder.rightLine.setVisibility(View.GONE);
            viewHolder.leftLine.setVisibility(View.GONE);
            applyCellStyle(viewHolder, normalColors);

        } else if (signEntity.getType() == 2) {
            // Type 2 starts a run, so only the right connector shows. The left one is INVISIBLE
            // rather than GONE, so it still takes its space and the number stays in place.
            viewHolder.rightLine.setVisibility(View.VISIBLE);
            viewHolder.leftLine.setVisibility(View.INVISIBLE);
            applyCellStyle(viewHolder, normalColors);

        } else if (signEntity.getType() == 3) {
            // Type 3 ends a run and shows only the left connector, again keeping the hidden side's
            // space.
            viewHolder.leftLine.setVisibility(View.VISIBLE);
            viewHolder.rightLine.setVisibility(View.INVISIBLE);
            applyCellStyle(viewHolder, normalColors);

        } else if (signEntity.getType() == 4) {
            // Type 4 sits inside a run, so both connectors show and link it to the cells on either
            // side.
            viewHolder.leftLine.setVisibility(View.VISIBLE);
            viewHolder.rightLine.setVisibility(View.VISIBLE);
            applyCellStyle(viewHolder, normalColors);

        } else if (signEntity.getType() == 5) {
            // Type 5 replaces the number with the image, which is sized as a square of 5 width
            // units.
            viewHolder.rightLine.setVisibility(View.GONE);
            viewHolder.leftLine.setVisibility(View.GONE);
            viewHolder.contentView.setVisibility(View.GONE);
            viewHolder.imageLayout.setVisibility(View.VISIBLE);
            CommonUtils.getInstance().setViewSize(viewHolder.imageLayout, 3 * heightUnit, 0);
            CommonUtils.getInstance().setViewSize(viewHolder.image, 5 * widthUnit, 5 * widthUnit);
        } else if (signEntity.getType() == 6) {
            // Type 6 shows the text, which fillSignCalendar sets to the sign money, in red on
            // white with the smaller text size.
            viewHolder.rightLine.setVisibility(View.GONE);
            viewHolder.leftLine.setVisibility(View.GONE);
            viewHolder.imageLayout.setVisibility(View.GONE);
            viewHolder.contentView.setVisibility(View.VISIBLE);
            viewHolder.contentView.setTextColor(Color.RED);
            viewHolder.contentView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            ScreenAdapter.setSmallTextSize(viewHolder.contentView);
        }

        // Listeners go on both the text layout and the image layout. The active cell can be a type
        // 5 image cell when the next day to sign is a seventh day.
        if (selectedPosition == position) {
            viewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 这个接口里写签到操作
                    listener.onSignClick(position);
                }
            });
            viewHolder.imageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 这个接口里写签到操作
                    listener.onSignClick(position);
                }
            });
        }

        return convertView;
    }

    class ViewHolder {
        TextView contentView;
        LinearLayout layout;
        View rightLine;
        View leftLine;
        ImageView image;
        LinearLayout imageLayout;
    }

    /**
     * Shared by types 1 to 4. It clears any earlier background, sizes the number from 8 width
     * units on both sides, and paints white text on the fill gradient, passing 180 as the last
     * argument where the connectors pass 0.
     */
    private void applyCellStyle(ViewHolder viewHolder, int[] normalColors) {
        viewHolder.contentView.setBackground(null);
        CommonUtils.getInstance().setViewSize(viewHolder.contentView, 8 * widthUnit, 8 * widthUnit);
        viewHolder.contentView.setTextColor(ContextCompat.getColor(context, R.color.white));
        DrawableUtils.getInstance().setGradientBackground(viewHolder.contentView, normalColors, 0, 180);
    }

    public interface OnSignClickListener {
        /**
         * 签到
         *
         * @param position 点击位置
         */
        void onSignClick(int position);
    }
}

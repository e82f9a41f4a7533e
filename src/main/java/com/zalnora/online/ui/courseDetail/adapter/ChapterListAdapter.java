/*
 * Feeds an expandable list with chapters as groups and their lessons as children, read from
 * FatherEntity and ChildEntity. setChapters swaps in a new list and notifies the list view. Every
 * count, getter and row view then indexes into that list, so group and child positions must be
 * valid for it. Rows reuse views through holders kept in the view tag. Each bind re-applies the
 * sizes and every visual state, because a recycled view still carries its last state.
 */
package com.zalnora.online.ui.courseDetail.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.entity.ChildEntity;
import com.zalnora.online.entity.FatherEntity;
import com.zalnora.online.util.ChapterNumberFormatter;
import com.zalnora.online.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程详情章节列表
 */
public class ChapterListAdapter extends BaseExpandableListAdapter {

    /**
     * Used for string formatting and for colour and drawable lookups in getGroupView.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts empty, so the list shows no groups until setChapters is called.
     */
    private List<FatherEntity> chapters = new ArrayList<>();

    public ChapterListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the given list itself, not a copy. It must not be null, or getGroupCount throws. A
     * null child list inside an entry would likewise fail in getChildrenCount.
     */
    public void setChapters(List<FatherEntity> chapters) {
        this.chapters = chapters;
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return chapters.get(groupPosition).getChild().get(childPosition);
    }

    /**
     * The id is the child's position within its group.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder;
        // The first bind inflates the row and caches its subviews in a holder. Later binds take
        // the holder back from the tag.
        if (convertView == null) {
            childHolder = new ChildHolder();
            convertView = inflater.inflate(R.layout.item_children, parent, false);
            childHolder.layout = convertView.findViewById(R.id.children_layout);
            childHolder.playIcon = convertView.findViewById(R.id.children_image);
            childHolder.numberText = convertView.findViewById(R.id.children_title);
            childHolder.titleText = convertView.findViewById(R.id.children_title2);
            childHolder.bottomLine = convertView.findViewById(R.id.bottom_line);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }

        //设置章节编号文字大小
        ScreenAdapter.setMediumTextSize(childHolder.numberText);
        //设置章节标题文字大小
        ScreenAdapter.setMediumTextSize(childHolder.titleText);

        // Row size is 5 height units.
        CommonUtils.getInstance().setViewSize(childHolder.layout, 5 * ScreenAdapter.getInstance().heightUnit, 0);

        // Numbers children from 1 and pads them to two digits. Position 0 becomes "01", 8 becomes
        // "09", 9 becomes "10", and 99 becomes "100".
        String number;
        if (childPosition + 1 < 10) number = "0" + (childPosition + 1);
        else number = childPosition + 1 + "";
        childHolder.numberText.setText(number);

        final ChildEntity childEntity = chapters.get(groupPosition).getChild().get(childPosition);
        String title = childEntity.getTitle();
        childHolder.titleText.setText(title);

        // Only the last child of a group shows the line. With 3 children, only position 2 does.
        // Both branches are set because a recycled view may carry the other state.
        if (childPosition == chapters.get(groupPosition).getChild().size() - 1) {
            childHolder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            childHolder.bottomLine.setVisibility(View.GONE);
        }

        // A child marked as playing shows the stop icon; any other shows the play icon.
        if (childEntity.isPlay()) {
            childHolder.playIcon.setImageResource(R.mipmap.chapter_stop);
        } else {
            childHolder.playIcon.setImageResource(R.mipmap.chapter_play);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return chapters.get(groupPosition).getChild().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return chapters.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return chapters.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder;
        if (convertView == null) {
            groupHolder = new GroupHolder();
            convertView = inflater.inflate(R.layout.item_father, parent, false);
            groupHolder.title = convertView.findViewById(R.id.father_title);
            groupHolder.stateIcon = convertView.findViewById(R.id.group_state);
            groupHolder.layout = convertView.findViewById(R.id.father_layout);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }

        //设置标题文字大小
        ScreenAdapter.setMediumTextSize(groupHolder.title);
        //设置父布局大小
        CommonUtils.getInstance().setViewSize(groupHolder.layout, 7 * ScreenAdapter.getInstance().heightUnit, 0);

        // Expanded groups get the up arrow and a plain white background. Collapsed groups get the
        // down arrow and the bottom_line drawable, so the row background changes with state.
        if (isExpanded) {
            groupHolder.stateIcon.setImageResource(R.mipmap.group_up);
            groupHolder.layout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        } else {
            groupHolder.stateIcon.setImageResource(R.mipmap.group_down);
            groupHolder.layout.setBackground(ContextCompat.getDrawable(context, R.drawable.bottom_line));
        }

        // The chapter number is 1-based and formatted by ChapterNumberFormatter. It fills the
        // R.string.chapter pattern together with the chapter's title.
        String chapter = context.getString(R.string.chapter,
                ChapterNumberFormatter.getInstance().format(groupPosition + 1), chapters.get(groupPosition).getTitle());

        groupHolder.title.setText(chapter);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches one child row's subviews so rebinding skips findViewById.
     */
    private class ChildHolder {
        ImageView playIcon;
        TextView numberText, titleText;
        LinearLayout layout;
        View bottomLine;
    }

    /**
     * Caches one group row's subviews for the same reason.
     */
    private class GroupHolder {
        TextView title;
        ImageView stateIcon;
        RelativeLayout layout;
    }


}

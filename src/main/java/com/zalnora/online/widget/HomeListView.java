/*
 * Builds a vertical section in code: a fixed-height title row, with the title text on the left and
 * a hidden action text on the right, above a two-column grid that fills the rest. setTitle and
 * setAdapter fill the section. showSxLayout and showMoreLayout share the one action text, so
 * whichever runs last sets its text and its click handler. Each setAdapter call makes a new
 * HomeCourseAdapter, and that adapter receives the course taps through the listener.
 */
package com.zalnora.online.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.database.home.HomeRM;
import com.zalnora.online.ui.home.adapter.HomeCourseAdapter;

import java.util.List;

/**
 * A home page section: a title row (7 height units) with an optional "换一批" or "更多" action on
 * the right, above a two-column grid of HomeCourseAdapter rows. The caller sets the height.
 */
public class HomeListView extends LinearLayout {
    private TextView titleText;
    private TextView actionText;
    private GridView gridView;
    private HomeCourseAdapter adapter;

    public HomeListView(Context context) {
        super(context);
        init(context);
    }

    public HomeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Children are added in order, title row first, so the grid sits below it. Sizes come from
     * ScreenAdapter units: with heightUnit 10 px the title row is 70 px, and with widthUnit 10 px
     * its side padding is (int) 35.0 = 35 px.
     */
    private void init(Context context) {
        setOrientation(VERTICAL);
        float heightUnit = ScreenAdapter.getInstance().heightUnit;
        float widthUnit = ScreenAdapter.getInstance().widthUnit;
        LinearLayout titleLayout = new LinearLayout(context);
        titleLayout.setOrientation(HORIZONTAL);
        titleLayout.setGravity(Gravity.CENTER_VERTICAL);
        titleLayout.setPadding((int) (3.5 * widthUnit), 0, (int) (3.5 * widthUnit), 0);
        titleText = new TextView(context);
        titleText.setTextColor(ContextCompat.getColor(context, R.color.text_black));
        ScreenAdapter.setLargeTextSize(titleText);
        // Width 0 with weight 1 gives the title all the room the action text leaves, which pushes
        // the action to the right edge.
        titleLayout.addView(titleText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        actionText = new TextView(context);
        actionText.setTextColor(ContextCompat.getColor(context, R.color.textColor));
        ScreenAdapter.setSmallMediumTextSize(actionText);
        // GONE takes no space, so the title spans the whole row until a show method reveals the
        // action.
        actionText.setVisibility(GONE);
        titleLayout.addView(actionText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(titleLayout, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (heightUnit * 7)));
        gridView = new GridView(context);
        gridView.setNumColumns(2);
        gridView.setGravity(Gravity.CENTER_HORIZONTAL);
        gridView.setVerticalScrollBarEnabled(false);
        // Height 0 with weight 1 gives the grid only what remains under the title row, so the
        // section needs a height from its caller.
        addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * Shows the given courses; a tap on one reports its course id to listener.
     */
    public void setAdapter(List<HomeRM> courses, ClickListener listener) {
        // A fresh adapter on each call; it turns a tap into the course id it reports.
        adapter = new HomeCourseAdapter(getContext(), listener);
        adapter.setCourses(courses);
        gridView.setAdapter(adapter);
    }

    /**
     * Shows "换一批" on the title row; a tap calls sxClick.
     */
    public void showSxLayout(final SxClick sxClick) {
        actionText.setText("换一批");
        actionText.setVisibility(VISIBLE);
        // Replaces any earlier handler on the shared action text, including one set by
        // showMoreLayout.
        actionText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sxClick.sxClick();
            }
        });
    }

    /**
     * Shows "更多" on the title row; a tap calls moreClick.
     */
    public void showMoreLayout(final MoreClick moreClick) {
        actionText.setText("更多");
        actionText.setVisibility(VISIBLE);
        actionText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                moreClick.moreClick();
            }
        });
    }

    /**
     * Course taps, reported with the course id.
     */
    public interface ClickListener extends HomeCourseAdapter.OnHomeCourseItemClickListener {
    }

    public interface SxClick {
        void sxClick();
    }

    public interface MoreClick {
        void moreClick();
    }
}

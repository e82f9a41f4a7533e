// Stand-in for EasyNavigation's com.next.easynavigation.view.EasyNavigationBar: a bottom tab bar
// with one tab (icon above text) per title over a content container. A tap goes to the
// OnTabClickListener first, which may veto it; otherwise the tab is selected (select icon and
// colour) and its fragment is shown in the container through the FragmentManager. In mode 1 the
// middle title is a larger button that only reports the tap, and the fragments skip it.
package com.next.easynavigation.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class EasyNavigationBar extends LinearLayout {
    /**
     * These are private here, so callers pass 1 and 0 themselves; the library exposes MODE_ADD and
     * RULE_CENTER as public constants.
     */
    private static final int MODE_ADD = 1;
    private static final int RULE_CENTER = 0;

    /** Fixed id of the fragment container, so restored fragments find it again. */
    private static final int CONTAINER_ID = 0x00ea5701;

    public interface OnTabClickListener {
        /** Returns true to stop the tab from being selected. */
        boolean onTabClickEvent(View view, int position);
    }

    private final FrameLayout rootLayout;
    private final FrameLayout contentContainer;

    private String[] titleItems = new String[0];
    private int[] normalIconItems = new int[0];
    private int[] selectIconItems = new int[0];
    private List<Fragment> fragmentList = new ArrayList<>();
    private FragmentManager fragmentManager;
    private OnTabClickListener onTabClickListener;

    private int normalTextColor;
    private int selectTextColor;
    private int lineColor;
    private int mode;
    private int navigationHeightDp;
    /**
     * Icon size and tab text size are fixed here with no setter, unlike the library's iconSize and
     * tabTextSize options.
     */
    private int iconSizeDp = 20;
    private int tabTextSizeSp = 12;
    private int addIconSizeDp;
    private int addLayoutHeightDp;
    private int addLayoutRule;
    private int addLayoutBottomDp;

    private final List<ImageView> iconViews = new ArrayList<>();
    private final List<TextView> textViews = new ArrayList<>();
    private int currentTab = -1;

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        rootLayout = new FrameLayout(context);
        addView(rootLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        contentContainer = new FrameLayout(context);
        contentContainer.setId(CONTAINER_ID);
        rootLayout.addView(contentContainer, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public EasyNavigationBar titleItems(String[] titleItems) {
        this.titleItems = titleItems;
        return this;
    }

    public EasyNavigationBar normalIconItems(int[] normalIconItems) {
        this.normalIconItems = normalIconItems;
        return this;
    }

    public EasyNavigationBar selectIconItems(int[] selectIconItems) {
        this.selectIconItems = selectIconItems;
        return this;
    }

    public EasyNavigationBar fragmentList(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
        return this;
    }

    public EasyNavigationBar fragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    public EasyNavigationBar normalTextColor(int normalTextColor) {
        this.normalTextColor = normalTextColor;
        return this;
    }

    public EasyNavigationBar selectTextColor(int selectTextColor) {
        this.selectTextColor = selectTextColor;
        return this;
    }

    public EasyNavigationBar onTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
        return this;
    }

    public EasyNavigationBar mode(int mode) {
        this.mode = mode;
        return this;
    }

    /** Size in dp of the middle button in MODE_ADD. */
    public EasyNavigationBar addIconSize(int addIconSize) {
        this.addIconSizeDp = addIconSize;
        return this;
    }

    /** Height in dp of the tab row. */
    public EasyNavigationBar navigationHeight(int navigationHeight) {
        this.navigationHeightDp = navigationHeight;
        return this;
    }

    /** Colour of the line above the tab row. */
    public EasyNavigationBar lineColor(int lineColor) {
        this.lineColor = lineColor;
        return this;
    }

    /** 0 centres the middle button in addLayoutHeight; any other value puts it addLayoutBottom above the bottom. */
    public EasyNavigationBar addLayoutRule(int addLayoutRule) {
        this.addLayoutRule = addLayoutRule;
        return this;
    }

    /** Distance in dp from the bottom to the middle button when addLayoutRule is not 0. */
    public EasyNavigationBar addLayoutBottom(int addLayoutBottom) {
        this.addLayoutBottomDp = addLayoutBottom;
        return this;
    }

    /** Height in dp of the area the middle button sits in; at least the tab row's. */
    public EasyNavigationBar addLayoutHeight(int addLayoutHeight) {
        this.addLayoutHeightDp = addLayoutHeight;
        return this;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Builds the tabs from the settings given so far and selects the first tab. */
    public void build() {
        while (rootLayout.getChildCount() > 1) {
            rootLayout.removeViewAt(1);
        }
        iconViews.clear();
        textViews.clear();
        currentTab = -1;
        final Context context = getContext();
        int tabCount = titleItems.length;
        final int center = mode == MODE_ADD ? tabCount / 2 : -1;
        int navigationHeight = dp(navigationHeightDp);
        // The line above the tabs is always 1 pixel here, while the library lets lineHeight set
        // it.
        int lineHeight = 1;
        int areaHeight = navigationHeight + lineHeight;
        if (mode == MODE_ADD) {
            areaHeight = Math.max(areaHeight, dp(addLayoutHeightDp));
        }

        ((FrameLayout.LayoutParams) contentContainer.getLayoutParams()).bottomMargin = navigationHeight + lineHeight;
        contentContainer.requestLayout();

        FrameLayout area = new FrameLayout(context);
        rootLayout.addView(area, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, areaHeight, Gravity.BOTTOM));

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(VERTICAL);
        bar.setBackgroundColor(Color.WHITE);
        area.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, navigationHeight + lineHeight, Gravity.BOTTOM));
        View line = new View(context);
        line.setBackgroundColor(lineColor);
        bar.addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, lineHeight));
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        bar.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, navigationHeight));

        // No message badge or hint point is built for a tab in this stub, unlike the library's
        // tabs.
        for (int i = 0; i < tabCount; i++) {
            final int position = i;
            LinearLayout tab = new LinearLayout(context);
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            row.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            ImageView icon = new ImageView(context);
            icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            if (i < normalIconItems.length) {
                icon.setImageResource(normalIconItems[i]);
            }
            TextView text = new TextView(context);
            text.setText(titleItems[i]);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, tabTextSizeSp);
            text.setTextColor(normalTextColor);
            text.setGravity(Gravity.CENTER);
            if (i == center) {
                int size = dp(addIconSizeDp);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size,
                        Gravity.CENTER_HORIZONTAL | (addLayoutRule == RULE_CENTER ? Gravity.CENTER_VERTICAL : Gravity.BOTTOM));
                if (addLayoutRule != RULE_CENTER) {
                    lp.bottomMargin = dp(addLayoutBottomDp);
                }
                area.addView(icon, lp);
                icon.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onTabClick(v, position, center);
                    }
                });
            } else {
                int size = dp(iconSizeDp);
                tab.addView(icon, new LayoutParams(size, size));
                LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                textParams.topMargin = dp(2);
                tab.addView(text, textParams);
            }
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(v, position, center);
                }
            });
            iconViews.add(icon);
            textViews.add(text);
        }
        if (tabCount > 0 && center != 0) {
            select(0, center);
        }
    }

    private void onTabClick(View view, int position, int center) {
        if (onTabClickListener != null && onTabClickListener.onTabClickEvent(view, position)) {
            return;
        }
        if (position != center) {
            select(position, center);
        }
    }

    private void select(int position, int center) {
        for (int i = 0; i < iconViews.size(); i++) {
            if (i == center) {
                continue;
            }
            boolean selected = i == position;
            int[] icons = selected ? selectIconItems : normalIconItems;
            if (i < icons.length) {
                iconViews.get(i).setImageResource(icons[i]);
            }
            textViews.get(i).setTextColor(selected ? selectTextColor : normalTextColor);
        }
        if (position == currentTab) {
            return;
        }
        currentTab = position;
        int index = center >= 0 && position > center ? position - 1 : position;
        if (fragmentManager == null || fragmentList == null || index >= fragmentList.size()) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragmentList.size(); i++) {
            Fragment fragment = fragmentList.get(i);
            if (i == index) {
                if (fragment.isAdded()) {
                    transaction.show(fragment);
                } else {
                    transaction.add(CONTAINER_ID, fragment);
                }
            } else if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }
}

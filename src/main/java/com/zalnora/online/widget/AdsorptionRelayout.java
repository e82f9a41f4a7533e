/*
 * Wraps a vertical RecyclerView in a refresh layout and keeps two label bars over it, a top bar
 * and a bottom bar, sized from ScreenAdapter units. On every scroll the listener looks at the item
 * view under the list's top-left corner and reads its AdsorptionEntity tag. While a group header
 * is scrolling past, both bars slide with it so that the previous group's label is pushed out by
 * the next one. Otherwise only the top bar shows, pinned at zero and labelled with the current
 * item's tag. setDataSource installs the adapter and rewinds to the first row.
 */
package com.zalnora.online.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.entity.AdsorptionEntity;
import com.zalnora.online.util.CommonUtils;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

public class AdsorptionRelayout extends RelativeLayout {
    private Context mContext;
    private TwinklingRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RelativeLayout topLayout, bottomLayout;
    private TextView topText, bottomText;

    public AdsorptionRelayout(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public AdsorptionRelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public AdsorptionRelayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * All three constructors run this, and both the scroll listener and setDataSource use the
     * fields it assigns.
     */
    private void initView() {
        ScreenAdapter adapter = ScreenAdapter.getInstance();
        float heightDetails = adapter.heightUnit;
        float widthDetails = adapter.widthUnit;
        // With attachToRoot true the inflater returns the root it was given, so view is this
        // layout and the inflated children hang directly under it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adsorption_relayout, this, true);
        topLayout = (RelativeLayout) view.findViewById(R.id.top_layout);
        topText = (TextView) view.findViewById(R.id.top_text);
        CommonUtils.getInstance().setViewSize(topLayout, heightDetails * 6, 0);
        topLayout.setPadding((int) (widthDetails * 3), 0, 0, 0);
        ScreenAdapter.setMediumTextSize(topText);
        refreshLayout = findViewById(R.id.refresh_layout);
        SinaRefreshView headerView = new SinaRefreshView(mContext);
        refreshLayout.setHeaderView(headerView);
        // Pull-to-refresh and load-more are both off, so the Sina header is attached but the
        // refresh layout only hosts the list.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        bottomLayout = (RelativeLayout) view.findViewById(R.id.bottom_layout);
        bottomText = (TextView) view.findViewById(R.id.bottom_text);
        CommonUtils.getInstance().setViewSize(bottomLayout, heightDetails * 6, 0);
        bottomLayout.setPadding((int) (widthDetails * 3), 0, 0, 0);
        ScreenAdapter.setMediumTextSize(bottomText);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The coordinates are relative to the RecyclerView, so this is whichever child
                // covers its top-left pixel; on an empty list it is null and both bars are hidden.
                View stickyInfoView = recyclerView.findChildViewUnder(0, 0);
                if (stickyInfoView != null) {
                    topLayout.setVisibility(View.VISIBLE);
                    // Every item view the adapter binds must carry an AdsorptionEntity as its tag,
                    // because the cast and the isHeader call below have no fallback for a missing
                    // or different tag.
                    AdsorptionEntity infoBean = (AdsorptionEntity) stickyInfoView.getTag();
                    // A header counts as arriving only until it has scrolled up by the top bar's
                    // height. Example with a 60 px bar: a header top at -20 keeps this branch and
                    // shifts both bars by -20 px together; at -60 the test fails and the else
                    // branch snaps the top bar back to 0.
                    if (infoBean.isHeader() && stickyInfoView.getTop() > -topLayout.getMeasuredHeight()) {
                        bottomLayout.setVisibility(View.VISIBLE);
                        topLayout.setTranslationY(stickyInfoView.getTop());
                        bottomLayout.setTranslationY(stickyInfoView.getTop());
                        topText.setText(infoBean.getPreTimeAxis());
                        bottomText.setText(infoBean.getTag());
                    } else {
                        bottomLayout.setVisibility(View.GONE);
                        // The reset is needed because the header branch may have left the bar
                        // shifted by an earlier scroll step.
                        topLayout.setTranslationY(0);
                        topText.setText(infoBean.getTag());
                    }
                } else {
                    topLayout.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    public void setDataSource(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
        // INVISIBLE rather than GONE keeps the bottom bar's space in the layout while hiding a
        // label left from an earlier adapter; the next scroll event sets its visibility again.
        bottomLayout.setVisibility(INVISIBLE);
        recyclerView.scrollToPosition(0);
    }
}

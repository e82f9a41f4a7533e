/*
 * Shows a full-width sort or filter list below an anchor view and reports the tapped entry. The
 * constructor builds a fixed-height window, and initData then resizes it to the item count, fills
 * the adapter with the selected id, and installs the click listener. The list passed to initData
 * is kept by the listener and indexed on each click together with the type value given by the
 * caller. Placement reuses the same up-or-down positioning calculation used by the category popup.
 */
package com.zalnora.online.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.entity.CourseScreeningEntity;
import com.zalnora.online.ui.course.adapter.CourseScreeningAdapter;
import com.zalnora.online.util.CommonUtils;

import java.util.ArrayList;

public class CoursePXPopWindow extends PopupWindow {
    private ListView course_px_list;
    private View view;
    private Activity activity;
    private ItemClick mItemClick;
    /**
     * Highlighting of the selected entry is delegated to this adapter through the id passed to
     * setItems.
     */
    private CourseScreeningAdapter adapter;

    public CoursePXPopWindow(Activity activity, ItemClick itemClick) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        this.mItemClick = itemClick;

        view = inflater.inflate(R.layout.popup_course_px, null);
        setContentView(view);

        float height = ScreenAdapter.getInstance().heightUnit;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Initial height of 30 screen-height units; initData overwrites it.
        setHeight((int) (height * 30));
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        course_px_list = view.findViewById(R.id.course_px_list);
        adapter = new CourseScreeningAdapter(activity);
        course_px_list.setAdapter(adapter);
    }

    // 计算popwindow坐标（需执行popup.measure(0, 0);）
    private int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];

        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = CommonUtils.getInstance().getScreenHeight(activity);
        final int screenWidth = CommonUtils.getInstance().getScreenWidth(activity);

        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        // 计算contentView的高宽
        final int windowHeight = contentView.getMeasuredHeight();
        final int windowWidth = contentView.getMeasuredWidth();

        // 判断需要向上弹出还是向下弹出显示
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);
        if (isNeedShowUp) {
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] - windowHeight;
        } else {
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }

        return windowPos;
    }


    /**
     * type is not used for display; it is echoed back unchanged in every itemClick so the caller
     * knows which filter this list served.
     */
    public void initData(ArrayList<CourseScreeningEntity> items, int id, int type) {
        float height = ScreenAdapter.getInstance().heightUnit;
        // Height is 5 units per row plus 2 units of padding; for 4 items that is 4*5+2 = 22 units.
        // An empty list still gets 2 units.
        setHeight((int) (items.size() * 5 * height + 2 * height));

        adapter.setItems(items, id);
        adapter.notifyDataSetChanged();

        // A new listener replaces the previous one on every call, so clicks always index the
        // latest items list.
        course_px_list.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CourseScreeningEntity entity = items.get(position);
                mItemClick.itemClick(entity, type);
            }
        });

    }

    /**
     * Popup下拉显示
     */
    public void showPopupWindow(View view) {
        // Toggle: a second call while showing dismisses the window.
        if (!isShowing()) {
            showAsDropDown(view);
            int[] windowPos = calculatePopWindowPos(view, this.view);
            // Shifts the computed x 20 px to the left before placing the window.
            windowPos[0] = windowPos[0] - 20;
            showAtLocation(this.view, Gravity.TOP | Gravity.START, windowPos[0], windowPos[1]);

        } else {
            dismiss();
        }
    }

    public interface ItemClick {
        void itemClick(CourseScreeningEntity entity, int filterType);
    }

}

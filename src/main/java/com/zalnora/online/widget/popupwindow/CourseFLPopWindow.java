/*
 * Shows a full-width, two-column category picker under an anchor view. The left list holds
 * top-level categories (parent 0) and the right list holds the children of the selected top-level
 * category. initData loads both lists from the local database on an IO thread, fills the adapters
 * on the main thread, and installs the click listeners, so it must be called before the lists
 * respond to clicks. fl1_list, fl2_list and selectId1 are shared between those background loads
 * and the main-thread click handlers. A child click reports the chosen entity and its parent id
 * through ItemClick.
 */
package com.zalnora.online.widget.popupwindow;

import android.annotation.SuppressLint;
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
import com.zalnora.online.database.AppDatabase;
import com.zalnora.online.entity.CategoryEntity;
import com.zalnora.online.ui.course.adapter.CategoryAdapter;
import com.zalnora.online.util.CommonUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("CheckResult")
public class CourseFLPopWindow extends PopupWindow {
    /**
     * Left list is top-level categories; right list is children of selectId1.
     */
    private ListView course_fl1_list, course_fl2_list;
    private View view;
    private Activity activity;
    private ItemClick mItemClick;
    /**
     * Currently selected top-level category id; -1 until initData's load completes or a left-list
     * click sets it, and passed back as parentId on every child click.
     */
    private int selectId1 = -1;
    private CategoryAdapter fl1Adapter, fl2Adapter;
    /**
     * Replaced wholesale by each database load rather than mutated, so click handlers index
     * whatever list the latest load produced.
     */
    private List<CategoryEntity> fl1_list, fl2_list;

    /**
     * popHeight is applied as-is; the window spans the full width and closes on outside touches.
     */
    public CourseFLPopWindow(Activity activity, ItemClick itemClick, int popHeight) {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        this.mItemClick = itemClick;

        view = inflater.inflate(R.layout.popup_course_fl, null);
        setContentView(view);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(popHeight);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // A background drawable is set so the outside-touch dismissal takes effect.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        course_fl1_list = view.findViewById(R.id.course_fl1_list);
        course_fl2_list = view.findViewById(R.id.course_fl2_list);

        fl1Adapter = new CategoryAdapter(activity);
        fl2Adapter = new CategoryAdapter(activity);

        course_fl1_list.setAdapter(fl1Adapter);
        course_fl2_list.setAdapter(fl2Adapter);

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

        // Measured with UNSPECIFIED, so the size comes from the content itself, not from the
        // height passed to setHeight.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        // 计算contentView的高宽
        final int windowHeight = contentView.getMeasuredHeight();
        final int windowWidth = contentView.getMeasuredWidth();

        // 判断需要向上弹出还是向下弹出显示
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);
        if (isNeedShowUp) {
            // Both branches right-align the window: x is screen width minus content width.
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] - windowHeight;
        } else {
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }

        return windowPos;
    }

    /**
     * fl1_ID selects the highlighted top-level row and whose children are loaded; fl2_ID only sets
     * the highlighted child row.
     */
    public void initData(int fl1_ID, int fl2_ID) {
        fl2_list = new ArrayList<>();
        fl1_list = new ArrayList<>();

        Observable.create(new ObservableOnSubscribe<Integer>() {

            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) {
                fl1_list = AppDatabase.getInstance(activity).categoryDao().getList(0);
                // A top-level id of 0 is queried as -1 instead, so an unselected parent does not
                // load the top-level rows a second time as children.
                fl2_list = AppDatabase.getInstance(activity).categoryDao().getList(fl1_ID == 0 ? -1 : fl1_ID);
                // The emitted value carries no data; it only signals the main thread that both
                // lists are ready.
                emitter.onNext(1);
            }

        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {

            @Override
            public void accept(Integer integer) {
                fl1Adapter.setCategories(fl1_list);
                // selectId1 is set here, on the main thread after loading, so a child click before
                // the load finishes still reports -1.
                selectId1 = fl1_ID;
                fl1Adapter.setSelectedId(selectId1);
                fl1Adapter.notifyDataSetChanged();

                fl2Adapter.setCategories(fl2_list);
                fl2Adapter.setSelectedId(fl2_ID);
                fl2Adapter.notifyDataSetChanged();
            }
        });

        course_fl1_list.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes fl1_list, which matches the adapter only because both were
                // filled from the same load.
                CategoryEntity entity = fl1_list.get(position);
                selectId1 = entity.getCa_id();
                fl1Adapter.setSelectedId(selectId1);
                fl1Adapter.notifyDataSetChanged();

                Observable.create(new ObservableOnSubscribe<Integer>() {

                    @Override
                    public void subscribe(ObservableEmitter<Integer> emitter) {
                        // Reads selectId1 on the IO thread; a fast second click can change it
                        // before this query runs.
                        fl2_list = AppDatabase.getInstance(activity).categoryDao().getList(selectId1);
                        emitter.onNext(1);
                    }

                }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {

                    @Override
                    public void accept(Integer integer) {
                        // The child highlight keeps its previous id; only the rows are replaced.
                        fl2Adapter.setCategories(fl2_list);
                        fl2Adapter.notifyDataSetChanged();
                    }
                });
            }
        });


        course_fl2_list.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // fl2_list is reassigned by the reload above, so this index refers to the most
                // recent child list.
                CategoryEntity entity = fl2_list.get(position);
                mItemClick.itemClick(entity, selectId1);
            }
        });

    }

    /**
     * Popup下拉显示
     */
    public void showPopupWindow(View view) {
        // Toggle: calling this while visible dismisses instead of showing.
        if (!isShowing()) {
            showAsDropDown(view);
            // Content is measured only after showAsDropDown, then x is moved 20 px left before
            // showAtLocation.
            int[] windowPos = calculatePopWindowPos(view, this.view);
            windowPos[0] = windowPos[0] - 20;
            showAtLocation(this.view, Gravity.TOP | Gravity.START, windowPos[0], windowPos[1]);

        } else {
            dismiss();
        }
    }

    /**
     * parentId is the selected top-level id (selectId1), not necessarily the entity's own stored
     * parent.
     */
    public interface ItemClick {
        void itemClick(CategoryEntity entity, int parentId);
    }

}

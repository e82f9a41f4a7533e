/*
 * Shows a bottom-anchored dialog that cannot be cancelled and lists free courses, so the user can
 * pick one course and claim it. The constructor creates the CourseAdapter and registers this
 * object as its item listener. builder then inflates the layout, sizes views in ScreenAdapter
 * units, attaches the adapter with the given list and creates the Dialog, so builder must run
 * before show or dismiss. Row taps update the selected position through onClick(int), and the
 * confirm button reads that position to report the chosen course id through OnClickListener.
 */
package com.zalnora.online.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.database.home.HomeFreeCourseEntity;
import com.zalnora.online.ui.home.adapter.CourseAdapter;
import com.zalnora.online.util.CommonUtils;

import java.util.List;

import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * 类描述：免费课程弹窗
 */
public class GiftDialog implements View.OnClickListener, CourseAdapter.OnCourseItemClickListener {
    private Context context;
    /**
     * Screen-relative units from ScreenAdapter; every size and padding in builder is a multiple of
     * these.
     */
    private float height = ScreenAdapter.getInstance().heightUnit, width = ScreenAdapter.getInstance().widthUnit;
    private ConstraintLayout gift_layout;
    private Dialog dialog;
    /**
     * Index into courseList of the selected course; -1 means nothing has been picked yet, which
     * the confirm button checks before reporting.
     */
    private int position = -1;
    private CourseAdapter adapter;
    private List<HomeFreeCourseEntity> courseList;
    private OnClickListener listener;

    public GiftDialog(Context context, OnClickListener listener) {
        this.context = context;
        this.listener = listener;
        adapter = new CourseAdapter(context);
        adapter.setOnItemClickListener(this);
    }

    public GiftDialog builder(List<HomeFreeCourseEntity> list) {
        View v = View.inflate(context, R.layout.view_gift_dialog, null);
        gift_layout = v.findViewById(R.id.gift_layout);
        gift_layout.setPadding((int) width * 3, (int) height, (int) (width * 3), 0);
        // Sets the content to the screen width, so with the bottom-left gravity set below the
        // sheet spans the bottom edge.
        gift_layout.getLayoutParams().width = CommonUtils.getInstance().getScreenWidth(context);

        ImageView close_img = v.findViewById(R.id.close_img);
        close_img.setOnClickListener(this);
        CommonUtils.getInstance().setViewSize(close_img, height * 3, height * 3);

        //文字
        TextView gift_text1 = v.findViewById(R.id.gift_text1);
        TextView gift_text2 = v.findViewById(R.id.gift_text2);
        ScreenAdapter.setMediumTextSize(gift_text1);
        ScreenAdapter.setSmallMediumTextSize(gift_text2);
        CommonUtils.getInstance().setViewSize(gift_text1, height * 5, 0);
        CommonUtils.getInstance().setViewSize(gift_text2, height * 4, 0);

        CommonUtils.getInstance().setViewSize(v.findViewById(R.id.gift_btn_layout), height * 7, 0);

        //按钮
        TextView gift_btn = v.findViewById(R.id.gift_btn);
        gift_btn.setOnClickListener(this);
        ScreenAdapter.setMediumTextSize(gift_btn);
        CommonUtils.getInstance().setViewSize(gift_btn, height * 5, 0);

        RecyclerView gift_recycle = v.findViewById(R.id.gift_recycle);
        // The list must be non-null because its size is read at once; row taps later index into
        // this same list.
        this.courseList = list;
        //图片高度 + 底部Margin，最高不超过60个高度单位
        float recycleHeight = (width * 35f * 7 / 10f + height * 2) * courseList.size();
        if (recycleHeight > height * 60) {
            recycleHeight = height * 60;
        }
        gift_recycle.getLayoutParams().height = (int) recycleHeight;
        gift_recycle.setAdapter(adapter);
        gift_recycle.setLayoutManager(new LinearLayoutManager(context));
        // The adapter was built in the constructor, so the list is handed over here and every row
        // is redrawn.
        adapter.setCourses(courseList);
        adapter.notifyDataSetChanged();

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(v);
        // Back presses do not close it; only the close image or a confirmed claim dismisses it.
        dialog.setCancelable(false);
        Window w = dialog.getWindow();
        // Left plus bottom gravity with zero x and y offsets pins the window to the bottom-left
        // corner.
        w.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        w.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        lp.y = 0;
        w.setAttributes(lp);
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    @Override
    public void onClick(int position) {
        if (this.position != position) {
            adapter.setSelectedPosition(this.position);
            adapter.notifyItemChanged(this.position);
            adapter.setSelectedPosition(position);
            adapter.notifyItemChanged(position);
            this.position = position;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_img:
                dismiss();
                listener.onClose();
                break;
            case R.id.gift_btn:
                if (position == -1) {
                    ToastUtils.showLong("请选择一门课程");
                } else {
                    dismiss();
                    listener.freeCollection(courseList.get(position).getCo_id());
                }
                break;
        }
    }

    public void show() {
        dialog.show();
    }

    /**
     * Both callbacks fire only after the dialog has been dismissed.
     */
    public interface OnClickListener {
        void onClose();

        void freeCollection(int courseId);
    }
}

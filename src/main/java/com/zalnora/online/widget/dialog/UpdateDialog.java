/*
 * Shows a centred update prompt, which cannot be cancelled, with the new version and its
 * description taken from an UpdateEntity. The type given to the constructor decides whether a
 * close image is offered, and the update button hands control to OnUpdateClickListener. Views are
 * looked up, sized and wired in builder, which also creates the Dialog, so builder must run before
 * show or dismiss.
 */
package com.zalnora.online.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.entity.UpdateEntity;
import com.zalnora.online.util.CommonUtils;

public class UpdateDialog implements View.OnClickListener {
    private Context context;
    private float height = ScreenAdapter.getInstance().heightUnit, width = ScreenAdapter.getInstance().widthUnit;
    private Dialog dialog;
    private UpdateEntity entity;
    private OnUpdateClickListener listener;
    /**
     * 1 hides the close image, which leaves the update button as the only control; any other value
     * shows the close image.
     */
    private int type;

    public UpdateDialog(Context context, int type, UpdateEntity entity, OnUpdateClickListener listener) {
        this.context = context;
        this.type = type;
        this.entity = entity;
        this.listener = listener;
    }

    public UpdateDialog builder() {
        View v = View.inflate(context, R.layout.dialog_update, null);

        //控件
        RelativeLayout update_dialog_layout = (RelativeLayout) v.findViewById(R.id.update_dialog_layout);
        RelativeLayout update_top_layout = (RelativeLayout) v.findViewById(R.id.update_top_layout);
        LinearLayout update_bottom_layout = (LinearLayout) v.findViewById(R.id.update_bottom_layout);
        ImageView dialog_close = (ImageView) v.findViewById(R.id.dialog_close);

        TextView discover_new_version = (TextView) v.findViewById(R.id.discover_new_version);
        TextView new_version_code = (TextView) v.findViewById(R.id.new_version_code);
        TextView new_version_desc = (TextView) v.findViewById(R.id.new_version_desc);
        Button update_now_button = (Button) v.findViewById(R.id.update_now_button);

        //控制按钮是否展示
        if (type == 1) {
            dialog_close.setVisibility(View.GONE);
        } else {
            dialog_close.setVisibility(View.VISIBLE);
        }
        // The version is shown with a V prefix, and the description is shown exactly as getDetail
        // returns it.
        new_version_code.setText("V" + entity.getNew_version());
        new_version_desc.setText(entity.getDetail());

        //设置文字
        ScreenAdapter.setMediumTextSize(update_now_button);
        ScreenAdapter.setMediumTextSize(discover_new_version);
        ScreenAdapter.setMediumTextSize(new_version_code);
        ScreenAdapter.setMediumTextSize(new_version_desc);

        //设置大小
        CommonUtils.getInstance().setViewSize(update_dialog_layout, height * 50, width * 70);
        CommonUtils.getInstance().setViewSize(update_top_layout, height * 20, width * 70);
        CommonUtils.getInstance().setViewSize(update_bottom_layout, height * 30, width * 70);
        // The button is 6 height units by 40 width units, and the close image is a square of 4
        // height units.
        CommonUtils.getInstance().setViewSize(update_now_button, height * 6, width * 40);
        CommonUtils.getInstance().setViewSize(dialog_close, height * 4, height * 4);
        //设置偏移
        ScreenAdapter.getInstance().setViewMargins(dialog_close, 0, (int) (height * 3), (int) (width * 5)
                , 0);
        ScreenAdapter.getInstance().setViewMargins(update_now_button, 0, (int) (height * 3), 0, 0);

        //点击事件
        dialog_close.setOnClickListener(this);
        update_now_button.setOnClickListener(this);

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(v);
        // Back presses are ignored, so with type 1 the dialog ends only when code outside calls
        // dismiss.
        dialog.setCancelable(false);
        Window w = dialog.getWindow();
        w.setGravity(Gravity.CENTER);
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_close:
                dismiss();
                break;
            case R.id.update_now_button:
                listener.onUpdateClick();
                break;
        }
    }

    public void show() {
        dialog.show();
    }


    /**
     * Called on every tap of the update button while the dialog stays showing.
     */
    public interface OnUpdateClickListener {
        void onUpdateClick();
    }
}

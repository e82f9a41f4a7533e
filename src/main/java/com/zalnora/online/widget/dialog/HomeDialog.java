/*
 * Shows a centred popup with a gift-pack image and a close image, and it cannot be cancelled.
 * Either tap dismisses the popup and reports which image was tapped through a single onClose(int)
 * callback. The Dialog is only created in builder, so builder must be called before show or
 * dismiss.
 */
package com.zalnora.online.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.util.CommonUtils;

public class HomeDialog implements View.OnClickListener {
    private Context context;
    private float height = ScreenAdapter.getInstance().heightUnit;
    private Dialog dialog;
    private OnClickListener listener;

    public HomeDialog(Context context, OnClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public HomeDialog builder() {
        View v = View.inflate(context, R.layout.view_home_dialog, null);
        ImageView gift_pack_img = v.findViewById(R.id.gift_pack_img);
        ImageView close_img = v.findViewById(R.id.close_img);
        gift_pack_img.setOnClickListener(this);
        close_img.setOnClickListener(this);
        CommonUtils.getInstance().setViewSize(close_img, height * 4, height * 4);
        // The close image is a square of 4 height units, pushed down by a margin of 2 height
        // units.
        ScreenAdapter.getInstance().setViewMargins(close_img, 0, (int) (height * 2), 0, 0);

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(v);
        // Back presses are ignored, so the popup ends only through one of the two images.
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_img:
                dismiss();
                listener.onClose(1);
                break;
            case R.id.gift_pack_img:
                dismiss();
                listener.onClose(2);
                break;
        }
    }

    public void show() {
        dialog.show();
    }

    public interface OnClickListener {
        void onClose(int flag);
    }
}

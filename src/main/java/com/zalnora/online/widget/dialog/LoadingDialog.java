/*
 * Shows a centred loading box with a caption, sized as a square of 20 height units. The class
 * extends Dialog, but builder creates a separate inner Dialog in the loading style. show and
 * dismiss are overridden to act on that inner dialog, so builder must be called first.
 */
package com.zalnora.online.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;

public class LoadingDialog extends Dialog {
    private boolean mShowing = false;
    private Dialog dialog;
    private View view;
    private String text;
    private Context context;

    public LoadingDialog(Context context, String text) {
        super(context);
        this.context = context;
        this.text = text;
    }

    public LoadingDialog builder() {
        view = View.inflate(context, R.layout.view_loading, null);
        ConstraintLayout loading_layout = view.findViewById(R.id.loading_layout);
        loading_layout.getLayoutParams().height = (int) (ScreenAdapter.getInstance().heightUnit * 20);
        // The width also uses the height unit, so the box stays square whatever the screen's
        // aspect ratio.
        loading_layout.getLayoutParams().width = (int) (ScreenAdapter.getInstance().heightUnit * 20);

        TextView loading_text = view.findViewById(R.id.loading_text);
        ScreenAdapter.setMediumTextSize(loading_text);
        loading_text.setText(text);

        dialog = new Dialog(context, R.style.loading_dialog);
        // Touches outside do not close it, but the dialog stays cancelable, so the back key still
        // can.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        window.setAttributes(lp);
        return this;
    }

    @Override
    public void dismiss() {
        dialog.dismiss();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void show() {
        dialog.show();
    }
}

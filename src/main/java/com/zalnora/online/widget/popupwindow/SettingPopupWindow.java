/*
 * Shows a bottom sheet with two caller-labelled options and a cancel row, and dims the host
 * activity while it exists. The constructor builds and sizes the sheet, dims the activity at once,
 * and registers a dismiss listener that restores full opacity however the sheet closes. Tapping an
 * option reports its index (0 or 1) through SettingCallBack and then dismisses. Cancel dismisses
 * without calling back. setOption supplies the two labels.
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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.util.CommonUtils;

public class SettingPopupWindow extends PopupWindow implements View.OnClickListener {
    private TextView setting_cancel;
    /**
     * Receives 0 for the first option and 1 for the second; cancel never reaches it.
     */
    private SettingCallBack callBack;
    private TextView setting_option1;
    private TextView setting_option2;

    public SettingPopupWindow(Activity activity, SettingCallBack callBack) {
        this.callBack = callBack;
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popup_setting, null);

        float height = ScreenAdapter.getInstance().heightUnit;
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 27 height units: three 8-unit rows plus a 3-unit spacer.
        setHeight((int) (height * 27));
        setFocusable(true);
        setOutsideTouchable(true);
        update();

        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.MyPopWindowAnim);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, so outside touches also restore the activity's opacity.
                backgroundAlpha(activity, 1f);
            }
        });

        // Dimming starts as soon as the window is built, before it is shown.
        backgroundAlpha(activity, 0.5f);

        setting_cancel = view.findViewById(R.id.popup_setting_cancel);
        setting_option1 = view.findViewById(R.id.popup_setting_option1);
        setting_option2 = view.findViewById(R.id.popup_setting_option2);
        CommonUtils.getInstance().setViewSize(setting_cancel, 8 * height, 0);
        CommonUtils.getInstance().setViewSize(setting_option1, 8 * height, 0);
        CommonUtils.getInstance().setViewSize(setting_option2, 8 * height, 0);
        // The spacer view is looked up inline and sized to 3 units; it gets no click handling.
        CommonUtils.getInstance().setViewSize(view.findViewById(R.id.setting_view), 3 * height, 0);
        ScreenAdapter.setMediumTextSize(setting_cancel);
        ScreenAdapter.setMediumTextSize(setting_option1);
        ScreenAdapter.setMediumTextSize(setting_option2);

        setting_option1.setOnClickListener(this);
        setting_option2.setOnClickListener(this);
        setting_cancel.setOnClickListener(this);
    }

    /**
     * Sets the activity window alpha and adds FLAG_DIM_BEHIND on every call, including the 1f
     * restore on dismiss.
     */
    private void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Popup底部显示
     */
    public void showPopupWindow(View view) {
        // Toggle: calling again while visible dismisses the sheet.
        if (!isShowing()) {
            showAtLocation(view, Gravity.BOTTOM, 0, 0);
        } else {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel falls through to the shared dismiss without invoking the callback.
            case R.id.popup_setting_cancel:
                break;
            case R.id.popup_setting_option1:
                callBack.mSettingCallBack(0);
                break;
            case R.id.popup_setting_option2:
                callBack.mSettingCallBack(1);
                break;
            default:
                // Unknown views return early and leave the sheet open.
                return;
        }
        dismiss();
    }

    /**
     * Only changes the labels; the indices sent to the callback stay 0 and 1 in that order.
     */
    public void setOption(String one, String two) {
        setting_option1.setText(one);
        setting_option2.setText(two);
    }

    public interface SettingCallBack {
        void mSettingCallBack(int position);
    }

}

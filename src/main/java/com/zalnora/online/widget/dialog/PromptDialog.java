/*
 * Builds a titled message dialog with either one confirm button or a cancel/confirm pair, and
 * reports taps through DialogCallBack as a number. All construction happens in the constructor, so
 * show can be called straight away. setDialogCallback must be called before any button is tapped,
 * because every button listener calls the callback directly. BackAlert is a ready-made use that
 * asks whether to leave unsaved edits and finishes the activity on confirm, while hideContent and
 * the setButtonText overloads adjust the built views afterwards.
 */
package com.zalnora.online.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.util.CommonUtils;

/**
 * 类描述：提示弹窗
 */
public class PromptDialog {
    private Context context;
    private RelativeLayout dialog_layout;
    private TextView title;
    private TextView cancel;
    private TextView assign;
    private TextView assign1;
    private TextView prompt_content;
    private Dialog dialog;
    /**
     * Set only through setDialogCallback; the three button listeners read it when tapped, not when
     * built.
     */
    private PromptDialog.DialogCallBack dialogcallback;

    private float height_1 = ScreenAdapter.getInstance().heightUnit, width_1 =
            ScreenAdapter.getInstance().widthUnit;

    /**
     * text becomes the title and text1 the body. type picks the button layout applied at the end
     * of the constructor.
     */
    public PromptDialog(Context context, String text, String text1, int type) {
        this.context = context;
        dialog = new Dialog(this.context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_prompt);
        dialog.setCanceledOnTouchOutside(false);
        dialog_layout = dialog.findViewById(R.id.dialog_layout);
        CommonUtils.getInstance().setViewSize(dialog_layout, height_1 * 20, width_1 * 80);
        LinearLayout bottom = dialog.findViewById(R.id.dialog_btn_layout);
        CommonUtils.getInstance().setViewSize(bottom, height_1 * 7, 0);
        title = dialog.findViewById(R.id.prompt_title);
        title.setTextColor(Color.BLACK);
        ScreenAdapter.setMediumTextSize(title);
        title.setText(text);
        CommonUtils.getInstance().setViewSize(bottom, height_1 * 5, 0);
        ScreenAdapter.getInstance().setViewMargins(title, 0, (int) height_1 * 2, 0, (int) height_1);

        prompt_content = dialog.findViewById(R.id.prompt_content);
        ScreenAdapter.setSmallMediumTextSize(prompt_content);
        prompt_content.setTextColor(ContextCompat.getColor(context, R.color.text_gray_black));
        prompt_content.setText(text1);

        cancel = dialog.findViewById(R.id.prompt_cancel);
        ScreenAdapter.setMediumTextSize(cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel reports 1.
                dialogcallback.onClick(1);
            }
        });

        assign = dialog.findViewById(R.id.prompt_assign);
        ScreenAdapter.setMediumTextSize(assign);
        assign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both confirm buttons report 0, so callers handle the single-button and
                // two-button layouts alike.
                dialogcallback.onClick(0);
            }
        });

        assign1 = dialog.findViewById(R.id.assign);
        ScreenAdapter.setMediumTextSize(assign1);
        assign1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogcallback.onClick(0);
            }
        });


        // type 1 leaves only assign1 visible; any other value, such as the 2 used by BackAlert,
        // shows the cancel and assign pair instead.
        if (type == 1) {
            assign1.setVisibility(View.VISIBLE);
            assign.setVisibility(View.GONE);
            cancel.setVisibility(View.GONE);
        } else {
            assign1.setVisibility(View.GONE);
            assign.setVisibility(View.VISIBLE);
            cancel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Description: 软件返回提示
     */
    public static void BackAlert(final Activity activity) {
        // Type 2 gives the two-button layout; the callback is attached right after show.
        final PromptDialog promptDialog = new PromptDialog(activity, "温馨提示", "您还有正在编辑的内容,是否退出？", 2);
        promptDialog.show();
        promptDialog.setDialogCallback(new DialogCallBack() {
            @Override
            public void onClick(int which) {
                // Confirm dismisses first and then finishes the activity through AppManager;
                // cancel only closes the prompt and keeps the activity open.
                if (which == 0) {
                    promptDialog.dismiss();
                    me.goldze.mvvmhabit.base.AppManager.getAppManager().finishActivity(activity);
                } else {
                    promptDialog.dismiss();
                }
            }
        });
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * hide only makes the window invisible and keeps it, so show can bring it back in the same
     * state; dismiss removes it.
     */
    public void hide() {
        dialog.hide();
    }

    //内容消失，仅展示标题
    public void hideContent() {
        // Title margins go to zero, the body is removed from layout, and the outer layout and
        // title are resized to 15 and 8 height units.
        ScreenAdapter.getInstance().setViewMargins(title, 0, 0, 0, 0);
        prompt_content.setVisibility(View.GONE);
        CommonUtils.getInstance().setViewSize(dialog_layout, height_1 * 15, 0);
        CommonUtils.getInstance().setViewSize(title, height_1 * 8, 0);
    }

    /**
     * Sets only the cancel and two-button confirm texts; the single assign1 button used by type 1
     * keeps its layout text.
     */
    public void setButtonText(String left_text, String right_text) {
        cancel.setText(left_text);
        assign.setText(right_text);
    }

    //设置button文字和粗体
    public void setButtonText(String left_text, String right_text, boolean isBold) {
        cancel.setText(left_text);
        assign.setText(right_text);
        TextPaint paint = cancel.getPaint();
        TextPaint paint2 = assign.getPaint();
        if (isBold) {
            paint2.setFakeBoldText(true);
        } else {
            paint.setFakeBoldText(true);
        }
    }

    public void setDialogCallback(DialogCallBack dialogcallback) {
        this.dialogcallback = dialogcallback;
    }

    public void show() {
        dialog.show();
    }

    /**
     * which is 0 for either confirm button and 1 for cancel.
     */
    public interface DialogCallBack {
        void onClick(int which);
    }
}

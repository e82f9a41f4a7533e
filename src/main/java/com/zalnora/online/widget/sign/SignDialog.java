/*
 * Shows a centered sign-in dialog that reports the number of days signed and a gift label that
 * depends on that count. The constructor only stores days and signMoney, and builder inflates the
 * layout, sizes it from ScreenAdapter units and creates the Dialog. show and dismiss use that
 * Dialog, so builder must run first, as in new SignDialog(ctx, d, m).builder().show().
 */
package com.zalnora.online.widget.sign;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.util.CommonUtils;

public class SignDialog implements View.OnClickListener{
	
	private Context context;
	private Dialog dialog;
		
	private Display display;
	
	private float height = ScreenAdapter.getInstance().heightUnit;
	
	private float width = ScreenAdapter.getInstance().widthUnit;

	private int days;
	
	private int signMoney;
	
	public SignDialog(Context context,int days,int signMoney) {
		this.context = context;
		this.days = days;
		this.signMoney = signMoney;
	}

	/**
	 * The deprecation warning is suppressed for Resources.getColor(int), which is used to color
	 * the day count.
	 */
	@SuppressWarnings("deprecation")
	public SignDialog builder() {
		// 获取Dialog布局
		View view = View.inflate(context, R.layout.dialog_sign, null);
		
		// 获取布局
		RelativeLayout signDialogLayout = (RelativeLayout) view.findViewById(R.id.sign_dialog_layout);
		ImageView close = (ImageView) view.findViewById(R.id.dialog_close);
		TextView signedDays = (TextView) view.findViewById(R.id.signed_days);
		Button signButton = (Button) view.findViewById(R.id.sign_button);

		// 设置item的宽高,上下左右边距
		CommonUtils.getInstance().setViewSize(signDialogLayout, 50 * height, 70 * width);
		CommonUtils.getInstance().setViewSize(close, 4 * height, 4 * height);
		CommonUtils.getInstance().setViewSize(signButton, 6 * height, 45 * width);
		ScreenAdapter.getInstance().setViewMargins(signButton, 0, (int) (3 * height), 0, (int) (5 * height));

		ScreenAdapter.setMediumTextSize(signedDays);
		ScreenAdapter.setSmallMediumTextSize(signButton);

		close.setOnClickListener(this);
		signButton.setOnClickListener(this);

		String sign_has = context.getResources().getString(R.string.sign_day);
		String signedDay = String.valueOf(days);

		// The sign_day resource is a format string into which the day count is inserted.
		String formatSignedDay = String.format(sign_has, String.valueOf(days));//格式化字符串
		SpannableString msp = new SpannableString(formatSignedDay);
		// The code colors the characters from index 4 through the length of the day digits, so it
		// assumes that the formatted text places the number at offset 4. For days=12, the span
		// covers [4,6).
		msp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.app_color)), 4,
				4 + signedDay.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		signedDays.setText(msp);

		//当前天数是7的倍数
		boolean multiple = (days%7) == 0;
		String gift = multiple ? String.format(context.getResources().getString(R.string.sign_gift1),String.valueOf(signMoney)) : context.getString(R.string.sign_gift);
		signButton.setText(gift);

		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);
		// The dialog cannot be cancelled with the back key, so the only ways to close it are the
		// close icon and the sign button, and both of them call dismiss.
		dialog.setCancelable(false);
		// 设置相关位置
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setWindowAnimations(R.style.ActionSheetDialogAnimation);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// With CENTER gravity, x and y are offsets from the center, so setting both to 0 keeps the
		// dialog exactly centered.
		lp.x = 0; // 新位置X坐标
		lp.y = 0; // 新位置Y坐标
		dialogWindow.setAttributes(lp);

		return this;
	}

	public void dismiss(){
		dialog.dismiss();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.dialog_close:
			dismiss();
			break;
		case R.id.sign_button:
			dismiss();
			break;
		default:
			break;
		}
	}

	public void show() {
		dialog.show();
	}
}

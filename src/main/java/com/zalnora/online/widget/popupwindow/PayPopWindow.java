/*
 * Shows a bottom sheet where the user picks Alipay or WeChat and starts payment through
 * PayManager. Building the window also dims the host activity to half opacity, sizes every child
 * in screen-height units, and loads the local user's name and balance on an IO thread to fill the
 * price line. The two checkboxes listen to each other so that checking one clears the other.
 * Clicking pay or close runs onClick, which starts the chosen payment and then calls dismiss; the
 * overridden dismiss restores the activity's full opacity.
 */
package com.zalnora.online.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.database.AppDatabase;
import com.zalnora.online.entity.UserEntity;
import com.zalnora.online.pay.PayManager;
import com.zalnora.online.util.CommonUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;

import me.goldze.mvvmhabit.utils.ToastUtils;

public class PayPopWindow extends PopupWindow implements View.OnClickListener {
    private Activity activity;
    private View view;
    /**
     * Size units read once from ScreenAdapter when the window is built; all dimensions below are
     * multiples of them.
     */
    private float height = ScreenAdapter.getInstance().heightUnit;
    private float width = ScreenAdapter.getInstance().widthUnit;

    private CheckBox zfb_checkbox;
    private CheckBox wechat_checkbox;

    public PayPopWindow(Activity activity) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;

        view = inflater.inflate(R.layout.popup_pay, null);
        setContentView(view);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The sheet is 48 height units tall.
        setHeight((int) (48 * height));
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.MyPopWindowAnim);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The dimming happens at construction, not at show time, so the activity stays dimmed from
        // here until dismiss.
        setBackgroundAlpha(0.5f);
        setBackgroundDrawable(new BitmapDrawable());

        initView();
    }

    private void initView() {
        RelativeLayout title_layout = view.findViewById(R.id.pay_title_layout);
        RelativeLayout price_layout = view.findViewById(R.id.price_layout);
        RelativeLayout zfb_layout = view.findViewById(R.id.zfb_layout);
        RelativeLayout wechat_layout = view.findViewById(R.id.wechat_layout);
        TextView title = view.findViewById(R.id.pay_title);
        ImageView close = view.findViewById(R.id.pay_close);
        ImageView user_image = view.findViewById(R.id.user_image);
        TextView user_price = view.findViewById(R.id.user_price);
        ImageView zfb_image = view.findViewById(R.id.pay_zfb_image);
        TextView zfb = view.findViewById(R.id.pay_zfb);
        ImageView wechat_image = view.findViewById(R.id.pay_wechat_image);
        TextView wechat = view.findViewById(R.id.pay_wechat);
        zfb_checkbox = view.findViewById(R.id.zfb_checkbox);
        wechat_checkbox = view.findViewById(R.id.wechat_checkbox);
        Button pay = view.findViewById(R.id.pay_immediately);

        // Icons are square at 5 or 6 units; the payment icons use 4 by 5 units. The pay button
        // gets 7 height units by 80 width units.
        CommonUtils.getInstance().setViewSize(close, 5 * height, 5 * height);
        CommonUtils.getInstance().setViewSize(user_image, 6 * height, 6 * height);
        CommonUtils.getInstance().setViewSize(zfb_image, 4 * height, 5 * height);
        CommonUtils.getInstance().setViewSize(wechat_image, 4 * height, 5 * height);

        CommonUtils.getInstance().setViewSize(title_layout, 8 * height, 0);
        CommonUtils.getInstance().setViewSize(price_layout, 8 * height, 0);
        CommonUtils.getInstance().setViewSize(zfb_layout, 6 * height, 0);
        CommonUtils.getInstance().setViewSize(wechat_layout, 6 * height, 0);
        CommonUtils.getInstance().setViewSize(pay, 7 * height, 80 * width);

        CommonUtils.getInstance().setViewSize(zfb_checkbox, 5 * height, 5 * height);
        CommonUtils.getInstance().setViewSize(wechat_checkbox, 5 * height, 5 * height);

        // Margins and padding are cast from float units to whole pixels, so fractional parts are
        // dropped.
        ScreenAdapter.getInstance().setViewMargins(close, 0, (int) height, 0, 0);
        ScreenAdapter.getInstance().setViewMargins(zfb_layout, 0, (int) (2 * height), 0, 0);
        ScreenAdapter.getInstance().setViewMargins(pay, 0, (int) (5 * height), 0, (int) (4 * height));

        close.setPadding((int) height, (int) height, (int) height, (int) height);
        zfb_checkbox.setPadding((int) height, (int) height, (int) height, (int) height);
        wechat_checkbox.setPadding((int) height, (int) height, (int) height, (int) height);

        ScreenAdapter.setMediumTextSize(title);
        ScreenAdapter.setMediumTextSize(user_price);
        ScreenAdapter.setMediumTextSize(zfb);
        ScreenAdapter.setMediumTextSize(wechat);
        ScreenAdapter.setMediumTextSize(pay);

        close.setOnClickListener(this);
        pay.setOnClickListener(this);

        // The price text is filled asynchronously; until the query returns, the view keeps its
        // layout text.
        showUser(user_price);

        zfb_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking Alipay while WeChat is checked clears WeChat; unchecking is never
                // blocked, so both may end up unchecked.
                if (wechat_checkbox.isChecked() && isChecked) {
                    wechat_checkbox.setChecked(false);
                    zfb_checkbox.setChecked(true);
                }
            }
        });

        wechat_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Mirror rule: checking WeChat clears a checked Alipay box.
                if (zfb_checkbox.isChecked() && isChecked) {
                    wechat_checkbox.setChecked(true);
                    zfb_checkbox.setChecked(false);
                }
            }
        });

    }

    /**
     * 显示本地用户的名字和余额
     */
    private void showUser(final TextView user_price) {
        Observable.create(new ObservableOnSubscribe<UserEntity>() {
            @Override
            public void subscribe(ObservableEmitter<UserEntity> emitter) {
                // Looks up the user whose id ScreenAdapter holds; when no row exists nothing is
                // emitted and the text is never set.
                UserEntity userEntity = AppDatabase.getInstance(activity).userDao().getUser(ScreenAdapter.getInstance().userId);
                if (userEntity != null) {
                    emitter.onNext(userEntity);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<UserEntity>() {
            @Override
            public void accept(UserEntity userEntity) {
                // The format string receives the user's name first and the balance second.
                String text = String.format(activity.getResources().getString(R.string.user_and_price),
                        userEntity.getV_name(), userEntity.getBalance());
                user_price.setText(text);
            }
        });
    }

    @Override
    public void dismiss() {
        // Opacity is restored after every dismissal, including outside touches and the close
        // button.
        super.dismiss();
        setBackgroundAlpha(1.0f);
    }

    /**
     * 通过反射设置PopupWindow的mLayoutInScreen
     */
    public void fitPopupWindowOverStatusBar(boolean needFullScreen) {
        // Runs only on API 21 and up; a missing or inaccessible field is printed and ignored,
        // leaving the window's default layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Field mLayoutInScreen = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                mLayoutInScreen.setAccessible(true);
                // Sets the platform field so the window is laid out against the whole screen,
                // letting the bottom sheet extend over the status bar area.
                mLayoutInScreen.set(this, needFullScreen);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Close has no action of its own; it falls through to the shared dismiss below.
            case R.id.pay_close:
                break;
            case R.id.pay_immediately:
                // With no method chosen, a toast asks the user to pick one and the sheet stays
                // open because of the early return.
                if (!zfb_checkbox.isChecked() && !wechat_checkbox.isChecked()) {
                    ToastUtils.showShort("请选择一种支付方式");
                    return;
                } else if (zfb_checkbox.isChecked() && !wechat_checkbox.isChecked()) {
                    PayManager.getInstance().payWithAlipay(activity);
                } else if (!zfb_checkbox.isChecked() && wechat_checkbox.isChecked()) {
                    PayManager.getInstance().payWithWechat(activity);
                }
                break;
            default:
                // Clicks from any other view return early and leave the sheet showing.
                return;
        }
        dismiss();
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Changes the alpha of the host activity's window, not of the popup itself.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }

    public void showPopupWindow(View view) {
        if (!isShowing()) {
            //覆盖系统状态栏
            fitPopupWindowOverStatusBar(true);
            // Marked to cover the status bar before being anchored to the bottom of the screen
            // with no offset.
            showAtLocation(view, Gravity.BOTTOM, 0, 0);
        } else {
            dismiss();
        }


    }
}

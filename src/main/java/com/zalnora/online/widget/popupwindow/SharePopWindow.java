/*
 * Builds a bottom share sheet as a PopupWindow whose content, sizes and text are scaled from
 * ScreenAdapter units, with one tap target per sharing platform plus a cancel label. The
 * constructor inflates and configures the window, and then initView sizes the views and routes
 * every click to onClick. onClick always dismisses first, then maps the tapped layout's id to a
 * ShareSDK platform name and passes it to share. The host activity's window alpha is the state
 * shared across calls: the constructor dims it to 0.5 and dismiss sets it back to 1.
 * showPopupWindow toggles between showing and dismissing.
 */
package com.zalnora.online.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.util.CommonUtils;

import java.lang.reflect.Field;
import java.util.HashMap;

public class SharePopWindow extends PopupWindow implements View.OnClickListener {
    private Activity activity;

    /**
     * Pixel size of one vertical layout unit from ScreenAdapter, so every size below is a multiple
     * of it.
     */
    private final float height = ScreenAdapter.getInstance().heightUnit;

    private final float width = ScreenAdapter.getInstance().widthUnit;

    private View view;

    public SharePopWindow(Activity activity) {
        super();
        this.activity = activity;
        //加载布局
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.popup_share, null);
        this.setContentView(view);
        // 设置弹出窗体的宽和高
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The sheet's height is 38 vertical units; with a unit of 20px it is 760px tall.
        this.setHeight((int) (38 * height));
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 设置弹出窗体的动画与背景
        this.setAnimationStyle(R.style.MyPopWindowAnim);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        this.setBackgroundAlpha(0.5f);
        // A background drawable is set together with outside-touchable so that touches outside the
        // sheet close it on older platform versions.
        this.setBackgroundDrawable(new BitmapDrawable());
        initView();
    }

    private void initView() {
        TextView tv_title = (TextView) view.findViewById(R.id.share_title);
        TextView tv_cancel = (TextView) view.findViewById(R.id.share_cancel);
        LinearLayout share_way_layout = (LinearLayout) view.findViewById(R.id.share_way_layout);
        ImageView weChat_image = (ImageView) view.findViewById(R.id.weChat_image);
        ImageView weChat_moments_image = (ImageView) view.findViewById(R.id.weChat_moments_image);
        ImageView qq_image = (ImageView) view.findViewById(R.id.qq_image);
        ImageView weiBo_image = (ImageView) view.findViewById(R.id.weiBo_image);

        // Each platform icon is a square 7 units on a side, and setViewSize takes the height
        // first, then the width.
        CommonUtils.getInstance().setViewSize(weChat_image, 7 * height, 7 * height);
        CommonUtils.getInstance().setViewSize(weChat_moments_image, 7 * height, 7 * height);
        CommonUtils.getInstance().setViewSize(qq_image, 7 * height, 7 * height);
        CommonUtils.getInstance().setViewSize(weiBo_image, 7 * height, 7 * height);
        CommonUtils.getInstance().setViewSize(tv_title, 10 * height, 0);
        CommonUtils.getInstance().setViewSize(share_way_layout, 20 * height, 0);
        CommonUtils.getInstance().setViewSize(tv_cancel, 8 * height, 0);

        ScreenAdapter.setMediumTextSize(tv_title);
        ScreenAdapter.setMediumTextSize(tv_cancel);
        ScreenAdapter.setMediumTextSize(view.findViewById(R.id.weChat_title));
        ScreenAdapter.setMediumTextSize(view.findViewById(R.id.weChat_moments_title));
        ScreenAdapter.setMediumTextSize(view.findViewById(R.id.qq_title));
        ScreenAdapter.setMediumTextSize(view.findViewById(R.id.weiBo_title));

        // Cancel shares this listener, but its id matches no case in onClick, so tapping it only
        // dismisses.
        tv_cancel.setOnClickListener(this);
        view.findViewById(R.id.weChat_layout).setOnClickListener(this);
        view.findViewById(R.id.weChat_moments_layout).setOnClickListener(this);
        view.findViewById(R.id.qq_layout).setOnClickListener(this);
        view.findViewById(R.id.weiBo_layout).setOnClickListener(this);
    }

    /**
     * Sends plain text titled with the app name through the ShareSDK platform found by the given
     * name, such as Wechat.NAME.
     */
    private void share(String plat) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_TEXT);
        sp.setTitle(activity.getResources().getString(R.string.app_name));
        sp.setText("测试分享的文本");
        Platform platform = ShareSDK.getPlatform(plat);
        platform.setPlatformActionListener(new PlatformActionListener() {
            public void onCancel(Platform arg0, int arg1) {
            }

            public void onComplete(Platform arg0, int arg1,
                                   HashMap<String, Object> arg2) {
            }

            public void onError(Platform arg0, int arg1, Throwable arg2) {
            }
        });
        // 执行分享
        platform.share(sp);
    }

    @Override
    public void dismiss() {
        // Dismissing the window restores full opacity to the activity window that the constructor
        // dimmed, and this applies to every path: cancel, platform taps, outside touches and the
        // toggle.
        super.dismiss();
        setBackgroundAlpha(1f);
    }

    public void fitPopupWindowOverStatusBar(boolean needFullScreen) {
        // On API 21 and up, the method sets PopupWindow's private layout-in-screen flag by
        // reflection so that the popup can be laid out against the whole screen. A missing field
        // or denied access is printed and ignored, leaving the default layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Field mLayoutInScreen = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                mLayoutInScreen.setAccessible(true);
                mLayoutInScreen.set(this, needFullScreen);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The popup is dismissed before sharing, so any launched platform screen appears over an
        // undimmed activity.
        this.dismiss();
        String platform;
        switch (view.getId()) {
            case R.id.weChat_layout:
                platform = Wechat.NAME;
                break;
            case R.id.weChat_moments_layout:
                platform = WechatMoments.NAME;
                break;
            case R.id.qq_layout:
                platform = QQ.NAME;
                break;
            case R.id.weiBo_layout:
                platform = SinaWeibo.NAME;
                break;
            default:
                // Ids that are not platforms, such as share_cancel, return here without sharing.
                return;
        }
        share(platform);
    }

    public void setBackgroundAlpha(float bgAlpha) {
        // The window's attribute object is changed and then passed back through setAttributes,
        // because the new alpha does not take effect until it is reapplied.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }

    public void showPopupWindow(View parent) {
        // The method acts as a toggle: if the popup is hidden, it turns on full-screen layout and
        // shows below parent; if it is showing, it dismisses it.
        if (!this.isShowing()) {
            this.fitPopupWindowOverStatusBar(true);
            this.showAsDropDown(parent);
        } else {
            this.dismiss();
        }
    }
}

/*
 * Opens the soft keyboard for an EditText and saves the keyboard's height to shared preferences.
 * showKeyboard waits 100 ms, asks InputMethodManager to show the keyboard, then waits for the next
 * global layout to call saveKeyboardHeight. That method compares the visible window frame with the
 * root view height and subtracts any navigation bar found by getNavigationBarHeight, storing the
 * result in the Para preferences under keyboardHeight.
 */
package com.zalnora.online.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.concurrent.TimeUnit;

/**
 * 软键盘辅助类
 */
public class SoftInputHelper {
    private InputMethodManager inputMethodManager;
    private Activity activity;

    public SoftInputHelper(Activity activity) {
        this.activity = activity;
        inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private int getNavigationBarHeight() {
        // The bar height is the real display height minus the usable height: 2340 real and 2214
        // usable gives 126, and a negative difference becomes 0.
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int heightPixels = metrics.heightPixels;
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeightPixels = metrics.heightPixels;
        int rs = realHeightPixels - heightPixels;
        return rs > 0 ? rs : 0;
    }

    public void saveKeyboardHeight() {
        Rect r = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        //获取屏幕的高度
        int screenHeight = activity.getWindow().getDecorView().getRootView().getHeight();
        //计算软件盘的高度
        int keyboardHeight = screenHeight - r.bottom;
        // getNavigationBarHeight relies on getRealMetrics, which exists from API 17, and this
        // check limits the call to API 20 and up.
        if (Build.VERSION.SDK_INT >= 20) {
            // 减去导航栏高度
            keyboardHeight -= getNavigationBarHeight();
        }
        if (keyboardHeight < 0) {
            Log.e("EmotionKeyboard", "value of softInputHeight is below zero!");
        }
        //存一份到本地
        int m = 800;
        // A zero or negative height stores the fallback of 800 instead; with a root height of
        // 2340, a frame bottom of 1314 and a 126 px bar, 900 is stored.
        if (keyboardHeight > 0) {
            Log.e("键盘高度", "高度:" + keyboardHeight);
            m = keyboardHeight;
        } else {
            Log.e("键盘高度2", "高度:" + m);
        }
        activity.getSharedPreferences("Para", Activity.MODE_PRIVATE)
                .edit()
                .putInt("keyboardHeight", m)
                .apply();
    }

    @SuppressLint("CheckResult")
    public void showKeyboard(final EditText editText) {
        // The show request waits 100 ms. The keyboard opens after the request, so the height is
        // measured at the next layout, once the window has made room for it.
        io.reactivex.Observable.just("")
                .delay(100L, TimeUnit.MILLISECONDS)
                .compose(me.goldze.mvvmhabit.utils.RxUtils.bindToLifecycle(activity))
                .compose(me.goldze.mvvmhabit.utils.RxUtils.schedulersTransformer())
                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        //调用系统输入法
                        inputMethodManager.showSoftInput(editText, 0);
                        editText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // The listener removes itself first, so only the first layout
                                // after the show request measures the keyboard.
                                editText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                saveKeyboardHeight();
                            }
                        });
                    }
                });
    }
}

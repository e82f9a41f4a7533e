/*
 * Groups small Android helpers used across the app: unit and version arithmetic, content-URI
 * lookup, WebView, dialer and installer setup, connectivity and display queries, and text, price
 * and image binding for views. The static methods are called directly. The instance methods are
 * reached through getInstance, which creates one shared object on first use. That object has no
 * fields of its own, so no state carries between calls. Each helper works only on the context,
 * views and strings passed to it.
 */
package com.zalnora.online.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalnora.online.R;

import java.io.File;

/**
 * 描述：工具类 单例
 */

public class CommonUtils {

    /**
     * Created lazily by getInstance and then reused; it is the only field, so the object carries
     * no state.
     */
    private static CommonUtils instance;

    private CommonUtils(){

    }

    /**
     * Multiplies by the display density and adds 0.5 before the int cast, so positive values round
     * to nearest instead of truncating; e.g. 10dp at density 2.75 gives 27.5 + 0.5 = 28, not 27.
     */
    public static int dp2px(Context context,float dp){
        final float scale=context.getResources().getDisplayMetrics().density;
        return (int)(dp*scale+0.5f);
    }

    /**
     * 比较版本号 升序序列：3>2>1
     * @return -1 or 0 or 1  前面大于后面：1  前面小于后面：-1 相等：0
     */
    public static int compareVersions(String v1,String v2){
        // Identical strings return 0 here before any parsing, so even non-numeric equal strings
        // compare as equal.
        if (v1.equals(v2)){
            return 0;
        }
        // split takes a regular expression, so the dot is escaped; an unescaped dot would match
        // every character.
        String[] version1=v1.split("\\.");
        String[] version2=v2.split("\\.");
        int index=0;
        int minLen=Math.min(version1.length, version2.length);
        int diff=0;
        // Walks the shared leading segments until one differs; the assignment inside the condition
        // leaves diff holding the first non-zero difference, or 0 when every shared segment
        // matches. A non-numeric segment makes parseInt throw NumberFormatException, which is not
        // caught here.
        while (index<minLen
                && (diff=Integer.parseInt(version1[index])-Integer.parseInt(version2[index]))==0){
            index++;
        }
        // With equal shared segments, the longer version wins only if one of its extra segments is
        // above zero: "1.2.0" against "1.2" returns 0, while "1.2.1" against "1.2" returns 1.
        if (diff==0){
            for (int i=index;i<version1.length;i++){
                if (Integer.parseInt(version1[i])>0){
                    return 1;
                }
            }
            for (int i=index;i<version2.length;i++){
                if (Integer.parseInt(version2[i])>0){
                    return -1;
                }
            }
            return 0;
        }else {
            // Only the sign of the first differing segment counts, and segments compare as
            // numbers: "1.10" against "1.9" compares 10 with 9 and returns 1, unlike a plain
            // string comparison.
            return diff>0?1:-1;
        }
    }


    public static CommonUtils getInstance(){
        if (instance==null){
            instance=new CommonUtils();
        }
        return instance;
    }

    /**
     * 根据Uri获取文件路径
     */
    public static String getFilePathFromUri(Activity activity, Uri uri) {
        Cursor cursor = null;
        // Asks the content resolver for the DATA column only. A null cursor, a missing column or
        // an empty result (getString at position -1 after a failed moveToFirst) all throw into the
        // catch, which falls back to the URI's own path.
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            //好像是android多媒体数据库的封装接口，具体的看Android文档
            cursor = activity.getContentResolver().query(uri, proj, null, null, null);
            //获得用户选择的图片的索引值
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            //将光标移至开头
            cursor.moveToFirst();
            //最后根据索引值获取图片路径
            String path = cursor.getString(column_index);
            return path;
        }catch (Exception e){
            return uri.getPath();
        }finally {
            // Runs on both the success and the fallback path, so a cursor is closed whenever query
            // returned one.
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    public static void hideKeyboard(Activity activity){
        // Uses the decor view's window token, so the keyboard hides whichever view in that window
        // holds focus; flag 0 sets no extra hide condition.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * 配置WebView
     */
    public static void setupWebView(WebView webView){
        // setMixedContentMode exists only from API 21; compatibility mode lets an HTTPS page load
        // some HTTP sub-resources, as WebView decides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Replaces any client already set on the WebView; on a certificate error the load is
        // cancelled, so that page is not shown.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
    }

    /**
     * 拨打电话
     */
    public static void dialPhone(String phone,Context context){
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call
        // itself.
        Intent intent=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phone));
        // NEW_TASK lets a non-Activity context, such as the application context, start the dialer.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 判断WIFI网络是否可用
     */
    public static boolean isWifiConnected(Context context){
        boolean isAvailable=false;

        // A null context yields false instead of throwing.
        if (context==null){
            return isAvailable;
        }

        ConnectivityManager connectMgr= (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectMgr==null){
            return false;
        }
        // getActiveNetworkInfo returns null when there is no default network, which leaves the
        // result false.
        NetworkInfo netInfo = connectMgr.getActiveNetworkInfo();
        if (netInfo!=null){
            // True only when the active network is both connected and Wi-Fi; a connected mobile
            // network or a Wi-Fi network still connecting gives false.
            if (netInfo.getState()== NetworkInfo.State.CONNECTED &&
                    netInfo.getType()==ConnectivityManager.TYPE_WIFI){
                isAvailable=true;
            }
        }
        return isAvailable;
    }

    /**
     * 获取当前屏幕宽度
     */
    public int getScreenWidth(Context activity){
        // The context is used only to reach the window service; widthPixels follows the current
        // orientation.
        WindowManager windowMgr= (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics=new DisplayMetrics();
        windowMgr.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * 安装APP
     */
    public void installApk(Activity activity, File file){
        // Opens the APK with the package-archive MIME type. The FileProvider authority built below
        // is the package name plus ".fileprovider", and getUriForFile throws
        // IllegalArgumentException if the manifest declares no provider with that authority.
        Intent intent=new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // From API 24 a file:// Uri may not leave the app, so the file goes through the app's
        // FileProvider.
        Uri uri = Build.VERSION.SDK_INT >= 24 ? android.support.v4.content.FileProvider.getUriForFile(activity,
                activity.getPackageName() + ".fileprovider", file) : Uri.fromFile(file);
        intent.setDataAndType(uri,
                "application/vnd.android.package-archive");
        // The read grant lets the receiving installer open the content URI that FileProvider
        // issues.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }

    /**
     * 设置专栏的价格信息
     */
    public void setPriceText(Context context, String price,String discountPrice,String promotion_info, String discount_type,
                             TextView priceText,TextView discountPriceText,TextView discountText) {
        // A null or numerically zero discountPrice shows the fixed free label and hides both
        // discount views; e.g. "0.00" parses to 0 and counts as free. A non-numeric string makes
        // Float.valueOf throw NumberFormatException.
        if (discountPrice == null || Float.valueOf(discountPrice) == 0) {
            priceText.setText("免费");
            discountPriceText.setVisibility(View.GONE);
            discountText.setVisibility(View.GONE);
            return;
        }
        // Type "1" shows both prices, type "2" shows discountPrice and the rebate with its label.
        // Types other than "0", "1" and "2" leave all three views as they were.
        if (discount_type == null || discount_type.equals("0")) {
            // Type "0" or a null type shows only discountPrice, through the R.string.money format,
            // with the two extra views hidden.
            priceText.setText(context.getString(R.string.money, discountPrice));
            discountPriceText.setVisibility(View.GONE);
            discountText.setVisibility(View.GONE);
            return;
        }

        if (discount_type.equals("1")) {
            // priceText gets the original price and discountPriceText the discounted one, both
            // through the same money format.
            priceText.setText(context.getString(R.string.money, price));
            discountPriceText.setText(context.getString(R.string.money, discountPrice));
            discountPriceText.setVisibility(View.VISIBLE);
            discountText.setVisibility(View.VISIBLE);
            discountText.setText("优惠");
            return;
        }
        if (discount_type.equals("2")) {
            priceText.setText(context.getString(R.string.money, discountPrice));
            discountPriceText.setVisibility(View.VISIBLE);
            discountText.setVisibility(View.VISIBLE);
            discountText.setText("返利");
            // Here discountPriceText shows promotion_info, not a price, formatted as money.
            discountPriceText.setText(context.getString(R.string.money, promotion_info));
            return;
        }
    }

    /**
     * 设置宽高
     */
    public void setViewSize(View view, float h, float w){
        // A size of zero or less leaves that dimension as it is, so callers pass 0 to change only
        // one side. The cast truncates, so 17.9 becomes 17. The view must already have layout
        // params, and params are changed in place, so the new size applies at the next layout
        // pass.
        if (h>0){
            view.getLayoutParams().height=(int)h;
        }
        if (w>0){
            view.getLayoutParams().width=(int)w;
        }
    }

    public void moveCursorToEnd(EditText editText){
        CharSequence edit_CharSequence = editText.getText();
        Log.e("Util","edit_CharSequence: "+edit_CharSequence);
        // EditText normally returns an Editable, which is Spannable; setting the selection at the
        // text length puts the cursor after the last character.
        if (edit_CharSequence instanceof Spannable) {
            Spannable spanText = (Spannable) edit_CharSequence;
            Selection.setSelection(spanText, edit_CharSequence.length());
        }
    }

    /**
     * Wraps the whole text in a SpannableString and colours only the start-to-end range; the
     * TextView gets the styled copy.
     */
    public void setHighlightText(CharSequence charSequence,int color,int start,int end,TextView textView){
        SpannableString ss = new SpannableString(charSequence);
        // end is exclusive; setSpan throws if start or end falls outside the text.
        ss.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ss);
    }

    /**
     * 加载圆形图片
     */
    public void loadImage(String avatar, ImageView avatarImg, Context activity) {
        // The same course image is shown while loading and when the load fails; the bitmap goes
        // through CircleTransform before display.
        com.bumptech.glide.request.RequestOptions mRequestOptions = new com.bumptech.glide.request.RequestOptions()
                .placeholder(R.mipmap.course)
                .transform(new CircleTransform(activity))
                .error(R.mipmap.course);
        // Glide ties the request to the lifecycle of the given context, so passing an Activity
        // stops the load when that Activity is destroyed.
        Glide.with(activity)
                .asBitmap()
                .load(avatar)
                .apply(mRequestOptions)
                .into(avatarImg);
    }

    /**
     * get status bar height
     */
    public int getStatusBarHeight(Activity activity) {
        int result = 0;
        // Looks up the platform dimension by name; when it is absent, getIdentifier returns 0 and
        // the method returns 0.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 获取当前屏幕高度
     */
    public int getScreenHeight(Context activity){
        // Same lookup as getScreenWidth, returning heightPixels for the current orientation.
        WindowManager windowMgr= (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics=new DisplayMetrics();
        windowMgr.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }
}

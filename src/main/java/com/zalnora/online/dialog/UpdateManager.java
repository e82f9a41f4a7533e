/*
 * Runs the in-app update flow from an UpdateEntity. checkUpdate compares versions and, when a
 * download URL is present, shows an UpdateDialog that calls back into onUpdateClick. That callback
 * downloads at once on Wi-Fi, or asks the user to confirm first on mobile data. downloadApk then
 * fetches the file behind a progress dialog and hands it to the installer on success. The activity
 * and entity given to the constructor are used at every step.
 */
package com.zalnora.online.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.entity.UpdateEntity;
import com.zalnora.online.util.CommonUtils;
import com.zalnora.online.widget.dialog.UpdateDialog;

import java.io.File;

import me.goldze.mvvmhabit.utils.ToastUtils;
import me.goldze.mvvmhabit.http.download.ProgressCallBack;

import okhttp3.ResponseBody;

@SuppressLint("CheckResult")
public class UpdateManager implements UpdateDialog.OnUpdateClickListener {
    private UpdateEntity updateEntity;
    /**
     * Passed to UpdateDialog and reset on each checkUpdate from the min_version comparison.
     */
    private int updateType = 1;
    private Activity activity;
    private String currentVersion;

    public UpdateManager(Activity activity, UpdateEntity updateEntity) {
        this.activity = activity;
        this.updateEntity = updateEntity;
        // checkUpdate matches this value against new_version by exact string equality, so "1.0"
        // and "1.0.0" count as different.
        currentVersion = "1.0.0";
    }

    /**
     * 检查更新
     *
     * @param type 1：正常检测，进行必要的提示；其他：后台自动检测，不显示提示
     */
    public void checkUpdate(int type) {
        if (currentVersion.equals(updateEntity.getNew_version()))  {
            // A type other than 1 is a silent check: no toast is shown when the app is already
            // current or when nothing is offered.
            if (type != 1) {
                return;
            }
            ToastUtils.showShort("已经是最新版本了");
            return;
        }
        // A non-empty update_url decides whether an update is offered; an empty one yields the "no
        // update" path even when new_version differs.
        if (!updateEntity.getUpdate_url().isEmpty()) {
            int compareResult = CommonUtils.compareVersions(updateEntity.getMin_version(), "1.0.0");
            // A result of 1 or 0 from compareVersions selects updateType 1, and any other result
            // selects 2.
            if (compareResult == 1 || compareResult == 0) {
                updateType = 1;
            }else {
                updateType = 2;
            }
            UpdateDialog updateDialog = new UpdateDialog(activity,updateType,updateEntity,this);
            updateDialog.builder().show();
        }else {
            if (type != 1) {
                return;
            }
            ToastUtils.showShort("暂无更新");
        }
    }

    @Override
    public void onUpdateClick() {
        String url = updateEntity.getUpdate_url();
        if (url.isEmpty()) {
            ToastUtils.showShort("下载地址不能为空!");
            return;
        }
        // On Wi-Fi the download starts at once; otherwise the user must confirm in
        // showMobileDataDialog first.
        if (CommonUtils.isWifiConnected(activity)) {
            downloadApk(url);
        }else {
            showMobileDataDialog(url);
        }
    }

    /**
     * 下载 apk
     */
    private void downloadApk(String downloadUrl) {
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载更新");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        String fileName = "示例应用"+updateEntity.getNew_version()+".apk";
        // Built from the same rootDir and fileName given to the callback, so the installer gets
        // that path. For example, new_version "2.0" gives a file name ending in "2.0.apk".
        final File apkFile = new File(ScreenAdapter.getInstance().rootDir + fileName);
        me.goldze.mvvmhabit.http.DownLoadManager.getInstance().load(updateEntity.getUpdate_url(), new ProgressCallBack<ResponseBody>(ScreenAdapter.getInstance().rootDir,fileName) {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void progress(long bytesRead, long contentLength) {
                // Byte counts are cast to int for the dialog, and the maximum is set again from
                // contentLength on every progress call.
                progressDialog.setMax((int) contentLength);
                progressDialog.setProgress((int) bytesRead);
            }

            @Override
            public void onError(Throwable e) {
                me.goldze.mvvmhabit.utils.KLog.e("UpdateManage",e.getMessage());
                ToastUtils.showShort("文件下载失败！");
                progressDialog.dismiss();
            }

            @Override
            public void onSuccess(ResponseBody abb) {
                // Only starts the install; the progress dialog is closed in onCompleted or
                // onError.
                CommonUtils.getInstance().installApk(activity,apkFile);
            }

            @Override
            public void onCompleted() {
                progressDialog.dismiss();
            }
        });

    }

    /**
     * 显示提示用户是否使用移动流量更新
     */
    private void showMobileDataDialog(final String downloadUrl){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity,R.style.MyDialogTheme);
        builder.setTitle("温馨提示");
        // The dialog cannot be cancelled, so the user must pick a button. The negative button only
        // closes it, and the positive one starts the download.
        builder.setCancelable(false);
        builder.setMessage("您当前正在使用移动网络，继续下载将消耗流量,是否继续升级？");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                downloadApk(downloadUrl);
            }
        });
        builder.create().show();
    }
}

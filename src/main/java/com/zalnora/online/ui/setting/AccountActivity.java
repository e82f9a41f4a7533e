/*
 * Shows the signed-in user's account page and lets them replace their avatar. Tapping the avatar
 * row opens a popup, and its choice arrives in mSettingCallBack. That method starts either the
 * camera (request 300, writing into a MediaStore entry kept in photoUri) or the gallery picker
 * (301). onActivityResult turns the returned uri into a file path, shows an uploading dialog and
 * hands the path to AccountModel.uploadAvatar, which closes that dialog when it finishes. onResume
 * reloads the user from the local database each time the page returns, so edits made elsewhere,
 * such as a new nickname, show up.
 */
package com.zalnora.online.ui.setting;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import com.gyf.barlibrary.ImmersionBar;
import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.base.ZalnoRaBaseActivity;
import com.zalnora.online.databinding.AccountInfoBinding;
import com.zalnora.online.database.AppDatabase;
import com.zalnora.online.entity.UserEntity;
import com.zalnora.online.ui.setting.model.AccountModel;
import com.zalnora.online.util.CommonUtils;
import com.zalnora.online.widget.popupwindow.SettingPopupWindow;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import me.goldze.mvvmhabit.utils.ToastUtils;

@SuppressLint("CheckResult")
public class AccountActivity extends ZalnoRaBaseActivity<AccountInfoBinding, AccountModel> implements View.OnClickListener,
        SettingPopupWindow.SettingCallBack {
    @Override
    public int getLayoutId(Bundle bundle) {
        return R.layout.activity_account;
    }

    @Override
    public int getBindingVariable() {
        return 3;
    }

    @Override
    public void initData() {
        // onResume's database query reads this field, so initData has to run before the first
        // onResume.
        context = this;
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .keyboardEnable(true)
                .init();
        viewModel.setContext(this);
        initViews();

    }


    private void initViews() {
        float height = ScreenAdapter.getInstance().heightUnit;
        float width = ScreenAdapter.getInstance().widthUnit;
        binding.headView.onBackClick(this);
        binding.headView.setBackImage(R.mipmap.back_img2);
        binding.headView.setTitleText(getResources().getString(R.string.account_info));
        binding.headView.setTitleTextColor(R.color.white);
        CommonUtils.getInstance().setViewSize(binding.nameLayout, 10 * height, 0);
        ScreenAdapter.setMediumTextSize(binding.nameText);
        // The margin is cast to int, so a widthUnit of 4.5 gives a left margin of 13.
        ScreenAdapter.getInstance().setViewMargins(binding.arrowImage, (int) (3 * width), 0, 0, 0);
        CommonUtils.getInstance().setViewSize(binding.avatarImage, 8 * height, 8 * height);
        binding.nameLayout.setOnClickListener(this);
        CommonUtils.getInstance().setViewSize(binding.phoneLayout, 7 * height, 0);
        ScreenAdapter.setMediumTextSize(binding.phoneText);
        ScreenAdapter.setMediumTextSize(binding.infoText);
        ScreenAdapter.getInstance().setViewMargins(binding.infoArrow, (int) (3 * width), 0, 0, 0);
        CommonUtils.getInstance().setViewSize(binding.addressLayout, 7 * height, 0);
        ScreenAdapter.setMediumTextSize(binding.addressText);
        ScreenAdapter.setMediumTextSize(binding.emailText);
    }

    private Context context;
    // 拍照
    private Uri photoUri;
    private String imagePath;





    /**
     * Position 0 starts the camera and any other value opens the gallery picker; both results
     * return to onActivityResult by request code.
     */
    @Override
    public void mSettingCallBack(final int position) {
        if (position == 0) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "Image File name");
            // The image row is inserted before permission is asked, so it exists whether or not
            // the camera is allowed.
            photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean granted) {
                    if (granted) {
                        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // EXTRA_OUTPUT makes the camera save the full image to photoUri instead of
                        // returning it in the result intent.
                        camera.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                        startActivityForResult(camera, 300);
                    } else {
                        ToastUtils.showLong("授权失败，部分功能受限");
                    }
                }
            });
        } else {
            Intent picture = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(picture, 301);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri = null;
        switch (requestCode) {
            case 300:
                // Cancelled or failed results return before showDialog, so no uploading dialog is
                // left open.
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                showDialog("上传中");
                uri = photoUri;
                break;
            case 301:
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                showDialog("上传中");
                // For the picker, the chosen image's uri comes back in the result intent.
                uri = Uri.parse(data.getDataString());
                break;
            default:
                return;
        }
        // The content uri is turned into a file path because uploadAvatar compresses and uploads a
        // file.
        imagePath = CommonUtils.getFilePathFromUri(this, uri);
        Log.e("照片的SD卡路径", imagePath);
        viewModel.uploadAvatar(imagePath);
        // The local path goes into the user at once so the new picture can show before the server
        // answers; saveAvatar later replaces it with the server's address.
        UserEntity user = viewModel.user.get();
        user.setImg(imagePath);
        viewModel.user.set(user);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.account_img_layout:
                // Labels are passed photograph first and pick second, the order mSettingCallBack
                // branches on.
                SettingPopupWindow mSettingPopupWindow = new SettingPopupWindow(this, this);
                mSettingPopupWindow.setOption(getString(R.string.photograph),
                        getString(R.string.select_Photo));
                mSettingPopupWindow.showPopupWindow(findViewById(R.id.account_layout));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @SuppressLint("CheckResult")
    @Override
    public void onResume() {
        super.onResume();
        // The query runs on the io scheduler and only its result is moved to the main thread.
        Observable.create(new ObservableOnSubscribe<UserEntity>() {
            @Override
            public void subscribe(ObservableEmitter<UserEntity> emitter) {
                UserEntity userEntity = AppDatabase.getInstance(context).userDao().getUser(ScreenAdapter.getInstance().userId);
                // With no stored user nothing is emitted, so the field keeps whatever it held.
                if (userEntity != null) {
                    emitter.onNext(userEntity);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<UserEntity>() {
            @Override
            public void accept(UserEntity userEntity) {
                viewModel.user.set(userEntity);
            }
        });
    }
}

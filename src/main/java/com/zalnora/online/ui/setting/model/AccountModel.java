/*
 * Holds the account page's user and runs the avatar change. uploadAvatar compresses the chosen
 * image, uploads it as a multipart part to a separate upload server, and passes the returned
 * address to saveAvatar. saveAvatar sends that address, encrypted, to the main API with the stored
 * token; on success the local user row is updated on the io thread and the user field is
 * refreshed. Every ending of that chain closes the dialog AccountActivity opened before uploading.
 * setContext must be called first, since the static context serves avatar loading, lifecycle
 * binding and the database.
 */
package com.zalnora.online.ui.setting.model;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.base.HXBaseViewModel;
import com.zalnora.online.database.AppDatabase;
import com.zalnora.online.database.UserDao;
import com.zalnora.online.entity.UserEntity;
import com.zalnora.online.service.ApiClient;
import com.zalnora.online.service.ApiService;
import com.zalnora.online.service.Result;
import com.zalnora.online.service.GsonConverterFactory;
import com.zalnora.online.service.RxExceptionHandler;
import com.zalnora.online.ui.setting.EditNickNameActivity;
import com.zalnora.online.util.RsaUtil;
import com.zalnora.online.util.CryptoUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import me.goldze.mvvmhabit.utils.ImageUtils;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.http.ResponseThrowable;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.SPUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

@SuppressLint("CheckResult")
public class AccountModel extends HXBaseViewModel {
    public static String UPLOAD_URL = "http://upload.example/";
    /**
     * Static so the static loadAvatar can reach it; it is shared by every instance and holds the
     * last context passed to setContext.
     */
    private static Context context;
    /**
     * Filled by AccountActivity from the database and by saveAvatar after a successful change;
     * editNickNameCommand reads it.
     */
    public ObservableField<UserEntity> user = new ObservableField<>();

    public AccountModel(Application application) {
        super(application);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Shows url cropped to a circle, using resourceId both while loading and when loading fails;
     * it depends on setContext having run.
     */
    public static void loadAvatar(ImageView imageView, String url, int resourceId) {
        RequestOptions requestOptions = new RequestOptions().placeholder(resourceId).circleCrop().error(resourceId);
        Glide.with(context).asBitmap().load(url).apply(requestOptions).into(imageView);
    }

    public BindingCommand editNickNameCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            // Needs user to be loaded already; the name goes under the "nickName" key that
            // EditNickNameActivity reads.
            bundle.putString("nickName", user.get().getV_name());
            startActivity(EditNickNameActivity.class, bundle);
        }
    });

    /**
     * 上传头像
     *
     * @param imagePath 头像在本地的路径
     */
    public void uploadAvatar(String imagePath) {
        // Compression runs before anything is sent, and the compressed File, not the original
        // path, is what gets uploaded.
        ImageUtils.compressWithRx(imagePath, new Consumer<File>() {
            @Override
            public void accept(File file) {
                Map<String, RequestBody> requestBodyMap = new HashMap<>();
                RequestBody roomNameBody = RequestBody.create(MediaType.parse("image/png"), file);
                // The key splices a filename attribute after the part name file, so when the key
                // is written into a quoted name the server also receives the file's own name.
                requestBodyMap.put("file\"; filename=\"" + file.getName(), roomNameBody);
                // A Retrofit client for UPLOAD_URL is built on each call instead of going through
                // ApiClient.
                new Retrofit.Builder().baseUrl(UPLOAD_URL).addConverterFactory(GsonConverterFactory.createDefault())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build().create(ApiService.class).uploadImage(requestBodyMap)
                        .compose(RxUtils.bindToLifecycle(context)).compose(RxUtils.schedulersTransformer()).compose(RxExceptionHandler.errorTransformer())
                        .subscribe(new Consumer<Result<String>>() {
                            @Override
                            public void accept(Result<String> stringResult) {
                                // An empty address counts as failure; the dialog is closed here
                                // because saveAvatar, which would otherwise close it, is never
                                // reached.
                                if (stringResult.getData().isEmpty()) {
                                    ToastUtils.showShort("头像上传失败，请稍后再试");
                                    dismissDialog();
                                } else {
                                    Log.e("AccountModel", "accept: " + stringResult.getData());
                                    // The dialog stays open until saveAvatar's reply.
                                    saveAvatar(stringResult.getData());
                                }
                            }
                        }, new Consumer<ResponseThrowable>() {
                            @Override
                            public void accept(ResponseThrowable responseThrowable) {
                                Log.e("AccountModel", "上传头像: " + responseThrowable.message);
                                ToastUtils.showShort("头像上传失败，请稍后再试");
                                dismissDialog();
                            }
                        });
            }
        });
    }

    /**
     * 保存头像
     *
     * @param headImage 上传后服务器返回的头像地址
     */
    private void saveAvatar(final String headImage){
        Map<String, Object> map = new HashMap<>();
        map.put("public_key", CryptoUtil.md5(ScreenAdapter.getInstance().publicKey));
        Map data = new HashMap<>();
        data.put("token", SPUtils.getInstance().getString("hx.online.token"));
        // v_name is sent as an empty string; only head_image carries a value.
        data.put("v_name", "");
        data.put("head_image", headImage);
        // The parameters are JSON encrypted with RSA under ScreenAdapter's public key, with the
        // key's MD5 sent as public_key.
        map.put("param", RsaUtil.encryptRsa(new JSONObject(data).toString(), ScreenAdapter.getInstance().publicKey));
        ApiClient.getInstance().create(ApiService.class).putInfo(map).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).compose(RxExceptionHandler.errorTransformer())
                .subscribe(new Consumer<Result<String>>() {
                    @Override
                    public void accept(Result<String> result) {
                        // Code 1007 is the only reply treated as failure; the dialog is closed on
                        // every branch.
                        if(result.getErrorCode()==1007){
                            Log.e("AccountModel", "返回数据异常，请稍后再试");
                            ToastUtils.showShort("头像上传失败，请稍后再试");
                            dismissDialog();
                        }else{
                            ToastUtils.showShort("上传成功");
                            dismissDialog();
                            // The local copy changes only after the server accepts the address:
                            // the row is read and written on the io thread and the updated user is
                            // published on the main thread.
                            Observable.create(new ObservableOnSubscribe<UserEntity>() {
                                @Override
                                public void subscribe(ObservableEmitter<UserEntity> emitter) {
                                    UserDao userDao = AppDatabase.getInstance(context).userDao();
                                    UserEntity userEntity = userDao.getUser(ScreenAdapter.getInstance().userId);
                                    // Replaces the local file path AccountActivity set earlier
                                    // with the server's address.
                                    userEntity.setImg(headImage);
                                    userDao.update(userEntity);
                                    emitter.onNext(userEntity);
                                }
                            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<UserEntity>() {
                                @Override
                                public void accept(UserEntity userEntity) {
                                    user.set(userEntity);
                                }
                            });
                        }
                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable responseThrowable) {
                        Log.e("AccountModel", "保存头像失败: " + responseThrowable.getMessage());
                        // Unlike the other failures, this toast shows the error's own message.
                        ToastUtils.showShort(responseThrowable.getMessage());
                        dismissDialog();
                    }
                });
    }
}

/*
 * Backs the about-us screen with the version text shown and a command that checks the server for a
 * newer release. checkUpdate wraps the version type and a fixed version code as JSON, encrypts it
 * with RSA under ScreenAdapter's public key, and sends it with an MD5 of that key. On a normal
 * reply it hands the returned UpdateEntity to UpdateManager on the activity set by setActivity.
 * Both failure paths only log and show a toast.
 */
package com.zalnora.online.ui.setting.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.databinding.ObservableField;
import android.util.Log;

import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.base.HXBaseViewModel;
import com.zalnora.online.dialog.UpdateManager;
import com.zalnora.online.entity.UpdateEntity;
import com.zalnora.online.service.ApiClient;
import com.zalnora.online.service.ApiService;
import com.zalnora.online.service.Result;
import com.zalnora.online.service.RxExceptionHandler;
import com.zalnora.online.util.RsaUtil;
import com.zalnora.online.util.CryptoUtil;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.http.ResponseThrowable;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

import org.json.JSONObject;

@SuppressLint("CheckResult")
public class AboutUsModel extends HXBaseViewModel {
    /**
     * Starts at 1.0.0, the same value checkUpdate sends as version_code.
     */
    public ObservableField<String> version = new ObservableField<>("1.0.0");

    public AboutUsModel(Application application) {
        super(application);
    }

    /**
     * Must be set before checkUpdateCommand runs, since UpdateManager is built on it.
     */
    private Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public BindingCommand checkUpdateCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            checkUpdate();
        }
    });

    private void checkUpdate() {
        Map<String, Object> map = new HashMap<>();
        // The key itself is sent only as an MD5 digest beside the encrypted parameters.
        map.put("public_key", CryptoUtil.md5(ScreenAdapter.getInstance().publicKey));
        Map data = new HashMap<>();
        data.put("version_type", ScreenAdapter.getInstance().versionType);
        data.put("version_code", "1.0.0");
        map.put("param", RsaUtil.encryptRsa(new JSONObject(data).toString(), ScreenAdapter.getInstance().publicKey));
        // The request is bound to the view model's lifecycle and switched between background and
        // main threads by the schedulers transformer. It also passes through the error
        // transformer, whose ResponseThrowable reaches the second consumer.
        ApiClient.getInstance().create(ApiService.class).getUpdates(map).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).compose(RxExceptionHandler.errorTransformer()).subscribe(new Consumer<Result<UpdateEntity>>() {
            @Override
            public void accept(Result<UpdateEntity> result) {
                // Error code 1007 is handled as a failed check; any other code counts as success
                // and its data is used directly.
                if (result.getErrorCode() == 1007) {
                    Log.e("AboutUsModel", "返回数据异常，请稍后再试");
                    ToastUtils.showLong("检查更新失败，请稍后再试");
                } else {
                    UpdateEntity updateEntity = result.getData();
                    UpdateManager updateManager = new UpdateManager(activity, updateEntity);
                    updateManager.checkUpdate(1);
                }
            }
        }, new Consumer<ResponseThrowable>() {
            @Override
            public void accept(ResponseThrowable responseThrowable) {
                Log.e("AboutUsModel", "accept: " + responseThrowable.message);
                ToastUtils.showLong("检查更新失败，请稍后再试");
            }
        });
    }
}

/*
 * Backs the settings screen with bound commands: opening the account and about pages, clearing
 * cached files while refreshing the shown cache size, and logging out by wiping the stored
 * session. It also offers a static loadImage helper for circular images. That helper uses a
 * context stored statically through setContext, so the setter must run before any image is loaded.
 */
package com.zalnora.online.ui.setting.model;

import android.app.Application;
import android.content.Context;
import android.databinding.ObservableField;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.base.HXBaseViewModel;
import com.zalnora.online.ui.setting.AboutUsActivity;
import com.zalnora.online.ui.setting.AccountActivity;
import com.zalnora.online.util.CacheUtils;

import me.goldze.mvvmhabit.utils.SPUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

public class SettingModel extends HXBaseViewModel {
    public ObservableField<String> name = new ObservableField<>("");
    /**
     * Computed once from the size of rootDir when the model is created. It changes again only when
     * the clear command recomputes it.
     */
    public ObservableField<String> cacheSize = new ObservableField<>(CacheUtils.getFormattedSize(ScreenAdapter
            .getInstance().rootDir));
    /**
     * Static so that the static loadImage can reach it. It holds whatever context was last passed
     * to setContext and is shared by all instances.
     */
    private static Context context;

    public SettingModel(Application application) {
        super(application);
    }


    public me.goldze.mvvmhabit.binding.command.BindingCommand accountCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            startActivity(AccountActivity.class);
        }
    });

    public me.goldze.mvvmhabit.binding.command.BindingCommand clearCacheCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            // Deletes under rootDir. The toast's text is chosen by whether this one deletion
            // reported success, before the other two directories are touched.
            boolean flag = CacheUtils.deleteFile(ScreenAdapter.getInstance().rootDir, false);
            String message = flag ? "" : "";
            ToastUtils.showLong(message);

            // The shown size is recomputed from rootDir only, and before courseVideoDir and
            // cacheDir are cleared, so those later deletions never feed into this value.
            cacheSize.set(CacheUtils.getFormattedSize(ScreenAdapter.getInstance().rootDir));

            //课程视频
            CacheUtils.deleteFile(ScreenAdapter.getInstance().courseVideoDir, false);
            //缓存
            CacheUtils.deleteFile(ScreenAdapter.getInstance().cacheDir, false);
        }
    });

    public me.goldze.mvvmhabit.binding.command.BindingCommand aboutUsCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            startActivity(AboutUsActivity.class);
        }
    });

    public me.goldze.mvvmhabit.binding.command.BindingCommand logoutCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            // Session state is cleared both in memory and in SPUtils storage before the screen
            // closes, so later reads of these keys no longer find the old login values.
            ScreenAdapter.getInstance().userId = 0;
            SPUtils.getInstance().put("hx.online.token", "");
            SPUtils.getInstance().put("hx.online.user.phone", "");
            SPUtils.getInstance().put("hx.online.user.password", "");

            ToastUtils.showShort("");
            finish();
        }
    });

    public void setContext(Context context) {
        SettingModel.context = context;
    }

    /**
     * Loads url2 as a bitmap cropped to a circle and shows defaultRes both while loading and when
     * loading fails. Glide is scoped to the static context, not to the ImageView.
     */
    public static void loadImage(ImageView iv, String url2, int defaultRes) {
        RequestOptions options = new RequestOptions()
                .placeholder(defaultRes)
                .circleCrop()
                .error(defaultRes);
        Glide.with(context)
                .asBitmap()
                .load(url2)
                .apply(options)
                .into(iv);
    }
}

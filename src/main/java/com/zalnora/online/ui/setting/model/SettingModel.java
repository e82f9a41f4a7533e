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

import me.goldze.mvvmhabit.b.e;
import me.goldze.mvvmhabit.b.f;

public class SettingModel extends HXBaseViewModel {
    public ObservableField<String> name = new ObservableField<>("");
    public ObservableField<String> cacheSize = new ObservableField<>(CacheUtils.getFolderSize(ScreenAdapter
            .getInstance().rootDir));
    private static Context context;

    public SettingModel(Application application) {
        super(application);
    }


    public me.goldze.mvvmhabit.binding.a.b accountCommand = new me.goldze.mvvmhabit.binding.a.b<>(new me.goldze.mvvmhabit.binding.a.a() {
        @Override
        public void a() {
            startActivity(AccountActivity.class);
        }
    });

    public me.goldze.mvvmhabit.binding.a.b clearCacheCommand = new me.goldze.mvvmhabit.binding.a.b<>(new me.goldze.mvvmhabit.binding.a.a() {
        @Override
        public void a() {
            boolean flag = CacheUtils.deleteFolder(ScreenAdapter.getInstance().rootDir, false);
            String message = flag ? "" : "";
            f.b(message);

            cacheSize.set(CacheUtils.getFolderSize(ScreenAdapter.getInstance().rootDir));

            //课程视频
            CacheUtils.deleteFiles(ScreenAdapter.getInstance().courseVideoDir);
            //缓存
            CacheUtils.deleteFiles(ScreenAdapter.getInstance().cacheDir);
        }
    });

    public me.goldze.mvvmhabit.binding.a.b aboutUsCommand = new me.goldze.mvvmhabit.binding.a.b<>(new me.goldze.mvvmhabit.binding.a.a() {
        @Override
        public void a() {
            startActivity(AboutUsActivity.class);
        }
    });

    public me.goldze.mvvmhabit.binding.a.b logoutCommand = new me.goldze.mvvmhabit.binding.a.b<>(new me.goldze.mvvmhabit.binding.a.a() {
        @Override
        public void a() {
            ScreenAdapter.getInstance().flag = 0;
            e.a().a("hx.online.token", "");
            e.a().a("hx.online.user.phone", "");
            e.a().a("hx.online.user.password", "");

            f.a("");
            finish();
        }
    });

    public void setContext(Context context) {
        SettingModel.context = context;
    }

    public static void loadImage(ImageView iv, String url2, int defaultRes) {
        RequestOptions options = new RequestOptions()
                .a(defaultRes)
                .g()
                .b(defaultRes);
        Glide.b(context)
                .f()
                .a(url2)
                .a(options)
                .a(iv);
    }
}

/*
 * Hosts the main screen: it sets the screen units, a bottom navigation bar over four fragments, an
 * update check and the storage permission request. A free-course gift dialog is rebuilt from the
 * database each time the view model's giftOpened property changes. The dialog's callbacks either
 * pass the chosen course to createOrder or write false to the stored flag that HomeFragment reads
 * before showing its own dialog. Back key presses are handed to BackPressHandler.
 */
package com.zalnora.online.ui.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;

import com.gyf.barlibrary.ImmersionBar;
import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.base.ZalnoRaBaseActivity;
import com.zalnora.online.database.AppDatabase;
import com.zalnora.online.database.home.HomeFreeCourseEntity;
import com.zalnora.online.databinding.MainBinding;
import com.zalnora.online.ui.category.CategoryFragment;
import com.zalnora.online.ui.courseSchedule.CourseScheduleFragment;
import com.zalnora.online.ui.home.model.MainModel;
import com.zalnora.online.ui.mine.MineFragment;
import com.zalnora.online.ui.mine.SecretLoginActivity;
import com.zalnora.online.util.BackPressHandler;
import com.zalnora.online.util.CacheUtils;
import com.zalnora.online.widget.dialog.GiftDialog;
import com.next.easynavigation.view.EasyNavigationBar;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.ToastUtils;

public class MainActivity extends ZalnoRaBaseActivity<MainBinding, MainModel> implements GiftDialog.OnClickListener {

    private BackPressHandler backPressHandler;
    /**
     * Holds this activity so the anonymous callbacks and the tab builder can use it as a Context;
     * it is set in initData before initTabs reads it.
     */
    private Context context;

    private GiftDialog giftDialog;
    /**
     * Five tab entries but four fragments; index 2 has an empty title, and the tab click listener
     * intercepts taps on it.
     */
    private String[] tabTitles = {"首页", "分类", "", "课程表", "我的"};
    private int[] tabIcons = {R.mipmap.main_home,R.mipmap.main_category,R.mipmap.main_select_course,R.mipmap.main_course,R.mipmap.main_my};
    private int[] selectedTabIcons = {R.mipmap.main_home_select,R.mipmap.main_category_select,R.mipmap.main_select_course,R.mipmap.main_course_select,R.mipmap.main_my_select};
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    public int getBindingVariable() {
        return 3;
    }

    @SuppressLint("CheckResult")
    @Override
    public void initData() {
        ImmersionBar.with(this).init();
        // Runs before initTabs, so the units HomeFragment later reads from the same ScreenAdapter
        // instance are already set.
        ScreenAdapter.getInstance().initScreenSize(this);
        backPressHandler = new BackPressHandler(this);
        context = this;

        initTabs();

        viewModel.giftState.giftOpened.addOnPropertyChangedCallback(new android.databinding.Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(android.databinding.Observable sender, int propertyId) {
                // The free courses are read again every time giftOpened changes, and a new
                // dialog is built from them.
                Observable.create(new ObservableOnSubscribe<List<HomeFreeCourseEntity>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<HomeFreeCourseEntity>> emitter) {
                        AppDatabase appDatabase = AppDatabase.getInstance(context);
                        List<HomeFreeCourseEntity> courses = appDatabase.homeFreeCourseDao().getAll();
                        emitter.onNext(courses);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<HomeFreeCourseEntity>>() {
                    @Override
                    public void accept(List<HomeFreeCourseEntity> courses) throws Exception {
                        // A new dialog replaces the field each time, so onDestroy only reaches the
                        // latest one.
                        giftDialog = new GiftDialog(context, MainActivity.this).builder(courses);
                        giftDialog.show();
                    }
                });
            }
        });

        viewModel.checkUpdate(this);

        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits a single boolean, true only when every requested permission is
        // granted.
        rxPermissions.request(Manifest.permission
            .WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean result) {
                    if (result) {
                        // The root and course video directories are created only after the grant.
                        CacheUtils.createDirectory(ScreenAdapter.getInstance().rootDir);
                        CacheUtils.createDirectory(ScreenAdapter.getInstance().courseVideoDir);
                    } else {
                        ToastUtils.showLong("未授权权限，部分功能不能使用");
                    }
                }
            });
    }

    private void initTabs() {
        fragments.add(new HomeFragment());
        fragments.add(new CategoryFragment());
        fragments.add(new CourseScheduleFragment());
        fragments.add(new MineFragment());

        // Titles, icons and fragments come from the parallel arrays and the list above; the text
        // colour switches from textColor to app_color on selection.
        binding.mainBar.titleItems(tabTitles).normalIconItems(tabIcons).selectIconItems(selectedTabIcons).fragmentList(fragments).fragmentManager(getSupportFragmentManager()).normalTextColor(ContextCompat.getColor(context, R.color.textColor)) //普通状态下字体颜色
            .selectTextColor(ContextCompat.getColor(context, R.color.app_color)).onTabClickListener(new EasyNavigationBar.OnTabClickListener() {  //选中状态下字体颜色
            @Override
            public boolean onTabClickEvent(View view, int position) {
                if (position == 2) {
                    ToastUtils.showLong("敬请期待");
                    return true;
                } else if (position == 3) {
                    // With userId 0, tapping position 3 opens SecretLoginActivity. Both this case
                    // and the centre tab return true; all other taps return false.
                    if (ScreenAdapter.getInstance().userId == 0) {
                        startActivity(SecretLoginActivity.class);
                        return true;
                    }
                }
                return false;
            }
        }).mode(1).addIconSize(60).navigationHeight(60).lineColor(ContextCompat.getColor(context, R.color.lineGray)) //Tab位置上方有道分割线的颜色
            .addLayoutRule(0)
            .addLayoutBottom(5)
            .addLayoutHeight(80)
            .build();
    }

    @Override
    public void freeCollection(int courseId) {
        // The course chosen in the gift dialog is passed straight to createOrder.
        viewModel.createOrder(courseId);
    }

    @Override
    public void onClose() {
        // Writes false under the same key that HomeFragment checks before showing its dialog and
        // that claimNoviceGift reads when there is no user row.
        me.goldze.mvvmhabit.utils.SPUtils.getInstance().put("hx.online.home.lqdlb", false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        // giftDialog stays null until giftOpened first changes; only the currently referenced
        // dialog is dismissed.
        if (giftDialog != null) {
            giftDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The result for the back key comes entirely from BackPressHandler; all other keys
            // keep the default handling.
            return backPressHandler.onBackKey(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}

/*
 * Shows a 28-day sign-in calendar and lets the user sign in for the next day. initData sets up the
 * status bar and builds the views while the current user is read from the database on an io
 * thread. Once the read returns on the main thread, the user's sign count drives fillSignCalendar,
 * which turns each day into a SignEntity whose type tells SignAdapter how to draw it. A click on
 * the active cell calls the view model's signIn. A change to viewModel.state.signed reloads the
 * user and rebuilds the calendar the same way.
 */
package com.zalnora.online.ui.sign;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.gyf.barlibrary.ImmersionBar;
import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.base.ZalnoRaBaseActivity;
import com.zalnora.online.database.AppDatabase;
import com.zalnora.online.database.UserDao;
import com.zalnora.online.databinding.SignBinding;
import com.zalnora.online.entity.SignEntity;
import com.zalnora.online.entity.UserEntity;
import com.zalnora.online.ui.sign.adapter.SignAdapter;
import com.zalnora.online.ui.sign.model.SignModel;
import com.zalnora.online.util.CommonUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

@SuppressLint("CheckResult")
public class SignActivity extends ZalnoRaBaseActivity<SignBinding, SignModel> implements SignAdapter.OnSignClickListener {


    /**
     * Number of days already signed, copied from the user's sign_num. fillSignCalendar treats days
     * 1 to signNum as signed.
     */
    private int signNum;
    private SignAdapter adapter;
    private float heightUnit;
    /**
     * Written on an io thread and read on the main thread afterwards. It is null until the first
     * database read completes.
     */
    private UserEntity user;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_sign;
    }

    @Override
    public void onSignClick(int position) {
        // The clicked position is not passed on. The view model gets the loaded user and the
        // current sign count instead.
        viewModel.signIn(this, user, signNum);
    }

    @Override
    public int getBindingVariable() {
        return 3;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    public void initData() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .keyboardEnable(true)
                .init();

        // The result of this read is handled on the main thread only after initData returns, so
        // initView below has already created the adapter that fillSignCalendar uses.
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) {
                UserDao userDao = AppDatabase.getInstance(SignActivity.this).userDao();
                user = userDao.getUser(ScreenAdapter.getInstance().userId);
                emitter.onNext(1);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) {
                        signNum = user.getSign_num();
                        fillSignCalendar();
                    }
                });
        initView();
    }


    private void initView() {
        // Margins and sizes below are scaled by ScreenAdapter's per-screen width and height units.
        heightUnit = ScreenAdapter.getInstance().heightUnit;
        float widthUnit = ScreenAdapter.getInstance().widthUnit;

        binding.signHead.setTitleText(getResources().getString(R.string.sign));
        binding.signHead.onBackClick(this);

        ScreenAdapter.getInstance().setViewMargins(binding.signCard, (int) (4 * widthUnit)
                , (int) (5 * heightUnit), (int) (4 * widthUnit), 0);
        adapter = new SignAdapter(this, this);
        binding.signGrid.setAdapter(adapter);
        CommonUtils.getInstance().setViewSize(binding.signGrid, 28 * heightUnit, 0);
        binding.signGrid.setPadding((int) (4 * widthUnit), 0, (int) (4 * widthUnit), 0);

        CommonUtils.getInstance().setViewSize(binding.bottomLayout, 0, 60 * widthUnit);
    }

    /**
     * 填充日历
     */
    private void fillSignCalendar() {
        // The active cell is the one at index sign_num, which in this zero-based list holds day
        // sign_num + 1, the first unsigned day. For example, with 3 days signed, index 3 shows day
        // 4.
        adapter.setSelectedPosition(user.getSign_num());

        ArrayList<SignEntity> datas = new ArrayList<>();
        // Builds days 1 to 28. Days 7, 14, 21 and 28 are the seventh day of a week, and days 1, 8,
        // 15 and 22 start a week.
        for (int i = 1; i < 29; i++) {
            // A signed day gets its type from its place in the week and whether the next day is
            // also signed. Type 6 is a signed seventh day showing the sign money. Types 2 and 1
            // are a week's first day with and without a signed next day. Type 3 is the sixth day,
            // or any day whose next day is unsigned. Type 4 is a middle day followed by a signed
            // day. For signNum = 3: day 1 is type 2, day 2 type 4, day 3 type 3.
            if (i <= signNum) {
                if (i % 7 == 0) {
                    datas.add(new SignEntity(i, 6, user.getSign_money() + ""));
                } else {
                    if ((i + 1) % 7 == 0) {
                        datas.add(new SignEntity(i, 3, i + ""));
                    } else if ((i - 1) % 7 == 0) {
                        if ((i + 1) <= signNum) {
                            datas.add(new SignEntity(i, 2, i + ""));
                        } else {
                            datas.add(new SignEntity(i, 1, i + ""));
                        }
                    } else {
                        if ((i + 1) <= signNum) {
                            datas.add(new SignEntity(i, 4, i + ""));
                        } else {
                            datas.add(new SignEntity(i, 3, i + ""));
                        }
                    }
                }
            } else {
                // Unsigned days are type 5 on each seventh day and type 0 otherwise. With signNum
                // = 3, days 4 to 6 become type 0 and day 7 becomes type 5.
                if (i % 7 == 0) {
                    datas.add(new SignEntity(i, 5, i + ""));
                } else {
                    datas.add(new SignEntity(i, 0, i + ""));
                }
            }
        }
        // The list is replaced whole and the grid redrawn, so every cell reflects the current
        // signNum.
        adapter.setSignList(datas);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initListener() {
        // Any change notification from signed, whatever its new value, triggers a fresh read of
        // the user and a full rebuild. This way the calendar follows the sign count stored after
        // signing in.
        viewModel.state.signed.addOnPropertyChangedCallback(new android.databinding.Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(android.databinding.Observable sender, int propertyId) {
                Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> emitter) {
                        UserDao userDao = AppDatabase.getInstance(SignActivity.this).userDao();
                        user = userDao.getUser(ScreenAdapter.getInstance().userId);
                        emitter.onNext(1);
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer integer) {
                                signNum = user.getSign_num();
                                fillSignCalendar();
                            }
                        });
            }
        });
    }
}

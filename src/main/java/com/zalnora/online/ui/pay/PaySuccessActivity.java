/*
 * Shows the outcome of a payment, choosing the screen from the intent extras read in initParam. A
 * type of 2 builds the success screen: it fills in one course or a package of courses, depending
 * on orderType, and hands the package's courses to PaySuccessModel. Any other type builds the
 * failure screen, which has a per-second countdown and hides the order and action areas. initData
 * sets the status bar, gives the view model this activity as context and registers with AppManager
 * before initView runs; onDestroy disposes the countdown and undoes those setups.
 */
package com.zalnora.online.ui.pay;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.base.ZalnoRaBaseActivity;
import com.zalnora.online.databinding.ActivityPaySuccessBinding;
import com.zalnora.online.entity.CourseEntity;
import com.zalnora.online.entity.DiscountEntity;
import com.zalnora.online.ui.pay.model.PaySuccessModel;
import com.zalnora.online.ui.pay.model.RecommendCourseAdapter;
import com.zalnora.online.util.CommonUtils;
import com.zalnora.online.util.TimeUtil;

import io.reactivex.functions.Consumer;
import io.reactivex.Flowable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * 支付成功或失败页
 */
public class PaySuccessActivity extends ZalnoRaBaseActivity<ActivityPaySuccessBinding, PaySuccessModel>
        implements RecommendCourseAdapter.OnCourseClickListener {

    /**
     * Set to this activity in initData; the price formatter and the countdown's colour lookups
     * read it.
     */
    private Context context;
    /**
     * Read from ScreenAdapter in initView; every size and margin in this class is a multiple of
     * one of these two units.
     */
    private float scaleWidth;           //宽比例
    private float scaleHeight;          //高比例
    /**
     * Only 2 selects the success branch in initView. Any other value, including 0 from a bundle
     * without the key, shows the failure screen.
     */
    private int type = 1;               // 1：支付失败
    /**
     * Starts as the "time" extra, is replaced in startCountdown by nextDayTimestamp's result, and
     * then serves as the number of one-second ticks.
     */
    private long countdownTime = 0;         //未支付时的倒计时
    /**
     * Kept so onDestroy can stop the timer.
     */
    private io.reactivex.disposables.Disposable countdownDisposable;
    /**
     * Read only on the success path when orderType is 1; discount is read only when orderType is
     * anything else.
     */
    private CourseEntity course;
    private DiscountEntity discount;
    /**
     * 1 shows a single course. Any other value, including 0 when the extra is absent, shows a
     * package taken from discount.
     */
    private int orderType = 1;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_pay_success;
    }

    @Override
    public int getBindingVariable() {
        return 3;
    }

    @Override
    public void initParam() {
        // Keys missing from a present bundle fall back to Bundle defaults: 0 for the ints and null
        // for the parcelables. With no bundle at all, the field initialisers stay in force.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getInt("type");
            countdownTime = bundle.getInt("time");
            orderType = bundle.getInt("order_type");
            course = bundle.getParcelable("course");
            discount = bundle.getParcelable("discount");
        }
    }

    @Override
    public void initData() {
        super.initData();
        //初始化沉浸式状态栏
        com.gyf.barlibrary.ImmersionBar.with(this).statusBarDarkFont(true).keyboardEnable(true).init();

        context = this;
        // Must precede initView, because on the package path updateContent calls loadCourses,
        // which passes the view model's context on to its adapter.
        viewModel.setContext(this);
        me.goldze.mvvmhabit.base.AppManager.getAppManager().addActivity(this);
        initView();
        initPageData();
    }

    private void initView() {
        // Read first, because every setViewSize, margin and padding below multiplies these units.
        scaleHeight = ScreenAdapter.getInstance().heightUnit;
        scaleWidth = ScreenAdapter.getInstance().widthUnit;
        binding.titleBar.onBackClick(this);
        binding.titleBar.setBackImage(R.mipmap.back_img2);
        binding.titleBar.setTitleTextColor(R.color.white);

        CommonUtils.getInstance().setViewSize(binding.resultImage, 20 * scaleHeight, 60 * scaleWidth);
        ScreenAdapter.setMediumTextSize(binding.resultText);
        ScreenAdapter.setSmallMediumTextSize(binding.countdownText);
        ScreenAdapter.setMediumTextSize(binding.continuePayText);

        ScreenAdapter.setMediumTextSize(binding.tipText);

        // The success branch hides the countdown and the continue-pay button and shows the
        // purchased item. The failure branch starts the countdown and removes the order and action
        // layouts instead.
        if (type == 2) {
            binding.titleBar.setTitleText(getResources().getString(R.string.pay_success));
            binding.resultImage.setImageResource(R.mipmap.pay_success);
            binding.resultText.setText(getResources().getString(R.string.pay_success));
            binding.countdownText.setVisibility(View.GONE);
            binding.continuePayText.setVisibility(View.GONE);
            ScreenAdapter.getInstance().setViewMargins(binding.resultText, 0, 0, 0, (int) (3 * scaleHeight));
            binding.successLayout.setVisibility(View.VISIBLE);
            updateContent();
        } else {
            binding.titleBar.setTitleText(getResources().getString(R.string.pay_fail));
            binding.resultImage.setImageResource(R.mipmap.pay_fail);
            binding.resultText.setText(getResources().getString(R.string.pay_fail));
            binding.countdownText.setVisibility(View.VISIBLE);
            binding.continuePayText.setVisibility(View.VISIBLE);
            ScreenAdapter.getInstance().setViewMargins(binding.resultText, 0, 0, 0, (int) (1 * scaleHeight));
            CommonUtils.getInstance().setViewSize(binding.continuePayText, 5 * scaleHeight, 35 * scaleWidth);
            ScreenAdapter.getInstance().setViewMargins(binding.continuePayText, 0, (int) scaleHeight * 2, 0, (int) (3 * scaleHeight));
            // The countdown runs only on the failure screen, so countdownDisposable stays null on
            // success.
            startCountdown(true);
            binding.orderLayout.setVisibility(View.GONE);
            binding.actionLayout.setVisibility(View.GONE);
        }

        // The cover keeps a 3:2 width to height ratio; with a unit of 10 it is 225 wide by 150 high.
        float imageHeight = 15 * scaleHeight;
        float imageWidth = 3 * imageHeight / 2;
        CommonUtils.getInstance().setViewSize(binding.courseImage, imageHeight, imageWidth);
        CommonUtils.getInstance().setViewSize(binding.courseInfoLayout, imageHeight, 0);
        // Paired with the fixed height that updateContent gives combinationList from its course
        // count.
        binding.combinationList.setNestedScrollingEnabled(false);
        CommonUtils.getInstance().setViewSize(binding.levelText, 5 * scaleHeight, 0);
        CommonUtils.getInstance().setViewSize(binding.salesNumText, 5 * scaleHeight, 0);
        CommonUtils.getInstance().setViewSize(binding.levelLayout, 5 * scaleHeight, 0);
        CommonUtils.getInstance().setViewSize(binding.singleCourseLayout, 7 * scaleHeight, 0);
        ScreenAdapter.setMediumTextSize(binding.courseNameText);
        ScreenAdapter.setSmallMediumTextSize(binding.levelText);
        ScreenAdapter.setSmallMediumTextSize(binding.salesNumText);
        ScreenAdapter.setSmallMediumTextSize(binding.priceText);
        ScreenAdapter.setSmallMediumTextSize(binding.originalPriceText);
        ScreenAdapter.setSmallTextSize(binding.courseTypeText);
        ScreenAdapter.setSmallMediumTextSize(binding.orderPrice);
    }

    /**
     * Called only from the success branch. Requires course to be non-null when orderType is 1, and
     * discount with a non-null child list otherwise.
     */
    private void updateContent() {
        if (orderType == 1) {
            //课程
            viewModel.courseId = course.getCo_id();
            CommonUtils.getInstance().loadImage(course.getCo_image(), binding.courseImage,this);
            binding.courseNameText.setText(course.getCo_name());
            // Fills the current price, the original price and the course-type label from the
            // course's price, rebate and activity type in one call.
            CommonUtils.getInstance().setPriceText(context, course.getPrice_now(), course.getPrice(), course.getRebate(), course.getAct_type(), binding.priceText, binding.originalPriceText, binding.courseTypeText);

            String[] levels = getResources().getStringArray(R.array.course_sx_levelArr);
            // The course level is used directly as an index into course_sx_levelArr, so it must
            // lie within that array.
            binding.levelText.setText(levels[course.getLevel()]);
            binding.salesNumText.setText(String.valueOf(course.getSales_num()));
            binding.singleCourseLayout.setVisibility(View.VISIBLE);
            binding.combinationList.setVisibility(View.GONE);
            binding.combinationLayout.setVisibility(View.GONE);
        } else {
            String coImage = "";
            List<CourseEntity> courses = discount.getChild();
            // With an empty package, the cover URL stays empty and viewModel.courseId keeps its
            // earlier value, 0 unless it was set before.
            if (courses.size() > 0) {
                coImage = courses.get(0).getCo_image();
                // 开始学习 opens the package's first course.
                viewModel.courseId = courses.get(0).getCo_id();
            }
            CommonUtils.getInstance().loadImage(coImage, binding.courseImage,this);
            binding.courseNameText.setText(discount.getCb_name());
            binding.priceText.setText(getString(R.string.money, discount.getPrice_now()));
            binding.originalPriceText.setVisibility(View.GONE);
            // INVISIBLE keeps these views' space in the card, while the original price and the
            // single-course row are removed entirely with GONE.
            binding.courseTypeText.setVisibility(View.INVISIBLE);
            binding.levelText.setVisibility(View.INVISIBLE);
            binding.salesNumText.setVisibility(View.INVISIBLE);
            binding.levelLayout.setVisibility(View.INVISIBLE);
            binding.singleCourseLayout.setVisibility(View.GONE);
            binding.combinationList.setVisibility(View.VISIBLE);
            binding.combinationLayout.setVisibility(View.VISIBLE);
            //加载包含课程
            viewModel.loadCourses(discount.getChild());
            // The list height grows by 13 units per included course, so 3 courses at a unit of 10
            // give 390.
            float listHeight = scaleHeight * 13 * discount.getChild().size();
            CommonUtils.getInstance().setViewSize(binding.combinationList, listHeight, 0);
        }
    }

    private void initPageData() {

    }

    @Override
    public void onCourseClick(int courseId) {
        // Listener for RecommendCourseAdapter's row taps, which pass the tapped course's id.
        ToastUtils.showShort("推荐课程点击：" + courseId);
    }

    /**
     * 支付倒计时
     *
     * @param flag true:开始倒计时   false:隐藏倒计时
     */
    public void startCountdown(boolean flag) {
        if (flag) {
            binding.countdownText.setVisibility(View.VISIBLE);
            // countdownTime is replaced by the value nextDayTimestamp returns for it, and each
            // tick counts down from that value.
            countdownTime = TimeUtil.getInstance().nextDayTimestamp(countdownTime);
            countdownDisposable = Flowable.intervalRange(0, countdownTime, 0, 1, TimeUnit.SECONDS)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).doOnNext(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) {
                    // The remaining seconds are countdownTime minus the tick number. The highlight
                    // starts at character 2 and covers the formatted time's length.
                    String times = TimeUtil.getInstance().formatDurationChinese((int) (countdownTime - aLong));
                    CommonUtils.getInstance().setHighlightText(getResources().getString(R.string.pay_countdown_time, times), ContextCompat.getColor(context, R.color.textColorRed), 2, 2 + times.length(), binding.countdownText);
                }
            }).doOnComplete(new io.reactivex.functions.Action() {
                @Override
                public void run() {
                    // The end index 8 is 2 plus the six characters of "0分钟00秒".
                    CommonUtils.getInstance().setHighlightText(getResources().getString(R.string.pay_countdown_time, "0分钟00秒"), ContextCompat.getColor(context, R.color.textColorRed), 2, 8, binding.countdownText);
                }
            }).subscribe();
            return;
        }
        // With false the text is only hidden.
        binding.countdownText.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks so they no longer write into this activity's views after it is
        // destroyed.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        // Paired with the status bar setup and the registration call in initData.
        com.gyf.barlibrary.ImmersionBar.with(this).destroy();
        me.goldze.mvvmhabit.base.AppManager.getAppManager().removeActivity(this);
    }
}

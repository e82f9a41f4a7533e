/*
 * Shows the checkout screen for either a single course or a course bundle, chosen by the "type"
 * extra, and submits the order through the view model. initParam reads the intent extras. initData
 * then lays out and fills the views, writes the payable total and starts the payment countdown,
 * while initListener rebuilds that total whenever the balance checkbox changes. Every amount is
 * read back from the text of orderPrice by parsePrice, so a bind method must have run before the
 * first total is computed. The countdown subscription is kept in a field and disposed in
 * onDestroy.
 */
package com.zalnora.online.ui.order;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import com.gyf.barlibrary.ImmersionBar;
import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.base.ZalnoRaBaseActivity;
import com.zalnora.online.databinding.OrderDetailsBinding;
import com.zalnora.online.entity.CourseEntity;
import com.zalnora.online.entity.DiscountEntity;
import com.zalnora.online.ui.order.model.OrderDetailsModel;
import com.zalnora.online.util.CommonUtils;
import com.zalnora.online.util.TimeUtil;

import io.reactivex.Flowable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * 订单详情
 */

public class OrderDetailsActivity extends ZalnoRaBaseActivity<OrderDetailsBinding, OrderDetailsModel> {
    /**
     * Screen-relative size units from ScreenAdapter; every size set in initViews is a multiple of
     * them.
     */
    private float scaleX, scaleY;
    private Context context;
    /**
     * type 1 means a single course and any other value a bundle; only the id for that choice is
     * set, and the other stays 0 when the order is submitted.
     */
    private int type, courseId = 0, discountId = 0;
    private CourseEntity course;
    private DiscountEntity discount;
    /**
     * Sent with the order: bindCourse sets it to the course rebate or "0.00", and a bundle order
     * sends it empty.
     */
    private String rebate="";
    /**
     * Starts as the "time" extra, is replaced in startCountdown by the TimeUtil result, and is
     * then used as the number of one-second ticks.
     */
    private long countdownSeconds = 0;
    private io.reactivex.disposables.Disposable countdownDisposable;
    /**
     * Stays 1 when there are no extras, so the countdown shows; extras without a "start" key give
     * 0 from getInt, which hides it.
     */
    private int startMode = 1;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_order_details;
    }

    @Override
    public void initParam() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getInt("type");
            startMode = bundle.getInt("start");
            course = bundle.getParcelable("course");
            discount = bundle.getParcelable("discount");
            // The int extra widens to long, and a missing key gives 0.
            countdownSeconds = bundle.getInt("time");
        }
    }

    @Override
    public int getBindingVariable() {
        return 3;
    }

    @Override
    public void initData() {
        context = this;
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .keyboardEnable(true)
                .init();
        // Registers the activity with the shared activity stack; onDestroy removes it again.
        me.goldze.mvvmhabit.base.AppManager.getAppManager().addActivity(this);
        viewModel.setContext(this);
        initViews();
        // Must follow initViews, because getPayAmount parses the price text that bindCourse or
        // bindDiscount writes there.
        binding.totalAmount.setText(getString(R.string.money, String.valueOf(getPayAmount())));
        startCountdown();
        viewModel.orderType = type;
        viewModel.course = course;
        viewModel.discount = discount;
    }

    @Override
    public void initListener() {
        super.initListener();
        // The checkbox decides whether the user's balance is deducted, so the shown total is
        // recomputed on every toggle.
        binding.agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                binding.totalAmount.setText(getString(R.string.money, String.valueOf(getPayAmount())));
            }
        });

        binding.payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any amount left after the balance needs real payment and only shows a toast;
                // just orders fully covered (amount 0) reach submitOrder.
                double amount =getPayAmount();
                if (amount >0){
                    ToastUtils.showShort("暂未开通支付功能");
                }else {
                    String price = String.valueOf(parsePrice(binding.orderPrice.getText().toString()));
                    // When the box is checked the whole parsed balance is sent, not only the part
                    // that covers the price; otherwise "0.00".
                    String balance = binding.agreementCheckBox.isChecked() ?
                            "" + parsePrice(viewModel.user.get().getBalance()) : "0.00";
                    // Passes the two ids, the parsed order price, that balance, the rebate, the
                    // remaining amount (0 here) and a trailing 0.
                    viewModel.submitOrder(courseId, discountId, price, balance, rebate,
                            String.valueOf(amount),0);
                }
            }
        });
    }

    private void initViews() {
        //获取适配单位宽高
        scaleY = ScreenAdapter.getInstance().heightUnit;
        scaleX = ScreenAdapter.getInstance().widthUnit;
        binding.headView.onBackClick(this);
        binding.headView.setBackImage(R.mipmap.back_img2);
        binding.headView.setTitleText(getResources().getString(R.string.order_details));
        binding.headView.setTitleTextColor(R.color.white);
        //设置尺寸
        CommonUtils.getInstance().setViewSize(binding.payTime, scaleY * 5f, 0);
        // The second size is 1.5 times the first; for example 15 units becomes 22.5.
        CommonUtils.getInstance().setViewSize(binding.courseImage, scaleY * 15f, scaleY * 15f * 3 / 2);
        CommonUtils.getInstance().setViewSize(binding.couponLayout, scaleY * 8f, 0);
        CommonUtils.getInstance().setViewSize(binding.orderPriceLayout, scaleY * 8f, 0);
        CommonUtils.getInstance().setViewSize(binding.discountedPriceLayout, scaleY * 8f, 0);
        CommonUtils.getInstance().setViewSize(binding.bottomLayout, scaleY * 10f, 0);
        CommonUtils.getInstance().setViewSize(binding.bottomBackground, scaleY * 25f, 0);
        CommonUtils.getInstance().setViewSize(binding.payButton, scaleY * 6f, scaleX * 35f);
        //设置小图标尺寸
        CommonUtils.getInstance().setViewSize(binding.courseLevel,scaleY * 5f,0);
        CommonUtils.getInstance().setViewSize(binding.courseNumber,scaleY * 5f,0);
        CommonUtils.getInstance().setViewSize(binding.courseRenImage,scaleY * 5f,0);
        //设置文字大小
        ScreenAdapter.setMediumTextSize(binding.courseTitle);
        ScreenAdapter.setSmallMediumTextSize(binding.courseLevel);
        ScreenAdapter.setSmallMediumTextSize(binding.courseNumber);
        ScreenAdapter.setSmallMediumTextSize(binding.coursePrice1);
        ScreenAdapter.setSmallMediumTextSize(binding.coursePrice2);
        ScreenAdapter.setSmallTextSize(binding.courseType);
        // setFlags replaces every paint flag, so anti-aliasing is set again next to the
        // strike-through for the original price.
        binding.coursePrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        ScreenAdapter.setSmallMediumTextSize(binding.payTime);
        ScreenAdapter.setMediumTextSize(binding.couponTitle);
        ScreenAdapter.setMediumTextSize(binding.couponContent);
        ScreenAdapter.setMediumTextSize(binding.orderPriceTitle);
        ScreenAdapter.setMediumTextSize(binding.orderPrice);
        ScreenAdapter.setMediumTextSize(binding.discountedPriceTitle);
        ScreenAdapter.setMediumTextSize(binding.discountedPrice);
        ScreenAdapter.setMediumTextSize(binding.userBalanceTitle);
        ScreenAdapter.setMediumTextSize(binding.balanceText);
        ScreenAdapter.setMediumTextSize(binding.totalAmount);
        ScreenAdapter.setMediumTextSize(binding.totalTitle);
        //设置recycleView的父布局可以滑动
        binding.courseListView.setNestedScrollingEnabled(false);
        //如果type=1 是直接购买不需要显示课程列表
        if (type == 1) {
            binding.courseLineBg.setVisibility(View.GONE);
            binding.courseListView.setVisibility(View.GONE);
            binding.courseLayout.setBackground(null);
            bindCourse();
        } else {
            binding.courseLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.bottom_line));
            binding.courseLineBg.setVisibility(View.VISIBLE);
            binding.courseListView.setVisibility(View.VISIBLE);
            //绑定套餐列表
            bindDiscount();
        }
    }

    /**
     * 绑定单节课的数据
     */
    private void bindCourse() {
        CommonUtils.getInstance().loadImage(course.getCo_image(), binding.courseImage, this);
        binding.courseTitle.setText(course.getCo_name());
        CommonUtils.getInstance().setPriceText(context, course.getPrice_now(), course.getPrice(),
                course.getRebate(), course.getAct_type(), binding.coursePrice1, binding.coursePrice2, binding.courseType);
        String[] sxLevels = getResources().getStringArray(R.array.course_sx_levelArr);
        // The level value indexes the string array directly, so a level outside the array's bounds
        // throws.
        binding.courseLevel.setText(sxLevels[course.getLevel()]);
        // Copies the formatted text produced by setPriceText, which is why parsePrice must strip
        // spaces and the currency text before reading it.
        binding.orderPrice.setText(binding.coursePrice1.getText());
        binding.courseNumber.setText(String.valueOf(course.getSales_num()));
        courseId = course.getCo_id();
        // A null or empty rebate becomes "0.00".
        rebate=(course.getRebate()==null ||course.getRebate().isEmpty())?"0.00":course.getRebate();
    }

    /**
     * 绑定套餐列表的数据
     */
    private void bindDiscount() {
        List<CourseEntity> list = discount.getChild();
        // An empty child list leaves the image path empty.
        String image = list.size() > 0 ? list.get(0).getCo_image() : "";
        CommonUtils.getInstance().loadImage(image, binding.courseImage, this);
        binding.courseTitle.setText(discount.getCb_name());
        binding.coursePrice1.setText(getString(R.string.money, discount.getPrice_now()));
        // Bundles have no original price, type badge, level or sales count: the original price is
        // removed from the layout with GONE, while the others use INVISIBLE and keep their space.
        binding.coursePrice2.setVisibility(View.GONE);
        binding.courseType.setVisibility(View.INVISIBLE);
        binding.courseLevel.setVisibility(View.INVISIBLE);
        binding.courseNumber.setVisibility(View.INVISIBLE);
        binding.courseRenImage.setVisibility(View.INVISIBLE);

        binding.orderPrice.setText(getString(R.string.money, discount.getPrice_now()));

        discountId = discount.getCb_id();
        // Hands the bundle's child courses to the view model.
        viewModel.loadCombinations(discount.getChild());
    }

    /**
     * 倒计时
     */
    public void startCountdown() {
        // Only startMode 1 shows and starts the countdown; any other value just hides the label.
        if (startMode == 1) {
            binding.payTime.setVisibility(View.VISIBLE);
            countdownSeconds = TimeUtil.getInstance().nextDayTimestamp(countdownSeconds);
            // intervalRange emits 0 to count-1, the first at once and then one per second, on a
            // background scheduler; observeOn moves each tick to the main thread for the view
            // updates. With 3 seconds the label shows 3, 2, 1 and then completes, and a count of 0
            // completes at once, since Math.max turns a negative value into 0.
            countdownDisposable = Flowable.intervalRange(0, Math.max(countdownSeconds, 0), 0, 1, TimeUnit.SECONDS)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnNext(new io.reactivex.functions.Consumer() {

                        public void onTick(Long aLong) {
                            // Remaining seconds are the start value minus the tick index, narrowed
                            // to int for formatting.
                            String time = TimeUtil.getInstance().formatDurationChinese((int) (countdownSeconds - aLong));
                            // Colours from index 2 up to 2 plus the time text's length, which
                            // matches the pay_time text only if the time sits at index 2.
                            CommonUtils.getInstance().setHighlightText(getResources().getString(R.string.pay_time, time),
                                    ContextCompat.getColor(context, R.color.textColorRed),
                                    2, time.length() + 2, binding.payTime);
                        }

                        @Override
                        public void accept(Object tick) {
                            onTick((Long) tick);
                        }
                    })
                    .doOnComplete(new io.reactivex.functions.Action() {
                        @Override
                        public void run() {
                            // On completion the time is left blank and the fixed range 2 to 8 is
                            // coloured.
                            CommonUtils.getInstance().setHighlightText(getResources()
                                            .getString(R.string.pay_time, ""),
                                    ContextCompat.getColor(context, R.color.textColorRed),
                                    2, 8, binding.payTime);
                        }
                    })
                    .subscribe();
        } else {
            binding.payTime.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Example: a price of 100 with the box checked and a balance of 30 gives 70, a balance of 150
     * gives 0, and with the box unchecked the result is 100.
     */
    private double getPayAmount(){
        double orderPrice = parsePrice(binding.orderPrice.getText().toString());
        if(binding.agreementCheckBox.isChecked()){
            double userBalance = parsePrice(viewModel.user.get().getBalance());
            if (orderPrice > userBalance) {
                return  orderPrice -userBalance;
            }
            return 0;
        }
        return orderPrice;
    }

    /**
     * Strips spaces and the money2 text before parsing; text that still fails to parse is logged
     * and counts as 0, so an unreadable price gives a total of 0.
     */
    private double parsePrice(String price) {
        try {
            return Double.parseDouble(price.replace(" ", "").replace(getString(R.string.money2),"").replace("",""));
        } catch (NumberFormatException e) {
            Log.e("OrderDetailsActivity", price + "");
        }
        return 0;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when startMode is not 1, because no countdown was started.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        ImmersionBar.with(this)
                .destroy();
        me.goldze.mvvmhabit.base.AppManager.getAppManager().removeActivity(this);
    }
}

/*
 * Binds each order row of the order list and runs a payment countdown for orders of status 1.
 * onBindBinding picks a package layout or a single-course layout from the number of child courses,
 * then sizes the row from ScreenAdapter units. It styles the status button and sets up the
 * status's text and clicks. Status 1 gets a timer toward add time plus 24 hours, a click that
 * opens OrderDetailsActivity, and a pay popup. Timers are kept per count text in countdowns, so a
 * rebound row cancels its old one and cancelCountdowns stops them all. setActivity must run before
 * the first bind.
 */
package com.zalnora.online.ui.order.adapter;

import android.app.Activity;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.databinding.OrderBaseBinding;
import com.zalnora.online.entity.CourseEntity;
import com.zalnora.online.entity.DiscountEntity;
import com.zalnora.online.entity.order.OrderEntity;
import com.zalnora.online.ui.order.OrderDetailsActivity;
import com.zalnora.online.ui.order.model.OrderCombinationModel;
import com.zalnora.online.util.CommonUtils;
import com.zalnora.online.util.DrawableUtils;
import com.zalnora.online.util.TimeUtil;
import com.zalnora.online.widget.popupwindow.PayPopWindow;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import me.goldze.mvvmhabit.utils.ToastUtils;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

public class OrderListAdapter extends BindingRecyclerViewAdapter {

    /**
     * Used for resources, image loading, the nested list's layout manager and the intents and
     * popup that clicks start.
     */
    private Activity activity;
    /**
     * Refreshed on every bind, then read by setupRecyclerView in the same bind.
     */
    private float heightUnit;

    /**
     * Counts decimal digits by repeated division. For example, 45 gives 2 and 7 gives 1, while 0
     * or a negative number gives 0.
     */
    private int countDigits(long num) {
        int result = 0;
        while (num > 0) {
            num /= 10;
            result++;
        }
        return result;
    }

    /**
     * Pads a one-digit field with a leading zero and puts the time between a fixed prefix and
     * suffix. For example, 5, 30 and 8 give 05:30:08. A zero has no digits by countDigits, so it
     * is written as a single 0.
     */
    private String formatCountdown(long hour, long minute, long second) {
        StringBuffer buffer = new StringBuffer();
        int hCount = countDigits(hour);
        int mCount = countDigits(minute);
        int sCount = countDigits(second);
        buffer.append("请在");
        if (hCount == 1) {
            buffer.append("0");
        }
        buffer.append(hour);
        buffer.append(":");
        if (mCount == 1) {
            buffer.append("0");
        }
        buffer.append(minute);
        buffer.append(":");
        if (sCount == 1) {
            buffer.append("0");
        }
        buffer.append(second);
        buffer.append("内付款");
        return buffer.toString();
    }

    /**
     * Parses a yyyy-MM-dd HH:mm:ss time, adds the hours through Calendar, and formats it back the
     * same way. For example, 23:30:00 plus 24 lands at 23:30:00 on the next day.
     */
    public static String addHours(String dateTime, int hours) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = formatter.parse(dateTime);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // An unparsable input gives an empty string, which then fails the parse in
        // startCountdownFrom, so no timer starts.
        if (date == null) return "";

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.HOUR_OF_DAY, hours);//24小时制
        date = calendar.getTime();
        System.out.println("front:" + date);
        return (formatter.format(date));
    }

    /**
     * The count text of the row being bound. onBindBinding assigns it before startCountdownFrom,
     * and startCountdown keeps it for its own timer, so each row's timer writes to its own view.
     */
    private TextView countdownView;

    /**
     * The running countdown of each count text, so a rebound row and the screen's end can stop it.
     */
    private final Map<TextView, CountDownTimer> countdowns = new HashMap<>();

    /**
     * Counts down from duration milliseconds with a tick each second. Each tick rewrites the count
     * text with the remaining hours, minutes and seconds. onFinish does nothing, so the text keeps
     * its last tick.
     */
    private void startCountdown(int duration) {
        // Copied into a final local so a later bind reassigning countdownView cannot move this
        // timer to another row.
        final TextView countView = countdownView;
        CountDownTimer timer = new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Days are split off and left out of the text. For example, 90061000 ms is 1 day
                // plus 3661000 ms, shown as 01:01:01. startCountdownFrom only starts timers under
                // a day, so days is 0 here.
                long days = millisUntilFinished / (24 * 60 * 60 *1000);
                long restMs = millisUntilFinished- days * (24 * 60 * 60 *1000);

                long hour = (restMs) / (1000 * 60 * 60);
                long minute = (restMs- 1000 * 60 * 60 * hour ) / (1000 * 60 );
                long second = (restMs- 1000 * 60 * 60 * hour - 1000 * 60 * minute) / 1000 ;

                String countStr = formatCountdown(hour, minute, second);
                countView.setText(countStr);
            }

            @Override
            public void onFinish() {

            }
        };
        timer.start();
        countdowns.put(countView, timer);
    }

    /**
     * Stops every running countdown. The list's model calls it when the list's view goes.
     */
    public void cancelCountdowns() {
        for (CountDownTimer timer : countdowns.values()) {
            timer.cancel();
        }
        // Cleared after cancelling so the map holds no stopped timers or their views.
        countdowns.clear();
    }
    /**
     * Gives the nested course list a vertical layout and a height of 13 height units per course.
     * For example, a unit of 10 and 3 courses give 390.
     */
    private void setupRecyclerView(RecyclerView recyclerView, int size) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        float h = heightUnit * 13 * size;
        CommonUtils.getInstance().setViewSize(recyclerView, h, 0);
    }

    /**
     * Status 1 gets grey continue-paying text, status 2 pink share text, and status 3 pale expired
     * text. Any other status keeps the dark defaults with empty text.
     */
    private void setStatusStyle(TextView textView, int status) {

        String textColor = "#202020";
        String backColor = "#202020";
        String text = "";

        switch (status) {
            case 1:
                textColor = "#666666";
                backColor = "#a0a0a0";
                text = "继续支付";
            break;
            case 2:
                textColor = "#fc5978";
                backColor = "#fc5978";
                text = "分享";
            break;
            case 3:
                textColor = "#c0c0c0";
                backColor = "#d2d2d2";
                text = "已失效";
                break;
        }
        int color = Color.parseColor(backColor);
        DrawableUtils.getInstance().setRoundBackground(textView, color, 0, 2, 180);
        textView.setTextColor(Color.parseColor(textColor));
        textView.setText(text);
    }

    /**
     * Subtracts TimeUtil's current time from the deadline, both parsed in the same format, and
     * splits the difference like onTick does. A timer starts only when the whole-day part is 0.
     * Java division truncates toward zero, so a deadline passed by under a day also gives days 0
     * and a duration at or below zero.
     */
    private void startCountdownFrom(String addTime) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date fireDate;
        try {
            //24小时制
            fireDate = formatter.parse(addTime);
            Date currentDate = formatter.parse(TimeUtil.getInstance().now());

            long diff = fireDate.getTime() - currentDate.getTime();
            long days = diff / (1000 * 60 * 60 * 24);

            long restMs = diff - days * (24 * 60 * 60 *1000);
            long hours = (restMs) / (1000 * 60 * 60);
            long minutes = (restMs - 1000 * 60 * 60 * hours ) / (1000* 60);
            long seconds = (restMs - 1000 * 60 * 60 * hours - 1000 * 60 * minutes) /1000 ;

            if (days == 0) {
                // Rebuilds the remainder truncated to whole seconds. For example, 2 h 30 min ahead
                // gives 9000000 ms. Being under a day, it fits an int.
                int durationTime = (int)((hours * 60 * 60 * 1000) + (minutes * 60 * 1000) + (seconds * 1000));
                startCountdown(durationTime);
            }
        } catch (Exception ex) {
            // Any parse failure, including the empty string from addHours, is only logged, and no
            // timer starts.
            Log.e("tag", "计算出错");
        }
    }

    /**
     * The seconds of a yyyy-MM-dd HH:mm:ss time, as TimeUtil counts them; 0 when it cannot be parsed.
     */
    private static int secondsOf(String dateTime) {
        try {
            return (int) (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateTime).getTime() / 1000);
        } catch (Exception ex) {
            return 0;
        }
    }

    /**
     * Must be called before the list binds, as onBindBinding and its click handlers read the
     * activity.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;

    }

    @Override
    public void onBindBinding(ViewDataBinding binding, int variableId, int layoutRes, int position, Object item) {
        final OrderBaseBinding orderBinding = (OrderBaseBinding) binding;
        heightUnit = ScreenAdapter.getInstance().heightUnit;
        float padding = ScreenAdapter.getInstance().widthUnit;

        OrderCombinationModel combinationModel = (OrderCombinationModel) item;
        final OrderEntity orderEntity = combinationModel.order.get();

        // More than one child makes a package row: the nested list is sized and shown, the level
        // block is hidden, and the package name is shown. Both branches read child 0, so getChild
        // must not be empty.
        if (orderEntity.getChild().size() > 1) {
            orderBinding.recyclerView.setVisibility(View.VISIBLE);
            orderBinding.divider2.setVisibility(View.VISIBLE);
            setupRecyclerView(orderBinding.recyclerView, orderEntity.getChild().size());

            orderBinding.actionLayout.setVisibility(View.GONE);
            orderBinding.phoneText.setText(orderEntity.getCb_name());

            CourseEntity courseEntity = orderEntity.getChild().get(0);
            CommonUtils.getInstance().loadImage(courseEntity.getCo_image(), orderBinding.statusIcon, activity);
        } else {
            orderBinding.recyclerView.setVisibility(View.GONE);
            orderBinding.divider2.setVisibility(View.GONE);

            CourseEntity courseEntity = orderEntity.getChild().get(0);
            orderBinding.actionLayout.setVisibility(View.VISIBLE);

            String[] strLevelArr = activity.getResources().getStringArray(R.array.course_sx_levelArr);
            // Unlike CombinationAdapter, level 0 is not hidden here and shows entry 0. Any level
            // must be within the array.
            orderBinding.actionText.setText(strLevelArr[courseEntity.getLevel()]);

            orderBinding.phoneText.setText(courseEntity.getCo_name());
            CommonUtils.getInstance().loadImage(courseEntity.getCo_image(), orderBinding.statusIcon, activity);

            // The single-course row shows the course's sales number in addressText.
            orderBinding.addressText.setText(String.valueOf(courseEntity.getSales_num()));
        }

        // Vertical padding uses the height unit truncated before doubling. For example, 2.6 gives
        // 2 * 2 = 4, not 5.
        orderBinding.addressLayout.setPadding((int)(3*padding), 2 * (int)heightUnit,(int)(3*padding),2 * (int)heightUnit);
        // The icon is 35 width units wide and 7/10 of that high, e.g. a unit of 2 gives 70 wide by
        // 49 high.
        float iconWidth = 35*padding;
        float iconHeight = 7*iconWidth / 10;
        CommonUtils.getInstance().setViewSize(orderBinding.statusIcon, iconHeight, iconWidth);
        // The bottom layout is given the icon's height.
        CommonUtils.getInstance().setViewSize(orderBinding.bottomLayout, iconHeight, 0);

        orderBinding.goodsLayout.setPadding((int)(3*padding),0,0,0);
        // These 10 are raw pixels, not screen units.
        orderBinding.actionLayout.setPadding(0,10,0,10);
        ScreenAdapter.getInstance().setViewMargins(orderBinding.divider1, 0, 2 * (int)heightUnit,0,2 * (int)heightUnit);
        ScreenAdapter.getInstance().setViewMargins(orderBinding.divider2, 0, 2 * (int)heightUnit,0,2 * (int)heightUnit);

        // priceText serves as the status button, so its style follows the order status.
        setStatusStyle(orderBinding.priceText, orderEntity.getOrder_status());

        // A recycled row drops the countdown, count text and clicks of the order it showed before.
        CountDownTimer previous = countdowns.remove(orderBinding.countText);
        if (previous != null) {
            previous.cancel();
        }
        orderBinding.countText.setVisibility(View.GONE);
        orderBinding.addressLayout.setOnClickListener(null);
        orderBinding.priceText.setOnClickListener(null);
        countdownView = orderBinding.countText;
        switch (orderEntity.getOrder_status()) {
            // Status 1 shows the count text and counts down to add time plus 24 hours.
            case 1:
                orderBinding.countText.setVisibility(View.VISIBLE);
                startCountdownFrom(addHours(orderEntity.getAdd_time(), 24));

                // Tapping the order body opens OrderDetailsActivity for the same course or
                // package.
                orderBinding.addressLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent orderDetailsIntent = new Intent(activity, OrderDetailsActivity.class);
                        // A positive cb_id sends a DiscountEntity built from the package's id,
                        // name, total price (passed twice) and courses, as type 2. Otherwise the
                        // first course is sent, as type 1.
                        if (orderEntity.getCb_id() > 0) {
                            orderDetailsIntent.putExtra("discount", new DiscountEntity(orderEntity.getCb_id(),
                                    orderEntity.getCb_name(), orderEntity.getAll_price(), orderEntity.getAll_price(),
                                    orderEntity.getChild()));
                            orderDetailsIntent.putExtra("type", 2);
                        } else {
                            orderDetailsIntent.putExtra("course", orderEntity.getChild().get(0));
                            orderDetailsIntent.putExtra("type", 1);
                        }
                        orderDetailsIntent.putExtra("start", 1);
                        // The add time is sent in epoch seconds, or 0 if it cannot be parsed.
                        orderDetailsIntent.putExtra("time", secondsOf(orderEntity.getAdd_time()));
                        activity.startActivity(orderDetailsIntent);
                    }
                });

                // The pay popup is anchored to the order body, not to the tapped button.
                orderBinding.priceText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PayPopWindow payPopWindow = new PayPopWindow(activity);
                        payPopWindow.showPopupWindow(orderBinding.addressLayout);
                    }
                });
            break;
            // Status 2 keeps the count text hidden and only shows a toast on tap.
            case 2:
                orderBinding.countText.setVisibility(View.GONE);
                orderBinding.priceText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.showShort("分享");
                    }
                });
            break;
            // Status 3 and any other status keep the hidden count text and cleared clicks from the
            // reset above.
            default:
            break;
        }

        ScreenAdapter.setMediumTextSize(orderBinding.phoneText);
        ScreenAdapter.setSmallMediumTextSize(orderBinding.actionText);
        ScreenAdapter.setSmallMediumTextSize(orderBinding.addressText);
        ScreenAdapter.setSmallMediumTextSize(orderBinding.totalText);
        ScreenAdapter.setMediumTextSize(orderBinding.priceText);
        ScreenAdapter.setSmallTextSize(orderBinding.countText);
        // The base adapter binds the item after all manual layout.
        super.onBindBinding(binding, variableId, layoutRes, position, item);
    }
}

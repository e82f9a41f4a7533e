/*
 * Robolectric tests of the orders screen against a per-test ApiServer whose order data is edited
 * per test. Each test first logs in through logInWithRoomUser, then builds
 * OrderManagementActivity. The tests find each tab's RecyclerView by the fragment's position in
 * the fragment manager: 0 lists all orders, 1 pending ones and 2 paid ones. They follow rows into
 * details, payment popups, package courses, rebinding and restore. waitForRows polls until the
 * adapter has enough items and then requires the exact count.
 */
package com.zalnora.online.ui.order;

import static com.zalnora.online.Screens.idle;
import static com.zalnora.online.Screens.logInWithRoomUser;
import static com.zalnora.online.Screens.text;
import static com.zalnora.online.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalnora.online.R;
import com.zalnora.online.entity.CourseEntity;
import com.zalnora.online.ui.order.adapter.OrderListAdapter;
import com.zalnora.online.ui.order.model.OrderCombinationModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import replacement.host.AppHost;
import replacement.server.ApiServer;

/** My orders: the tabs by status, a pending order's details and its continued payment, which stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class OrderManagementActivityTest {
    private final ApiServer server = ApiServer.withShippedData().start();

    public OrderManagementActivityTest() throws Exception {
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void pendingOrderOpensItsDetailsAndContinuedPaymentLeavesItPending() throws Exception {
        // User 1 is logged in, and orders 1 and 2 belong to them.
        logInWithRoomUser(server, 1);
        // Placed an hour ago, so less than a day is left to pay it.
        server.find("orders", "o_id", 2).addProperty("add_time",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis() - 3600000)));
        OrderManagementActivity orders = Robolectric.buildActivity(OrderManagementActivity.class).setup().get();
        // The all-orders tab holds both orders, and the pending tab only order 2.
        waitForRows(list(orders, 0), 2);
        RecyclerView pending = list(orders, 1);
        waitForRows(pending, 1);
        View row = pending.getChildAt(0);
        assertTrue(text(row, "JavaScript 高级程序设计").isShown());
        // The countdown text must settle into the form 请在HH:MM:SS内付款, with two digits per field.
        waitFor(() -> text(row, "请在").getText().toString().matches("请在\\d\\d:\\d\\d:\\d\\d内付款"));

        row.findViewById(R.id.order_list_layout).performClick();
        Intent details = AppHost.waitForNextActivity(2000);
        assertNotNull(details);
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        // A pending row opens the order details with course 108, type 1 and start 1.
        assertEquals(108, ((CourseEntity) details.getParcelableExtra("course")).getCo_id());
        assertEquals(1, details.getIntExtra("type", 0));
        assertEquals(1, details.getIntExtra("start", 0));

        text(row, "继续支付").performClick();
        PopupWindow pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pay.isShowing());
        // The popup's balance line appears only after the user's data loads, so it is polled for.
        waitForText(pay.getContentView(), "学员小王，您的余额：¥1000.00");
        ((CheckBox) pay.getContentView().findViewById(R.id.zfb_checkbox)).setChecked(true);
        pay.getContentView().findViewById(R.id.pay_immediately).performClick();
        idle();
        // Paying does not go through here: the toast says "未支付" and the server keeps order_status
        // 1 for order 2.
        assertEquals("未支付", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.find("orders", "o_id", 2).get("order_status").getAsInt());
    }

    @Test
    public void paidPackageRowOpensItsCoursesAndShares() throws Exception {
        logInWithRoomUser(server, 1);
        // Order 3 is copied from paid order 1 but points at package cb_id 2 instead of a course,
        // with co_id 0 and the current time.
        JsonObject order = server.find("orders", "o_id", 1).deepCopy();
        order.addProperty("o_id", 3);
        order.addProperty("co_id", 0);
        order.addProperty("cb_id", 2);
        order.addProperty("add_time", ApiServer.now());
        server.data.getAsJsonArray("orders").add(order);
        OrderManagementActivity orders = Robolectric.buildActivity(OrderManagementActivity.class).setup().get();
        RecyclerView paid = list(orders, 2);
        // The paid tab now has both order 1 and the new order 3.
        waitForRows(paid, 2);
        View row = paid.getChildAt(0);
        assertTrue(text(row, "Python 进阶套餐").isShown());

        text(row, "分享").performClick();
        idle();
        assertEquals("分享", ShadowToast.getTextOfLatestToast());
        // The package row holds its own RecyclerView of courses; the second item is the course
        // whose detail opens with co_id 106.
        View course = ((RecyclerView) find(row, RecyclerView.class)).getChildAt(1);
        assertTrue(text(course, "Python 爬虫实战").isShown());
        text(course, "详情").performClick();
        Intent detail = AppHost.waitForNextActivity(2000);
        assertNotNull(detail);
        assertEquals(106, detail.getIntExtra("co_id", 0));
    }

    @Test
    public void reboundOrClosedRowsDropTheOrderTheyShowedAndTabsKeepTheirStatus() throws Exception {
        logInWithRoomUser(server, 1);
        // Order 2 is aged one hour, and order 3 is a copy of it with status 3.
        server.find("orders", "o_id", 2).addProperty("add_time",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis() - 3600000)));
        JsonObject expired = server.find("orders", "o_id", 2).deepCopy();
        expired.addProperty("o_id", 3);
        expired.addProperty("order_status", 3);
        server.data.getAsJsonArray("orders").add(expired);
        ActivityController<OrderManagementActivity> controller = Robolectric.buildActivity(OrderManagementActivity.class).setup();
        RecyclerView all = list(controller.get(), 0);
        waitForRows(all, 3);
        // The row is found from its "继续支付" label by climbing until the parent is the list itself.
        View row = text(all, "继续支付");
        while (row.getParent() != all) {
            row = (View) row.getParent();
        }
        int pending = all.getChildAdapterPosition(row);
        int gone = 0;
        // Scans the adapter's models for the first order with status 3.
        while (((OrderCombinationModel) ((OrderListAdapter) all.getAdapter()).getAdapterItem(gone)).order.get().getOrder_status() != 3) {
            gone++;
        }
        // the pending order's row is recycled for the expired one
        all.getAdapter().bindViewHolder(all.getChildViewHolder(row), gone);
        TextView count = row.findViewById(R.id.validity_pay);
        // With the status-3 order bound, the countdown is hidden. Two seconds of clock must not
        // write into it, and tapping the row must open nothing within 500 ms.
        assertEquals(View.GONE, count.getVisibility());
        count.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("", count.getText().toString());
        row.findViewById(R.id.order_list_layout).performClick();
        assertNull(AppHost.waitForNextActivity(500));

        // Bound to the pending order again, the countdown shows. After the activity is destroyed,
        // two seconds of clock must leave the cleared text empty.
        all.getAdapter().bindViewHolder(all.getChildViewHolder(row), pending);
        assertEquals(View.VISIBLE, count.getVisibility());
        controller.pause().stop().destroy();
        count.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("", count.getText().toString());

        // Android restores each tab's fragment itself; the pending tab still lists only pending orders
        Bundle state = new Bundle();
        Robolectric.buildActivity(OrderManagementActivity.class).setup().saveInstanceState(state);
        OrderManagementActivity again = Robolectric.buildActivity(OrderManagementActivity.class).setup(state).get();
        // The restored pending tab (index 1) lists exactly one order again.
        waitForRows(list(again, 1), 1);
    }

    /**
     * The tab index is the fragment's position in the manager's list, and its first RecyclerView
     * is found depth-first.
     */
    private static RecyclerView list(OrderManagementActivity activity, int tab) {
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(tab);
        return (RecyclerView) find(fragment.getView(), RecyclerView.class);
    }

    private static void waitForRows(RecyclerView list, int rows) throws Exception {
        // Waits for at least the given number of rows, idles, and then requires the exact count,
        // so rows that arrive late still fail the test.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= rows);
        idle();
        assertEquals(rows, list.getAdapter().getItemCount());
    }

    private static void waitForText(View view, String text) throws Exception {
        // Polls until a view with this text exists under the given view.
        waitFor(() -> text(view, text) != null);
    }

    private static View find(View view, Class<?> type) {
        // Depth-first search for the first view of the given type, the start view included; null
        // when there is none.
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

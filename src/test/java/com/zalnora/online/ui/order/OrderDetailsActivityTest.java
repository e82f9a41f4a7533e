/*
 * Drives the order details screen against an ApiServer started with shipped data. Each test
 * instance gets its own server, which is stopped after the test. A user is logged in first with
 * logInWithRoomUser, and then the screen is opened from an intent built the way a caller builds
 * one: a package through open, whose course ids are expanded into full course rows, or a single
 * course with type 1. waitForBalance holds each test until the balance text is filled in, because
 * the asserts read it. After paying, the server's users table is read to check the amount charged.
 */
package com.zalnora.online.ui.order;

import static com.zalnora.online.Screens.idle;
import static com.zalnora.online.Screens.logInWithRoomUser;
import static com.zalnora.online.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zalnora.online.Screens;
import com.zalnora.online.databinding.OrderDetailsBinding;
import com.zalnora.online.entity.DiscountEntity;
import com.zalnora.online.ui.pay.PaySuccessActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import replacement.host.AppHost;
import replacement.server.ApiServer;

/** Order details: the package with its price and courses, the balance, and paying with it. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailsActivityTest {
    private final ApiServer server = ApiServer.withShippedData().start();

    /**
     * The empty constructor only declares throws Exception. Java requires this because the server
     * field's initializer calls start, which can throw a checked exception.
     */
    public OrderDetailsActivityTest() throws Exception {
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void balanceThatCoversThePackagePaysItAndOneThatDoesNotShowsTheToast() throws Exception {
        logInWithRoomUser(server, 2);
        OrderDetailsActivity details = open(1);
        OrderDetailsBinding binding = binding(details);
        assertEquals("Java 全栈套餐", binding.courseTitle.getText().toString());
        assertEquals("¥499.00", binding.orderPrice.getText().toString());
        assertEquals(3, binding.courseListView.getAdapter().getItemCount());
        // User 2 holds 20.00, which is less than the 499.00 price, so paying must be refused.
        assertEquals("20.00", binding.balanceText.getText().toString());
        binding.couponLayout.performClick();
        idle();
        assertEquals("点击优惠券", ShadowToast.getTextOfLatestToast());
        binding.agreementCheckBox.setChecked(true);
        // Once the agreement is checked, the total is 479.0: the 499.00 price less the 20.00
        // balance.
        assertEquals("¥479.0", binding.totalAmount.getText().toString());
        binding.payButton.performClick();
        idle();
        assertEquals("暂未开通支付功能", ShadowToast.getTextOfLatestToast());
        // A null after waiting 1000 ms shows that the refused payment started no screen.
        assertNull(AppHost.waitForNextActivity(1000));

        // User 1 is logged in and the screen reopened, so the balance that is loaded is user 1's
        // before paying.
        logInWithRoomUser(server, 1);
        details = open(1);
        binding(details).agreementCheckBox.setChecked(true);
        binding(details).payButton.performClick();
        Intent next = AppHost.waitForNextActivity(8000);
        assertNotNull(next);
        assertEquals(PaySuccessActivity.class.getName(), next.getComponent().getClassName());
        // For PaySuccessActivity, type 2 is the paid status and order_type 2 a package, matching
        // the type 2 that open uses for a package.
        assertEquals(2, next.getIntExtra("type", 0));
        assertEquals(2, next.getIntExtra("order_type", 0));
        DiscountEntity paid = next.getParcelableExtra("discount");
        assertEquals(1, paid.getCb_id());
        // The full package price is taken: user 1 starts with 1000.00 and keeps 501.00 after
        // 499.00 is debited.
        assertEquals("501.00", server.find("users", "v_id", 1).get("balance").getAsString());
    }

    @Test
    public void rebateCourseIsChargedThePriceItShows() throws Exception {
        logInWithRoomUser(server, 1);
        // Course 119 is opened as a single course order, type 1, with the server's stored course
        // row converted into a CourseEntity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class)
                .putExtra("course", new Gson().fromJson(server.courseRow(119), com.zalnora.online.entity.CourseEntity.class))
                .putExtra("type", 1)
                .putExtra("start", 2);
        OrderDetailsActivity details = waitForBalance(Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get());
        assertEquals("¥219.00", binding(details).orderPrice.getText().toString());
        binding(details).agreementCheckBox.setChecked(true);
        binding(details).payButton.performClick();
        assertNotNull(AppHost.waitForNextActivity(8000));
        // The 219.00 shown is what is charged: the balance falls from 1000.00 to 781.00.
        assertEquals("781.00", server.find("users", "v_id", 1).get("balance").getAsString());
    }

    /** Opens the order details of a package the way a package row of the course detail does. */
    private OrderDetailsActivity open(int cbId) throws Exception {
        // deepCopy leaves the server's stored combo unchanged when the child array is added.
        JsonObject combo = server.find("combos", "cb_id", cbId).deepCopy();
        com.google.gson.JsonArray child = new com.google.gson.JsonArray();
        // Each id in the combo's courses array becomes a full course row under child, which
        // DiscountEntity reads. Package 1 yields three rows, the count its course list shows.
        for (com.google.gson.JsonElement coId : combo.getAsJsonArray("courses")) {
            child.add(server.courseRow(coId.getAsInt()));
        }
        combo.add("child", child);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class)
                .putExtra("discount", new Gson().fromJson(combo, DiscountEntity.class))
                .putExtra("type", 2)
                .putExtra("start", 2);
        return waitForBalance(Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get());
    }

    private OrderDetailsActivity waitForBalance(OrderDetailsActivity activity) throws Exception {
        // Polls until the balance text is non-empty, meaning the balance reply has been shown.
        waitFor(() -> binding(activity).balanceText.getText().length() > 0);
        return activity;
    }

    private static OrderDetailsBinding binding(OrderDetailsActivity activity) {
        return Screens.binding(activity);
    }
}

/*
 * Opens the pay result screen straight from intents, after pointing the app at a per-test
 * ApiServer and giving it the server's public key. For a single course, open passes the order
 * status in the type extra (2 paid, 1 unpaid) with the order time as now in seconds, and waits
 * until the screen is ready. A package is opened with its child course rows filled in from the
 * server. Views are found by the text they start with under the content view. What their buttons
 * do is read as the next started activity or the latest toast.
 */
package com.zalnora.online.ui.pay;

import static com.zalnora.online.Screens.idle;
import static com.zalnora.online.Screens.text;
import static com.zalnora.online.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.entity.CourseEntity;
import com.zalnora.online.ui.courseDetail.CourseDetailActivity;
import com.zalnora.online.util.TimeUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import replacement.host.AppHost;
import replacement.server.ApiServer;

/** The pay result: a paid course and its "start learning", an unpaid order's countdown and "continue paying". */
@RunWith(RobolectricTestRunner.class)
public class PaySuccessActivityTest {
    private final ApiServer server = ApiServer.withShippedData().start();

    public PaySuccessActivityTest() throws Exception {
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void paidCourseReopensItAndUnpaidOrderCountsDown() throws Exception {
        AppHost.pointAppAt(server);
        // Both the server address and its public key are set before a screen is built; the search
        // tests do the same in their setup.
        ScreenAdapter.getInstance().publicKey = server.publicKeyPem();
        CourseEntity course = new Gson().fromJson(server.courseRow(102), CourseEntity.class);

        Activity paid = open(2, course);
        assertTrue(shows(paid, "支付成功"));
        assertTrue(shows(paid, "Java 并发编程实战"));
        // performClick returns true only when the view has a click listener, so the assert also
        // checks that the button is wired.
        assertTrue(find(paid, "开始学习").performClick());
        Intent next = AppHost.waitForNextActivity(2000);
        assertNotNull(next);
        assertEquals(CourseDetailActivity.class.getName(), next.getComponent().getClassName());
        // Starting to learn a paid course opens the detail screen of that same course, 102.
        assertEquals(102, next.getIntExtra("co_id", 0));

        Activity unpaid = open(1, course);
        assertTrue(shows(unpaid, "支付失败"));
        // The order time is now, so the countdown begins at 24 hours. It reads 24小时00分钟00 if no
        // second has passed, or 23小时59分钟 with some seconds after one has.
        assertTrue(((TextView) find(unpaid, "剩余")).getText().toString()
                .matches("剩余(24小时00分钟00|23小时59分钟\\d\\d)秒，超时订单将自动取消"));
        assertTrue(find(unpaid, "继续支付").performClick());
        idle();
        assertEquals("继续支付", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paidPackageStartsLearningItsFirstCourse() throws Exception {
        AppHost.pointAppAt(server);
        ScreenAdapter.getInstance().publicKey = server.publicKeyPem();
        // As in the order details test, the package's course ids are expanded into full rows under
        // child.
        com.google.gson.JsonObject combo = server.find("combos", "cb_id", 1).deepCopy();
        com.google.gson.JsonArray child = new com.google.gson.JsonArray();
        for (com.google.gson.JsonElement coId : combo.getAsJsonArray("courses")) {
            child.add(server.courseRow(coId.getAsInt()));
        }
        combo.add("child", child);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaySuccessActivity.class)
                .putExtra("type", 2)
                .putExtra("order_type", 2)
                .putExtra("discount", new Gson().fromJson(combo, com.zalnora.online.entity.DiscountEntity.class));
        Activity paid = Robolectric.buildActivity(PaySuccessActivity.class, intent).setup().get();
        idle();
        assertTrue(find(paid, "开始学习").performClick());
        Intent next = AppHost.waitForNextActivity(2000);
        assertNotNull(next);
        // Starting to learn a paid package opens course 101, the first course of package 1.
        assertEquals(101, next.getIntExtra("co_id", 0));
    }

    private static Activity open(int orderStatus, CourseEntity course) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaySuccessActivity.class)
                .putExtra("type", orderStatus)
                .putExtra("time", TimeUtil.getInstance().currentTimeSeconds())
                .putExtra("order_type", 1)
                .putExtra("course", course);
        Activity activity = Robolectric.buildActivity(PaySuccessActivity.class, intent).setup().get();
        // A paid course has no countdown, so for status 2 the wait ends at once. An unpaid order
        // waits up to 2000 ms for the 剩余 view.
        waitFor(() -> orderStatus == 2 || find(activity, "剩余") != null, 2000);
        idle();
        return activity;
    }

    private static boolean shows(Activity activity, String text) {
        View view = find(activity, text);
        // isShown also requires every ancestor to be visible, so a view that exists but is hidden
        // counts as not shown.
        return view != null && view.isShown();
    }

    /** The view showing a text that starts with this one. */
    private static View find(Activity activity, String text) {
        return text(activity.findViewById(android.R.id.content), text);
    }
}

/*
 * Drives the list screens reached from the Mine tab and the main bar as user 1, adding rows to the
 * replacement server's in-memory data before a screen loads to shape its pages. Paging is
 * simulated with touch events: scrollToEnd moves the RecyclerView to its last row, and pullUp then
 * drags the TwinklingRefreshLayout upward. textViews finds views by their exact shown text, row
 * climbs from such a view to the list row that holds it, and assertCourseOpened checks the
 * CourseDetailActivity intent that a row starts.
 */
package com.zalnora.online.ui.mine;

import static com.zalnora.online.Screens.idle;
import static com.zalnora.online.Screens.offMain;
import static com.zalnora.online.Screens.shows;
import static com.zalnora.online.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.google.gson.JsonObject;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zalnora.online.R;
import com.zalnora.online.Screens;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.database.AppDatabase;
import com.zalnora.online.entity.UserEntity;
import com.zalnora.online.ui.coupon.CouponActivity;
import com.zalnora.online.ui.courseDetail.CourseDetailActivity;
import com.zalnora.online.ui.home.MainActivity;
import com.zalnora.online.ui.sign.SignActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import replacement.host.AppHost;
import replacement.server.ApiServer;

/**
 * The user's lists and screens reached from the Mine tab and the main bar, logged in as user 1 of
 * the data file, on a tall screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MyListsTest {
    /**
     * A new instance per test method gives each test its own server, so rows added to its data do
     * not leak into another test.
     */
    private final ApiServer server = ApiServer.withShippedData().start();
    /**
     * The server's own record of user 1, as Screens.logIn returns it. The sign-in test edits this
     * record and reads back what the server changed in it.
     */
    private JsonObject user;

    /**
     * Declares the checked exception that start() can throw in the server field's initializer.
     */
    public MyListsTest() throws Exception {
    }

    @Before
    public void logIn() throws Exception {
        AppHost.pointAppAt(server);
        ScreenAdapter.getInstance().publicKey = server.publicKeyPem();
        // The screen units the app measures at its start.
        ScreenAdapter.getInstance().initScreenSize(Robolectric.buildActivity(Activity.class).setup().get());
        // What the app's login leaves behind: the token and its time, and the flag (the sign-in
        // test adds the Room row it reads).
        user = Screens.logIn(server, 1);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void scheduleShowsTheBoughtCoursesPageByPageAndOpensOne() throws Exception {
        // Newer paid orders (two packages, two courses) fill the first page; the seeded order of
        // course 101 is the oldest, so it comes on the second.
        order(0, 2, "2026-12-02 10:00:00");
        order(0, 3, "2026-12-03 10:00:00");
        order(112, 0, "2026-12-04 10:00:00");
        order(114, 0, "2026-12-05 10:00:00");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.tap(main, "课程表");
        waitFor(() -> shows(main, "Excel 高效办公"));
        assertFalse(shows(main, "Java 入门到精通"));

        pullUp(main);
        // Rows of the next page arrive asynchronously, so the list is scrolled to its end again on
        // every retry until the course appears.
        waitFor(() -> {
            scrollToEnd(main);
            return shows(main, "Java 入门到精通");
        });
        // The row's progress bar, checked next, is the average over the six lessons: (100 + 50) /
        // 6 = 25.
        assertTrue(shows(main, "有效期至：2027-12-01"));
        // Lessons 1 and 2 of six played to 100 % and 50 %.
        assertEquals(25, ((ProgressBar) row(main, "Java 入门到精通").findViewById(R.id.item_xx_jd)).getProgress());

        AppHost.tap(main, "Java 入门到精通");
        assertCourseOpened(101);
    }

    @Test
    public void collectionsPageSwipeToCancelAndOpenACourse() throws Exception {
        // Five newer collections and the two seeded ones make two pages; 104, the oldest, is on the second.
        for (int coId : new int[]{101, 102, 103, 105, 106}) {
            JsonObject collection = new JsonObject();
            collection.addProperty("v_id", 1);
            collection.addProperty("co_id", coId);
            server.data.getAsJsonArray("collections").add(collection);
        }
        CollectionActivity collections = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        waitFor(() -> shows(collections, "Python 爬虫实战"));
        assertFalse(shows(collections, "Python 零基础入门"));
        pullUp(collections);
        waitFor(() -> {
            scrollToEnd(collections);
            return shows(collections, "Python 零基础入门");
        });

        SwipeLayout swiped = (SwipeLayout) row(collections, "Vue 前端框架实战");
        // Dragging the row 400 px to the left opens the swipe layout, so its cancel button is
        // revealed before the click.
        drag(swiped, -400, 0);
        swiped.findViewById(R.id.cancel_collection).performClick();
        waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(shows(collections, "Vue 前端框架实战"));
        // The cancelled course 109 is gone from the server, which now holds six of the seven
        // collections.
        assertNull(server.find("collections", "co_id", 109));
        assertEquals(6, server.data.getAsJsonArray("collections").size());

        // A drag of zero distance acts as a plain tap: down and up at the row's centre.
        drag(row(collections, "Python 零基础入门"), 0, 0);
        assertCourseOpened(104);
    }

    @Test
    public void playHistoryGroupsByDayStopsOnAnEmptyPageAndOpensACourse() throws Exception {
        // Four plays on an older day make a second page.
        for (int coId : new int[]{102, 103, 105, 106}) {
            record(coId, "2026-12-08 10:00:00");
        }
        PlayRecordActivity records = Robolectric.buildActivity(PlayRecordActivity.class).setup().get();
        waitFor(() -> shows(records, "Python 零基础入门"));
        assertFalse(shows(records, "暂无播放记录"));
        // The newest day first; the list's top shows its day, each next day a header of its own.
        assertEquals("2026-12-12", ((TextView) records.findViewById(R.id.top_text)).getText().toString());
        // The first row's own header stays hidden because the pinned top text already shows its
        // day.
        assertFalse(row(records, "Python 零基础入门").findViewById(R.id.item_adsorption_top).isShown());
        // Of the two rows for this course, the first shares its day with the row above and hides
        // its header, and the second starts a new day and shows one.
        assertFalse(header(row(records, "Java 入门到精通", 0)).isShown());
        assertEquals("2026-12-10", ((TextView) header(row(records, "Java 入门到精通", 1))
                .findViewById(R.id.item_adsorption_text_view)).getText().toString());

        // The older plays are gone from the server by the time the next page is asked for.
        while (server.data.getAsJsonArray("records").size() > 3) {
            // Removing index 3 until three records remain keeps only the first three, which drops
            // the plays appended above, so the next page comes back empty.
            server.data.getAsJsonArray("records").remove(3);
        }
        TwinklingRefreshLayout layout = pullUp(records);
        // Paging has stopped once no loading spinner is shown inside the refresh layout.
        waitFor(() -> find(layout, ProgressBar.class) == null);

        AppHost.tap(records, "Python 零基础入门");
        assertCourseOpened(104);
    }

    @Test
    public void balanceRecordsGroupByMonthAndMarkIncome() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("balance", "1000.00");
        extras.putString("img", "");
        MyBalanceActivity balance = Robolectric.buildActivity(MyBalanceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyBalanceActivity.class).putExtras(extras)).setup().get();
        waitFor(() -> shows(balance, "账户充值"));
        assertTrue(shows(balance, "¥1000.00"));
        assertEquals("2026-12", ((TextView) balance.findViewById(R.id.top_text)).getText().toString());
        assertTrue(shows(balance, "-¥99.00"));
        // The month above the list leaves its first record in sight.
        View month = balance.findViewById(R.id.top_layout);
        // The pinned month header must end above the top of the first row under it, so it covers
        // no part of that row.
        assertTrue(top(row(balance, "Java 入门到精通")) >= top(month) + month.getHeight());
        View income = row(balance, "账户充值");
        // Income gets a plus sign and falls under an earlier month, which gets its own header in
        // the row.
        assertEquals("+¥1099.00", ((TextView) income.findViewById(R.id.flow_record_money)).getText().toString());
        assertEquals("2026-11", ((TextView) income.findViewById(R.id.item_flow_record_text_view)).getText().toString());
        assertTrue(income.findViewById(R.id.item_flow_record_top).isShown());
    }

    @Test
    public void couponsShowNoCouponsOnBothTabs() throws Exception {
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class).setup().get();
        // A ViewPager keeps the page next to the current one created, so after idle both tabs'
        // pages exist and both empty texts are found.
        idle();
        // One page a tab, each with the text.
        assertEquals(2, textViews(coupons, "暂无优惠券").size());
        AppHost.tap(coupons, "已失效");
        idle();
        // Tapping the second tab's label moves the pager to page index 1.
        assertEquals(1, coupons.<android.support.v4.view.ViewPager>findViewById(R.id.coupon_viewpager).getCurrentItem());
    }

    @Test
    public void signInCountsOnceADayCreditsTheRewardAndShowsTheGiftOnTheSeventh() throws Exception {
        // Six days are already signed on the server and in Room, so the next sign-in is the
        // seventh.
        user.addProperty("sign_num", 6);
        UserEntity row = new UserEntity();
        row.setV_id(1);
        row.setSign_num(6);
        row.setSign_money(user.get("sign_money").getAsInt());
        // The Room row mirrors the server's sign_num and sign_money for user 1.
        offMain(() -> {
            AppDatabase.getInstance(RuntimeEnvironment.getApplication()).userDao().insert(row);
            return null;
        });
        SignActivity sign = Robolectric.buildActivity(SignActivity.class).setup().get();
        waitFor(() -> shows(sign, "6"));
        // The seventh day's cell shows the gift.
        ((android.widget.GridView) sign.findViewById(R.id.sign_grid_view)).getChildAt(6)
                .findViewById(R.id.item_sign_img_layout).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("连续签到7天", ((TextView) dialog.findViewById(R.id.signed_days)).getText().toString());
        assertEquals("领取5倍奖励", ((TextView) dialog.findViewById(R.id.sign_button)).getText().toString());
        // The sign-in changed the server record: the count went from 6 to 7 and the balance from
        // 1000.00 to 1005.00. Room also holds 7.
        assertEquals(7, user.get("sign_num").getAsInt());
        assertEquals("1005.00", user.get("balance").getAsString());
        assertEquals(7, (int) offMain(() -> AppDatabase.getInstance(RuntimeEnvironment.getApplication())
                .userDao().getUser(1).getSign_num()));
        dialog.findViewById(R.id.sign_button).performClick();

        // The grid moved on to the next day; the server refuses a second sign-in today.
        waitFor(() -> shows(sign, "8"));
        AppHost.tap(sign, "8");
        waitFor(() -> "今天已经签到过了，明天再来吧".equals(ShadowToast.getTextOfLatestToast()));
        // The refused sign-in left both values unchanged.
        assertEquals(7, user.get("sign_num").getAsInt());
        assertEquals("1005.00", user.get("balance").getAsString());
    }

    @Test
    public void feedbackShowsTheSubmittedDialogAndCloses() throws Exception {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        assertTrue(AppHost.type(feedback, "请输入您的意见或建议", "播放页希望能倍速播放"));
        AppHost.tap(feedback, "提交");
        // The dialog is read at once after the tap, without a wait.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("提交成功", ((TextView) dialog.findViewById(R.id.prompt_content)).getText().toString());
        AppHost.tap(feedback, "确定");
        assertFalse(dialog.isShowing());
        assertTrue(feedback.isFinishing());
    }

    /**
     * Appends a play by user 1 with the given time. The lesson id is derived from the course, so
     * 102 gives 10201.
     */
    private void record(int coId, String time) {
        JsonObject record = new JsonObject();
        record.addProperty("v_id", 1);
        record.addProperty("co_id", coId);
        record.addProperty("coc_id", coId * 100 + 1);
        record.addProperty("time", 60);
        record.addProperty("rate", 10);
        record.addProperty("add_time", time);
        server.data.getAsJsonArray("records").add(record);
    }

    /**
     * Appends an order by user 1 for a course (co_id) or a package (cb_id). Its time sets where it
     * falls among the pages.
     */
    private void order(int coId, int cbId, String time) {
        JsonObject order = new JsonObject();
        order.addProperty("v_id", 1);
        order.addProperty("co_id", coId);
        order.addProperty("cb_id", cbId);
        order.addProperty("add_time", time);
        order.addProperty("order_status", 2);
        server.data.getAsJsonArray("orders").add(order);
    }

    /** Pulls the shown list of the screen up past its end, as a person asks for the next page. */
    private static TwinklingRefreshLayout pullUp(Activity activity) {
        // Scrolls first so that the pull starts from the list's end, then drags 600 px upward on
        // the refresh layout. The layout is returned so callers can watch for its spinner.
        TwinklingRefreshLayout layout = find(activity.getWindow().getDecorView(), TwinklingRefreshLayout.class);
        scrollToEnd(activity);
        drag(layout, 0, -600);
        return layout;
    }

    /** Scrolls the shown list to its end, as a person does before pulling for more. */
    private static void scrollToEnd(Activity activity) {
        RecyclerView list = find(activity.getWindow().getDecorView(), RecyclerView.class);
        // Jumps to the last adapter position and idles, so the list binds the rows at its end.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
    }

    private static void drag(View view, float dx, float dy) {
        // All events share one down time. The moves come 10 ms apart and the up at 50 ms.
        long time = SystemClock.uptimeMillis();
        // The touch starts at the view's centre, in the view's own coordinates.
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // Four moves, each a quarter further along. For dx of -400 the finger is at -100, -200,
        // -300 and -400 before it lifts at the full offset.
        for (int step = 1; step <= 4; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE,
                    x + dx * step / 4, y + dy * step / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    private static void assertCourseOpened(int coId) throws InterruptedException {
        Intent next = AppHost.waitForNextActivity(4000);
        assertNotNull(next);
        assertEquals(CourseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(coId, next.getIntExtra("co_id", 0));
    }

    /** The first shown view of this type under root. */
    private static <T extends View> T find(View root, Class<T> type) {
        // Searches depth-first, a parent before its children. A hidden match is passed over, but
        // its children are still searched.
        if (type.isInstance(root) && root.isShown()) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row (the RecyclerView's child) that shows this text. */
    private static View row(Activity activity, String text) {
        return row(activity, text, 0);
    }

    /** The list row that shows this text, the given one of those that do (from the top). */
    private static View row(Activity activity, String text, int index) {
        View view = textViews(activity, text).get(index);
        // Climbs from the text view until its parent is the RecyclerView, so the returned view is
        // the whole row.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View header(View row) {
        return row.findViewById(R.id.item_adsorption_top);
    }

    /** The shown views with exactly this text, from the top of the screen down. */
    private static List<TextView> textViews(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches any part of the text and ignores case, so the loop keeps only
        // shown views whose text is exactly equal.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        List<TextView> shown = new ArrayList<>();
        for (View view : found) {
            if (view.isShown() && text.contentEquals(((TextView) view).getText())) {
                shown.add((TextView) view);
            }
        }
        // Sorted by screen y, so index 0 in row(activity, text, index) is the topmost match.
        shown.sort(Comparator.comparingInt(MyListsTest::top));
        return shown;
    }

    private static int top(View view) {
        int[] location = new int[2];
        // getLocationOnScreen fills in x and then y, and only y is used.
        view.getLocationOnScreen(location);
        return location[1];
    }
}

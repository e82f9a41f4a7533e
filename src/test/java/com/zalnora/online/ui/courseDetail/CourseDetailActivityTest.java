/*
 * Robolectric tests that drive the course detail screen against a local ApiServer holding shipped
 * data. Before each test the app is pointed at that server with no user logged in. The tests then
 * open courses through the Screens helpers and poll with waitFor until the asynchronous loads
 * land. They check views, Room rows, toasts, started intents and the server's own JSON data. The
 * private helpers tab, clickable, find and imageOf turn fragments, labels and drawables into views
 * and resource ids the assertions can use.
 */
package com.zalnora.online.ui.courseDetail;

import static com.zalnora.online.Screens.idle;
import static com.zalnora.online.Screens.logIn;
import static com.zalnora.online.Screens.offMain;
import static com.zalnora.online.Screens.openCourse;
import static com.zalnora.online.Screens.shows;
import static com.zalnora.online.Screens.waitFor;
import static com.zalnora.online.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.webkit.WebView;

import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.database.AppDatabase;
import com.zalnora.online.entity.CourseEntity;
import com.zalnora.online.entity.DiscountEntity;
import com.zalnora.online.ui.courseDetail.model.CourseIntroductionModel;
import com.zalnora.online.ui.mine.SecretLoginActivity;
import com.zalnora.online.ui.order.OrderDetailsActivity;
import com.zalnora.online.widget.NoDataView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import me.goldze.mvvmhabit.utils.SPUtils;
import replacement.host.AppHost;
import replacement.server.ApiServer;

/** The course detail: its four tabs from the server, collect, hotline, share and buy. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailActivityTest {
    /**
     * A field initializer, so JUnit's new instance per test method gives every test its own
     * started server with fresh data, stopped again in stopServer.
     */
    private final ApiServer server = ApiServer.withShippedData().start();

    /**
     * Exists only to declare throws Exception, which Java requires of every constructor when a
     * field initializer can throw checked exceptions.
     */
    public CourseDetailActivityTest() throws Exception {
    }

    @Before
    public void start() {
        AppHost.pointAppAt(server);
        // The app gets this server's public key, so it works with the server started above rather
        // than one from an earlier test.
        ScreenAdapter.getInstance().publicKey = server.publicKeyPem();
        // User id 0 together with the empty token below leaves no one logged in;
        // collectNeedsLoginThenFollowsTheServer relies on this to reach the login screen.
        ScreenAdapter.getInstance().userId = 0;
        SPUtils.getInstance().put("hx.online.token", "");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void eachTabShowsTheCourseFromTheServer() throws Exception {
        CourseDetailActivity detail = openCourse(101);
        View root = detail.getWindow().getDecorView();
        // The tabs load separately, so the test waits for text from several of them before
        // asserting on any.
        waitFor(() -> shows(root, "这门课适合零基础吗？") && shows(root, "Java 全栈套餐") && shows(root, "要点"));
        assertTrue(shows(root, "Java 入门到精通"));
        assertTrue(shows(root, "¥99.00"));
        // a discounted course shows its original price and the discount label
        assertEquals(View.VISIBLE, withText(root, "¥199.00").getVisibility());
        // The label is looked up inside the introduction fragment's view, so a "优惠" elsewhere on
        // the screen cannot satisfy it.
        assertEquals(View.VISIBLE, withText(tab(detail, CourseIntroductionFragment.class), "优惠").getVisibility());
        assertTrue(shows(root, "初级"));
        // The intro HTML is read back from the shadow's record of the last loadDataWithBaseURL
        // call instead of from rendered page content.
        assertTrue(shadowOf((WebView) find(root, R.id.course_detail_webView)).getLastLoadDataWithBaseURL().data.contains("课程共两章六节"));
        // The intro is also cached in Room under course id 101; it is read through offMain, as
        // Room refuses queries on the main thread by default.
        assertEquals("Java 入门到精通", offMain(() -> AppDatabase.getInstance(detail).courseIntroDao().getCourseIntro(101)).getCo_name());

        ExpandableListView chapters = (ExpandableListView) find(root, R.id.listView);
        assertEquals(2, chapters.getExpandableListAdapter().getGroupCount());
        assertTrue(shows(chapters, "第一章 基础"));
        // All six sections are stored, and the filtered query with argument 0 returns two of them.
        assertEquals(6, offMain(() -> AppDatabase.getInstance(detail).videoDao().getList()).size());
        assertEquals(2, offMain(() -> AppDatabase.getInstance(detail).videoDao().getList(0)).size());
        assertTrue(shows(root, "Java 并发编程实战"));
        assertTrue(shows(root, "适合，第一章从基础讲起。"));

        // Course 103 gets an FAQ list with no entries, so the second child of that fragment's root
        // must be the NoDataView and must become visible.
        View empty = ((ViewGroup) tab(openCourse(103), CommonProblemFragment.class)).getChildAt(1);
        assertTrue(empty instanceof NoDataView);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void androidRestoresEachTabWithItsCourse() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class).putExtra("co_id", 101);
        Bundle state = new Bundle();
        // State saved from a first activity is passed to setup(state) on a second one, the way
        // Android recreates a killed screen with its fragments.
        Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().saveInstanceState(state);
        CourseDetailActivity again = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup(state).get();
        for (Class<?> type : new Class<?>[]{CourseIntroductionFragment.class, ChapterFragment.class,
                DiscountFragment.class, CommonProblemFragment.class}) {
            // tab throws if a fragment type is missing after the restore, so this checks that each
            // of the four tabs came back and is shown.
            assertTrue(tab(again, type).isShown());
        }
        // Each restored tab must still load the data of course 101 from the intent.
        waitFor(() -> shows(tab(again, CourseIntroductionFragment.class), "Java 入门到精通")
                && shows(tab(again, ChapterFragment.class), "第一章 基础")
                && shows(tab(again, DiscountFragment.class), "Java 全栈套餐")
                && shows(tab(again, CommonProblemFragment.class), "这门课适合零基础吗？"));
    }

    @Test
    public void failedIntroToastsAndFreesItsWorker() throws Exception {
        // Course 999 makes the intro request fail, which must end in the failure toast.
        openCourse(999);
        waitFor(() -> ShadowToast.showedToast("课程介绍信息获取失败"));
        CourseIntroductionModel model = new CourseIntroductionModel(RuntimeEnvironment.getApplication());
        // Two failing calls in a row run on a plain thread, with id -1 and a null third argument.
        Thread worker = new Thread(() -> {
            model.showCourseIntro(RuntimeEnvironment.getApplication(), -1, null);
            model.showCourseIntro(RuntimeEnvironment.getApplication(), -1, null);
        });
        worker.start();
        // join waits at most 5000 ms; if the thread is still alive afterwards, one of the calls
        // hung instead of returning.
        worker.join(5000);
        assertFalse(worker.isAlive());
    }

    @Test
    public void collectNeedsLoginThenFollowsTheServer() throws Exception {
        CourseDetailActivity detail = openCourse(101);
        View root = detail.getWindow().getDecorView();
        waitFor(() -> shows(root, "Java 入门到精通"));
        // While logged out, tapping collect opens the login screen instead of calling the server.
        root.findViewById(R.id.cdb_sc_view_layout).performClick();
        assertEquals(SecretLoginActivity.class.getName(), AppHost.waitForNextActivity(2000).getComponent().getClassName());

        logIn(server, 2);
        root.findViewById(R.id.cdb_sc_view_layout).performClick();
        waitFor(() -> "收藏成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The successful collect adds one entry to the server's collections, which go from 2 to 3
        // here.
        assertEquals(3, server.data.getAsJsonArray("collections").size());
        // imageOf gives the resource id the drawable was created from, so the selected icon can be
        // compared by id.
        assertEquals(R.mipmap.sc_select, imageOf(root.findViewById(R.id.cdb_sc_img)));
        // A second, fresh detail screen also shows the course as collected, so that state comes
        // from the server rather than from the first screen.
        View again = openCourse(101).getWindow().getDecorView();
        waitFor(() -> shows(again, "Java 入门到精通") && imageOf(again.findViewById(R.id.cdb_sc_img)) == R.mipmap.sc_select);

        // Tapping collect again on the first screen undoes it: the collections go back to 2 and
        // the icon to sc_unselect.
        root.findViewById(R.id.cdb_sc_view_layout).performClick();
        waitFor(() -> "取消收藏成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(2, server.data.getAsJsonArray("collections").size());
        assertEquals(R.mipmap.sc_unselect, imageOf(root.findViewById(R.id.cdb_sc_img)));
    }

    @Test
    public void hotlineAsksToCallThenDials() throws Exception {
        // The hotline number is put into SPUtils before the screen opens, and it must come back
        // unchanged in the tel: Uri.
        SPUtils.getInstance().put("hx.online.hot.line", "400-800-1234");
        CourseDetailActivity detail = openCourse(102);
        waitFor(() -> shows(detail.getWindow().getDecorView(), "Java 并发编程实战"));
        AppHost.tap(detail, "咨询");
        idle();
        // CALL_PHONE must be among the permissions the screen asked for once "咨询" was tapped;
        // AppHost grants them and returns that list.
        assertTrue(AppHost.allowPermissions(detail).contains(Manifest.permission.CALL_PHONE));
        Intent dial = AppHost.waitForNextActivity(2000);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());
    }

    @Test
    public void eachSharePlatformClosesThePopup() throws Exception {
        CourseDetailActivity detail = openCourse(101);
        // Each platform starts from a freshly opened popup, so all four buttons are checked for
        // closing it on their own.
        for (int platform : new int[]{R.id.weChat_layout, R.id.weChat_moments_layout, R.id.qq_layout, R.id.weiBo_layout}) {
            detail.findViewById(R.id.video_top_share_layout).performClick();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            // While the popup shows, the window is dimmed to alpha 0.5, and closing it must
            // restore 1 (within 0.01).
            assertEquals(0.5f, detail.getWindow().getAttributes().alpha, 0.01f);
            popup.getContentView().findViewById(platform).performClick();
            assertFalse(popup.isShowing());
            assertEquals(1f, detail.getWindow().getAttributes().alpha, 0.01f);
        }
    }

    @Test
    public void buyOpensTheOrderWithTheCourseOrThePackage() throws Exception {
        logIn(server, 2);
        CourseDetailActivity detail = openCourse(101);
        View root = detail.getWindow().getDecorView();
        waitFor(() -> shows(root, "Java 入门到精通") && shows(root, "Java 全栈套餐"));
        // User 2 has not bought course 101, so the bottom buy button opens the order with the
        // course, type 1 and start 2.
        root.findViewById(R.id.cdb_discount_buy_view_layout).performClick();
        Intent order = AppHost.waitForNextActivity(2000);
        assertEquals(OrderDetailsActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(101, ((CourseEntity) order.getParcelableExtra("course")).getCo_id());
        assertEquals(1, order.getIntExtra("type", 0));
        assertEquals(2, order.getIntExtra("start", 0));

        // clickable climbs from the "立即购买" label to the first ancestor with a click listener; this
        // package purchase sends cb_id 1 with type 2.
        clickable(withText(tab(detail, DiscountFragment.class), "立即购买")).performClick();
        order = AppHost.waitForNextActivity(2000);
        assertEquals(1, ((DiscountEntity) order.getParcelableExtra("discount")).getCb_id());
        assertEquals(2, order.getIntExtra("type", 0));
        assertEquals(2, order.getIntExtra("start", 0));

        // User 1 already owns the course, so the bar shows "已购买" with its expiry, and tapping buy
        // starts nothing within 500 ms.
        logIn(server, 1);
        View bought = openCourse(101).getWindow().getDecorView();
        waitFor(() -> shows(bought, "已购买"));
        assertTrue(shows(bought, "有效期至2027-12-01"));
        bought.findViewById(R.id.cdb_discount_buy_view_layout).performClick();
        assertNull(AppHost.waitForNextActivity(500));
    }

    /**
     * Reads the drawable's source resource id through its Robolectric shadow.
     */
    private static int imageOf(ImageView image) {
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /** The view of the detail's tab of this fragment class. */
    private static View tab(CourseDetailActivity detail, Class<?> type) {
        // Returns the view of the first fragment of the given class; if there is none it throws
        // AssertionError naming the class, failing the test.
        for (android.support.v4.app.Fragment fragment : detail.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type);
    }

    private static View clickable(View view) {
        // Stops at the first view with a click listener, or at the top view once the parent is no
        // longer a View, and then returns that top view.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Fails the test at once when the id is missing, so callers can cast the result without a null
     * check.
     */
    private static View find(View root, int id) {
        View view = root.findViewById(id);
        assertNotNull(view);
        return view;
    }
}

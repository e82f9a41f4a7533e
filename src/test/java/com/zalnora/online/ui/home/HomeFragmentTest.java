/*
 * Starts MainActivity on a fixed 360x640dp xhdpi screen with native graphics, waits for its
 * HomeFragment to fill from the ApiServer, then checks the data-bound HomeBaseBinding views. It
 * also checks Room tables, shared-preference keys and the intents of screens that taps open. The
 * setup empties Room and marks interests 11 and 13 as picked, so Home goes straight to the feed
 * for a guest. openHome keeps the controller and activity in fields, and teardown destroys them.
 * The helpers reach into fixed child positions of the home lists and find the views that take
 * taps; next checks the class of each activity launched.
 */
package com.zalnora.online.ui.home;

import static com.zalnora.online.Screens.logIn;
import static com.zalnora.online.Screens.offMain;
import static com.zalnora.online.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalnora.online.R;
import com.zalnora.online.Screens;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.database.AppDatabase;
import com.zalnora.online.database.home.HomeRM;
import com.zalnora.online.databinding.HomeBaseBinding;
import com.zalnora.online.ui.course.CourseActivity;
import com.zalnora.online.ui.courseDetail.CourseDetailActivity;
import com.zalnora.online.ui.mine.SecretLoginActivity;
import com.zalnora.online.ui.search.SearchActivity;
import com.zalnora.online.widget.HomeListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.goldze.mvvmhabit.utils.SPUtils;
import replacement.host.AppHost;
import replacement.server.ApiServer;

/** The Home tab against the replacement server: feed, hot courses, its taps, resume bar and the new-user gift. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeFragmentTest {
    private final ApiServer server = ApiServer.withShippedData().start();
    /**
     * Set by openHome and replaced when a test opens Home again. Teardown destroys whichever
     * controller is current.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    public HomeFragmentTest() throws Exception {
    }

    @Before
    public void interestsPickedNobodyLoggedIn() throws Exception {
        AppHost.pointAppAt(server);
        ScreenAdapter.getInstance().publicKey = server.publicKeyPem();
        ScreenAdapter.getInstance().userId = 0;
        offMain(() -> {
            // Room refuses queries on the main thread, so this runs on another thread. Emptying
            // the tables stops a home page cached by an earlier test from being drawn instead of
            // the server's.
            AppDatabase.getInstance(RuntimeEnvironment.getApplication()).clearAllTables();
            return null;
        });
        SPUtils.getInstance().put("hx.online.interest.interest", true);
        // A comma-terminated list of the picked interest ids. It decides which hot courses the
        // list shows.
        SPUtils.getInstance().put("hx.online.interest.selectInterest", "11,13,");
    }

    @After
    public void stopServer() {
        // Null when a test never opened Home.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void feedComesFromTheServerAndPullReloadsIt() throws Exception {
        HomeBaseBinding home = openHome();
        assertEquals("400-800-1234", SPUtils.getInstance().getString("hx.online.hot.line"));
        // The banner's first child is its pager, and the pager holds one page per banner item.
        assertEquals(3, ((ViewPager) home.banner.getChildAt(0)).getAdapter().getCount());
        List<String> shown = texts(home.scrollView);
        assertTrue(shown.containsAll(Arrays.asList("编程开发", "设计创作", "职场技能", "手机摄影", "热门推荐", "换一批")));
        assertEquals(Arrays.asList("前端开发基础 HTML 与 CSS", "Java 编程小白课", "Spring Boot 项目实战", "JavaScript 高级程序设计"),
                names(home.homeListView));
        assertEquals(3, home.headerLayout.getChildCount());
        assertEquals(Arrays.asList("Java 入门到精通", "Java 并发编程实战", "Spring Boot 项目实战", "Python 零基础入门"),
                names(home.headerLayout.getChildAt(0)));
        assertTrue(texts(home.headerLayout.getChildAt(2)).containsAll(Arrays.asList("职场技能", "更多", "Excel 高效办公")));
        // The three free courses of the feed are also stored in Room. The next start draws from
        // that copy.
        assertEquals(3, (int) offMain(() -> AppDatabase.getInstance(main).homeFreeCourseDao().getAll().size()));
        // With no stored course record, the resume bar stays hidden.
        assertEquals(View.GONE, home.statusLayout.getVisibility());
        // A picture of the laid-out feed for people to look at. No assertion depends on it.
        writePng(home.scrollView.getChildAt(0), "home-feed.png");

        // The server's home changes; pulling the page down loads it again.
        server.data.getAsJsonObject("home").getAsJsonArray("floors").remove(2);
        server.data.getAsJsonObject("home").addProperty("hotline", "400-800-5678");
        pullDown(home.refreshLayout);
        // The feed now has one floor fewer, so three floor views become two.
        waitFor(() -> home.headerLayout.getChildCount() == 2);
        assertEquals("400-800-5678", SPUtils.getInstance().getString("hx.online.hot.line"));
        // After the reload, the scroll view is back at rest and no longer pulled down.
        assertEquals(0f, home.scrollView.getTranslationY(), 0f);

        // Within 24 hours the next start draws the page from Room, not from the server.
        server.data.getAsJsonObject("home").getAsJsonArray("floors").remove(1);
        controller.pause().stop().destroy();
        // The server drops one more floor, yet the new start still shows two floors. It read Room,
        // not the server.
        assertEquals(2, openHome().headerLayout.getChildCount());
    }

    @Test
    public void anotherBatchShowsOtherHotCoursesOfTheInterests() throws Exception {
        HomeBaseBinding home = openHome();
        AppHost.tap(main, "换一批");
        // The batch of hot courses changes on the server's answer, so it is waited for.
        waitFor(() -> names(home.homeListView).equals(Arrays.asList("Java 数据结构与算法", "Vue 前端框架实战", "Java 入门到精通", "Java Web 开发")));
    }

    @Test
    public void tapsOpenTheRightScreens() throws Exception {
        HomeBaseBinding home = openHome();
        // Child 1 of the grid is a course cell. Its click listener may sit on an inner view, which
        // takingTaps finds.
        takingTaps(grid(home.homeListView).getChildAt(1)).performClick();
        assertEquals(121, next(CourseDetailActivity.class).getIntExtra("co_id", 0));

        // The title row's second view is the floor's "more" link. It opens the course list for
        // that floor's category.
        actionText(home.headerLayout.getChildAt(1)).performClick();
        Intent more = next(CourseActivity.class);
        assertEquals("2", more.getStringExtra("ca_id"));
        assertEquals("设计创作", more.getStringExtra("ca_name"));

        // A banner page links either to a domain, opening the course list with ca_id "-2", or to
        // one course.
        bannerPage(home, 0).performClick();
        Intent domain = next(CourseActivity.class);
        assertEquals("-2", domain.getStringExtra("ca_id"));
        assertEquals("dev", domain.getStringExtra("domain"));
        bannerPage(home, 1).performClick();
        assertEquals(103, next(CourseDetailActivity.class).getIntExtra("co_id", 0));

        AppHost.tap(main, "设计创作");
        Intent subject = next(CourseActivity.class);
        assertEquals("-2", subject.getStringExtra("ca_id"));
        assertEquals("design", subject.getStringExtra("domain"));
        AppHost.tap(main, "手机摄影");
        assertEquals(112, next(CourseDetailActivity.class).getIntExtra("co_id", 0));

        // The search bar shows what it is for, and a tap on it opens the search.
        assertTrue(AppHost.tap(main, "搜索课程"));
        next(SearchActivity.class);
        // The second avatar opens the list of all courses: ca_id "0" with lx_id 1 and source 2.
        home.secondAvatarImage.performClick();
        Intent all = next(CourseActivity.class);
        assertEquals("0", all.getStringExtra("ca_id"));
        assertEquals("全部课程", all.getStringExtra("ca_name"));
        assertEquals(1, all.getIntExtra("lx_id", 0));
        assertEquals(2, all.getIntExtra("source", 0));
    }

    @Test
    public void resumeBarShowsTheLastCourseAndOpensIt() throws Exception {
        // Keys the video player writes when it uploads progress. The name keeps its quotes.
        SPUtils.getInstance().put("hx.online.record.course.name", "“Python 数据分析”");
        SPUtils.getInstance().put("hx.online.record.course.id", 105);
        HomeBaseBinding home = openHome();
        assertEquals(View.VISIBLE, home.statusLayout.getVisibility());
        assertTrue(home.statusText.getText().toString().endsWith("“Python 数据分析”"));
        home.statusLayout.performClick();
        assertEquals(105, next(CourseDetailActivity.class).getIntExtra("co_id", 0));
    }

    @Test
    public void newUserClaimsOneFreeCourseOnceLoggedIn() throws Exception {
        openHome();
        // For a guest, a first dialog opens by itself when Home loads. Its gift image then opens
        // the gift dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(AppHost.tapId(main, "gift_pack_img"));
        waitFor(HomeFragmentTest::giftDialogShown);
        // A gift course shows as free, its own price struck through, labelled 优惠.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .containsAll(Arrays.asList("Python 数据分析", "¥0.00", "¥229.00", "优惠")));
        assertTrue(AppHost.tap(main, "Python 数据分析"));
        // As a guest, claiming opens the login screen instead of placing an order.
        AppHost.tap(main, "立即领取");
        next(SecretLoginActivity.class);

        JsonObject user = logIn(server, 1);
        // After logging in, this header item opens the gift dialog again.
        main.findViewById(R.id.home_hd_1).performClick();
        waitFor(HomeFragmentTest::giftDialogShown);
        assertTrue(AppHost.tap(main, "平面设计入门"));
        AppHost.tap(main, "立即领取");
        // The flag is stored once the claim succeeds. The order it placed is then the last one on
        // the server.
        waitFor(() -> SPUtils.getInstance().getBoolean("hx.online.home.lqdlb"));
        JsonObject order = last(server.data.getAsJsonArray("orders"));
        assertEquals(1, order.get("v_id").getAsInt());
        assertEquals(110, order.get("co_id").getAsInt());
        assertEquals("0.00", order.get("all_price").getAsString());
        // logIn hands back the server's own user object, so the claim shows up in it.
        assertEquals(110, user.get("novice_gift_id").getAsInt());

        main.findViewById(R.id.home_hd_1).performClick();
        // A second try only shows a toast, because the gift is already claimed.
        waitFor(() -> "你已领取新人福利".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Starts the main screen and waits until Home shows the floors. */
    private HomeBaseBinding openHome() throws Exception {
        // setup runs the activity through create, start and resume, so its fragments exist at
        // once.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        HomeFragment fragment = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                fragment = (HomeFragment) f;
            }
        }
        HomeBaseBinding home = DataBindingUtil.findBinding(fragment.getView());
        // Waits for both the floors and the first grid, because they come from separate parts of
        // the load.
        waitFor(() -> home.headerLayout.getChildCount() > 0 && grid(home.homeListView).getChildCount() > 0);
        return home;
    }

    private static boolean giftDialogShown() {
        // The gift_btn view tells the gift dialog apart from the first dialog that opens by
        // itself.
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.gift_btn) != null;
    }

    private static GridView grid(View list) {
        // The grid is child 1 of a home list and its title row is child 0. The helpers below rely
        // on this order.
        return (GridView) ((ViewGroup) list).getChildAt(1);
    }

    private static TextView actionText(View list) {
        return (TextView) ((ViewGroup) ((ViewGroup) list).getChildAt(0)).getChildAt(1);
    }

    /** The course names a home list shows. */
    private static List<String> names(View list) {
        List<String> names = new ArrayList<>();
        GridView grid = grid(list);
        // Reads the adapter rather than the laid-out cells, so it counts every item. With no
        // adapter yet, it returns an empty list.
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            names.add(((HomeRM) grid.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    private static View takingTaps(View view) {
        // Depth-first: a view with its own click listener wins before any of its children. Returns
        // null when no view in the tree has one.
        if (view.hasOnClickListeners()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = takingTaps(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The banner page at this position, as the pager lays its pages side by side. */
    private static View bannerPage(HomeBaseBinding home, int position) {
        ViewPager pager = (ViewPager) home.banner.getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The pager's children are not kept in page order, so each page is found by its left
            // edge. For example, with the pager 720 px wide, page 1 starts at left 720.
            if (pager.getChildAt(i).getLeft() == position * pager.getWidth()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no banner page " + position);
    }

    private static void pullDown(View layout) {
        long time = SystemClock.uptimeMillis();
        // Down at y 10, moves to 60 and 400, then up at 900, each event 20 ms after the last, all
        // at x 100. The drag is long enough to start a refresh.
        float[] ys = {10, 60, 400, 900};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 20, action, 100, ys[i], 0));
        }
    }

    private static Intent next(Class<?> type) throws InterruptedException {
        // Waits up to eight seconds for the next activity started, fails if none comes, and checks
        // that its class is the expected one.
        Intent next = AppHost.waitForNextActivity(8000);
        assertNotNull(next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    private static JsonObject last(com.google.gson.JsonArray array) {
        // An empty array throws here instead of returning null.
        JsonElement last = array.get(array.size() - 1);
        return last.getAsJsonObject();
    }

    private static void writePng(View view, String name) throws Exception {
        // A view with zero width or height makes createBitmap throw. Drawing shows real pixels
        // only because the class runs in native graphics mode.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The path is relative to the directory the tests run in.
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Home's loads get ten seconds. */
    private static void waitFor(Screens.Condition condition) throws Exception {
        // 10000 ms. The loads reach the server over the network, so they take longer than screen
        // updates.
        Screens.waitFor(condition, 10000);
    }
}

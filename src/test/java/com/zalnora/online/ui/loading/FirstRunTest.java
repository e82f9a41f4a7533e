/*
 * Robolectric tests of the first run, against a per-test ApiServer and a Room database emptied
 * before each test. WelcomeActivity fetches the categories into Room and records a time in
 * SPUtils, which the tests poll for. InterestActivity then shows one chip grid per parent category
 * and saves the picks to SPUtils. Confirming, skipping, or finding no categories leads to
 * MainActivity. Once the interest flag is saved, LoadingActivity goes straight to the main screen.
 */
package com.zalnora.online.ui.loading;

import static com.zalnora.online.Screens.binding;
import static com.zalnora.online.Screens.offMain;
import static com.zalnora.online.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.database.AppDatabase;
import com.zalnora.online.databinding.AbstractWelcomeBinding;
import com.zalnora.online.databinding.InterestBinding;
import com.zalnora.online.ui.home.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.goldze.mvvmhabit.utils.SPUtils;
import replacement.host.AppHost;
import replacement.server.ApiServer;

/** First run: the welcome loads the categories, interests are picked, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {
    private final ApiServer server = ApiServer.withShippedData().start();
    private AppDatabase database;

    public FirstRunTest() throws Exception {
    }

    @Before
    public void freshInstall() throws Exception {
        AppHost.pointAppAt(server);
        ScreenAdapter.getInstance().publicKey = "";
        // All tables are emptied, off the main thread, so categories exist only after a welcome
        // fetch in this test.
        database = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
        offMain(() -> {
            database.clearAllTables();
            return null;
        });
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void welcomeStoresTheCategoriesAndEnterOpensInterests() throws Exception {
        // Category 2 gets a colour that the comment below says the pattern refuses.
        server.find("categories", "ca_id", 2).addProperty("color", "#BF3F7F");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // A stored category time above zero marks the end of the welcome's fetch.
        waitFor(() -> SPUtils.getInstance().getInt("hx.online.category.time") > 0);

        // Each of the two filtered queries, with arguments 0 and 1, returns three categories.
        assertEquals(3, (int) offMain(() -> database.categoryDao().getList(0).size()));
        assertEquals(3, (int) offMain(() -> database.categoryDao().getList(1).size()));
        // "#FF3F7FBF" is kept as the signed decimal of its ARGB value.
        assertEquals(String.valueOf(0xFF3F7FBF), offMain(() -> database.categoryDao().getCategory(1).getColor()));
        // a colour the pattern refuses still gives an opaque one, so its interest tags show
        assertEquals(0xFF, Integer.parseInt(offMain(() -> database.categoryDao().getCategory(2).getColor())) >>> 24);

        ((AbstractWelcomeBinding) binding(welcome)).textView.performClick();
        // After Enter, the next started activity must be the interest screen.
        assertEquals(InterestActivity.class.getName(), nextActivity().getComponent().getClassName());
    }

    @Test
    public void confirmSavesThePickedInterestsAndOpensMain() throws Exception {
        storeCategories();
        InterestActivity interest = Robolectric.buildActivity(InterestActivity.class).setup().get();
        ViewGroup lists = interest.findViewById(com.zalnora.online.R.id.category_layout);
        // The screen shows one list per parent category; waiting for three means all of them were
        // built.
        waitFor(() -> lists.getChildCount() == 3);

        chip(lists, 0, 0).performClick();
        chip(lists, 0, 2).performClick();
        ((InterestBinding) binding(interest)).yxText.performClick();

        assertEquals(MainActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertTrue(SPUtils.getInstance().getBoolean("hx.online.interest.interest"));
        // The first and third chips of the first parent are saved as "11,13,": each id is followed
        // by a comma, including the last.
        assertEquals("11,13,", SPUtils.getInstance().getString("hx.online.interest.selectInterest"));
    }

    @Test
    public void picksStopAtSixAndAPickCanBeUndone() throws Exception {
        storeCategories();
        InterestActivity interest = Robolectric.buildActivity(InterestActivity.class).setup().get();
        ViewGroup lists = interest.findViewById(com.zalnora.online.R.id.category_layout);
        waitFor(() -> lists.getChildCount() == 3);

        // The first chip is picked and picked again, so that pick is undone before the seven picks
        // below.
        chip(lists, 0, 0).performClick();
        chip(lists, 0, 0).performClick();
        int[][] picks = {{0, 0}, {0, 1}, {0, 2}, {1, 0}, {1, 1}, {2, 0}, {2, 1}};
        for (int[] pick : picks) {
            chip(lists, pick[0], pick[1]).performClick();
        }
        // The seventh pick, (2,1), is refused because six are already chosen, and the full flag is
        // set.
        assertTrue(SPUtils.getInstance().getBoolean("hx.online.interest.isfull"));
        ((InterestBinding) binding(interest)).yxText.performClick();
        assertEquals("11,12,13,21,22,31,", SPUtils.getInstance().getString("hx.online.interest.selectInterest"));
    }

    @Test
    public void skipAndNoCategoriesBothGoToMain() throws Exception {
        // The database is still empty, so the interest screen goes straight to the main screen.
        Robolectric.buildActivity(InterestActivity.class).setup();
        assertEquals(MainActivity.class.getName(), nextActivity().getComponent().getClassName());

        storeCategories();
        InterestActivity interest = Robolectric.buildActivity(InterestActivity.class).setup().get();
        ((InterestBinding) binding(interest)).tjText.performClick();
        assertEquals(MainActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertTrue(SPUtils.getInstance().getBoolean("hx.online.interest.interest"));
        assertEquals("", SPUtils.getInstance().getString("hx.online.interest.selectInterest"));

        // The next start skips the welcome.
        Robolectric.buildActivity(LoadingActivity.class).setup();
        // Because the interest flag is set, the loading screen starts the main screen directly.
        assertEquals(MainActivity.class.getName(), nextActivity().getComponent().getClassName());
    }

    /**
     * Runs the welcome screen only to fill Room with categories, waiting until its time is stored.
     */
    private void storeCategories() throws Exception {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        waitFor(() -> SPUtils.getInstance().getInt("hx.online.category.time") > 0);
    }

    /** The chip of one child category in the list of one parent. */
    private static View chip(ViewGroup lists, int parent, int child) {
        // The grid is the second child of the parent's layout. It is measured and laid out at 1000
        // by 1000, because a GridView creates its item views only during layout.
        GridView grid = (GridView) ((ViewGroup) lists.getChildAt(parent)).getChildAt(1);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1000, 1000);
        return ((ViewGroup) grid.getChildAt(child)).getChildAt(0);
    }

    private static Intent nextActivity() throws InterruptedException {
        // Waits up to 8 s for the next started activity and fails if none starts.
        Intent next = AppHost.waitForNextActivity(8000);
        assertNotNull(next);
        return next;
    }
}

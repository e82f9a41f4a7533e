/*
 * Checks the category tab of MainActivity against an ApiServer loaded with shipped data. Before
 * each test the app is pointed at that server, ScreenAdapter gets the server's public key and the
 * database is emptied, so categories must come from the server and not from a cache. The test
 * picks a parent and waits for its two children in the grid. It then checks the grid height and
 * taps a child to check the extras CourseActivity is started with.
 */
package com.zalnora.online.ui.category;

import static com.zalnora.online.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.database.AppDatabase;
import com.zalnora.online.ui.course.CourseActivity;
import com.zalnora.online.ui.home.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Executors;

import replacement.host.AppHost;
import replacement.server.ApiServer;

/** The category tab: parents and children from the server, a child opens its course list. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTabTest {
    /**
     * Each test instance starts its own server in the field initializer; start() can throw, which
     * is why the constructor declares Exception.
     */
    private final ApiServer server = ApiServer.withShippedData().start();

    public CategoryTabTest() throws Exception {
    }

    @Before
    public void emptyCache() throws Exception {
        AppHost.pointAppAt(server);
        ScreenAdapter.getInstance().publicKey = server.publicKeyPem();
        AppDatabase database = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
        // The tables are cleared on a worker thread and the test blocks on get(), so the database
        // is empty before any activity opens.
        Executors.newSingleThreadExecutor().submit(database::clearAllTables).get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aChildOfTheChosenParentOpensItsCourseList() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(AppHost.tap(main, "分类"));
        // Categories arrive asynchronously, so the tap on the parent is retried until its label
        // exists.
        waitFor(() -> AppHost.tap(main, "设计创作"));
        GridView children = main.findViewById(R.id.two_category_list);
        // The children load after the parent is chosen; the grid height checked next depends on
        // this count of two.
        waitFor(() -> children.getCount() == 2);
        // Two children fill one row of three: 10 height units.
        assertEquals((int) (10 * ScreenAdapter.getInstance().heightUnit), children.getLayoutParams().height);

        waitFor(() -> AppHost.tap(main, "摄影"));
        // A null result here means no activity was started in time, which the next assertion
        // reports.
        Intent next = AppHost.waitForNextActivity(8000);
        assertNotNull(next);
        assertEquals(CourseActivity.class.getName(), next.getComponent().getClassName());
        // The intent carries the child's id as a string and its name, source 2, the parent's id
        // and the parent's domain.
        Bundle extras = next.getExtras();
        assertEquals("22", extras.getString("ca_id"));
        assertEquals("摄影", extras.getString("ca_name"));
        assertEquals(2, extras.getInt("source"));
        assertEquals(2, extras.getInt("p_id"));
        assertEquals("design", extras.getString("domain"));
    }
}

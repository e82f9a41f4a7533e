/*
 * Drives SearchActivity under Robolectric against a local ApiServer loaded with shipped data, and
 * a Room database that holds one keyword belonging to another user. A single long scenario covers
 * the hot words, the empty-query toast, live suggestions and the no-result row, opening
 * SearchListActivity from a hot word and from the enter key, taking back a result, and then
 * reusing, deleting and clearing history rows. The helpers item, texts and layout force a measure
 * and layout pass on a RecyclerView so that its rows exist as child views before they are read.
 */
package com.zalnora.online.ui.search;

import static com.zalnora.online.Screens.binding;
import static com.zalnora.online.Screens.idle;
import static com.zalnora.online.Screens.offMain;
import static com.zalnora.online.Screens.waitAsClockRuns;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.database.AppDatabase;
import com.zalnora.online.database.search.SearchKeyword;
import com.zalnora.online.databinding.SearchLayoutBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import replacement.host.AppHost;
import replacement.server.ApiServer;

/** Search entry: hot words, suggestions, the empty search, history per user, and the way back. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    /**
     * The server starts while the field is initialised, which is why the constructor declares
     * Exception.
     */
    private final ApiServer server = ApiServer.withShippedData().start();
    private AppDatabase database;

    public SearchActivityTest() throws Exception {
    }

    @Before
    public void start() throws Exception {
        // The app is pointed at this server and given the server's public key, and user 1 becomes
        // the user whose history is checked below.
        AppHost.pointAppAt(server);
        ScreenAdapter.getInstance().publicKey = server.publicKeyPem();
        ScreenAdapter.getInstance().userId = 1;
        database = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
        // offMain runs the Room work away from the main thread, which Room refuses by default.
        offMain(() -> {
            database.clearAllTables();
            // A row stored for user 2 is there so that the later count of two rows from getAll(1)
            // shows the history is kept per user.
            SearchKeyword other = new SearchKeyword();
            other.setUserId(2);
            other.setKeyword("摄影");
            other.setTime(1);
            database.searchDao().insert(other);
            return null;
        });
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void hotWordsSuggestionsSearchAndHistory() throws Exception {
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity search = controller.get();
        SearchLayoutBinding binding = binding(search);
        waitAsClockRuns(() -> binding.hotSearchLayout.getChildCount() == 6);
        assertEquals("Java", ((TextView) binding.hotSearchLayout.getChildAt(0)).getText().toString());
        assertTrue(binding.hotSearchTitle.isShown());
        // User 1 starts with no history, so the history list stays hidden until a search is
        // stored.
        assertEquals(View.GONE, binding.resultList.getVisibility());

        // Pressing enter on an empty box should only raise the toast and start no search.
        assertTrue(AppHost.type(search, "搜索课程", ""));
        assertTrue(AppHost.enter(search));
        idle();
        assertEquals("请输入要搜索的关键字", ShadowToast.getTextOfLatestToast());

        assertTrue(AppHost.type(search, "搜索课程", "python"));
        waitAsClockRuns(() -> texts(binding.searchResultList).size() == 3);
        assertTrue(binding.searchResultList.isShown());
        assertEquals("[Python 零基础入门, Python 数据分析, Python 爬虫实战]", texts(binding.searchResultList).toString());
        assertTrue(AppHost.type(search, "搜索课程", "烹饪"));
        // No course matches this word, so the list collapses to the single placeholder row.
        waitAsClockRuns(() -> texts(binding.searchResultList).equals(Collections.singletonList("暂无搜索结果")));
        // a suggestion that takes the centred no-result row's view is laid out as a suggestion
        for (String word : new String[]{"python", "java"}) {
            // The wait compares in lower case because the suggestions are capitalised, for example
            // Python 零基础入门 for python.
            assertTrue(AppHost.type(search, "搜索课程", word));
            waitAsClockRuns(() -> texts(binding.searchResultList).toString().toLowerCase().contains(word));
        }
        // Every row is checked, so a recycled placeholder view that keeps its centred gravity
        // fails the test.
        for (int i = 0; i < binding.searchResultList.getChildCount(); i++) {
            assertNotEquals(Gravity.CENTER, ((TextView) ((ViewGroup) item(binding.searchResultList, i)).getChildAt(0)).getGravity());
        }

        assertTrue(AppHost.type(search, "搜索课程", ""));
        assertTrue(AppHost.tap(search, "Java"));
        Intent results = AppHost.waitForNextActivity(8000);
        assertEquals(SearchListActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("Java", results.getStringExtra("search_text"));
        assertTrue(AppHost.type(search, "搜索课程", "Python 爬虫"));
        assertTrue(AppHost.enter(search));
        assertNotNull(AppHost.waitForNextActivity(8000));
        // Two rows are expected, Java and Python 爬虫; the row for user 2 is not counted.
        waitAsClockRuns(() -> offMain(() -> database.searchDao().getAll(1).size()) == 2);

        // Back from the results: the text returns to the box and the history holds both keywords.
        shadowOf(search).receiveResult(results, 1, new Intent().putExtra("searchText", "Java 入门"));
        // The result is delivered first; the pause and resume cycle and idle then run before the
        // box is read.
        controller.pause().resume();
        idle();
        assertEquals("Java 入门", binding.searchEdit.getText().toString());
        binding.searchIcon.performClick();
        waitAsClockRuns(() -> binding.recentSearchTitle.isShown() && texts(binding.resultList).size() == 2);
        // The history is compared as sets, so the order of the rows does not matter.
        assertEquals(new HashSet<>(Arrays.asList("Java", "Python 爬虫")), new HashSet<>(texts(binding.resultList)));

        // Tapping a history row searches again; the delete icon removes one, clear removes all.
        String first = ((TextView) ((ViewGroup) item(binding.resultList, 0)).getChildAt(0)).getText().toString();
        // The first row's time is reset to 0 so the wait below can detect the new time that the
        // repeated search writes.
        offMain(() -> {
            SearchKeyword kept = database.searchDao().getKeyword(first);
            kept.setTime(0);
            database.searchDao().updateTime(kept);
            return null;
        });
        item(binding.resultList, 0).performClick();
        assertNotNull(AppHost.waitForNextActivity(8000));
        // the search has stored the row's new time (on a worker) before the row is deleted
        waitAsClockRuns(() -> offMain(() -> database.searchDao().getKeyword(first).getTime()) > 0);
        ((ViewGroup) item(binding.resultList, 0)).getChildAt(1).performClick();  // the delete icon
        waitAsClockRuns(() -> texts(binding.resultList).size() == 1);
        // Checking the database as well shows the delete reached storage and not only the adapter.
        assertEquals(1, (int) offMain(() -> database.searchDao().getAll(1).size()));
        assertTrue(AppHost.tap(search, "清空"));
        waitAsClockRuns(() -> binding.resultList.getVisibility() == View.GONE);
        assertEquals(0, (int) offMain(() -> database.searchDao().getAll(1).size()));
    }

    /**
     * item lays out the list first; without that the child at the position may not exist yet.
     */
    private static View item(RecyclerView list, int position) {
        layout(list);
        return list.getChildAt(position);
    }

    /** The texts of a list's rows, as laid out on the screen. */
    private static List<String> texts(RecyclerView list) {
        // Each row's first child is read as its TextView, and only rows that fit within the
        // measured height are included.
        layout(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) ((ViewGroup) list.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        return texts;
    }

    /**
     * The width is fixed at 1000 px and the height capped at 2000 px, and the view is then laid
     * out at its measured height, which makes the RecyclerView bind its visible rows.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1000, view.getMeasuredHeight());
    }
}

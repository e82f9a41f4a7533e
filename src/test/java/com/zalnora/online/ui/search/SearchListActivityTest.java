/*
 * Checks the search results screen against a per-test ApiServer, with the app pointed at it and
 * userId set to 0 before each test. The test adds four courses, so a Python search has more
 * matches than the first page holds. It then reads rows after forcing a layout, scrolls and pulls
 * up to load the next page, picks a type in the filter popup, opens a course, and leaves through
 * the keyword view with the keyword as the result. A second screen, searching a keyword with no
 * matches, shows the empty view.
 */
package com.zalnora.online.ui.search;

import static com.zalnora.online.Screens.binding;
import static com.zalnora.online.Screens.idle;
import static com.zalnora.online.Screens.waitAsClockRuns;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.databinding.SearchListItemBaseBinding;
import com.zalnora.online.databinding.SearchListLayoutBinding;
import com.zalnora.online.ui.courseDetail.CourseDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import replacement.host.AppHost;
import replacement.server.ApiServer;

/** Search results: the server's matches with the keyword marked, the title, a filter, paging, the empty view. */
@RunWith(RobolectricTestRunner.class)
public class SearchListActivityTest {
    private final ApiServer server = ApiServer.withShippedData().start();

    public SearchListActivityTest() throws Exception {
    }

    @Before
    public void start() {
        AppHost.pointAppAt(server);
        ScreenAdapter.getInstance().publicKey = server.publicKeyPem();
        ScreenAdapter.getInstance().userId = 0;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void resultsFiltersPagingAndTheWayBack() throws Exception {
        // Courses 201 to 204 are copies of course 104 named Python 练习 with their id. Python then
        // matches seven courses: three shipped ones plus these four.
        for (int coId = 201; coId <= 204; coId++) {
            JsonObject course = server.course(104).deepCopy();
            course.addProperty("co_id", coId);
            course.addProperty("co_name", "Python 练习 " + coId);
            server.data.getAsJsonArray("courses").add(course);
        }
        SearchListActivity list = open("Python");
        SearchListLayoutBinding binding = binding(list);
        // The first page holds six rows, while the title counts all seven; rows and title may
        // arrive at different times, so both are awaited.
        waitAsClockRuns(() -> rows(binding).size() == 6 && binding.categoryTitle.getText().toString().contains("7"));
        // The title cuts the keyword to its first five characters plus "...". Python becomes
        // Pytho..., and later 烹饪入门课程 becomes 烹饪入门课...
        assertEquals("与“Pytho...”相关的课程共7门", binding.categoryTitle.getText().toString());
        // Course 204, the highest of the added ids, is the first row.
        assertEquals("Python 练习 204", rows(binding).get(0).itemCourseTitle.getText().toString());
        Spanned title = (Spanned) rows(binding).get(0).itemCourseTitle.getText();
        // The title's first ForegroundColorSpan has the color of R.color.textColorRed and covers
        // exactly the matched Python.
        ForegroundColorSpan red = title.getSpans(0, title.length(), ForegroundColorSpan.class)[0];
        assertEquals(ContextCompat.getColor(list, R.color.textColorRed), red.getForegroundColor());
        assertEquals("Python", title.subSequence(title.getSpanStart(red), title.getSpanEnd(red)).toString());

        // Pulling up at the end loads the next page, whose single row is the seventh, Python
        // 零基础入门.
        pullUp(binding);
        waitAsClockRuns(() -> rows(binding).size() == 7);
        assertEquals("Python 零基础入门", rows(binding).get(6).itemCourseTitle.getText().toString());

        // The paid filter, as a person picks it in the type popup.
        binding.screeningLxLayout.performClick();
        // The type choices are a ListView in the latest PopupWindow, which the click on the type
        // layout opened.
        ListView types = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.course_px_list);
        // Position 2, id 2, with no item view.
        types.performItemClick(null, 2, 2);
        // The paid filter keeps two of the seven, and the title's count follows the filtered
        // total.
        waitAsClockRuns(() -> rows(binding).size() == 2);
        assertEquals("与“Pytho...”相关的课程共2门", binding.categoryTitle.getText().toString());
        assertEquals("Python 数据分析", rows(binding).get(1).itemCourseTitle.getText().toString());

        rows(binding).get(0).itemCourseLayout.performClick();
        Intent detail = AppHost.waitForNextActivity(8000);
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The first paid row opens the detail screen of course 106.
        assertEquals(106, detail.getIntExtra("co_id", 0));

        // Tapping the view that shows the keyword finishes the screen with result code 1 and the
        // keyword as searchText, which SearchActivity puts back in its box.
        assertTrue(AppHost.tap(list, "Python"));
        assertTrue(list.isFinishing());
        assertEquals(1, shadowOf(list).getResultCode());
        assertEquals("Python", shadowOf(list).getResultIntent().getStringExtra("searchText"));

        SearchListActivity none = open("烹饪入门课程");
        SearchListLayoutBinding empty = binding(none);
        waitAsClockRuns(() -> empty.noDataView.getVisibility() == View.VISIBLE);
        assertEquals("与“烹饪入门课...”相关的课程共0门", empty.categoryTitle.getText().toString());
    }

    private static SearchListActivity open(String keyword) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchListActivity.class)
                .putExtra("search_text", keyword);
        return Robolectric.buildActivity(SearchListActivity.class, intent).setup().get();
    }

    /** A person's pull up at the end of the list. */
    private static void pullUp(SearchListLayoutBinding binding) {
        // Scrolls to the last row, so the list is at its end before the drag.
        binding.courseList.scrollToPosition(binding.courseList.getAdapter().getItemCount() - 1);
        idle();
        long time = android.os.SystemClock.uptimeMillis();
        float y = binding.courseRefreshLayout.getHeight() / 2f;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // Four events, 20 ms apart, at x 100: down at y (half the refresh layout's height),
            // moves to y-300 and y-600, then up at y-600, because Math.min(i, 2) stops the offset
            // at i = 3. For a height of 1000, the y values are 500, 200, -100 and -100.
            MotionEvent event = MotionEvent.obtain(time, time + i * 20, actions[i], 100, y - Math.min(i, 2) * 300, 0);
            binding.courseRefreshLayout.dispatchTouchEvent(event);
            // Each obtained event is returned to the pool once dispatched.
            event.recycle();
        }
    }

    /** The row bindings, as laid out on the screen. */
    private static List<SearchListItemBaseBinding> rows(SearchListLayoutBinding binding) {
        RecyclerView list = binding.courseList;
        // Allowing up to 20000 px of height lets every loaded row be laid out as a child; the
        // search entry test uses 2000 px.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        List<SearchListItemBaseBinding> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row was inflated through data binding, so getBinding returns the item binding
            // attached to its view.
            rows.add(DataBindingUtil.getBinding(list.getChildAt(i)));
        }
        return rows;
    }
}

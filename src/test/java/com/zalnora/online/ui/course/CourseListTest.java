/*
 * Checks CourseActivity's paged course list against an ApiServer with shipped data. Before each
 * test the database is refilled with the server's categories, so category lookups run against a
 * known cache. open() builds the activity from the same four extras the category tab sends. The
 * tests read the list through the RecyclerView adapter: names() collects each row's course name
 * and row() unwraps the CourseItemViewModel at a position. One test pages and opens rows, one
 * walks the category, level, order and type filters, and one checks how the default source
 * resolves a category.
 */
package com.zalnora.online.ui.course;

import static com.zalnora.online.Screens.idle;
import static com.zalnora.online.Screens.shows;
import static com.zalnora.online.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalnora.online.Screens;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.database.AppDatabase;
import com.zalnora.online.databinding.CourseBindingBase;
import com.zalnora.online.entity.CategoryEntity;
import com.zalnora.online.entity.CourseEntity;
import com.zalnora.online.ui.course.model.CourseItemViewModel;
import com.zalnora.online.ui.courseDetail.CourseDetailActivity;
import com.zalnora.online.ui.search.SearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import io.reactivex.plugins.RxJavaPlugins;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import replacement.host.AppHost;
import replacement.server.ApiServer;

/** The course list of a category, paged from the server, and its filters. */
@RunWith(RobolectricTestRunner.class)
public class CourseListTest {
    private final ApiServer server = ApiServer.withShippedData().start();

    public CourseListTest() throws Exception {
    }

    @Before
    public void cachedCategories() throws Exception {
        AppHost.pointAppAt(server);
        ScreenAdapter.getInstance().publicKey = server.publicKeyPem();
        AppDatabase database = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
        // The cache is cleared and refilled on a worker thread and awaited with get(), so it holds
        // exactly the server's categories before any activity opens. The final return null makes
        // the lambda a Callable.
        Executors.newSingleThreadExecutor().submit(() -> {
            database.clearAllTables();
            // Each server category becomes one CategoryEntity with its id, name, parent id and
            // domain; a category without one of these fields would throw here and fail the setup.
            for (JsonElement category : server.data.getAsJsonArray("categories")) {
                JsonObject entry = category.getAsJsonObject();
                CategoryEntity entity = new CategoryEntity();
                entity.setCa_id(entry.get("ca_id").getAsInt());
                entity.setCa_name(entry.get("ca_name").getAsString());
                entity.setP_id(entry.get("p_id").getAsInt());
                entity.setDomain(entry.get("domain").getAsString());
                database.categoryDao().insert(entity);
            }
            return null;
        }).get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void pagesOfTheCategoryLoadOnSwipeAndARowOpensItsDetail() throws Exception {
        // Category 11, named Java, in domain dev, opened with source 2, the value the category tab
        // sends.
        CourseActivity list = open("11", "Java", "dev", 2);
        // The first page holds six rows, and they load asynchronously.
        waitFor(() -> names(list).size() == 6);
        // co_id from high to low: the five newest Java courses, then Spring Boot.
        assertEquals("Java 编程小白课", names(list).get(0));
        assertEquals("Spring Boot 项目实战", names(list).get(5));
        // Prices are shown with a yuan sign and two decimals.
        assertTrue(shows(list, "¥29.00"));

        assertTrue(AppHost.tap(list, "Java 编程小白课"));
        Intent detail = AppHost.waitForNextActivity(2000);
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Tapping the first row opens its detail with that course's id, 121.
        assertEquals(121, detail.getIntExtra("co_id", 0));
        // The right-hand image in the header opens the search screen.
        list.findViewById(com.zalnora.online.R.id.right_image).performClick();
        assertEquals(SearchActivity.class.getName(), AppHost.waitForNextActivity(2000).getComponent().getClassName());

        // Each retry swipes up again until the next page has been appended, which brings the list
        // from six rows to nine.
        waitFor(() -> {
            AppHost.swipeUp(list);
            return names(list).size() == 9;
        });
        // The Java package, shown with its three courses, then the two oldest courses.
        CourseEntity pack = row(list, 6);
        // A package row has type 1 and carries its own courses in course_mf.
        assertEquals(1, pack.getType());
        assertEquals(3, pack.getCourse_mf().size());
        assertEquals("Java 入门到精通", names(list).get(8));
    }

    @Test
    public void eachFilterReloadsTheListAndShowsInTheHeader() throws Exception {
        // Category 22 in domain design starts with three rows.
        CourseActivity list = open("22", "摄影", "design", 2);
        waitFor(() -> names(list).size() == 3);
        // A course of the design package that is not itself a photography course.
        waitFor(() -> AppHost.tap(list, "平面设计入门"));
        // The package's course opens its own detail, id 110, even though it belongs to another
        // category.
        assertEquals(110, AppHost.waitForNextActivity(2000).getIntExtra("co_id", 0));

        // Tapping the current category label opens the picker; choosing the parent and then Java
        // reloads the list with the six Java rows.
        assertTrue(AppHost.tap(list, "摄影"));
        waitFor(() -> AppHost.tap(list, "编程开发"));
        waitFor(() -> AppHost.tap(list, "Java"));
        waitFor(() -> names(list).size() == 6);

        // Each filter label opens a popup, and idle() lets it show before the option is tapped;
        // the chosen option's text then replaces that label in the header.
        assertTrue(AppHost.tap(list, "级别"));
        idle();
        assertTrue(AppHost.tap(list, "初级"));
        assertEquals("初级", binding(list).screeningJbText.getText().toString());
        // Filtering by the beginner level leaves three rows, and the list reloads asynchronously.
        waitFor(() -> names(list).size() == 3 && names(list).get(0).equals("Java 编程小白课"));

        assertTrue(AppHost.tap(list, "排序"));
        idle();
        assertTrue(AppHost.tap(list, "价格从高到低"));
        assertEquals("价格从高到低", binding(list).screeningPxText.getText().toString());
        // The package (499.00), then 99.00 and 29.00.
        waitFor(() -> names(list).size() == 3 && names(list).get(2).equals("Java 编程小白课"));
        assertEquals("Java 入门到精通", names(list).get(1));
        // The empty view stays hidden while rows are present.
        assertEquals(View.GONE, binding(list).noDataView.getVisibility());

        assertTrue(AppHost.tap(list, "全部类型"));
        idle();
        // Choosing free leaves no matching rows, so the list empties and noDataView becomes
        // visible.
        assertTrue(AppHost.tap(list, "免费"));
        waitFor(() -> binding(list).noDataView.getVisibility() == View.VISIBLE);
        assertEquals(0, names(list).size());
        // The empty view shows its picture and line, not a blank area.
        assertTrue(shows(list, "暂无数据"));
    }

    @Test
    public void theDefaultSourceLooksTheCategoryUpByDomainOrId() throws Exception {
        // Errors RxJava would otherwise pass to its global handler are collected here, so an
        // unhandled failure during either lookup leaves the list non-empty. The handler is reset
        // in finally so later tests are not affected.
        List<Throwable> errors = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            // Source 1 with a null name and id -2: the header name comes from the cached category
            // matching the domain design.
            CourseActivity byDomain = open("-2", null, "design", 1);
            waitFor(() -> names(byDomain).size() == 5);
            assertEquals("设计创作", binding(byDomain).screeningFlText.getText().toString());

            // A category the cache does not hold keeps the name it was opened with.
            CourseActivity unknown = open("99", "更多", "", 1);
            // Id 99 with an empty domain matches nothing in the cache, so the list stays empty and
            // the header keeps the name the screen was opened with.
            waitFor(() -> binding(unknown).noDataView.getVisibility() == View.VISIBLE);
            assertEquals("更多", binding(unknown).screeningFlText.getText().toString());
            // An empty error list shows the failed lookup did not surface as an unhandled RxJava
            // error.
            assertEquals(new ArrayList<Throwable>(), errors);
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
    }

    /**
     * The extras match what the category tab sends: ca_id as a string, then name, domain and
     * source as an int; setup() takes the activity through create, start and resume.
     */
    private static CourseActivity open(String caId, String caName, String domain, int source) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseActivity.class);
        intent.putExtra("ca_id", caId);
        intent.putExtra("ca_name", caName);
        intent.putExtra("domain", domain);
        intent.putExtra("source", source);
        return Robolectric.buildActivity(CourseActivity.class, intent).setup().get();
    }

    private static CourseBindingBase binding(CourseActivity list) {
        return Screens.binding(list);
    }

    private static CourseEntity row(CourseActivity list, int position) {
        RecyclerView.Adapter<?> adapter = binding(list).recyclerView.getAdapter();
        // The adapter is cast to BindingRecyclerViewAdapter to reach the item's view model, whose
        // course field yields the row's CourseEntity through get().
        return ((CourseItemViewModel) ((BindingRecyclerViewAdapter<?>) adapter).getAdapterItem(position)).course.get();
    }

    /** The names of the rows the list holds, in order. */
    private static List<String> names(CourseActivity list) {
        List<String> names = new ArrayList<>();
        RecyclerView.Adapter<?> adapter = binding(list).recyclerView.getAdapter();
        // Before the list is bound the adapter is null, and the loop then returns an empty list
        // instead of throwing.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            names.add(row(list, i).getCo_name());
        }
        return names;
    }
}

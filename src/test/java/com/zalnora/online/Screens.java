/*
 * Helpers for Robolectric screen tests. The wait methods repeatedly run the main looper's queued
 * work and sleep in real time, so results from background threads and the server can arrive, until
 * a condition holds or a time limit passes. The view helpers walk a view tree to find or list
 * texts. The login helpers write the token, its time and userId, and logInWithRoomUser also points
 * the app at the server and stores the user's Room row. Those helpers must run before a screen
 * that reads this state is built.
 */
package com.zalnora.online;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.database.AppDatabase;
import com.zalnora.online.entity.UserEntity;
import com.zalnora.online.ui.courseDetail.CourseDetailActivity;
import com.zalnora.online.util.TimeUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import me.goldze.mvvmhabit.utils.SPUtils;
import replacement.host.AppHost;
import replacement.server.ApiServer;

/** What the screen tests share: waiting on the main looper, reading what a screen shows, a logged-in user. */
public final class Screens {
    private Screens() {
    }

    /** What a wait polls for; it may read the database off the main thread. */
    public interface Condition {
        boolean holds() throws Exception;
    }

    /** Runs what is due on the main looper: posts, and results the app's threads handed back. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, 8 s at most, then asserts it. */
    public static void waitFor(Condition condition) throws Exception {
        waitFor(condition, 8000);
    }

    /** Runs the main looper until the condition holds, ms at most, then asserts it. */
    public static void waitFor(Condition condition, long ms) throws Exception {
        poll(condition, ms, false);
    }

    /** As waitFor, the device's clock moving on with the time waited, so frames, animations and timers run. */
    public static void waitAsClockRuns(Condition condition) throws Exception {
        poll(condition, 8000, true);
    }

    private static void poll(Condition condition, long ms, boolean clockRuns) throws Exception {
        // The deadline is wall-clock because background work runs in real time; the device clock
        // moves only through idleFor.
        long end = System.currentTimeMillis() + ms;
        // The condition is checked before each round, so a condition that already holds returns at
        // once without running the looper.
        while (!condition.holds() && System.currentTimeMillis() < end) {
            if (clockRuns) {
                // Advances the looper's clock by 20 ms each round, which runs delayed posts as
                // they come due.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            } else {
                idle();
            }
            // The real sleep lets other threads make progress between rounds.
            Thread.sleep(20);
        }
        // Checked once more after the deadline, so a timeout fails the test here instead of
        // returning quietly.
        assertTrue(condition.holds());
    }

    /** Runs the main looper for ms, while the app's threads and the server answer. */
    public static void runFor(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
    }

    /** Whether the activity shows a view with exactly this text. */
    public static boolean shows(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches by case-insensitive containment; the loop below keeps only
        // exact matches that are shown.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.isShown() && text.contentEquals(((TextView) view).getText())) {
                return true;
            }
        }
        return false;
    }

    /** Whether a view under root has exactly this text, shown or not (a page the pager keeps aside). */
    public static boolean shows(View root, String text) {
        return withText(root, text) != null;
    }

    /** The first view under root with exactly this text; null when none. */
    public static View withText(View view, String text) {
        // Searches depth-first, parent before children, so the first match in tree order wins;
        // visibility is ignored.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first text view under view whose text starts with this one; null when none. */
    public static TextView text(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the shown text views under view, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden view's text is skipped. Its children are still visited, but they are not shown
        // either, so they add nothing.
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The data binding of an activity's layout. */
    public static <T extends ViewDataBinding> T binding(Activity activity) {
        // Expects the bound layout's root to be the first child of the content frame, where
        // setContentView places it.
        return DataBindingUtil.findBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    /** The course detail of this course, opened as a course row opens it. */
    public static CourseDetailActivity openCourse(int coId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class).putExtra("co_id", coId);
        // setup drives the activity through create, start and resume until it is visible.
        return Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
    }

    /** Room refuses the main thread, as the app's own calls know. */
    public static <T> T offMain(Callable<T> work) throws Exception {
        // A new single-thread executor per call; get blocks until the work ends and rethrows its
        // failure wrapped in an ExecutionException.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    /** The Room row of a user, read off the main thread as the app does. */
    public static UserEntity roomUser(int vId) throws InterruptedException {
        AtomicReference<UserEntity> user = new AtomicReference<>();
        // A plain thread, joined, so the read finishes before the assertion.
        Thread read = new Thread(() -> user.set(AppDatabase.getInstance(RuntimeEnvironment.getApplication()).userDao().getUser(vId)));
        read.start();
        read.join();
        assertNotNull(user.get());
        return user.get();
    }

    /** The state the app's login leaves: the user's token from the server and its time, and userId = v_id; the user. */
    public static JsonObject logIn(ApiServer server, int vId) {
        JsonObject user = server.find("users", "v_id", vId);
        SPUtils.getInstance().put("hx.online.token", server.issueToken(user));
        SPUtils.getInstance().put("hx.online.token.time", TimeUtil.getInstance().currentTimeSeconds());
        ScreenAdapter.getInstance().userId = vId;
        return user;
    }

    /** The app pointed at the server and logged in, with the user's Room row the login saves (screens read it). */
    public static JsonObject logInWithRoomUser(ApiServer server, int vId) throws InterruptedException {
        // The app is pointed at the server and given its public key before the login state is
        // stored.
        AppHost.pointAppAt(server);
        ScreenAdapter.getInstance().publicKey = server.publicKeyPem();
        JsonObject user = logIn(server, vId);
        // Gson maps the server's JSON fields onto UserEntity by name. The insert runs off the main
        // thread and is joined, so the row exists when this method returns.
        Thread room = new Thread(() -> AppDatabase.getInstance(RuntimeEnvironment.getApplication()).userDao()
                .insert(new Gson().fromJson(user, UserEntity.class)));
        room.start();
        room.join();
        return user;
    }
}

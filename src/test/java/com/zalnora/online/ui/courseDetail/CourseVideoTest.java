/*
 * Runs CourseDetailActivity for course 114 against an ApiServer with shipped data, and checks the
 * player's control bar, content descriptions, requested orientation and the server's "records"
 * array. Each test opens the course with openCourse and waits in prepared until the lesson length
 * and a "播放" description appear. It then taps views by their text and runs the main looper's clock
 * with watch, so the playback and upload timers fire. The setup points the app at the server and
 * resets the user id and stored token, so every test starts as a guest unless it calls logIn.
 */
package com.zalnora.online.ui.courseDetail;

import static com.zalnora.online.Screens.idle;
import static com.zalnora.online.Screens.logIn;
import static com.zalnora.online.Screens.openCourse;
import static com.zalnora.online.Screens.shows;
import static com.zalnora.online.Screens.waitAsClockRuns;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;

import java.time.Duration;

import me.goldze.mvvmhabit.utils.SPUtils;
import replacement.host.AppHost;
import replacement.server.ApiServer;

/**
 * Video lessons over the player stand-in, which reads each lesson's HLS stream from the server:
 * play and pause, full screen, resolutions and episodes, swipes, resume and auto-next, progress.
 * Course 114's lessons: 11401 (6:00), 11402 (7:00), 11403 (8:00), chapter 11410, 11411 (6:00), ...
 */
@RunWith(RobolectricTestRunner.class)
public class CourseVideoTest {
    /**
     * Started in a field initializer, so every test method gets its own server with fresh data,
     * and stopServer stops it afterwards. The empty constructor only declares the checked
     * exception that start may throw, which Java requires of every constructor when a field
     * initializer throws.
     */
    private final ApiServer server = ApiServer.withShippedData().start();

    public CourseVideoTest() throws Exception {
    }

    @Before
    public void start() {
        // Must come before openCourse, because screens load from whichever server the app points
        // at when they open.
        AppHost.pointAppAt(server);
        AppHost.deviceSettings();
        // Hands the app this server's public key, so requests the app builds with it match what
        // this server instance expects.
        ScreenAdapter.getInstance().publicKey = server.publicKeyPem();
        ScreenAdapter.getInstance().userId = 0;
        // Overwrites any token an earlier logIn left in shared preferences, so no login carries
        // over into this test.
        SPUtils.getInstance().put("hx.online.token", "");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void playsTheIntroLessonPausesThenPlaysAChosenLesson() throws Exception {
        CourseDetailActivity detail = openCourse(114);
        View controller = prepared(detail, "06:00");
        // Before play, the cover image sits over the video.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.video_img).getVisibility());

        assertTrue(AppHost.tap(detail, "播放"));
        // Three one-second steps of the clock. By then the cover is gone, which shows that
        // playback really started.
        watch(3);
        assertEquals(View.GONE, detail.findViewById(R.id.video_img).getVisibility());
        assertTrue(AppHost.tap(detail, "暂停"));
        assertTrue(shows(controller, "00:03"));
        // Another three seconds pass while paused and the position stays at 00:03, which shows
        // that pause stops the clock-driven position.
        watch(3);
        assertTrue(shows(controller, "00:03"));

        assertTrue(AppHost.tap(detail, "目录"));
        waitAsClockRuns(() -> shows(detail.getWindow().getDecorView(), "要点"));
        assertTrue(AppHost.tap(detail, "要点"));
        // Choosing a lesson from the catalogue loads its 07:00 stream and starts it at once: the
        // button's description is already "暂停".
        waitAsClockRuns(() -> shows(controller, "07:00") && described(detail, "暂停"));
        watch(2);
        assertTrue(AppHost.tap(detail, "暂停"));
        // The position reads 00:02, not 00:05, so the new lesson starts from zero instead of
        // carrying over the last one's position.
        assertTrue(shows(controller, "00:02"));
    }

    @Test
    public void fullScreenTurnsToLandscapeWithTheSensorAndBack() throws Exception {
        CourseDetailActivity detail = openCourse(114);
        prepared(detail, "06:00");
        assertTrue(AppHost.tap(detail, "全屏"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, detail.getRequestedOrientation());
        assertEquals(View.GONE, detail.findViewById(R.id.video_detail_layout).getVisibility());
        // Gravity at -9.8 along x means the device lies on its other side, so the activity turns
        // to reverse landscape while in full screen.
        tilt(-9.8f);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, detail.getRequestedOrientation());

        assertTrue(AppHost.tap(detail, "退出全屏"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, detail.getRequestedOrientation());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.video_detail_layout).getVisibility());
        // In portrait, outside full screen, the same sideways tilt leaves the orientation at
        // portrait. The sensor turns the screen only while in full screen.
        tilt(9.8f);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, detail.getRequestedOrientation());

        assertTrue(AppHost.tap(detail, "全屏"));
        // Back in full screen leaves full screen instead of closing the activity.
        detail.onBackPressed();
        assertFalse(detail.isFinishing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, detail.getRequestedOrientation());
    }

    @Test
    public void resolutionsComeFromTheStreamAndEpisodesFromTheChapters() throws Exception {
        CourseDetailActivity detail = openCourse(114);
        View controller = prepared(detail, "06:00");
        // "标清" is the label of the current resolution. Tapping it opens the list, and the list
        // fills with the two resolutions read from the lesson's stream.
        assertTrue(AppHost.tap(detail, "标清"));
        ListView resolutions = detail.findViewById(R.id.definition_layout);
        waitAsClockRuns(() -> resolutions.getChildCount() == 2);
        assertTrue(AppHost.tap(detail, "高清"));
        // Picking a resolution closes the list, and the control bar then shows the chosen label.
        assertEquals(View.GONE, resolutions.getVisibility());
        assertTrue(shows(controller, "高清"));

        assertTrue(AppHost.tap(detail, "全屏"));
        // In full screen this layout opens the episode list. It holds six rows, one for each
        // lesson of the course, numbered from 1 with two spaces before the title.
        assertTrue(AppHost.tapId(detail, "video_top_share_layout"));
        ListView episodes = detail.findViewById(R.id.video_anthology_list);
        waitAsClockRuns(() -> episodes.getChildCount() == 6);
        assertTrue(shows(episodes, "1  概述") && shows(episodes, "6  练习"));
        assertTrue(AppHost.tap(detail, "5  要点"));
        waitAsClockRuns(() -> shows(controller, "07:00") && described(detail, "暂停"));
        // Choosing an episode also closes the side panel that listed the episodes.
        waitAsClockRuns(() -> detail.findViewById(R.id.video_more_layout).getVisibility() == View.GONE);
    }

    @Test
    public void swipesSetVolumeOnTheRightAndBrightnessOnTheLeft() throws Exception {
        CourseDetailActivity detail = openCourse(114);
        AudioManager audio = (AudioManager) detail.getSystemService(Context.AUDIO_SERVICE);
        View panel = detail.findViewById(R.id.adjust_panel_container);
        ProgressBar level = panel.findViewById(R.id.adjust_percent);
        assertEquals(View.GONE, panel.getVisibility());

        View root = detail.getWindow().getDecorView();
        // A drag at three quarters of the width, on the right half, changes the volume. The panel
        // stays visible while the finger is down.
        long down = dragUp(detail, 0.75f);
        assertEquals(View.VISIBLE, panel.getVisibility());
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        assertTrue(volume > 0);
        // The bar shows the volume as a percentage with integer division. For example, volume 5 of
        // a maximum 15 gives 500 / 15 = 33.
        assertEquals(volume * 100 / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), level.getProgress());
        // The UP event carries the same down time as the drag, so the view takes it as the end of
        // that gesture and hides the panel.
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(View.GONE, panel.getVisibility());

        down = dragUp(detail, 0.25f);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The same drag on the left half leaves the volume as it was and raises the window
        // brightness above the middle value 128 / 255.
        assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(detail.getWindow().getAttributes().screenBrightness > 128 / 255f);
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void resumesWhereLeftThenPlaysTheNextLessonsPastTheChapterRow() throws Exception {
        // Only a logged-in user has play records on the server, so the resume data below belongs
        // to user 1.
        logIn(server, 1);
        JsonObject left = new JsonObject();
        left.addProperty("v_id", 1);
        left.addProperty("co_id", 114);
        // A record for lesson 11402 at 400 seconds. Opening the course must pick this lesson
        // (07:00) and seek to 400 s = 06:40.
        left.addProperty("coc_id", 11402);
        left.addProperty("time", 400);
        left.addProperty("rate", 95);
        left.addProperty("add_time", "2026-12-01 10:00:00");
        server.data.getAsJsonArray("records").add(left);
        CourseDetailActivity detail = openCourse(114);
        View controller = prepared(detail, "07:00");
        waitAsClockRuns(() -> shows(controller, "06:40"));

        assertTrue(AppHost.tap(detail, "播放"));
        // 21 more seconds take 400 to 421, past the 420-second end of the lesson. Playback then
        // moves on to the next lesson, whose length is 08:00, and plays it.
        watch(21);
        waitAsClockRuns(() -> shows(controller, "08:00") && described(detail, "暂停"));
        waitAsClockRuns(() -> record(11402) != null && record(11402).get("rate").getAsInt() == 100);
        // The finished lesson's record is updated to the full 420 seconds and rate 100.
        assertEquals(420, record(11402).get("time").getAsInt());

        // 480 seconds is the whole 08:00 lesson. After it, the player skips the chapter row 11410
        // and plays 11411, whose length is 06:00.
        watch(480);
        waitAsClockRuns(() -> shows(controller, "06:00") && described(detail, "暂停"));
        watch(6);
        // Six seconds of the new lesson is enough for one five-second upload, which creates its
        // record.
        waitAsClockRuns(() -> record(11411) != null);
        assertEquals(100, record(11403).get("rate").getAsInt());
    }

    @Test
    public void uploadsProgressEveryFiveSecondsWhenLoggedIn() throws Exception {
        int seeded = server.data.getAsJsonArray("records").size();
        CourseDetailActivity guest = openCourse(114);
        prepared(guest, "06:00");
        assertTrue(AppHost.tap(guest, "播放"));
        watch(6);
        assertTrue(AppHost.tap(guest, "暂停"));
        // As a guest, six seconds of playback add nothing to the server's records.
        assertEquals(seeded, server.data.getAsJsonArray("records").size());

        logIn(server, 1);
        CourseDetailActivity detail = openCourse(114);
        prepared(detail, "06:00");
        assertTrue(AppHost.tap(detail, "播放"));
        watch(6);
        waitAsClockRuns(() -> record(11401) != null);
        JsonObject record = record(11401);
        assertEquals(114, record.get("co_id").getAsInt());
        // The first upload comes at five seconds. Its rate is 1 because 5 of the lesson's 360
        // seconds is about 1.4 percent.
        assertEquals(5, record.get("time").getAsInt());
        assertEquals(1, record.get("rate").getAsInt());
        watch(5);
        waitAsClockRuns(() -> record(11401).get("time").getAsInt() == 10);
        // Only one record was added, so the second upload at ten seconds updated the same entry
        // instead of appending a new one.
        assertEquals(seeded + 1, server.data.getAsJsonArray("records").size());
        // Uploading also keeps the course id and its quoted name in shared preferences. Home's
        // resume bar reads these keys.
        assertEquals(114, SPUtils.getInstance().getInt("hx.online.record.course.id"));
        assertEquals("“Excel 高效办公”", SPUtils.getInstance().getString("hx.online.record.course.name"));
    }

    /** The server's play record of user 1 for this lesson, today's when there are several. */
    private JsonObject record(int cocId) {
        // Scans every record and keeps the last match in array order, so a later entry wins over
        // an earlier one. Returns null when user 1 has no record for the lesson.
        JsonObject found = null;
        for (JsonElement record : server.data.getAsJsonArray("records")) {
            if (record.getAsJsonObject().get("v_id").getAsInt() == 1 && record.getAsJsonObject().get("coc_id").getAsInt() == cocId) {
                found = record.getAsJsonObject();
            }
        }
        return found;
    }

    /** Waits until the player shows a lesson of this length ready to play; its control bar. */
    private static View prepared(CourseDetailActivity detail, String length) throws Exception {
        View controller = detail.findViewById(R.id.video_bottom_control);
        // Both conditions are needed: the length proves the stream was read, and the "播放"
        // description proves the player is ready but not yet playing.
        waitAsClockRuns(() -> shows(controller, length) && described(detail, "播放"));
        return controller;
    }

    /** The device's clock runs on for this many seconds, as while a person watches. */
    private static void watch(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds; i++) {
            // The clock advances one second at a time, so timers that repeat each second run once
            // per step and in order, instead of collapsing into a single jump.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Real time lets other threads, such as network calls, finish before the next step.
            Thread.sleep(20);
        }
    }

    /** The accelerometer reads gravity along the screen's width: the device held sideways. */
    private static void tilt(float x) {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Sends one accelerometer reading with gravity, 9.8 m/s², along x and none along y or z,
        // straight to the registered listeners.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{x, 0, 0}).setTimestamp(1).build());
        // Runs whatever the listener posted to the main looper, such as the orientation request.
        idle();
    }

    /** A finger goes down on the video at this share of its width and moves up, still down; the down time. */
    private static long dragUp(CourseDetailActivity detail, float across) {
        View video = detail.findViewById(R.id.course_video_layout);
        View root = detail.getWindow().getDecorView();
        int[] at = new int[2];
        video.getLocationInWindow(at);
        float x = at[0] + video.getWidth() * across;
        // Starts at 80 percent of the height, so ten moves of 5 percent each end at 30 percent.
        // The drag goes half the video's height upward.
        float y = at[1] + video.getHeight() * 0.8f;
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            // Moves come 16 ms apart with the same down time. No UP is sent, so the gesture stays
            // open for the caller to check the panel and then end it.
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 16, MotionEvent.ACTION_MOVE, x,
                    y - video.getHeight() * 0.05f * step, 0));
        }
        return down;
    }

    private static boolean described(CourseDetailActivity detail, String description) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // Matches content descriptions that contain the text, across the whole window. For
        // example, "播放" also matches a longer description that includes it.
        detail.getWindow().getDecorView().findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return !found.isEmpty();
    }
}

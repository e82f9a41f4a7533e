package replacement.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The replacement server's course detail (part of the replacement for the app's backend server):
 * a catalogue course's introduction (bought from the user's paid orders, collected from the
 * user's collections, its activity from the data file's "activities"), its chapters with their
 * lessons, the packages that hold it, and its questions and answers.
 */
class DetailEndpoints {
    static final int BOUGHT = 1;
    static final int COLLECTED = 1;
    static final int NOT_COLLECTED = 2;
    /** act_status: the course's activity has not started yet, or is running. */
    static final String ACTIVITY_COMING = "1";
    static final String ACTIVITY_RUNNING = "2";

    static void register(ApiServer server) {
        server.on("course/detail/intro", request -> {
            JsonObject course = server.course(request.param().get("co_id").getAsInt());
            int coId = course.get("co_id").getAsInt();
            JsonObject intro = server.courseRow(coId);
            for (String text : new String[]{"co_detail", "co_intro", "co_teacher", "co_context", "co_reference", "sc_name"}) {
                intro.addProperty(text, course.has(text) ? course.get(text).getAsString() : "");
            }
            JsonObject first = null;
            int free = 0;
            for (JsonElement chapter : course.getAsJsonArray("chapters")) {
                for (JsonElement lesson : chapter.getAsJsonObject().getAsJsonArray("child")) {
                    first = first == null ? lesson.getAsJsonObject() : first;
                    free += lesson.getAsJsonObject().get("is_free").getAsInt();
                }
            }
            // The lesson the user played last, from where it was left (s); else the first from its start.
            JsonObject viewer = userOrNull(request);
            JsonObject played = viewer == null ? null : VideoEndpoints.lastPlayed(server, viewer, coId);
            JsonObject resume = played == null ? first : VideoEndpoints.lesson(server, coId, played.get("coc_id").getAsInt());
            intro.addProperty("video_url", resume == null ? "" : VideoEndpoints.mediaUrl(server, resume.get("video").getAsString()));
            intro.addProperty("video_time", played == null ? 0 : played.get("time").getAsInt());
            intro.addProperty("coc_id", resume == null ? 0 : resume.get("coc_id").getAsInt());
            intro.addProperty("free_chapter", String.valueOf(free));
            JsonObject activity = server.find("activities", "co_id", coId);
            if (activity != null) {
                intro.addProperty("act_start_time", activity.get("act_start_time").getAsString());
                intro.addProperty("act_end_time", activity.get("act_end_time").getAsString());
                intro.addProperty("act_status", ApiServer.now().compareTo(activity.get("act_start_time").getAsString()) < 0
                        ? ACTIVITY_COMING : ACTIVITY_RUNNING);
            }
            JsonObject user = userOrNull(request);
            JsonObject order = user == null ? null : paidOrder(server, user, coId);
            intro.addProperty("is_buy", order == null ? 0 : BOUGHT);
            if (order != null) {
                intro.addProperty("end_time", validUntil(order.get("add_time").getAsString(),
                        server.data.get("valid_days").getAsInt()));
            }
            intro.addProperty("is_collect", user != null && AccountEndpoints.collection(server, user, coId) != null
                    ? COLLECTED : NOT_COLLECTED);
            return intro;
        });
        server.on("course/detail/chapter", request -> {
            JsonArray chapters = server.course(request.param().get("co_id").getAsInt())
                    .getAsJsonArray("chapters").deepCopy();
            for (JsonElement chapter : chapters) {
                int haveFree = 0;
                for (JsonElement lesson : chapter.getAsJsonObject().getAsJsonArray("child")) {
                    haveFree = Math.max(haveFree, lesson.getAsJsonObject().get("is_free").getAsInt());
                    lesson.getAsJsonObject().addProperty("video", VideoEndpoints.mediaUrl(server, lesson.getAsJsonObject().get("video").getAsString()));
                }
                chapter.getAsJsonObject().addProperty("have_free", haveFree);
            }
            return chapters;
        });
        server.on("course/detail/combo", request -> {
            int coId = server.course(request.param().get("co_id").getAsInt()).get("co_id").getAsInt();
            JsonArray combos = new JsonArray();
            for (JsonElement element : server.data.getAsJsonArray("combos")) {
                JsonObject combo = element.getAsJsonObject();
                if (!holds(combo, coId)) {
                    continue;
                }
                JsonObject row = combo.deepCopy();
                row.remove("courses");
                JsonArray child = new JsonArray();
                for (JsonElement course : combo.getAsJsonArray("courses")) {
                    child.add(server.courseRow(course.getAsInt()));
                }
                row.add("child", child);
                combos.add(row);
            }
            return combos;
        });
        server.on("course/detail/discuss", request ->
                server.course(request.param().get("co_id").getAsInt()).getAsJsonArray("discuss"));
    }

    /** The user whose token the param carries; null for a guest (no token, "" or an unknown one). */
    static JsonObject userOrNull(ApiServer.Request request) {
        try {
            return request.user();
        } catch (ApiServer.ApiError e) {
            return null;
        }
    }

    /** The user's paid order of this course, on its own or in a package; null when not bought. */
    static JsonObject paidOrder(ApiServer server, JsonObject user, int coId) {
        for (JsonElement element : server.data.getAsJsonArray("orders")) {
            JsonObject order = element.getAsJsonObject();
            if (order.get("v_id").getAsInt() != user.get("v_id").getAsInt()
                    || order.get("order_status").getAsInt() != OrderEndpoints.PAID) {
                continue;
            }
            int cbId = order.has("cb_id") ? order.get("cb_id").getAsInt() : 0;
            JsonObject combo = cbId > 0 ? server.find("combos", "cb_id", cbId) : null;
            if (order.get("co_id").getAsInt() == coId || (combo != null && holds(combo, coId))) {
                return order;
            }
        }
        return null;
    }

    static boolean holds(JsonObject combo, int coId) {
        for (JsonElement course : combo.getAsJsonArray("courses")) {
            if (course.getAsInt() == coId) {
                return true;
            }
        }
        return false;
    }

    /** The day a course bought at this time stays valid until. */
    static String validUntil(String bought, int days) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        try {
            calendar.setTime(format.parse(bought));
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return format.format(calendar.getTime());
    }
}

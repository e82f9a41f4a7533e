package replacement.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The replacement server's lists of a user (part of the replacement for the app's backend server):
 * the bought courses with their progress and validity, collections, play records grouped by day,
 * the balance log grouped by month, and the daily sign-in that credits its reward to the balance.
 */
class ListEndpoints {
    /** How long a bought course stays open after its order. */
    static final int VALID_YEARS = 1;
    /** The balance log's type of money coming in (the app marks it as income). */
    static final int INCOME = 2;

    static void register(ApiServer server) {
        server.on("user/course/index", request -> {
            JsonObject user = request.user();
            Map<Integer, String> bought = new LinkedHashMap<>();
            for (JsonObject order : newestFirst(mine(server, "orders", user))) {
                if (order.get("order_status").getAsInt() != OrderEndpoints.PAID) {
                    continue;
                }
                List<Integer> coIds = new ArrayList<>();
                if (order.get("cb_id").getAsInt() > 0) {
                    for (JsonElement coId : server.find("combos", "cb_id", order.get("cb_id").getAsInt())
                            .getAsJsonArray("courses")) {
                        coIds.add(coId.getAsInt());
                    }
                } else {
                    coIds.add(order.get("co_id").getAsInt());
                }
                for (int coId : coIds) {
                    bought.putIfAbsent(coId, endTime(order.get("add_time").getAsString()));
                }
            }
            List<JsonObject> rows = new ArrayList<>();
            for (Map.Entry<Integer, String> course : bought.entrySet()) {
                JsonObject row = server.courseRow(course.getKey());
                row.addProperty("progress_play", progress(server, user, course.getKey()));
                row.addProperty("end_time", course.getValue());
                rows.add(row);
            }
            return ApiServer.page(rows, currentPage(request));
        });
        server.on("user/detail/collect", request -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject collection : reversed(mine(server, "collections", request.user()))) {
                rows.add(server.courseRow(collection.get("co_id").getAsInt()));
            }
            return ApiServer.page(rows, currentPage(request));
        });
        server.on("user/detail/record", request -> {
            // One row per course and day, the day's latest play first.
            Set<String> seen = new LinkedHashSet<>();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject record : newestFirst(mine(server, "records", request.user()))) {
                String day = record.get("add_time").getAsString().substring(0, 10);
                int coId = record.get("co_id").getAsInt();
                if (seen.add(day + "/" + coId)) {
                    JsonObject row = server.courseRow(coId);
                    row.addProperty("tag", day);
                    rows.add(row);
                }
            }
            return ApiServer.page(rows, currentPage(request));
        });
        server.on("user/detail/balanceLog", request -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject log : newestFirst(mine(server, "balance_log", request.user()))) {
                JsonObject row = log.deepCopy();
                row.remove("v_id");
                row.addProperty("tag", log.get("add_time").getAsString().substring(0, 7));
                rows.add(row);
            }
            return ApiServer.page(rows, currentPage(request));
        });
        server.on("user/detail/signEveryDay", request -> {
            JsonObject user = request.user();
            String now = ApiServer.now();
            String today = now.substring(0, 10);
            if (today.equals(user.get("sign_day").getAsString())) {
                throw new ApiServer.ApiError(1, "今天已经签到过了，明天再来吧");
            }
            BigDecimal reward = new BigDecimal(user.get("sign_money").getAsString());
            user.addProperty("sign_day", today);
            user.addProperty("sign_num", user.get("sign_num").getAsInt() + 1);
            user.addProperty("balance", new BigDecimal(user.get("balance").getAsString()).add(reward)
                    .setScale(2).toPlainString());
            JsonObject log = new JsonObject();
            log.addProperty("v_id", user.get("v_id").getAsInt());
            log.addProperty("type", INCOME);
            log.addProperty("total", reward.setScale(2).toPlainString());
            log.addProperty("co_name", "签到奖励");
            log.addProperty("add_time", now);
            server.data.getAsJsonArray("balance_log").add(log);
            return "签到成功";
        });
    }

    /** The entries of this array that belong to the user, in the data file's order. */
    static List<JsonObject> mine(ApiServer server, String array, JsonObject user) {
        List<JsonObject> entries = new ArrayList<>();
        for (JsonElement element : server.data.getAsJsonArray(array)) {
            if (element.getAsJsonObject().get("v_id").getAsInt() == user.get("v_id").getAsInt()) {
                entries.add(element.getAsJsonObject());
            }
        }
        return entries;
    }

    /** Entries by add_time, newest first; entries of the same time keep the later-added first. */
    static List<JsonObject> newestFirst(List<JsonObject> entries) {
        List<JsonObject> sorted = reversed(entries);
        sorted.sort((a, b) -> b.get("add_time").getAsString().compareTo(a.get("add_time").getAsString()));
        return sorted;
    }

    static List<JsonObject> reversed(List<JsonObject> entries) {
        List<JsonObject> copy = new ArrayList<>();
        for (int i = entries.size() - 1; i >= 0; i--) {
            copy.add(entries.get(i));
        }
        return copy;
    }

    /** How much of the course's lessons the user has played, 0 to 100 (each lesson's best rate). */
    static int progress(ApiServer server, JsonObject user, int coId) {
        Map<Integer, Integer> rates = new HashMap<>();
        for (JsonObject record : mine(server, "records", user)) {
            if (record.get("co_id").getAsInt() == coId) {
                rates.merge(record.get("coc_id").getAsInt(), Math.min(100, record.get("rate").getAsInt()), Math::max);
            }
        }
        int lessons = 0;
        int played = 0;
        for (JsonElement chapter : server.course(coId).getAsJsonArray("chapters")) {
            for (JsonElement lesson : chapter.getAsJsonObject().getAsJsonArray("child")) {
                lessons++;
                played += rates.getOrDefault(lesson.getAsJsonObject().get("coc_id").getAsInt(), 0);
            }
        }
        return lessons == 0 ? 0 : played / lessons;
    }

    /** The end of a bought course's validity: VALID_YEARS after its order. */
    static String endTime(String orderTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            Calendar end = Calendar.getInstance();
            end.setTime(format.parse(orderTime));
            end.add(Calendar.YEAR, VALID_YEARS);
            return format.format(end.getTime());
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    static int currentPage(ApiServer.Request request) {
        JsonElement page = request.param().get("current_page");
        return page == null ? 1 : page.getAsInt();
    }
}

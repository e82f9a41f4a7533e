package replacement.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The replacement server's home page (part of the replacement for the app's backend server): the
 * data file's `home` (hotline, banner, subject icons, floors by category, free course ids) filled
 * from the catalogue, and hot courses of the categories a user is interested in, a new batch on
 * each request.
 */
class HomeEndpoints {
    private static final String[] CHILD_FIELDS = {"co_id", "co_name", "level", "co_image", "sales_num", "price_now",
            "price", "act_type", "rebate"};
    private static final String[] FREE_FIELDS = {"co_id", "co_name", "co_image", "price", "level", "view", "sales_num"};

    static void register(ApiServer server) {
        server.on("home/home/index", request -> {
            request.requireKey();
            JsonObject home = server.data.getAsJsonObject("home");
            JsonObject reply = new JsonObject();
            reply.add("hotline", home.get("hotline"));
            reply.add("banner", home.get("banner"));
            reply.add("subject", home.get("subject"));
            JsonArray floors = new JsonArray();
            for (JsonElement element : home.getAsJsonArray("floors")) {
                JsonObject floor = element.getAsJsonObject();
                JsonArray ids = new JsonArray();
                ids.add(floor.get("ca_id"));
                JsonArray child = new JsonArray();
                for (JsonObject course : coursesOf(server, ids)) {
                    if (child.size() < home.get("floor_size").getAsInt()) {
                        child.add(fields(course, CHILD_FIELDS));
                    }
                }
                JsonObject row = new JsonObject();
                row.add("ca_id", floor.get("ca_id"));
                row.add("title", floor.get("title"));
                row.add("child", child);
                floors.add(row);
            }
            reply.add("floor", floors);
            JsonArray free = new JsonArray();
            for (JsonElement coId : home.getAsJsonArray("free_course")) {
                free.add(fields(server.course(coId.getAsInt()), FREE_FIELDS));
            }
            reply.add("free_course", free);
            return reply;
        });
        int[] batches = {0};
        server.on("home/home/hotCourse", request -> {
            JsonElement caArr = request.param().get("ca_arr");
            List<JsonObject> courses = coursesOf(server, caArr == null ? new JsonArray() : caArr.getAsJsonArray());
            courses.sort((a, b) -> b.get("sales_num").getAsInt() - a.get("sales_num").getAsInt());
            int size = server.data.getAsJsonObject("home").get("hot_size").getAsInt();
            JsonArray hot = new JsonArray();
            if (courses.isEmpty()) {
                return hot;
            }
            int batchCount = (courses.size() + size - 1) / size;
            int from = (batches[0]++ % batchCount) * size;
            for (int i = from; i < courses.size() && i < from + size; i++) {
                hot.add(fields(courses.get(i), CHILD_FIELDS));
            }
            return hot;
        });
    }

    /**
     * The catalogue's courses in these categories; a parent category stands for its children, and
     * no category at all for the whole catalogue.
     */
    private static List<JsonObject> coursesOf(ApiServer server, JsonArray categoryIds) {
        Set<Integer> wanted = new HashSet<>();
        for (JsonElement id : categoryIds) {
            wanted.add(id.getAsInt());
        }
        for (JsonElement element : server.data.getAsJsonArray("categories")) {
            JsonObject category = element.getAsJsonObject();
            if (wanted.contains(category.get("p_id").getAsInt())) {
                wanted.add(category.get("ca_id").getAsInt());
            }
        }
        List<JsonObject> courses = new ArrayList<>();
        for (JsonElement element : server.data.getAsJsonArray("courses")) {
            JsonObject course = element.getAsJsonObject();
            if (wanted.isEmpty() || wanted.contains(course.get("ca_id").getAsInt())) {
                courses.add(course);
            }
        }
        return courses;
    }

    private static JsonObject fields(JsonObject course, String[] names) {
        JsonObject row = new JsonObject();
        for (String name : names) {
            row.add(name, course.get(name));
        }
        return row;
    }
}

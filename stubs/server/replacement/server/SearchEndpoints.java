package replacement.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The replacement server's course search (part of the replacement for the app's backend server):
 * the hot words of its data file, suggestions from the catalogue's course names (an error reply
 * when none matches), and the search over the catalogue with the course list's filters (category,
 * free, level, sort and order), paged.
 */
class SearchEndpoints {
    static void register(ApiServer server) {
        server.on("course/search/hot", request -> {
            request.requireKey();
            return server.data.get("hot_words");
        });
        server.on("course/search/link", request -> {
            String keyword = text(request.param(), "keyword");
            JsonArray names = new JsonArray();
            for (JsonObject course : matching(server, keyword)) {
                names.add(course.get("co_name").getAsString());
            }
            if (names.size() == 0) {
                throw new ApiServer.ApiError(1, "暂无搜索结果");
            }
            JsonObject link = new JsonObject();
            link.add("keyword", names);
            return link;
        });
        server.on("course/search/index", request -> {
            JsonObject param = request.param();
            String caId = text(param, "ca_id");
            int free = number(param, "free");
            int level = number(param, "level");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject course : matching(server, text(param, "keyword"))) {
                if ((caId.isEmpty() || caId.equals("0") || inCategory(server, course, Integer.parseInt(caId)))
                        && (free == 0 || (free == 1) == isFree(course))
                        && (level == 0 || course.get("level").getAsInt() == level)) {
                    found.add(course);
                }
            }
            String sort = text(param, "sort");
            Comparator<JsonObject> order = Comparator.comparing(course -> course.get("co_id").getAsInt());
            if (sort.equals("price_now")) {
                order = Comparator.comparing(course -> new BigDecimal(course.get("price_now").getAsString()));
            } else if (sort.equals("sales_num")) {
                order = Comparator.comparing(course -> course.get("sales_num").getAsInt());
            } else if (sort.equals("add_time")) {
                order = Comparator.comparing(course -> course.get("add_time").getAsString());
            }
            found.sort(text(param, "order").equals("asc") ? order : order.reversed());
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject course : found) {
                rows.add(server.courseRow(course.get("co_id").getAsInt()));
            }
            return ApiServer.page(rows, Math.max(1, number(param, "current_page")));
        });
    }

    /** The catalogue's courses whose names hold the keyword, ignoring case; none for an empty keyword. */
    static List<JsonObject> matching(ApiServer server, String keyword) {
        List<JsonObject> courses = new ArrayList<>();
        String key = keyword.trim().toLowerCase(Locale.ROOT);
        for (JsonElement element : server.data.getAsJsonArray("courses")) {
            JsonObject course = element.getAsJsonObject();
            if (!key.isEmpty() && course.get("co_name").getAsString().toLowerCase(Locale.ROOT).contains(key)) {
                courses.add(course);
            }
        }
        return courses;
    }

    /** In this category, or in one of its children. */
    private static boolean inCategory(ApiServer server, JsonObject course, int caId) {
        int own = course.get("ca_id").getAsInt();
        JsonObject category = server.find("categories", "ca_id", own);
        return own == caId || (category != null && category.get("p_id").getAsInt() == caId);
    }

    private static boolean isFree(JsonObject course) {
        return new BigDecimal(course.get("price_now").getAsString()).signum() == 0;
    }

    private static String text(JsonObject param, String name) {
        return param.has(name) && !param.get(name).isJsonNull() ? param.get(name).getAsString() : "";
    }

    private static int number(JsonObject param, String name) {
        try {
            return Integer.parseInt(text(param, name).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

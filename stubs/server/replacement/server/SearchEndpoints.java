package replacement.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The replacement server's course search (part of the replacement for the app's backend server):
 * the hot words of its data file, suggestions from the catalogue's course names (an error reply
 * when none matches), and the search: the course list's rows (CatalogueEndpoints.filter: category,
 * free, level, sort and order) whose course names hold the keyword, packages left out, paged.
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
            String keyword = text(param, "keyword");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : CatalogueEndpoints.filter(server, param)) {
                if (row.get("type").getAsInt() == 0 && matches(row.get("co_name").getAsString(), keyword)) {
                    rows.add(row);
                }
            }
            return ApiServer.page(rows, Math.max(1, number(param, "current_page")));
        });
    }

    /** The catalogue's courses whose names hold the keyword, ignoring case; none for an empty keyword. */
    static List<JsonObject> matching(ApiServer server, String keyword) {
        List<JsonObject> courses = new ArrayList<>();
        for (JsonElement element : server.data.getAsJsonArray("courses")) {
            JsonObject course = element.getAsJsonObject();
            if (matches(course.get("co_name").getAsString(), keyword)) {
                courses.add(course);
            }
        }
        return courses;
    }

    /** Whether a name holds the keyword, ignoring case; never for an empty keyword. */
    private static boolean matches(String name, String keyword) {
        String key = keyword.trim().toLowerCase(Locale.ROOT);
        return !key.isEmpty() && name.toLowerCase(Locale.ROOT).contains(key);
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

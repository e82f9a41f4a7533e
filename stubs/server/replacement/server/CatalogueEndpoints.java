package replacement.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The replacement server's course list (part of the replacement for the app's backend server):
 * the catalogue's courses and packages filtered by category, domain, price and level, sorted and
 * paged as the app asks.
 */
class CatalogueEndpoints {
    static void register(ApiServer server) {
        server.on("course/page/index", request -> {
            JsonObject param = request.param();
            return ApiServer.page(filter(server, param), number(param, "current_page", 1));
        });
    }

    /**
     * The list rows (courses, and packages as type 1 rows with their courses in course_mf) that
     * match the app's filters in param, in the order it asks for:
     * ca_id: a child category, a parent (all its children), "0" or none (all);
     * domain: the categories' domain, when ca_id is "0" or none;
     * free: 1 free (price_now 0), 2 paid, 0 all; level: 1..3, 0 all;
     * sort: co_id, add_time, sales_num or price_now, order: asc or desc (co_id desc when none).
     * A package matches when one of its courses passes the category, domain and level filters,
     * and its own price passes the free filter; it sorts by its own price and otherwise as the
     * highest of its courses. Search (course/search/index) calls this and keeps the courses
     * its keyword matches.
     */
    static List<JsonObject> filter(ApiServer server, JsonObject param) {
        int caId = number(param, "ca_id", 0);
        String domain = text(param, "domain");
        int free = number(param, "free", 0);
        int level = number(param, "level", 0);
        Set<Integer> categories = new HashSet<>();
        for (JsonElement category : server.data.getAsJsonArray("categories")) {
            JsonObject entry = category.getAsJsonObject();
            int id = entry.get("ca_id").getAsInt();
            if (caId == 0 ? domain.isEmpty() || domain.equals(entry.get("domain").getAsString())
                    : id == caId || entry.get("p_id").getAsInt() == caId) {
                categories.add(id);
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement course : server.data.getAsJsonArray("courses")) {
            JsonObject row = server.courseRow(course.getAsJsonObject().get("co_id").getAsInt());
            if (categories.contains(row.get("ca_id").getAsInt()) && (level == 0 || row.get("level").getAsInt() == level)
                    && priced(row, free)) {
                row.addProperty("type", 0);
                rows.add(row);
            }
        }
        for (JsonElement combo : server.data.getAsJsonArray("combos")) {
            JsonObject entry = combo.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("type", 1);
            row.addProperty("cb_id", entry.get("cb_id").getAsInt());
            row.addProperty("co_name", entry.get("cb_name").getAsString());
            row.addProperty("price", entry.get("price").getAsString());
            row.addProperty("price_now", entry.get("price_now").getAsString());
            JsonArray courses = new JsonArray();
            boolean matches = false;
            for (JsonElement coId : entry.getAsJsonArray("courses")) {
                JsonObject course = server.courseRow(coId.getAsInt());
                courses.add(course);
                matches |= categories.contains(course.get("ca_id").getAsInt())
                        && (level == 0 || course.get("level").getAsInt() == level);
            }
            row.add("course_mf", courses);
            if (matches && priced(row, free)) {
                rows.add(row);
            }
        }
        String field = text(param, "sort");
        String sort = field.equals("add_time") || field.equals("sales_num") || field.equals("price_now") ? field : "co_id";
        Comparator<JsonObject> order = Comparator.comparing(row -> key(row, sort));
        rows.sort("asc".equals(text(param, "order")) ? order : order.reversed());
        return rows;
    }

    /** Whether a row's price passes the free filter (1 free, 2 paid, else all). */
    private static boolean priced(JsonObject row, int free) {
        boolean isFree = new BigDecimal(row.get("price_now").getAsString()).signum() == 0;
        return free == 1 ? isFree : free != 2 || !isFree;
    }

    /** A row's sort key: its own value, or a package's highest among its courses. */
    private static Comparable<Object> key(JsonObject row, String field) {
        Comparable<Object> key = null;
        if (row.has(field)) {
            String value = row.get(field).getAsString();
            key = cast(field.equals("add_time") ? value : new BigDecimal(value));
        } else {
            for (JsonElement course : row.getAsJsonArray("course_mf")) {
                Comparable<Object> own = key(course.getAsJsonObject(), field);
                key = key == null || own.compareTo(key) > 0 ? own : key;
            }
        }
        return key;
    }

    @SuppressWarnings("unchecked")
    private static Comparable<Object> cast(Comparable<?> value) {
        return (Comparable<Object>) value;
    }

    /** A whole number the app sends as a number or a text ("12"); the fallback when absent or not one. */
    static int number(JsonObject param, String name, int fallback) {
        try {
            return Integer.parseInt(text(param, name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A text field of the param; "" when absent or null. */
    static String text(JsonObject param, String name) {
        JsonElement value = param.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
    }
}

package replacement.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The replacement server's orders (part of the replacement for the app's backend server). Prices
 * come from the catalogue, never from the client; an order is paid only when the user's balance
 * covers the whole price (payment services are not here: money still owed leaves it pending), and
 * a new user's gift is a free order of one course, once. The user's orders are listed by status
 * (0 = all), newest first, each with its package name and its courses as list rows.
 */
class OrderEndpoints {
    static final int PENDING = 1;
    static final int PAID = 2;

    static void register(ApiServer server) {
        server.on("user/order/create", request -> {
            JsonObject user = request.user();
            JsonObject param = request.param();
            int coId = param.has("co_id") ? param.get("co_id").getAsInt() : 0;
            int cbId = param.has("cb_id") ? param.get("cb_id").getAsInt() : 0;
            JsonObject order = new JsonObject();
            JsonArray orders = server.data.getAsJsonArray("orders");
            order.addProperty("o_id", orders.size() + 1);
            order.addProperty("o_sn", "HX" + System.currentTimeMillis());
            order.addProperty("v_id", user.get("v_id").getAsInt());
            order.addProperty("co_id", cbId > 0 ? 0 : coId);
            order.addProperty("cb_id", cbId);
            order.addProperty("add_time", ApiServer.now());
            if (param.has("is_gift") && param.get("is_gift").getAsInt() == 1) {
                server.course(coId);
                if (user.get("novice_gift_id").getAsInt() != 0) {
                    throw new ApiServer.ApiError(1, "你已领取新人福利");
                }
                user.addProperty("novice_gift_id", coId);
                order.addProperty("all_price", "0.00");
                order.addProperty("order_status", PAID);
            } else {
                JsonObject item = cbId > 0 ? server.find("combos", "cb_id", cbId) : server.course(coId);
                if (item == null) {
                    throw new ApiServer.ApiError(1, "套餐不存在");
                }
                // The price the app shows and sends: a course's discount (act_type "1") is its
                // price_now; without one, or with a rebate (act_type "2", paid in full, part
                // returned), its price; a package's is its price_now.
                String priceField = cbId > 0 || (item.has("act_type") && item.get("act_type").getAsString().equals("1"))
                        ? "price_now" : "price";
                BigDecimal price = new BigDecimal(item.get(priceField).getAsString());
                BigDecimal balance = new BigDecimal(user.get("balance").getAsString());
                BigDecimal used = param.has("use_balance") ? amount(param.get("use_balance")).min(balance).min(price)
                        : BigDecimal.ZERO;
                order.addProperty("all_price", price.setScale(2).toPlainString());
                boolean covered = used.compareTo(price) >= 0;
                order.addProperty("order_status", covered ? PAID : PENDING);
                if (covered) {
                    user.addProperty("balance", balance.subtract(used).setScale(2).toPlainString());
                    JsonObject log = new JsonObject();
                    log.addProperty("v_id", user.get("v_id").getAsInt());
                    log.addProperty("type", 1);
                    log.addProperty("total", used.setScale(2).toPlainString());
                    log.addProperty("co_name", item.has("co_name") ? item.get("co_name").getAsString()
                            : item.get("cb_name").getAsString());
                    log.addProperty("add_time", order.get("add_time").getAsString());
                    server.data.getAsJsonArray("balance_log").add(log);
                }
            }
            orders.add(order);
            return order;
        });
        server.on("user/detail/order", request -> {
            int vId = request.user().get("v_id").getAsInt();
            JsonObject param = request.param();
            int status = param.has("status") ? param.get("status").getAsInt() : 0;
            int currentPage = param.has("current_page") ? param.get("current_page").getAsInt() : 1;
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement element : server.data.getAsJsonArray("orders")) {
                JsonObject order = element.getAsJsonObject();
                if (order.get("v_id").getAsInt() == vId
                        && (status == 0 || order.get("order_status").getAsInt() == status)) {
                    mine.add(order);
                }
            }
            mine.sort(Comparator.comparing((JsonObject order) -> order.get("add_time").getAsString())
                    .thenComparing(order -> order.get("o_id").getAsInt()).reversed());
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject order : mine) {
                rows.add(listRow(server, order));
            }
            return ApiServer.page(rows, currentPage);
        });
    }

    /** An order as the order list reads it: its package's name ("" for one course) and its courses. */
    static JsonObject listRow(ApiServer server, JsonObject order) {
        JsonObject row = order.deepCopy();
        int cbId = order.get("cb_id").getAsInt();
        JsonArray child = new JsonArray();
        if (cbId > 0) {
            JsonObject combo = server.find("combos", "cb_id", cbId);
            row.addProperty("cb_name", combo.get("cb_name").getAsString());
            for (JsonElement coId : combo.getAsJsonArray("courses")) {
                child.add(server.courseRow(coId.getAsInt()));
            }
        } else {
            row.addProperty("cb_name", "");
            child.add(server.courseRow(order.get("co_id").getAsInt()));
        }
        row.add("child", child);
        return row;
    }

    /** An amount the app sends as a number or a text such as "12.50"; 0 when it is neither. */
    static BigDecimal amount(JsonElement value) {
        try {
            return new BigDecimal(value.getAsString().trim());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }
}

package replacement.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * The replacement server's accounts (part of the replacement for the app's backend server): users
 * kept by phone, SMS codes (handed back in the reply, as the app fills them in), logins that issue
 * tokens, passwords, the user's details, avatar uploads (kept and served under files/upload/),
 * and collections per user.
 */
class AccountEndpoints {
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(ApiServer server) {
        Map<String, String> codes = new HashMap<>();
        server.on("user/login/code", request -> {
            String phone = request.param().get("phone").getAsString();
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            codes.put(phone, code);
            return code;
        });
        server.on("user/login/loginAsSms", request -> {
            String phone = request.param().get("phone").getAsString();
            String code = request.param().get("code").getAsString();
            if (!code.equals(codes.get(phone))) {
                throw new ApiServer.ApiError(1, "验证码错误");
            }
            codes.remove(phone);
            JsonObject user = byPhone(server, phone);
            JsonObject reply = new JsonObject();
            if (user == null) {
                user = newUser(server, phone);
                reply.addProperty("new", 1);
            } else {
                reply.addProperty("new", 0);
            }
            reply.addProperty("token", server.issueToken(user));
            return reply;
        });
        server.on("user/login/loginAsPwd", request -> {
            JsonObject user = byPhone(server, request.param().get("phone").getAsString());
            if (user == null) {
                throw new ApiServer.ApiError(1, "该手机号未注册");
            }
            if (!user.get("password").getAsString().equals(request.param().get("password").getAsString())) {
                throw new ApiServer.ApiError(1, "密码错误");
            }
            return server.issueToken(user);
        });
        server.on("user/login/changePwd", request -> {
            JsonObject user = request.user();
            String password = request.param().get("password").getAsString();
            if (password.isEmpty()) {
                throw new ApiServer.ApiError(1, "密码不能为空");
            }
            user.addProperty("password", password);
            return "修改成功";
        });
        server.on("user/detail/info", request -> {
            JsonObject info = request.user().deepCopy();
            info.remove("password");
            info.remove("sign_day");
            return info;
        });
        server.on("user/detail/putInfo", request -> {
            JsonObject user = request.user();
            for (String field : new String[]{"v_name", "head_image"}) {
                JsonElement value = request.param().get(field);
                if (value != null && !value.getAsString().isEmpty()) {
                    user.addProperty(field.equals("v_name") ? "v_name" : "img", value.getAsString());
                }
            }
            return "修改成功";
        });
        server.on("index.php/common/upload/image", request -> {
            byte[] file = request.part("file");
            if (file == null || file.length == 0) {
                throw new ApiServer.ApiError(1, "请选择图片");
            }
            return server.putFile("upload/" + ApiServer.md5(new String(file, StandardCharsets.ISO_8859_1)) + ".jpg", file);
        });
        server.on("course/detail/putCollect", request -> {
            JsonObject user = request.user();
            int coId = server.course(request.param().get("co_id").getAsInt()).get("co_id").getAsInt();
            if (collection(server, user, coId) == null) {
                JsonObject collection = new JsonObject();
                collection.addProperty("v_id", user.get("v_id").getAsInt());
                collection.addProperty("co_id", coId);
                server.data.getAsJsonArray("collections").add(collection);
            }
            return "收藏成功";
        });
        server.on("user/detail/delCollect", request -> {
            JsonObject collection = collection(server, request.user(), request.param().get("co_id").getAsInt());
            if (collection == null) {
                throw new ApiServer.ApiError(1, "未收藏该课程");
            }
            server.data.getAsJsonArray("collections").remove(collection);
            return "取消收藏成功";
        });
    }

    static JsonObject byPhone(ApiServer server, String phone) {
        for (JsonElement user : server.data.getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("login_name").getAsString().equals(phone)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    /** A user's collection of a course, or null. */
    static JsonObject collection(ApiServer server, JsonObject user, int coId) {
        for (JsonElement element : server.data.getAsJsonArray("collections")) {
            JsonObject collection = element.getAsJsonObject();
            if (collection.get("v_id").getAsInt() == user.get("v_id").getAsInt()
                    && collection.get("co_id").getAsInt() == coId) {
                return collection;
            }
        }
        return null;
    }

    private static JsonObject newUser(ApiServer server, String phone) {
        JsonArray users = server.data.getAsJsonArray("users");
        JsonObject user = users.get(0).getAsJsonObject().deepCopy();
        int vId = 0;
        for (JsonElement other : users) {
            vId = Math.max(vId, other.getAsJsonObject().get("v_id").getAsInt());
        }
        user.addProperty("v_id", vId + 1);
        user.addProperty("login_name", phone);
        user.addProperty("password", "");
        user.addProperty("v_name", "用户" + phone.substring(phone.length() - 4));
        user.addProperty("img", "");
        user.addProperty("balance", "0.00");
        user.addProperty("sign_num", 0);
        user.addProperty("novice_gift_id", 0);
        user.addProperty("points", 0);
        user.addProperty("sign_day", "");
        users.add(user);
        return user;
    }
}

package replacement.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.interfaces.RSAPublicKey;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

import javax.crypto.Cipher;

/**
 * Replacement for the app's backend server (api host and upload host), written for this project:
 * a real HTTP server on this machine that speaks the app's protocol. It makes an RSA key pair at
 * start, hands out the public key as PEM, decrypts each request's {@code param} with the private
 * key, and answers from its data file (stubs/server/data.json) and what clients send it.
 * Replies are {"error":0,"data":...,"message":"..."} or {"error":n,"message":"..."}.
 */
public class ApiServer {
    /** Token error: the request's public_key is not the digest of this server's key. */
    public static final int TOKEN_ERROR = 102;
    /** Bad user token: the app logs in again with the saved phone and password. */
    public static final int USER_TOKEN_ERROR = 101;
    public static final int PER_PAGE = 6;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Function<Request, Object>> endpoints = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Function<String, String>> madeFiles = new HashMap<>();
    private final Map<String, String> madeFileTypes = new HashMap<>();
    private final KeyPair keyPair;
    private final String publicKeyPem;
    /** The data file, changed in memory by what clients send (users, orders, collections, ...). */
    public final JsonObject data;
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private HttpServer http;

    public ApiServer(Path dataFile) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        keyPair = generator.generateKeyPair();
        publicKeyPem = "-----BEGIN PUBLIC KEY-----\n"
                + Base64.getMimeEncoder(64, "\n".getBytes(StandardCharsets.US_ASCII))
                        .encodeToString(keyPair.getPublic().getEncoded())
                + "\n-----END PUBLIC KEY-----";
        data = new JsonParser().parse(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8))
                .getAsJsonObject();
        endpoints.put("common/service/getPublicKey", request -> publicKeyPem);
        endpoints.put("common/category/getAll", request -> {
            request.requireKey();
            return data.get("categories");
        });
        endpoints.put("common/service/getUpdates", request -> {
            request.param();
            JsonObject update = data.getAsJsonObject("app").deepCopy();
            update.addProperty("update_url", url("files/" + updateFileName()));
            return update;
        });
        AccountEndpoints.register(this);
        OrderEndpoints.register(this);
        CatalogueEndpoints.register(this);
        HomeEndpoints.register(this);
        SearchEndpoints.register(this);
        DetailEndpoints.register(this);
        ListEndpoints.register(this);
        VideoEndpoints.register(this);
    }

    /** Serves an endpoint (the path after the API base, e.g. "user/detail/info"). */
    public void on(String endpoint, Function<Request, Object> handler) {
        endpoints.put(endpoint, handler);
    }

    /**
     * Serves files made on request under a path prefix (e.g. "media/"): the handler gets the path
     * after the prefix and answers the file's text, or null when there is none (404).
     */
    public void onFiles(String prefix, String contentType, Function<String, String> handler) {
        madeFiles.put(prefix, handler);
        madeFileTypes.put(prefix, contentType);
    }

    /** The catalogue's course with this co_id. */
    public JsonObject course(int coId) {
        for (JsonElement course : data.getAsJsonArray("courses")) {
            if (course.getAsJsonObject().get("co_id").getAsInt() == coId) {
                return course.getAsJsonObject();
            }
        }
        throw new ApiError(1, "课程不存在");
    }

    /** A course as the app's list rows read it: the catalogue's entry without its chapters and texts. */
    public JsonObject courseRow(int coId) {
        JsonObject row = course(coId).deepCopy();
        for (String detail : new String[]{"chapters", "discuss", "co_detail", "co_intro", "co_teacher"}) {
            row.remove(detail);
        }
        return row;
    }

    /** The data file's entry of this array with this id, or null. */
    public JsonObject find(String array, String idName, int id) {
        for (JsonElement element : data.getAsJsonArray(array)) {
            if (element.getAsJsonObject().get(idName).getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** A new token for this user; the user's earlier tokens stay valid. */
    public String issueToken(JsonObject user) {
        String token = md5(user.get("v_id").getAsString() + ":" + System.nanoTime());
        tokens.put(token, user);
        return token;
    }

    /** One page of a list, as the app's BaseEntity reads it. */
    public static JsonObject page(List<? extends JsonElement> items, int currentPage) {
        int lastPage = Math.max(1, (items.size() + PER_PAGE - 1) / PER_PAGE);
        JsonArray rows = new JsonArray();
        for (int i = (currentPage - 1) * PER_PAGE; i >= 0 && i < items.size() && i < currentPage * PER_PAGE; i++) {
            rows.add(items.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("current_page", currentPage);
        page.add("data", rows);
        page.addProperty("last_page", lastPage);
        page.addProperty("per_page", PER_PAGE);
        page.addProperty("total", items.size());
        return page;
    }

    /** Now as the app's dates read it. */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** The data file that ships with the server, relative to the project's root. */
    public static ApiServer withShippedData() throws Exception {
        return new ApiServer(Paths.get("stubs/server/data.json"));
    }

    public ApiServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    /** An absolute URL on this server, e.g. url("c/") for the app's API base. */
    public String url(String path) {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/" + path;
    }

    public String publicKeyPem() {
        return publicKeyPem;
    }

    /**
     * Publishes a newer app version: getUpdates then reports it (with the data file's minimum
     * version when minVersion is null), and its file is served under files/ with the given bytes.
     */
    public void publishVersion(String newVersion, String minVersion, byte[] file) {
        JsonObject app = data.getAsJsonObject("app");
        app.addProperty("new_version", newVersion);
        if (minVersion != null) {
            app.addProperty("min_version", minVersion);
        }
        files.put(updateFileName(), file);
    }

    /** Serves these bytes under files/NAME on this server; returns their URL. */
    public String putFile(String name, byte[] file) {
        files.put(name, file);
        return url("files/" + name);
    }

    private String updateFileName() {
        return "online-" + data.getAsJsonObject("app").get("new_version").getAsString() + ".apk";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/files/")) {
                byte[] file = files.get(path.substring("/files/".length()));
                if (file == null) {
                    send(exchange, 404, "text/plain", new byte[0]);
                } else {
                    send(exchange, 200, "application/octet-stream", file);
                }
                return;
            }
            for (Map.Entry<String, Function<String, String>> made : madeFiles.entrySet()) {
                if (path.startsWith("/" + made.getKey())) {
                    String text = made.getValue().apply(path.substring(made.getKey().length() + 1));
                    send(exchange, text == null ? 404 : 200, madeFileTypes.get(made.getKey()),
                            text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            String endpoint = path.startsWith("/c/") ? path.substring(3) : path.substring(1);
            Function<Request, Object> handler = endpoints.get(endpoint);
            if (handler == null) {
                send(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            String reply;
            try {
                Object result = handler.apply(new Request(readForm(exchange)));
                reply = "{\"error\":0,\"data\":" + gson.toJson(result) + ",\"message\":\"ok\"}";
            } catch (ApiError e) {
                Map<String, Object> error = new LinkedHashMap<>();
                error.put("error", e.code);
                error.put("message", e.getMessage());
                reply = gson.toJson(error);
            }
            send(exchange, 200, "application/json; charset=UTF-8", reply.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            return readParts(exchange, contentType.substring(contentType.indexOf("boundary=") + 9));
        }
        if (contentType == null || !contentType.startsWith("application/x-www-form-urlencoded")) {
            return form;
        }
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    /**
     * The parts of a multipart/form-data body by name, each kept byte for byte (ISO-8859-1), so
     * Request.part gives a file part's bytes back.
     */
    private static Map<String, String> readParts(HttpExchange exchange, String boundary) throws IOException {
        Map<String, String> parts = new HashMap<>();
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.ISO_8859_1);
        for (String part : body.split("--" + boundary)) {
            int headersEnd = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (headersEnd > 0 && name > 0 && name < headersEnd && part.endsWith("\r\n")) {
                parts.put(part.substring(name + 6, part.indexOf('"', name + 6)),
                        part.substring(headersEnd + 4, part.length() - 2));
            }
        }
        return parts;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** An error reply with the protocol's code. */
    public static class ApiError extends RuntimeException {
        final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its form fields, and its decrypted param. */
    public class Request {
        public final Map<String, String> form;
        private JsonObject param;

        Request(Map<String, String> form) {
            this.form = form;
        }

        /** The bytes of a multipart request's part (e.g. an uploaded file), or null. */
        public byte[] part(String name) {
            String part = form.get(name);
            return part == null ? null : part.getBytes(StandardCharsets.ISO_8859_1);
        }

        /** Checks that the client signs with this server's current key. */
        public void requireKey() {
            if (!md5(publicKeyPem).equals(form.get("public_key"))) {
                throw new ApiError(TOKEN_ERROR, "token error");
            }
        }

        /** The JSON the client encrypted with the public key, block by block. */
        public JsonObject param() {
            if (param != null) {
                return param;
            }
            requireKey();
            try {
                byte[] encrypted = Base64.getMimeDecoder().decode(form.getOrDefault("param", ""));
                int block = ((RSAPublicKey) keyPair.getPublic()).getModulus().bitLength() / 8;
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
                ByteArrayOutputStream plain = new ByteArrayOutputStream();
                for (int i = 0; i + block <= encrypted.length; i += block) {
                    plain.write(cipher.doFinal(encrypted, i, block));
                }
                JsonElement json = new JsonParser().parse(new String(plain.toByteArray(), StandardCharsets.UTF_8));
                return param = json.getAsJsonObject();
            } catch (Exception e) {
                throw new ApiError(1001, "bad param");
            }
        }

        /** The logged-in user whose token the param carries. */
        public JsonObject user() {
            JsonElement token = param().get("token");
            JsonObject user = token == null ? null : tokens.get(token.getAsString());
            if (user == null) {
                throw new ApiError(USER_TOKEN_ERROR, "登录已失效，请重新登录");
            }
            return user;
        }
    }
}

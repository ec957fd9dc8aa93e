/* Stand-in for the app's game/task server: a JDK HttpServer on api_base_url's port, with state seeded from server-data.json. */
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

public class AppServer {
    private final HttpServer http;
    private final String base;
    private final JsonObject state;
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Double> redpackets = new HashMap<>();
    private final Random random = new Random();
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    public AppServer(String baseUrl) throws IOException {
        base = baseUrl;
        state = new Gson().fromJson(new String(read("server-data.json"), StandardCharsets.UTF_8).replace("{base}", baseUrl), JsonObject.class);
        files.put("files/avatar.png", read("avatar.png"));
        files.put("files/question.png", read("question.png"));
        URI uri = URI.create(baseUrl);
        http = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        http.createContext("/", exchange -> {
            try {
                handle(exchange);
            } finally {
                exchange.close();
            }
        });
        http.start();
    }

    private static byte[] read(String resource) throws IOException {
        try (InputStream in = AppServer.class.getResourceAsStream(resource)) {
            return in.readAllBytes();
        }
    }

    public void stop() {
        http.stop(0);
    }

    public JsonObject state() {
        return state;
    }

    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> p = params(exchange.getRequestURI().getRawQuery());
        if (type.startsWith("application/x-www-form-urlencoded")) {
            p.putAll(params(new String(body, StandardCharsets.UTF_8)));
        }
        requests.add(exchange.getRequestMethod() + " " + path + " " + p);
        byte[] reply = files.get(path);
        if (reply == null) {
            JsonObject response = new JsonObject();
            try {
                response.add("data", new Gson().toJsonTree(answer(exchange.getRequestMethod(), path, p, body, type)));
                response.addProperty("code", 0);
                response.addProperty("msg", "ok");
            } catch (IllegalArgumentException e) {
                response.addProperty("code", 1);
                response.addProperty("msg", e.getMessage());
            }
            reply = response.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private Object answer(String method, String path, Map<String, String> p, byte[] body, String type) {
        JsonObject user = state.getAsJsonObject("user");
        JsonObject secrets = state.getAsJsonObject("secrets");
        JsonObject task = state.getAsJsonObject("task");
        if (p.containsKey("userId") && !p.get("userId").equals(user.get("id").getAsString())) throw refused("用户不存在");
        switch (path) {
            case "user/profile":
            case "user/detail":
                return user;
            case "user/config":
                return state.get("config");
            case "user/verifyCode":
                codes.put(require(p, "phone"), String.format("%06d", random.nextInt(1000000)));
                return null;
            case "user/login":
                if (!user.get("phoneNumber").getAsString().equals(p.get("account"))
                        || !secrets.get("password").getAsString().equals(p.get("password"))) throw refused("账号或密码错误");
                return "token-" + Long.toHexString(random.nextLong());
            case "user/resetPassword":
                checkCode(user, p, "resetpwd");
                secrets.addProperty("password", require(p, "pwd"));
                return null;
            case "user/payPassword":
                checkCode(user, p, "editPayPwd");
                return null;
            case "user/avatar":
                String name = "files/avatar-" + files.size() + ".jpg";
                files.put(name, multipartFile(body, type));
                user.addProperty("avatar", base + name);
                return base + name;
            case "task/info":
                JsonObject info = task.deepCopy();
                int guessed = task.get("guessedQty").getAsInt();
                info.addProperty("guessAccuracy", guessed == 0 ? 0 : 100.0 * task.get("guessRightQty").getAsInt() / guessed);
                return info;
            case "task/questions":
                return state.get("questions");
            case "task/answer":
                return submitAnswer(task, user, p);
            case "task/redpacket":
                Double amount = redpackets.remove(require(p, "answerId"));
                if (amount == null) throw refused("红包已领取");
                add(user, "redpacketBalance", amount);
                return amount;
            default: // other user data are read as stored and what is sent is kept
                JsonElement data = state.getAsJsonObject("stored").get(path.substring(5));
                if (data == null) throw refused("no such path: " + path);
                if (method.equals("POST")) {
                    data.getAsJsonArray().add(new Gson().toJsonTree(p));
                    return null;
                }
                return p.containsKey("size") ? page(data.getAsJsonArray(), p) : data;
        }
    }

    private JsonObject submitAnswer(JsonObject task, JsonObject user, Map<String, String> p) {
        if (task.get("todayAnswerQty").getAsInt() >= task.get("answerQty").getAsInt()) throw refused("今日体力已用完！");
        JsonObject question = null;
        for (JsonElement q : state.getAsJsonArray("questions")) {
            if (q.getAsJsonObject().get("id").getAsString().equals(p.get("questionId"))) question = q.getAsJsonObject();
        }
        if (question == null) throw refused("没有该题目");
        boolean right = question.get("correct").getAsString().equals(p.get("answer"));
        add(task, "todayAnswerQty", 1);
        add(task, "guessedQty", 1);
        add(task, "guessRightQty", right ? 1 : 0);
        add(task, "keepGuessRightQty", right ? 1 : -task.get("keepGuessRightQty").getAsInt());
        JsonObject result = state.getAsJsonObject(right ? "rightReward" : "wrongReward").deepCopy();
        add(user, "balance", result.get("coinReward").getAsDouble());
        redpackets.put(String.valueOf(requests.size()), result.get("redpacketReward").getAsDouble());
        result.addProperty("answerId", requests.size());
        result.addProperty("right", right);
        return result;
    }

    private static IllegalArgumentException refused(String msg) {
        return new IllegalArgumentException(msg);
    }

    private static void add(JsonObject o, String key, double value) {
        o.addProperty(key, o.get(key).getAsDouble() + value);
    }

    private static String require(Map<String, String> p, String key) {
        String value = p.get(key);
        if (value == null || value.isEmpty()) throw refused("缺少参数 " + key);
        return value;
    }

    /** The code last sent to the user's phone and the action's fixed tag must come with the request. */
    private void checkCode(JsonObject user, Map<String, String> p, String action) {
        String phone = user.get("phoneNumber").getAsString();
        if (!action.equals(p.get("action"))) throw refused("非法操作");
        if (!phone.equals(p.getOrDefault("phone", phone)) || p.get("code") == null || !p.get("code").equals(codes.remove(phone))) {
            throw refused("验证码错误");
        }
    }

    private static JsonArray page(JsonArray all, Map<String, String> p) {
        int size = Integer.parseInt(p.get("size")), from = (Integer.parseInt(p.getOrDefault("page", "1")) - 1) * size;
        JsonArray part = new JsonArray();
        for (int i = Math.max(0, from); i < Math.min(all.size(), from + size); i++) part.add(all.get(i));
        return part;
    }

    private static byte[] multipartFile(byte[] body, String type) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("\r\n\r\n", text.indexOf(boundary));
        int end = text.indexOf("\r\n" + boundary, start);
        if (start < 0 || end < 0) throw refused("没有文件");
        return text.substring(start + 4, end).getBytes(StandardCharsets.ISO_8859_1);
    }

    private static Map<String, String> params(String query) {
        Map<String, String> p = new TreeMap<>();
        for (String pair : query == null || query.isEmpty() ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            p.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return p;
    }
}

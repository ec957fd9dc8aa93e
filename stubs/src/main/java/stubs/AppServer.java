/*
 * Stand-in for the app's game/task server (accounts, balances, app config, questions and answers). A JDK
 * HttpServer on the port of the manifest's api_base_url, answering every UserService and TaskService path with
 * {"code","msg","data"} computed from the request and its in-memory state, seeded from server-data.json.
 */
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
    private final Map<Long, Double> redpackets = new HashMap<>();
    private final Random random = new Random();
    /** Each request as "METHOD path {params}", for tests. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private long answerCount;

    private static IllegalArgumentException refused(String msg) {
        return new IllegalArgumentException(msg);
    }

    public AppServer(String baseUrl) throws IOException {
        base = baseUrl;
        try (InputStream in = AppServer.class.getResourceAsStream("server-data.json")) {
            String json = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", baseUrl);
            state = new Gson().fromJson(json, JsonObject.class);
        }
        for (String name : new String[]{"avatar.png", "question.png"}) {
            try (InputStream in = AppServer.class.getResourceAsStream(name)) {
                files.put("files/" + name, in.readAllBytes());
            }
        }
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

    public void stop() {
        http.stop(0);
    }

    public JsonObject state() {
        return state;
    }

    /** The last code sent to phone, as its owner reads it off the message. */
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
        if (files.containsKey(path)) {
            reply(exchange, 200, files.get(path));
            return;
        }
        JsonObject response = new JsonObject();
        try {
            response.add("data", new Gson().toJsonTree(answer(path, p, body, type)));
            response.addProperty("code", 0);
            response.addProperty("msg", "ok");
        } catch (IllegalArgumentException e) {
            response.addProperty("code", 1);
            response.addProperty("msg", e.getMessage());
        }
        reply(exchange, 200, response.toString().getBytes(StandardCharsets.UTF_8));
    }

    private Object answer(String path, Map<String, String> p, byte[] body, String type) {
        JsonObject user = state.getAsJsonObject("user");
        JsonObject secrets = state.getAsJsonObject("secrets");
        JsonObject task = state.getAsJsonObject("task");
        switch (path) {
            case "user/config":
                return state.get("config");
            case "user/profile":
                return user;
            case "user/detail":
                requireUser(p.get("userId"));
                return user;
            case "user/verifyCode": {
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(require(p, "phone"), code);
                return null;
            }
            case "user/bills":
            case "user/billHistory":
                requireUser(p.get("userId"));
                return page("bills", p);
            case "user/friends":
                return page("friends", p);
            case "user/transactions":
            case "user/transactionHistory":
                requireUser(p.get("userId"));
                return page("transactions", p);
            case "user/qrCode":
                requireUser(p.get("userId"));
                return state.get("qrCode");
            case "user/form":
                requireUser(p.get("userId"));
                amount(p.get("money"), user.get("balance").getAsDouble());
                state.getAsJsonArray("forms").add(new Gson().toJsonTree(p));
                return null;
            case "user/order/cancel":
                order(p).addProperty("status", "cancelled");
                return null;
            case "user/order/remark": {
                JsonObject order = order(p);
                order.addProperty("color", p.get("color"));
                order.addProperty("remark", p.get("remark"));
                return null;
            }
            case "user/order/detail":
                return order(p).get("coupons");
            case "user/orders": {
                requireUser(p.get("userId"));
                JsonArray orders = new JsonArray();
                for (JsonElement order : state.getAsJsonArray("orders")) {
                    if (order.getAsJsonObject().get("type").getAsString().equals(p.get("type"))) orders.add(order);
                }
                return slice(orders, 1, Integer.parseInt(require(p, "size")));
            }
            case "user/deviceSign":
                state.getAsJsonArray("signs").add(new Gson().toJsonTree(p));
                return null;
            case "user/payment": {
                requireUser(p.get("userId"));
                if (!secrets.get("payPassword").getAsString().equals(p.get("payPassword"))) throw refused("支付密码错误");
                double money = amount(p.get("money"), user.get("balance").getAsDouble());
                user.addProperty("balance", user.get("balance").getAsDouble() - money);
                return null;
            }
            case "user/login":
                if (!user.get("phoneNumber").getAsString().equals(p.get("account"))
                        || !secrets.get("password").getAsString().equals(p.get("password"))) throw refused("账号或密码错误");
                return "token-" + Long.toHexString(random.nextLong());
            case "user/wallet":
                return state.get("wallet");
            case "user/resetPassword":
                checkCode(user, p, "resetpwd");
                secrets.addProperty("password", require(p, "pwd"));
                return null;
            case "user/bind":
            case "user/payPassword":
                requireUser(p.get("userId"));
                checkCode(user, p, path.equals("user/bind") ? null : "editPayPwd");
                return null;
            case "user/banners":
                return state.get("banners");
            case "user/coupon":
                for (JsonElement coupon : state.getAsJsonArray("coupons")) {
                    if (coupon.getAsJsonObject().get("type").getAsString().equals(p.get("type"))) return coupon;
                }
                throw refused("没有该优惠券");
            case "user/address":
                requireUser(p.get("userId"));
                return state.get("address");
            case "user/avatar": {
                String name = "files/avatar-" + files.size() + ".jpg";
                files.put(name, multipartFile(body, type));
                user.addProperty("avatar", base + name);
                return base + name;
            }
            case "task/info":
                return taskInfo(task);
            case "task/questions":
                return state.get("questions");
            case "task/answer":
                return submitAnswer(task, p);
            case "task/redpacket": {
                Double amount = redpackets.remove(Long.parseLong(require(p, "answerId")));
                if (amount == null) throw refused("红包已领取");
                user.addProperty("redpacketBalance", user.get("redpacketBalance").getAsDouble() + amount);
                return amount;
            }
            default:
                throw refused("no such path: " + path);
        }
    }

    private JsonObject taskInfo(JsonObject task) {
        JsonObject info = task.deepCopy();
        int guessed = task.get("guessedQty").getAsInt();
        info.addProperty("guessAccuracy", guessed == 0 ? 0 : 100.0 * task.get("guessRightQty").getAsInt() / guessed);
        return info;
    }

    private JsonObject submitAnswer(JsonObject task, Map<String, String> p) {
        if (task.get("todayAnswerQty").getAsInt() >= task.get("answerQty").getAsInt()) throw refused("今日体力已用完！");
        JsonObject question = null;
        for (JsonElement q : state.getAsJsonArray("questions")) {
            if (q.getAsJsonObject().get("id").getAsString().equals(p.get("questionId"))) question = q.getAsJsonObject();
        }
        if (question == null) throw refused("没有该题目");
        boolean right = question.get("correct").getAsString().equals(p.get("answer"));
        increment(task, "todayAnswerQty");
        increment(task, "guessedQty");
        if (right) {
            increment(task, "guessRightQty");
            increment(task, "keepGuessRightQty");
        } else {
            task.addProperty("keepGuessRightQty", 0);
        }
        JsonObject rewards = state.getAsJsonObject(right ? "rightReward" : "wrongReward");
        JsonObject user = state.getAsJsonObject("user");
        user.addProperty("balance", user.get("balance").getAsDouble() + rewards.get("coinReward").getAsDouble());
        JsonObject result = rewards.deepCopy();
        long answerId = ++answerCount;
        redpackets.put(answerId, rewards.get("redpacketReward").getAsDouble());
        result.addProperty("answerId", answerId);
        result.addProperty("right", right);
        return result;
    }

    private static void increment(JsonObject o, String key) {
        o.addProperty(key, o.get(key).getAsInt() + 1);
    }

    private void requireUser(String userId) {
        if (!state.getAsJsonObject("user").get("id").getAsString().equals(userId)) throw refused("用户不存在");
    }

    private static String require(Map<String, String> p, String key) {
        String value = p.get(key);
        if (value == null || value.isEmpty()) throw refused("缺少参数 " + key);
        return value;
    }

    private static double amount(String money, double balance) {
        double value = money == null || !money.matches("\\d+(\\.\\d+)?") ? 0 : Double.parseDouble(money);
        if (value <= 0 || value > balance) throw refused("金额错误");
        return value;
    }

    /** The code last sent to the user's phone (and the action's fixed tag, if any) must come with the request. */
    private void checkCode(JsonObject user, Map<String, String> p, String action) {
        String phone = user.get("phoneNumber").getAsString();
        if (action != null && !action.equals(p.get("action"))) throw refused("非法操作");
        if (!phone.equals(p.getOrDefault("phone", phone)) || p.get("code") == null || !p.get("code").equals(codes.remove(phone))) {
            throw refused("验证码错误");
        }
    }

    private JsonObject order(Map<String, String> p) {
        for (JsonElement order : state.getAsJsonArray("orders")) {
            if (order.getAsJsonObject().get("id").getAsString().equals(p.get("orderId"))) return order.getAsJsonObject();
        }
        throw refused("订单不存在");
    }

    private JsonArray page(String list, Map<String, String> p) {
        return slice(state.getAsJsonArray(list), Integer.parseInt(require(p, "page")), Integer.parseInt(require(p, "size")));
    }

    private static JsonArray slice(JsonArray all, int page, int size) {
        JsonArray part = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < Math.min(all.size(), page * size); i++) part.add(all.get(i));
        return part;
    }

    /** The bytes of the first part of a multipart/form-data body. */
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
        if (query == null || query.isEmpty()) return p;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            p.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return p;
    }

    private static void reply(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

// Stand-in for the app's API server, which can't be had: serves every path of net.ApiService from
// data.json beside it, the audio files and the agreement pages, on loopback only. Logins issue
// tokens that the "authentication" header must carry; pay orders stay unpaid until a test calls
// markLastOrderPaid. Start: mvn -q test-compile exec:java -Dexec.classpathScope=test
// -Dexec.mainClass=stub.ApiStubServer [-Dexec.args=PORT]
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public class ApiStubServer {

    private static class User {
        int id;
        String token;
        boolean vip;
        String vipName = "普通用户";
        String expiredTime;
    }

    private static class Order {
        int id;
        User user;
        JsonObject plan;
    }

    private final Gson gson = new Gson();
    private final File dir;
    private final JsonObject data;
    private final HttpServer server;
    private final Random random = new Random();
    private final Map<String, User> usersByLogin = new ConcurrentHashMap<>();
    private final Map<Integer, User> usersById = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final List<Order> orders = new CopyOnWriteArrayList<>();
    private final List<Map<String, String>> statistics = new CopyOnWriteArrayList<>();
    private volatile String lastAuthentication;

    public ApiStubServer(File dir, int port) throws IOException {
        this.dir = dir;
        try (Reader reader = Files.newBufferedReader(new File(dir, "data.json").toPath())) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public static void main(String[] args) throws IOException {
        ApiStubServer server = new ApiStubServer(new File("stubs/server"), args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in listening on " + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The authentication header of the last request. */
    public String lastAuthentication() {
        return lastAuthentication;
    }

    /** The code last sent by SMS to this mobile number. */
    public String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** The statistics reported, one form each. */
    public List<Map<String, String>> statistics() {
        return statistics;
    }

    public void setDialogAd(boolean on) {
        data.addProperty("dialog_ad", on ? 1 : 0);
    }

    /** What the payment service would do once the user has paid the last order. */
    public void markLastOrderPaid() {
        Order order = orders.get(orders.size() - 1);
        order.user.vip = true;
        order.user.vipName = order.plan.get("name").getAsString();
        order.user.expiredTime = LocalDate.now().plusDays(order.plan.get("days").getAsInt()).toString();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/audio/") || path.startsWith("/pages/")) {
            File file = new File(dir, path.substring(1));
            if (!file.isFile() || path.contains("..")) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(exchange, 200, path.startsWith("/audio/") ? "audio/wav" : "text/html; charset=utf-8", Files.readAllBytes(file.toPath()));
            return;
        }
        lastAuthentication = exchange.getRequestHeaders().getFirst("authentication");
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JsonObject answer;
        switch (path) {
            case "/api/v1/get-agreement":
                JsonObject agreement = new JsonObject();
                for (Map.Entry<String, JsonElement> page : data.getAsJsonObject("agreement").entrySet()) {
                    agreement.addProperty(page.getKey(), base + page.getValue().getAsString());
                }
                answer = ok(agreement);
                break;
            case "/api/v1/yinping-class":
                answer = ok("info", data.get("categories"));
                break;
            case "/api/v1/yinping-list":
                answer = audioList(base, intOf(form.get("class_id")), intOf(form.get("page")));
                break;
            case "/api/v1/wx-login":
                answer = login("wx:", form.get("code"));
                break;
            case "/api/v1/qq-login":
                answer = login("qq:", form.get("openid"));
                break;
            case "/api/v1/sms":
                answer = sms(form.get("mobile"));
                break;
            case "/api/v1/mobile-login":
                String code = smsCodes.get(String.valueOf(form.get("mobile")));
                answer = code != null && code.equals(form.get("code")) ? login("mobile:", form.get("mobile")) : error(400, "验证码错误");
                break;
            case "/api/v1/user-info":
                answer = userInfo(user(lastAuthentication));
                break;
            case "/api/v1/get-pay-config":
                answer = ok("list", data.get("pay_config"));
                break;
            case "/api/v1/get-pay-type":
                answer = ok(data.get("pay_types"));
                break;
            case "/api/v1/pay":
                answer = pay(user(lastAuthentication), form);
                break;
            case "/api/v1/advertising":
                answer = ok("dialog_ad", data.get("dialog_ad"));
                break;
            case "/api/v1/advertising-statistical":
                statistics.add(form);
                answer = ok(new JsonArray());
                break;
            case "/api/v1/get-customer-service":
                answer = ok(data.get("customer_service"));
                break;
            default:
                answer = error(404, "no such path");
        }
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject audioList(String base, int classId, int page) {
        int size = data.get("page_size").getAsInt();
        JsonArray all = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("audio")) {
            JsonObject audio = element.getAsJsonObject();
            if (audio.get("class_id").getAsInt() == classId) {
                JsonObject row = new JsonObject();
                row.add("id", audio.get("id"));
                row.add("title", audio.get("title"));
                row.addProperty("url", base + "/audio/" + audio.get("file").getAsString());
                all.add(row);
            }
        }
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < Math.min(all.size(), page * size); i++) {
            rows.add(all.get(i));
        }
        JsonObject list = new JsonObject();
        list.add("data", rows);
        list.addProperty("current_page", page);
        list.addProperty("last_page", Math.max(1, (all.size() + size - 1) / size));
        return ok(list);
    }

    private JsonObject login(String kind, String key) {
        if (key == null || key.isEmpty()) {
            return error(400, "登录失败");
        }
        User user = usersByLogin.computeIfAbsent(kind + key, k -> {
            User created = new User();
            created.id = usersById.size() + 1;
            usersById.put(created.id, created);
            return created;
        });
        user.token = UUID.randomUUID().toString().replace("-", "");
        JsonObject client = new JsonObject();
        client.addProperty("id", user.id);
        client.addProperty("is_vip", user.vip);
        JsonObject login = new JsonObject();
        login.addProperty("access_token", user.token);
        login.add("client", client);
        return ok(login);
    }

    private JsonObject sms(String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return error(400, "手机号错误");
        }
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(mobile, code);
        System.out.println("SMS to " + mobile + ": " + code);
        return ok(new JsonArray());
    }

    /**
     * The user whose uid and token the header carries: Base64 of APP_ID-channel-app-uid-token.
     */
    private User user(String authentication) {
        if (authentication == null || !authentication.startsWith("user ")) {
            return null;
        }
        String[] fields = new String(Base64.getDecoder().decode(authentication.substring(5).trim()), StandardCharsets.UTF_8).split("-");
        if (fields.length != 5) {
            return null;
        }
        User user = usersById.get(intOf(fields[3]));
        return user != null && fields[4].equals(user.token) ? user : null;
    }

    private JsonObject userInfo(User user) {
        if (user == null) {
            return error(401, "请先登录");
        }
        JsonObject info = new JsonObject();
        info.addProperty("is_vip", user.vip);
        info.addProperty("vip_name", user.vipName);
        info.addProperty("expired_time", user.expiredTime);
        return ok(info);
    }

    private JsonObject pay(User user, Map<String, String> form) {
        if (user == null) {
            return error(401, "请先登录");
        }
        JsonObject plan = null;
        for (JsonElement element : data.getAsJsonArray("pay_config")) {
            JsonObject candidate = element.getAsJsonObject();
            if (candidate.get("vip").getAsInt() == intOf(form.get("vip")) && candidate.get("amount").getAsString().equals(form.get("amount"))) {
                plan = candidate;
            }
        }
        if (plan == null) {
            return error(400, "套餐或金额错误");
        }
        Order order = new Order();
        order.id = 1000 + orders.size() + 1;
        order.user = user;
        order.plan = plan;
        JsonObject answer = new JsonObject();
        if ("wechat".equals(form.get("pay_type"))) {
            answer.addProperty("appid", data.get("wechat_app_id").getAsString());
            answer.addProperty("partnerid", data.get("wechat_partner_id").getAsString());
            answer.addProperty("prepayid", "prepay" + order.id);
            answer.addProperty("package", "Sign=WXPay");
            answer.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            answer.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            answer.addProperty("sign", Integer.toHexString(answer.toString().hashCode()));
        } else if ("alipay".equals(form.get("pay_type"))) {
            answer.addProperty("order_string", "out_trade_no=" + order.id + "&total_amount=" + form.get("amount") + "&subject=" + plan.get("name").getAsString());
        } else {
            return error(400, "不支持的支付方式");
        }
        orders.add(order);
        return ok(answer);
    }

    private static int intOf(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static JsonObject ok(JsonElement payload) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.addProperty("msg", "ok");
        answer.add("data", payload);
        return answer;
    }

    /** An answer whose data holds the one field. */
    private static JsonObject ok(String key, JsonElement value) {
        JsonObject payload = new JsonObject();
        payload.add(key, value);
        return ok(payload);
    }

    private static JsonObject error(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", message);
        return answer;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's backend server (the real one can't be had here): JDK HttpServer + Gson, users,
 * tokens and codes in memory, seeded from stubs/server-data.json; answers {code, msg, data}. Printing
 * each SMS code stands in for the SMS gateway. Started by the tests and the start command, or alone:
 * AppServer [port] (default 8088, the app's BASE_URL).
 */
public class AppServer {
    public final JsonObject data;
    /** The SMS code last sent to each phone. */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    /** Every request answered: path and body. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final Map<String, User> users = new ConcurrentHashMap<>(); // by phone, or "wx:" + WeChat code
    private final Map<String, User> tokens = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();
    private final KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
    private final HttpServer http;
    private int logins; // counts logins: who came online since a user's last poll
    private int nextId = 10001;

    static class User {
        String accessToken;
        int sex;
        int idcard;
        String headImg = "";
        String nickName;
        transient String pwd;
        transient int gold, online, polled;
    }

    public AppServer(int port) throws Exception {
        data = gson.fromJson(Files.newBufferedReader(Paths.get("stubs/server-data.json")), JsonObject.class);
        for (JsonElement seed : data.getAsJsonArray("users")) {
            User user = gson.fromJson(seed, User.class);
            user.pwd = seed.getAsJsonObject().get("pwd").getAsString();
            user.idcard = nextId++;
            users.put(seed.getAsJsonObject().get("phone").getAsString(), user);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static void main(String[] args) throws Exception {
        new AppServer(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
        System.out.println("AppServer started");
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws java.io.IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject in = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        JsonObject out = new JsonObject();
        out.addProperty("code", 200);
        try {
            out.add("data", gson.toJsonTree(answer(path, in == null ? new JsonObject() : in,
                    tokens.get(String.valueOf(exchange.getRequestHeaders().getFirst("token"))))));
        } catch (Exception e) {
            out.addProperty("code", 500);
            out.addProperty("msg", e instanceof IllegalArgumentException ? e.getMessage() : "服务器错误");
        }
        JsonElement page = path.startsWith("/h5/") ? data.getAsJsonObject("pages").get(path.substring(4)) : null;
        byte[] body = (page != null ? page.getAsString() : out.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (page != null ? "text/html" : "application/json") + ";charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
        requests.add(path + " " + in);
    }

    private Object answer(String path, JsonObject in, User me) throws Exception {
        String key = path.equals("/user/wechatLogin") ? "wx:" + string(in, "code") : string(in, path.equals("/user/login") ? "name" : "mobile");
        User user = users.get(key);
        switch (path) {
            case "/user/sendCode":
                codes.put(key, String.format("%04d", new SecureRandom().nextInt(10000)));
                System.out.println("[SMS] " + key + " 验证码 " + codes.get(key));
                return null;
            case "/user/getRSA":
                return Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
            case "/user/activation":
                return null;
            case "/user/registerOrLogin":
                if (!string(in, "code").equals(codes.get(key))) throw new IllegalArgumentException("验证码错误");
                codes.remove(key);
                if (user != null && in.get("resType").getAsInt() == 2) throw new IllegalArgumentException("该手机号已注册");
                return login(user != null ? user : newUser(key));
            case "/user/login":
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
                if (user == null || user.pwd == null || in.get("pwd") == null
                        || !user.pwd.equals(new String(cipher.doFinal(Base64.getDecoder().decode(string(in, "pwd"))), StandardCharsets.UTF_8))) {
                    throw new IllegalArgumentException("账号或密码错误");
                }
                return login(user);
            case "/user/wechatLogin":
                return login(user != null ? user : newUser(key));
        }
        if (me == null) throw new IllegalArgumentException("登录已失效，请重新登录");
        switch (path) {
            case "/user/userInfo":
                return me;
            case "/user/todayFirstLogin":
                return me.gold += data.get("dailyGold").getAsInt();
            case "/user/friendOnline":
                List<Map<String, String>> friends = new ArrayList<>();
                for (User other : users.values()) {
                    if (other.online > me.polled && other != me) friends.add(Collections.singletonMap("nickName", other.nickName));
                }
                me.polled = logins;
                return friends;
            case "/im/userSign":
                Mac mac = Mac.getInstance("HmacSHA256");
                mac.init(new SecretKeySpec(data.get("imSecret").getAsString().getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
                return Base64.getEncoder().encodeToString(mac.doFinal(String.valueOf(me.idcard).getBytes(StandardCharsets.UTF_8)));
            case "/im/list":
                return data.get(string(in, "name"));
            default: // common/notice, common/checkUpdate
                return data.get(path.substring(path.lastIndexOf('/') + 1));
        }
    }

    private User newUser(String key) {
        User user = new User();
        user.idcard = nextId++;
        user.nickName = "用户" + user.idcard;
        users.put(key, user);
        return user;
    }

    private synchronized User login(User user) {
        user.accessToken = UUID.randomUUID().toString();
        tokens.put(user.accessToken, user);
        user.online = user.polled = ++logins;
        return user;
    }

    private static String string(JsonObject in, String key) {
        return in.has(key) ? in.get(key).getAsString() : "";
    }
}

/*
 * Runs a local HTTP server that answers each request with a JSON envelope of code, data and msg,
 * holding users, tokens and SMS codes only in memory after seeding users from server-data.json.
 * Passwords arrive RSA-encrypted under a key pair made at each start, whose public half
 * /user/getRSA returns. Sign-up and login routes are answered before the token check, later routes
 * need a token header naming a logged-in user, and the remaining paths read fixed values out of
 * the loaded data.
 */
package standin;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.*;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;

/** Stand-in for the app's backend: users, tokens and codes in memory, seeded from server-data.json; prints SMS codes. */
public class AppServer {
    public final JsonObject data;
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, User> users = new ConcurrentHashMap<>(); // by phone, or "wx:" + WeChat code
    private final Map<String, User> tokens = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();
    private final KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
    private final Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding"); // one request at a time
    private final HttpServer http;
    private int logins; // counts logins: who came online since a user's last poll

    static class User { // all but the transient fields go to the app
        String accessToken, headImg = "", nickName;
        int sex, idcard;
        transient String pwd;
        transient int gold, online, polled;
    }

    public AppServer(int port) throws Exception {
        data = gson.fromJson(Files.newBufferedReader(Paths.get("stubs/server-data.json")), JsonObject.class);
        for (JsonElement seed : data.getAsJsonArray("users")) {
            User user = newUser(string(seed.getAsJsonObject(), "phone"));
            user.pwd = string(seed.getAsJsonObject(), "pwd");
            user.sex = seed.getAsJsonObject().get("sex").getAsInt();
        }
        cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static void main(String[] args) throws Exception {
        new AppServer(8088);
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
        // h5/ pages are the agreements' HTML
        byte[] body = (path.startsWith("/h5/") ? data.get(path.substring(4)).getAsString() : out.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private Object answer(String path, JsonObject in, User me) throws Exception {
        String key = path.endsWith("wechatLogin") ? "wx:" + string(in, "code") : string(in, path.endsWith("/login") ? "name" : "mobile");
        User user = users.get(key);
        String pwd = in.has("pwd") ? new String(cipher.doFinal(Base64.getDecoder().decode(string(in, "pwd"))), StandardCharsets.UTF_8) : null;
        switch (path) {
            case "/user/sendCode":
                codes.put(key, String.format("%04d", new SecureRandom().nextInt(10000)));
                System.out.println("[SMS] " + key + " 验证码 " + codes.get(key));
                return null;
            case "/user/getRSA":
                return Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
            case "/user/registerOrLogin":
                if (!string(in, "code").equals(codes.get(key))) throw new IllegalArgumentException("验证码错误");
                codes.remove(key);
                if (user != null && in.get("resType").getAsInt() == 2) throw new IllegalArgumentException("该手机号已注册");
                if (user == null) (user = newUser(key)).pwd = pwd;
                return login(user);
            case "/user/login":
                if (user == null || user.pwd == null || !user.pwd.equals(pwd)) {
                    throw new IllegalArgumentException("账号或密码错误");
                }
                return login(user);
            case "/user/wechatLogin":
                return login(user != null ? user : newUser(key));
            case "/user/activation":
                data.add("activation", in);
                return null;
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
                    if (other.online > me.polled && other != me) friends.add(Map.of("nickName", other.nickName));
                }
                me.polled = logins;
                return friends;
            case "/im/userSign": // a hash of the user ID and the IM secret
                return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256")
                        .digest((me.idcard + data.get("imSecret").getAsString()).getBytes(StandardCharsets.UTF_8)));
            case "/im/list":
                return data.get(string(in, "name"));
            default: // common/notice, common/checkUpdate
                return data.get(path.substring(path.lastIndexOf('/') + 1));
        }
    }

    private User newUser(String key) {
        User user = new User();
        user.idcard = 10001 + users.size();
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

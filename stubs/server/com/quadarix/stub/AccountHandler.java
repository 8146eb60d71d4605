/*
 * Stand-in for the sign-in service (host login.example): image captcha, SMS token and code, SMS and password
 * login (SMS login registers a new phone), user info, profile edit and avatar upload. A plain stand-in: the
 * test phone, password, captcha and SMS code come from stubs/data/account.json; sessions, sent codes, new users
 * and avatars are kept while it runs.
 */
package com.quadarix.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class AccountHandler implements StandInServer.Handler {

    public static final String HOST = "login.example";

    private final JsonObject data;
    private final List<JsonObject> users = new ArrayList<>();
    private final Map<String, String> smsTokens = new ConcurrentHashMap<>();
    private final Map<String, String> sentCodes = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    private final Map<String, byte[]> avatars = new ConcurrentHashMap<>();

    public AccountHandler() {
        try {
            data = new Gson().fromJson(StandInServer.data("account.json"), JsonObject.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        data.getAsJsonArray("users").forEach(u -> users.add(u.getAsJsonObject()));
    }

    @Override
    public synchronized StandInServer.Response handle(StandInServer.Request request) throws IOException {
        String path = request.path;
        if (path.equals("/metis/captcha")) {
            return new StandInServer.Response(200, "image/png", captchaImage());
        }
        if (path.startsWith("/metis/avatar/")) {
            byte[] img = avatars.get(path.substring("/metis/avatar/".length()).replaceAll("\\..*", ""));
            return img == null ? StandInServer.Response.notFound() : new StandInServer.Response(200, "image/jpeg", img);
        }
        Map<String, String> f = path.equals("/metis/user/avatar") ? multipart(request) : form(request);
        switch (path) {
            case "/metis/sms/gettoken": {
                String token = UUID.randomUUID().toString();
                smsTokens.put(f.get("device_id"), token);
                JsonObject t = new JsonObject();
                t.addProperty("sms_token", token);
                return ok(t);
            }
            case "/metis/sms/send":
                if (f.get("sms_token") == null || !f.get("sms_token").equals(smsTokens.get(f.get("device_id")))) {
                    return fail("007", "token error");
                }
                if (!isMobile(f.get("mobile"))) {
                    return fail("010", "bad mobile");
                }
                if (f.get("captcha") == null || f.get("captcha").isEmpty()) {
                    return fail("015", "captcha required");
                }
                if (!f.get("captcha").equals(data.get("captcha").getAsString())) {
                    return fail("101", "wrong captcha");
                }
                sentCodes.put(f.get("ncode") + f.get("mobile"), data.get("smsCode").getAsString());
                return ok(new JsonPrimitive("ok"));
            case "/metis/login/sms": {
                if (!isMobile(f.get("mobile"))) {
                    return fail("010", "bad mobile");
                }
                String code = sentCodes.get(f.get("ncode") + f.get("mobile"));
                if (code == null || !code.equals(f.get("code"))) {
                    return fail("103", "code does not match the phone");
                }
                sentCodes.remove(f.get("ncode") + f.get("mobile"));
                JsonObject user = findUser(f.get("mobile"));
                if (user == null) {
                    user = new JsonObject();
                    user.addProperty("mobile", f.get("mobile"));
                    user.addProperty("area", f.get("ncode"));
                    user.addProperty("account_id", String.valueOf(10001 + users.size()));
                    user.addProperty("nickname", "用户" + f.get("mobile").substring(f.get("mobile").length() - 4));
                    users.add(user);
                }
                return ok(login(user));
            }
            case "/metis/login": {
                JsonObject user = findUser(f.get("mobile"));
                if (user == null || !user.has("password") || !user.get("password").getAsString().equals(f.get("password"))) {
                    return fail("001", "wrong user or password");
                }
                return ok(login(user));
            }
            case "/metis/user/info":
            case "/metis/user/edit":
            case "/metis/user/avatar": {
                JsonObject user = sessions.get(String.valueOf(f.get("access_token")));
                if (user == null || !user.get("account_id").getAsString().equals(f.get("account_id"))) {
                    return fail(path.endsWith("info") ? "008" : "105", "not logged in");
                }
                String sign = md5((f.get("device_id") + f.get("timestamp") + f.get("access_token") + data.get("signKey").getAsString())
                        .getBytes(StandardCharsets.UTF_8));
                if (!sign.equals(f.get("sign"))) {
                    return fail("001", "bad sign");
                }
                if (path.endsWith("edit")) {
                    user.addProperty("nickname", f.get("nickname"));
                    if (f.get("gender") != null) {
                        user.addProperty("gender", f.get("gender"));
                    }
                } else if (path.endsWith("avatar")) {
                    String uid = user.get("account_id").getAsString();
                    avatars.put(uid, f.get("avatar_file").getBytes(StandardCharsets.ISO_8859_1));
                    user.addProperty("avatar", "http://" + HOST + "/metis/avatar/" + uid + ".jpg?v=" + System.nanoTime());
                    JsonObject answer = new JsonObject();
                    answer.add("avatar", user.get("avatar"));
                    return ok(answer);
                }
                return ok(account(user, f.get("access_token")));
            }
            default:
                return StandInServer.Response.notFound();
        }
    }

    /** The user's avatar bytes as uploaded, or null. */
    public synchronized byte[] avatarOf(String uid) {
        return avatars.get(uid);
    }

    private JsonObject findUser(String mobile) {
        for (JsonObject u : users) {
            if (u.get("mobile").getAsString().equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    private JsonObject login(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user);
        return account(user, token);
    }

    private static JsonObject account(JsonObject user, String token) {
        JsonObject a = new Gson().fromJson(user, JsonObject.class);
        a.remove("password");
        a.addProperty("access_token", token);
        return a;
    }

    private static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("\\d{6,15}");
    }

    private static byte[] captchaImage() throws IOException {
        BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xE3F2FD));
        g.fillRect(0, 0, 100, 40);
        g.setColor(new Color(0x2196F3));
        g.fillRect(10, 12, 80, 16);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static StandInServer.Response ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "200");
        o.addProperty("msg", "ok");
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return StandInServer.Response.json(o.toString());
    }

    static StandInServer.Response fail(String status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        return StandInServer.Response.json(o.toString());
    }

    static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The fields of a form-urlencoded body, and the query. */
    static Map<String, String> form(StandInServer.Request request) throws IOException {
        Map<String, String> fields = new HashMap<>(request.query);
        for (String pair : request.bodyText().split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    /** The parts of a multipart body by name, as ISO-8859-1 text (bytes kept one to one). */
    static Map<String, String> multipart(StandInServer.Request request) {
        Map<String, String> parts = new HashMap<>();
        List<String> type = request.headers.get("Content-Type");
        Matcher b = Pattern.compile("boundary=(\\S+)").matcher(type == null ? "" : type.get(0));
        if (!b.find()) {
            return parts;
        }
        String body = new String(request.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split("--" + Pattern.quote(b.group(1)))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head < 0 ? "" : part.substring(0, head));
            if (name.find()) {
                String value = part.substring(head + 4);
                parts.put(name.group(1), value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
            }
        }
        return parts;
    }
}

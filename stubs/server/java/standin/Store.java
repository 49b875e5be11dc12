package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

/** The data file (read once) and the in-memory state: accounts, tokens, gifts taken, orders, codes. */
final class Store {

    static final class Account {
        long mid;
        String username;
        String password;
        String nickname;
        String phone;
        String udid;
        String token;
        String secondToken;
        String refreshToken;
        String emi;
        String realName;
        String idCard;
        boolean wxBound;
        boolean qqBound;
        long created = System.currentTimeMillis();
        final Set<Integer> subscribed = new HashSet<>();
        final Set<Integer> vouchers = new HashSet<>();
        final Set<Integer> tasksApplied = new HashSet<>();
        final Set<Long> msgRead = new HashSet<>();
        final List<LocalDate> signDays = new ArrayList<>();
        final Set<LocalDate> wrongDays = new HashSet<>();
        LocalDate answeredOn;
        int answeredCount;
        String lastAnswer;
        boolean newUserRewardTaken;
        boolean isNew;
    }

    static final class Order {
        String id;
        String md5;
        long mid;
        int appId;
        String amount = "0";
        String balance; // the coin cut the checkout took (balance_amount)
        String pcId;
        long created = System.currentTimeMillis();
        boolean paid;
        long paidTime;
        boolean charged; // sygPay was called for it
    }

    static final class Feedback {
        int id;
        long mid;
        String content;
        String contractType;
        String contractVal;
        String imgs;
        int type;
        int solveStatus;
        String reply; // the official reply, null until there is one
        long time = System.currentTimeMillis();
    }

    final JsonObject data;
    final String base;
    final SecureRandom random = new SecureRandom();
    final AtomicLong nextMid = new AtomicLong(20001);
    final AtomicLong nextId = new AtomicLong(1);

    final Map<Long, Account> accounts = new LinkedHashMap<>();
    final Map<String, Account> byToken = new HashMap<>();
    /** gift id to (mid to code) */
    final Map<Integer, Map<Long, String>> giftsTaken = new HashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final List<Feedback> feedbacks = new ArrayList<>();
    final List<Map<String, Object>> events = new ArrayList<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final Map<String, Captcha> captchas = new HashMap<>();
    /** vip-welfare applications: mid to app ids */
    final Map<Long, Set<Integer>> welfareApplied = new HashMap<>();

    Store(Path dataFile, String base) throws IOException {
        this.base = base;
        String text = Files.readString(dataFile, StandardCharsets.UTF_8).replace("${base}", base);
        data = JsonParser.parseString(text).getAsJsonObject();
        for (JsonElement e : arr("users")) {
            JsonObject u = e.getAsJsonObject();
            Account a = new Account();
            a.mid = u.get("mid").getAsLong();
            a.username = str(u, "username");
            a.password = str(u, "password");
            a.nickname = str(u, "nickname");
            a.phone = str(u, "phone");
            a.wxBound = u.has("wxBound") && u.get("wxBound").getAsBoolean();
            accounts.put(a.mid, a);
        }
        for (JsonElement e : arr("feedbacks")) {
            JsonObject o = e.getAsJsonObject();
            Feedback f = new Feedback();
            f.id = num(o, "id", 0);
            f.mid = lng(o, "mid", 0);
            f.type = num(o, "type", 0);
            f.content = str(o, "content");
            f.reply = str(o, "reply");
            f.time = lng(o, "time", f.time);
            feedbacks.add(f);
        }
    }

    // ---- data file helpers ----

    JsonArray arr(String name) {
        JsonElement e = data.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    JsonObject config() {
        return data.getAsJsonObject("config");
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int num(JsonObject o, String k, int def) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? def : e.getAsInt();
    }

    static long lng(JsonObject o, String k, long def) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? def : e.getAsLong();
    }

    static double dbl(JsonObject o, String k, double def) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? def : e.getAsDouble();
    }

    static List<Integer> ints(JsonObject o, String k) {
        List<Integer> l = new ArrayList<>();
        JsonElement e = o == null ? null : o.get(k);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                l.add(x.getAsInt());
            }
        }
        return l;
    }

    JsonObject byId(String table, int id) {
        for (JsonElement e : arr(table)) {
            if (num(e.getAsJsonObject(), "id", -1) == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    List<JsonObject> where(String table, String field, int value) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : arr(table)) {
            if (num(e.getAsJsonObject(), field, -1) == value) {
                l.add(e.getAsJsonObject());
            }
        }
        return l;
    }

    List<JsonObject> gamesWithTag(int tag) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : arr("games")) {
            if (ints(e.getAsJsonObject(), "tags").contains(tag)) {
                l.add(e.getAsJsonObject());
            }
        }
        l.sort((a, b) -> Integer.compare(num(b, "hotCnt", 0), num(a, "hotCnt", 0)));
        return l;
    }

    JsonObject gameByChannel(int channelId) {
        for (JsonElement e : arr("games")) {
            if (num(e.getAsJsonObject(), "channelId", -1) == channelId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ---- accounts ----

    String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    Account create(String username, String password) {
        Account a = new Account();
        a.mid = nextMid.getAndIncrement();
        a.username = username;
        a.password = password;
        a.nickname = username;
        a.isNew = true;
        accounts.put(a.mid, a);
        return a;
    }

    Account byName(String name) {
        for (Account a : accounts.values()) {
            if (name != null && (name.equals(a.username) || name.equals(a.phone))) {
                return a;
            }
        }
        return null;
    }

    Account byPhone(String phone) {
        for (Account a : accounts.values()) {
            if (phone != null && phone.equals(a.phone)) {
                return a;
            }
        }
        return null;
    }

    Account byEmi(String emi) {
        for (Account a : accounts.values()) {
            if (emi != null && emi.equals(a.emi)) {
                return a;
            }
        }
        return null;
    }

    Account byRefreshToken(String rt) {
        for (Account a : accounts.values()) {
            if (rt != null && rt.equals(a.refreshToken)) {
                return a;
            }
        }
        return null;
    }

    /** New tokens for a login; the old access token stops working. */
    void signIn(Account a) {
        if (a.token != null) {
            byToken.remove(a.token);
        }
        a.token = newToken();
        a.secondToken = newToken();
        a.refreshToken = newToken();
        a.emi = Codec.encryptBody(a.username + "&" + newToken());
        byToken.put(a.token, a);
    }

    void signOut(Account a) {
        if (a.token != null) {
            byToken.remove(a.token);
        }
        a.token = null;
        a.secondToken = null;
    }

    Account user(Req r) {
        String t = r.token();
        return t == null ? null : byToken.get(t);
    }

    // ---- gifts and orders ----

    int giftLeft(JsonObject gift) {
        Map<Long, String> taken = giftsTaken.get(num(gift, "id", 0));
        return Math.max(0, num(gift, "stocks", 0) - (taken == null ? 0 : taken.size()));
    }

    String giftCode(JsonObject gift, Account a) {
        if (a == null) {
            return null;
        }
        Map<Long, String> taken = giftsTaken.get(num(gift, "id", 0));
        return taken == null ? null : taken.get(a.mid);
    }

    Order newOrder(Account a) {
        Order o = new Order();
        o.id = "SO" + System.currentTimeMillis() + nextId.getAndIncrement();
        o.md5 = Codec.md5(o.id + Codec.VF);
        o.mid = a.mid;
        orders.put(o.id, o);
        return o;
    }
}

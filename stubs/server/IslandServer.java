/*
 * Stand-in for the app's two servers, the game server (https://game-server.example/api/v1/ with
 * its native/* calls, plus the root /api/* calls) and the chat server (https://chat-api.example),
 * and for the storage the avatar is uploaded to. A JDK HttpServer on a free loopback port with
 * in-memory state; every answer is computed from the request:
 * - native/send_sms keeps a 6-digit code per number; native/signin_by_sms accepts only that code
 *   (once) and signs the number in (a new account on first sign-in).
 * - native/signin_by_umeng accepts "umverify:" + number (the one-tap stand-in's token),
 *   native/signin_by_taptap any non-empty token (one account per token).
 * - Signed-in calls carry "Authorization: Bearer <game_token>"; refresh_token accepts only tokens
 *   it issued and not yet replaced; an unknown token answers 401.
 * - verify_id_card checks the format, stores name and number and derives the age from the birth
 *   date in the number (under 18 = minor); delete_account removes the account and its tokens.
 * - Records page by last_create_at; likes are a set per moment (like adds, unlike removes);
 *   comments append; uploads are stored by key and served back under /files/.
 * Seed data (contacts, moments, holidays, records) is plain invented content.
 *
 * start() binds 127.0.0.1 on a free port and sets the system property "joyisland.server" (read
 * by the app's BaseUrlInterceptor) to this server; stop() ends it and clears the property.
 */
package server;

import com.google.gson.Gson;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class IslandServer {

    public static final String SERVER_PROPERTY = "joyisland.server";
    public static final String UMENG_TOKEN_PREFIX = "umverify:";
    private static final String GAME = "/api/v1/native/";

    /** An account of the game server; read-only to callers. */
    public static final class Account {
        private final String acid;
        private final String mobile;
        private final String taptapToken;
        private String nickname;
        private String avatar;
        private String gameToken;
        private String aimToken;
        private String realName;
        private String idCard;
        private boolean minor;
        private final long createdAt = System.currentTimeMillis();
        private final List<Map<String, Object>> topUps = new ArrayList<>();
        private final List<Map<String, Object>> purchases = new ArrayList<>();

        Account(String acid, String mobile, String taptapToken) {
            this.acid = acid;
            this.mobile = mobile;
            this.taptapToken = taptapToken;
        }

        public String getAcid() { return acid; }
        public String getMobile() { return mobile; }
        public String getNickname() { return nickname; }
        public String getAvatar() { return avatar; }
        public String getGameToken() { return gameToken; }
        public String getAimToken() { return aimToken; }
        public String getRealName() { return realName; }
        public String getIdCard() { return idCard; }
        public boolean isVerified() { return idCard != null; }
        public boolean isMinor() { return minor; }
    }

    /** One comment on a moment; read-only to callers. */
    public static final class Comment {
        private final String beingid;
        private final String content;
        private final long timestamp;

        Comment(String beingid, String content, long timestamp) {
            this.beingid = beingid;
            this.content = content;
            this.timestamp = timestamp;
        }

        public String getBeingid() { return beingid; }
        public String getContent() { return content; }
        public long getTimestamp() { return timestamp; }
    }

    private static final class Moment {
        final String id;
        final String beingid;
        final String content;
        final List<String> images;
        final long timestamp;
        final Set<String> likes = new LinkedHashSet<>();
        final List<Comment> comments = new ArrayList<>();

        Moment(String id, String beingid, String content, List<String> images, long timestamp) {
            this.id = id;
            this.beingid = beingid;
            this.content = content;
            this.images = images;
            this.timestamp = timestamp;
        }
    }

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private HttpServer http;
    private ExecutorService executor;
    private String baseUrl;
    private int nextAccount = 1001;
    private int nextTid = 500001;

    private final Map<String, String> smsCodes = new HashMap<>();
    private String lastSmsCode;
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, String> beings = new LinkedHashMap<>();
    private final List<Moment> moments = new ArrayList<>();
    private final Map<String, byte[]> uploads = new LinkedHashMap<>();
    private final Map<String, String> avatars = new LinkedHashMap<>();
    private final List<Map<String, String>> chatMessages = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();
    private final List<String> blockedWords = List.of("违禁词", "badword");

    private IslandServer() {
    }

    /** Starts a server on a free loopback port and points the app at it. */
    public static IslandServer start() {
        IslandServer server = new IslandServer();
        try {
            server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException("server stand-in cannot bind", e);
        }
        // This one plain-HTTP loopback address answers both the game-server and chat-server paths,
        // whereas the app's real servers are two separate HTTPS hosts.
        server.baseUrl = "http://127.0.0.1:" + server.http.getAddress().getPort();
        server.seed();
        server.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "island-server");
            t.setDaemon(true);
            return t;
        });
        server.http.setExecutor(server.executor);
        server.http.createContext("/", server::handle);
        server.http.start();
        System.setProperty(SERVER_PROPERTY, server.baseUrl);
        return server;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        if (baseUrl.equals(System.getProperty(SERVER_PROPERTY))) {
            System.clearProperty(SERVER_PROPERTY);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    /** "http://127.0.0.1:port", without a trailing slash. */
    public String baseUrl() { return baseUrl; }

    // ---- read-only views ----

    public synchronized String lastSmsCode() { return lastSmsCode; }

    public synchronized String smsCode(String mobile) { return smsCodes.get(mobile); }

    public synchronized List<Account> accounts() { return new ArrayList<>(accounts); }

    public synchronized Account account(String mobile) {
        for (Account a : accounts) {
            if (mobile.equals(a.mobile)) return a;
        }
        return null;
    }

    public synchronized Account accountByAcid(String acid) { return findByAcid(acid); }

    /** Ids of the moments, newest first. */
    public synchronized List<String> momentIds() {
        List<String> ids = new ArrayList<>();
        for (Moment m : moments) ids.add(m.id);
        return ids;
    }

    /** Adds a moment older than all others (id "m-" + its place) and returns its id. */
    public synchronized String addMoment(String beingid, String content, List<String> images) {
        long oldest = moments.isEmpty() ? System.currentTimeMillis() : moments.get(moments.size() - 1).timestamp;
        Moment m = new Moment("m-" + (moments.size() + 1), beingid, content, images, oldest - 3600_000L);
        moments.add(m);
        return m.id;
    }

    public synchronized Set<String> likes(String momentId) {
        Moment m = findMoment(momentId);
        return m == null ? Collections.emptySet() : Collections.unmodifiableSet(new LinkedHashSet<>(m.likes));
    }

    public synchronized List<Comment> comments(String momentId) {
        Moment m = findMoment(momentId);
        return m == null ? Collections.emptyList() : Collections.unmodifiableList(new ArrayList<>(m.comments));
    }

    /** Uploaded files by their key. */
    public synchronized Map<String, byte[]> uploads() { return Collections.unmodifiableMap(new LinkedHashMap<>(uploads)); }

    /** Avatar URLs confirmed through avatar/complete, by acid. */
    public synchronized Map<String, String> avatars() { return Collections.unmodifiableMap(new LinkedHashMap<>(avatars)); }

    public synchronized List<Map<String, String>> chatMessages() { return Collections.unmodifiableList(new ArrayList<>(chatMessages)); }

    /** "METHOD /path" of every request received, in order. */
    public synchronized List<String> requests() { return Collections.unmodifiableList(new ArrayList<>(requests)); }

    /** Signs a number in directly (as a finished SMS login would), for tests that start signed in. */
    public synchronized Account createAccount(String mobile) {
        Account a = account(mobile);
        if (a == null) a = newAccount(mobile, null);
        issueTokens(a);
        return a;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = readAll(ex.getRequestBody());
            String path = ex.getRequestURI().getPath();
            Reply reply;
            synchronized (this) {
                requests.add(ex.getRequestMethod() + " " + path);
                reply = route(ex, path, body);
            }
            byte[] out = reply.bytes != null ? reply.bytes : gson.toJson(reply.json).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", reply.bytes != null ? "image/jpeg" : "application/json; charset=utf-8");
            ex.sendResponseHeaders(reply.status, out.length == 0 ? -1 : out.length);
            if (out.length > 0) {
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(out);
                }
            }
        } catch (RuntimeException e) {
            byte[] out = gson.toJson(error("Internal", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } finally {
            ex.close();
        }
    }

    private static final class Reply {
        final int status;
        final Object json;
        final byte[] bytes;

        Reply(int status, Object json, byte[] bytes) {
            this.status = status;
            this.json = json;
            this.bytes = bytes;
        }
    }

    private static Reply ok(Object json) { return new Reply(200, json, null); }

    private static Reply fail(int status, String code, String message) { return new Reply(status, error(code, message), null); }

    private static Map<String, Object> error(String code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("status", "error");
        m.put("success", false);
        m.put("message", message);
        m.put("detail", message);
        return m;
    }

    private static Map<String, Object> success() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", "Success");
        m.put("status", "success");
        m.put("success", true);
        m.put("message", "ok");
        return m;
    }

    private Reply route(HttpExchange ex, String path, byte[] body) {
        String method = ex.getRequestMethod();
        if (method.equals("GET") && path.startsWith("/files/")) {
            byte[] file = uploads.get(path.substring("/files/".length()));
            return file == null ? fail(404, "NotFound", "no such file") : new Reply(200, null, file);
        }
        if (path.equals("/upload/avatar")) return upload(ex, body);
        JsonObject in = parse(body);
        Account caller = caller(ex);
        if (path.startsWith(GAME)) {
            String call = path.substring(GAME.length());
            switch (call) {
                case "send_sms": return sendSms(in);
                case "signin_by_sms": return signInSms(in);
                case "signin_by_umeng": return signInUmeng(in);
                case "signin_by_taptap": return signInTapTap(in);
                case "get_holidays": return holidays();
                default: break;
            }
            if (caller == null) return fail(401, "InvalidToken", "登录已过期，请重新登录");
            switch (call) {
                case "refresh_token": issueTokens(caller); return ok(loginReply(caller));
                case "verify_id_card": return verifyIdCard(caller, in);
                case "delete_account": return deleteAccount(caller);
                case "get_top_up_records": return records(caller.topUps, in);
                case "get_purchase_records": return records(caller.purchases, in);
                default: return fail(404, "NotFound", call);
            }
        }
        switch (path) {
            case "/api/query_block/check": return blockCheck(in);
            case "/api/get_user": return getUser(caller, in);
            case "/api/contacts/get_contacts_list": return contacts();
            case "/api/moments/list": return momentList(caller, query(ex));
            case "/api/moments/user_like": return like(caller, in, true);
            case "/api/moments/user_unlike": return like(caller, in, false);
            case "/api/moments/user_comment": return comment(caller, in);
            case "/api/profile/avatar/params": return avatarParams(in);
            case "/api/profile/avatar/complete": return avatarComplete(in);
            case "/api/native_chat/interaction": return interaction(in);
            default: return fail(404, "NotFound", path);
        }
    }

    // ---- game server: login and account ----

    private Reply sendSms(JsonObject in) {
        String mobile = str(in, "mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) return fail(400, "InvalidMobileNumber", "手机号格式错误");
        // No text message is sent here. The code only goes into smsCodes and lastSmsCode for tests
        // to read, whereas the real send_sms delivers it to the phone.
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        smsCodes.put(mobile, code);
        lastSmsCode = code;
        return ok(success());
    }

    private Reply signInSms(JsonObject in) {
        String mobile = str(in, "mobile");
        String code = str(in, "code");
        if (mobile == null || !mobile.matches("1\\d{10}")) return fail(400, "InvalidMobileNumber", "手机号格式错误");
        if (code == null || !code.equals(smsCodes.get(mobile))) return fail(400, "InvalidVerificationCode", "验证码错误或已过期");
        smsCodes.remove(mobile);
        return ok(loginReply(createAccount(mobile)));
    }

    private Reply signInUmeng(JsonObject in) {
        String token = str(in, "token");
        if (token == null || !token.startsWith(UMENG_TOKEN_PREFIX)
                || !token.substring(UMENG_TOKEN_PREFIX.length()).matches("1\\d{10}")) {
            return fail(400, "InvalidAuthFormat", "一键登录校验失败");
        }
        // The number is read straight out of the token here. A real Umeng one-tap token is opaque
        // and has to be checked with Umeng's service to yield the number.
        return ok(loginReply(createAccount(token.substring(UMENG_TOKEN_PREFIX.length()))));
    }

    private Reply signInTapTap(JsonObject in) {
        String token = str(in, "token");
        // Any non-empty string is accepted as it is, with no call to TapTap to verify it, which a
        // real TapTap login would need.
        if (token == null || token.isEmpty()) return fail(400, "InvalidAuthFormat", "TapTap 登录校验失败");
        Account a = null;
        for (Account x : accounts) {
            if (token.equals(x.taptapToken)) a = x;
        }
        if (a == null) a = newAccount(null, token);
        issueTokens(a);
        return ok(loginReply(a));
    }

    private Reply verifyIdCard(Account a, JsonObject in) {
        String name = str(in, "real_name");
        String card = str(in, "id_card");
        if (name == null || !name.matches("[\\u4e00-\\u9fa5·]{2,20}")) return fail(400, "NameFormatIsIncorrect", "姓名格式错误");
        if (card == null || !card.matches("\\d{17}[\\dXx]")) return fail(400, "IDCardFormatIsIncorrect", "身份证号格式错误");
        Calendar birth = Calendar.getInstance();
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
            f.setLenient(false);
            birth.setTime(f.parse(card.substring(6, 14)));
        } catch (Exception e) {
            return fail(400, "IDCardFormatIsIncorrect", "身份证号格式错误");
        }
        Calendar adult = (Calendar) birth.clone();
        adult.add(Calendar.YEAR, 18);
        a.realName = name;
        a.idCard = card.toUpperCase(Locale.ROOT);
        a.minor = adult.after(Calendar.getInstance());
        return ok(success());
    }

    private Reply deleteAccount(Account a) {
        accounts.remove(a);
        return ok(success());
    }

    private Reply holidays() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        List<Integer> days = new ArrayList<>();
        for (String md : new String[] {"0101", "0501", "0502", "0503", "1001", "1002", "1003", "1004", "1005"}) {
            days.add(Integer.parseInt(year + md));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("holidays", days);
        data.put("request_date", new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date()));
        Map<String, Object> m = success();
        m.put("data", data);
        return ok(m);
    }

    private Reply records(List<Map<String, Object>> all, JsonObject in) {
        Long before = in.has("last_create_at") && !in.get("last_create_at").isJsonNull() ? in.get("last_create_at").getAsLong() : null;
        int size = in.has("page_size") ? Math.max(1, Math.min(100, in.get("page_size").getAsInt())) : 20;
        List<Map<String, Object>> page = new ArrayList<>();
        boolean more = false;
        for (Map<String, Object> r : all) {
            long at = ((Number) r.get("create_at")).longValue();
            if (before != null && before > 0 && at >= before) continue;
            if (page.size() == size) {
                more = true;
                break;
            }
            page.add(r);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("page", 1);
        data.put("page_size", size);
        data.put("has_more", more);
        data.put("last_create_at", page.isEmpty() ? 0L : page.get(page.size() - 1).get("create_at"));
        data.put("records", page);
        Map<String, Object> m = success();
        m.put("data", data);
        return ok(m);
    }

    private Reply blockCheck(JsonObject in) {
        String text = str(in, "text");
        List<String> hits = new ArrayList<>();
        for (String w : blockedWords) {
            if (text != null && text.contains(w)) hits.add(w);
        }
        Map<String, Object> m = success();
        m.put("blocked", !hits.isEmpty());
        m.put("triggered_keywords", hits);
        return ok(m);
    }

    private Reply getUser(Account caller, JsonObject in) {
        String acid = str(in, "acid");
        Account a = acid != null && !acid.isEmpty() ? findByAcid(acid) : caller;
        if (a == null) return fail(404, "UserNotFound", "用户不存在");
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("nickname", a.nickname);
        r.put("gender", 0);
        r.put("age", null);
        r.put("phone_number", masked(a));
        r.put("birthday", a.idCard == null ? null : a.idCard.substring(6, 10) + "-" + a.idCard.substring(10, 12) + "-" + a.idCard.substring(12, 14));
        r.put("persona", "");
        r.put("avatar", a.avatar);
        r.put("beingid", a.acid);
        r.put("username", a.nickname);
        r.put("labels", new ArrayList<>());
        r.put("friends", new ArrayList<>(beings.keySet()));
        String at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(a.createdAt));
        r.put("created_at", at);
        r.put("updated_at", at);
        Map<String, Object> m = success();
        m.put("result", r);
        return ok(m);
    }

    // ---- contacts and moments ----

    private Reply contacts() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, String> b : beings.entrySet()) {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("id", b.getKey());
            c.put("nickname", b.getValue());
            c.put("avatar", null);
            list.add(c);
        }
        Map<String, Object> m = success();
        m.put("contacts", list);
        return ok(m);
    }

    private Reply momentList(Account caller, Map<String, String> q) {
        String being = q.get("beingid");
        String lastId = q.get("lastId");
        int size = q.containsKey("pageSize") ? Math.max(1, Integer.parseInt(q.get("pageSize"))) : 20;
        List<Moment> list = new ArrayList<>();
        for (Moment m : moments) {
            // An account's own id asks for its whole feed (every being is its friend).
            if (being == null || being.isEmpty() || findByAcid(being) != null || being.equals(m.beingid)) list.add(m);
        }
        if (lastId != null) {
            int i = 0;
            while (i < list.size() && !list.get(i).id.equals(lastId)) i++;
            list = i < list.size() ? list.subList(i + 1, list.size()) : new ArrayList<>();
        }
        List<Object> page = new ArrayList<>();
        for (int i = 0; i < Math.min(size, list.size()); i++) page.add(momentJson(list.get(i), caller));
        Map<String, Object> m = success();
        m.put("hasMore", list.size() > size);
        m.put("moments", page);
        return ok(m);
    }

    private Reply like(Account caller, JsonObject in, boolean like) {
        Moment m = findMoment(str(in, "id"));
        if (m == null) return fail(404, "NotFound", "动态不存在");
        String acid = actor(caller, in);
        if (acid == null) return fail(401, "InvalidToken", "登录已过期，请重新登录");
        if (like) m.likes.add(acid); else m.likes.remove(acid);
        return single(m, acid);
    }

    private Reply comment(Account caller, JsonObject in) {
        Moment m = findMoment(str(in, "id"));
        if (m == null) return fail(404, "NotFound", "动态不存在");
        String acid = actor(caller, in);
        if (acid == null) return fail(401, "InvalidToken", "登录已过期，请重新登录");
        String text = str(in, "comment");
        if (text == null || text.trim().isEmpty()) return fail(400, "EmptyComment", "评论内容不能为空");
        m.comments.add(new Comment(acid, text, System.currentTimeMillis()));
        return single(m, acid);
    }

    private Reply single(Moment m, String viewer) {
        Map<String, Object> r = success();
        r.put("moment", momentJson(m, viewer));
        return ok(r);
    }

    private Map<String, Object> momentJson(Moment m, Account viewer) {
        return momentJson(m, viewer == null ? null : viewer.acid);
    }

    private Map<String, Object> momentJson(Moment m, String viewer) {
        Map<String, Object> j = new LinkedHashMap<>();
        j.put("isLiked", viewer != null && m.likes.contains(viewer));
        j.put("id", m.id);
        j.put("beingid", m.beingid);
        j.put("avatar", avatarOf(m.beingid));
        j.put("content", m.content);
        j.put("images", m.images);
        j.put("timestamp", m.timestamp);
        j.put("nickname", nameOf(m.beingid));
        List<Object> comments = new ArrayList<>();
        for (Comment c : m.comments) {
            Map<String, Object> cj = new LinkedHashMap<>();
            cj.put("beingid", c.beingid);
            cj.put("content", c.content);
            cj.put("timestamp", c.timestamp);
            cj.put("nickname", nameOf(c.beingid));
            cj.put("avatar", avatarOf(c.beingid));
            comments.add(cj);
        }
        List<Object> likes = new ArrayList<>();
        for (String l : m.likes) {
            Map<String, Object> lj = new LinkedHashMap<>();
            lj.put("beingid", l);
            lj.put("nickname", nameOf(l));
            lj.put("avatar", avatarOf(l));
            likes.add(lj);
        }
        j.put("comments", comments);
        j.put("likes", likes);
        j.put("likeCount", m.likes.size());
        j.put("commentCount", m.comments.size());
        return j;
    }

    // ---- chat server and upload target ----

    private Reply avatarParams(JsonObject in) {
        String acid = str(in, "acid");
        Map<String, Object> m = new LinkedHashMap<>();
        if (acid == null || acid.isEmpty()) {
            m.put("status", "error");
            m.put("success", false);
            m.put("message", "acid required");
            return ok(m);
        }
        String key = "avatars/" + acid + "/" + UUID.randomUUID() + ".jpg";
        m.put("status", "success");
        m.put("success", true);
        m.put("uploadUrl", baseUrl + "/upload/avatar");
        m.put("fileKey", key);
        m.put("avatarUrl", baseUrl + "/files/" + key);
        return ok(m);
    }

    private Reply upload(HttpExchange ex, byte[] body) {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, byte[]> parts = type == null ? null : multipart(type, body);
        if (parts == null || !parts.containsKey("key") || !parts.containsKey("file")) {
            return fail(400, "BadUpload", "multipart with key and file expected");
        }
        uploads.put(new String(parts.get("key"), StandardCharsets.UTF_8), parts.get("file"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", "success");
        return ok(m);
    }

    private Reply avatarComplete(JsonObject in) {
        String acid = str(in, "acid");
        String url = str(in, "avatar_url");
        String prefix = baseUrl + "/files/";
        Map<String, Object> m = new LinkedHashMap<>();
        if (acid == null || url == null || !url.startsWith(prefix) || !uploads.containsKey(url.substring(prefix.length()))) {
            m.put("status", "error");
            m.put("success", false);
            m.put("message", "upload not found");
            return ok(m);
        }
        avatars.put(acid, url);
        Account a = findByAcid(acid);
        if (a != null) a.avatar = url;
        m.put("status", "success");
        m.put("success", true);
        return ok(m);
    }

    private Reply interaction(JsonObject in) {
        String from = str(in, "from_being");
        String to = str(in, "to_being");
        String text = str(in, "text");
        Map<String, Object> m = new LinkedHashMap<>();
        if (from == null || to == null || text == null) {
            m.put("status", "error");
            m.put("success", false);
            m.put("message", "from_being, to_being and text required");
            return ok(m);
        }
        Map<String, String> msg = new LinkedHashMap<>();
        msg.put("from_being", from);
        msg.put("to_being", to);
        msg.put("text", text);
        if (str(in, "audio") != null) msg.put("audio", str(in, "audio"));
        chatMessages.add(msg);
        m.put("status", "success");
        m.put("success", true);
        return ok(m);
    }

    // ---- state helpers ----

    private Account newAccount(String mobile, String taptapToken) {
        Account a = new Account("ac" + nextAccount++, mobile, taptapToken);
        a.nickname = "岛民" + a.acid.substring(2);
        long day = 24L * 3600_000L;
        long now = System.currentTimeMillis();
        String[] platforms = {"alipay", "wechatpay"};
        for (int i = 0; i < 25; i++) {
            Map<String, Object> r = new LinkedHashMap<>();
            long at = now - (i + 1) * day / 2;
            r.put("tid", (long) nextTid++);
            r.put("order_id", "TU" + at);
            r.put("trade_no", "T" + (at / 1000));
            r.put("diamond", (long) ((i % 5 + 1) * 60));
            r.put("platform", platforms[i % 2]);
            r.put("status", "paid");
            r.put("create_at", at);
            r.put("update_at", at + 5000);
            r.put("method", platforms[i % 2]);
            a.topUps.add(r);
        }
        String[] items = {"种子礼包", "小屋装饰", "钓竿", "花园栅栏", "帆布背包", "灯笼", "木椅", "风铃"};
        for (int i = 0; i < items.length; i++) {
            Map<String, Object> r = new LinkedHashMap<>();
            long at = now - (i + 1) * day / 3;
            r.put("amount", (long) ((i % 4 + 1) * 30));
            r.put("tid", (long) nextTid++);
            r.put("create_at", at);
            r.put("operation", items[i]);
            r.put("delta_diamond", (long) -((i % 4 + 1) * 30));
            a.purchases.add(r);
        }
        accounts.add(a);
        return a;
    }

    private void issueTokens(Account a) {
        a.gameToken = "gt-" + UUID.randomUUID();
        a.aimToken = "at-" + UUID.randomUUID();
    }

    private Map<String, Object> loginReply(Account a) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("error_code", null);
        data.put("is_minor", a.minor);
        data.put("masked_account", masked(a));
        data.put("expire_seconds", 7L * 24 * 3600);
        data.put("need_auth", !a.isVerified());
        data.put("aim_token", a.aimToken);
        data.put("game_token", a.gameToken);
        Map<String, Object> m = success();
        m.put("data", data);
        return m;
    }

    private static String masked(Account a) {
        if (a.mobile == null) return "TapTap";
        return a.mobile.substring(0, 3) + "****" + a.mobile.substring(7);
    }

    private Account caller(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer ")) return null;
        String token = auth.substring("Bearer ".length());
        for (Account a : accounts) {
            if (token.equals(a.gameToken)) return a;
        }
        return null;
    }

    /** The acid a moment action is done as: the body's acid, else the signed-in caller's. */
    private static String actor(Account caller, JsonObject in) {
        String acid = str(in, "acid");
        if (acid != null && !acid.isEmpty()) return acid;
        return caller == null ? null : caller.acid;
    }

    private Account findByAcid(String acid) {
        for (Account a : accounts) {
            if (a.acid.equals(acid)) return a;
        }
        return null;
    }

    private Moment findMoment(String id) {
        for (Moment m : moments) {
            if (m.id.equals(id)) return m;
        }
        return null;
    }

    private String nameOf(String being) {
        if (beings.containsKey(being)) return beings.get(being);
        Account a = findByAcid(being);
        return a != null ? a.nickname : being;
    }

    private String avatarOf(String being) {
        Account a = findByAcid(being);
        if (a != null && a.avatar != null) return a.avatar;
        return avatars.get(being);
    }

    private void seed() {
        beings.put("being-001", "阿木");
        beings.put("being-002", "小满");
        beings.put("being-003", "青柠");
        beings.put("being-004", "海盐");
        beings.put("being-005", "南风");
        long hour = 3600_000L;
        long now = System.currentTimeMillis();
        String[][] posts = {
            {"being-001", "今天在岛上种了一棵苹果树，等它结果。"},
            {"being-002", "码头的日落很好看。"},
            {"being-003", "新做的木椅终于完工了！"},
            {"being-004", "钓到一条大鱼，晚上加餐。"},
            {"being-005", "风很大，风铃响了一下午。"},
            {"being-001", "有人一起去山顶看星星吗？"},
        };
        for (int i = 0; i < posts.length; i++) {
            moments.add(new Moment("m-" + (i + 1), posts[i][0], posts[i][1], null, now - (long) (i * 7 + 1) * hour));
        }
        moments.get(0).likes.add("being-002");
        moments.get(0).likes.add("being-003");
        moments.get(0).comments.add(new Comment("being-004", "等你的苹果派！", now - hour / 2));
        moments.get(1).likes.add("being-005");
        moments.get(3).comments.add(new Comment("being-001", "好大一条！", now - 20 * hour));
    }

    // ---- parsing ----

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static JsonObject parse(byte[] body) {
        try {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    /** Form-field name to content for a multipart/form-data body; null when it is not one. */
    private static Map<String, byte[]> multipart(String contentType, byte[] body) {
        int b = contentType.indexOf("boundary=");
        if (!contentType.startsWith("multipart/") || b < 0) return null;
        byte[] delimiter = ("--" + contentType.substring(b + "boundary=".length()).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new LinkedHashMap<>();
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, start);
            if (headerEnd < 0 || next < 0) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int n = headers.indexOf("name=\"");
            if (n >= 0) {
                String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
                int contentStart = headerEnd + 4;
                int contentEnd = next - 2; // CRLF before the next delimiter
                byte[] content = new byte[Math.max(0, contentEnd - contentStart)];
                System.arraycopy(body, contentStart, content, 0, content.length);
                parts.put(name, content);
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}

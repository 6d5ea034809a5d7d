// Stand-in for the PalmNews backend (party-api/m/* and its H5 pages), which cannot be had: a local HTTP server on
// AppConfig.SERVER_PORT whose answers are computed from seed.json and from the requests it has received.
package palmnews.stub;

import com.dorravo.data.AppConfig;
import com.dorravo.utils.aescode.AESCoderUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class StandInServer {

    private static final String KEY = StandInServer.class.getName(), HOST = AppConfig.BASE_HOST, OK = "0000";
    private static final String MOBILE = "1\\d{10}", PASSWORD = "[A-Za-z0-9]{6,15}";
    private static final String JSON = "application/json; charset=utf-8", PNG = "image/png", HTML = "text/html; charset=utf-8";
    // 3x5点阵数字0-9，用于验证码图片
    private static final int[] DIGITS = {0x7B6F, 0x2C97, 0x73E7, 0x73CF, 0x5BC9, 0x79CF, 0x79EF, 0x7249, 0x7BEF, 0x7BCF};
    private static final Pattern H5_ITEM = Pattern.compile(
            "(news/detail|news/album|subject/detail|news/video/detail|vote/detail|vote/statistics|activity/detail|message/detail)/(\\d+)\\.html");
    private static final Comparator<JsonObject> NEWEST = Comparator.<JsonObject>comparingInt(o -> -n(o, "showPosition"))
            .thenComparing(o -> s(o, "publicTime"), Comparator.reverseOrder()).thenComparingInt(o -> -n(o, "contentId"));

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final Map<String, Function<Req, JsonObject>> api = new HashMap<>();
    private final JsonObject seed;
    private final Map<Integer, JsonObject> items = new LinkedHashMap<>(), channels = new HashMap<>(), messages = new LinkedHashMap<>();
    private final Map<String, String> outlinks = new HashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>(), openIds = new HashMap<>(), sms = new HashMap<>(), captchas = new HashMap<>();
    private final Set<String> verified = new HashSet<>(), voters = new HashSet<>();
    private final Map<Integer, int[]> votes = new HashMap<>();
    private final List<JsonObject> comments = new LinkedList<>();
    private final List<Post> facts = new ArrayList<>(), feedback = new ArrayList<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private HttpServer server;
    private ExecutorService pool;
    private int userSeq = 10000;

    public static class User {
        public final String id;
        public String mobile, password, name;
        int headUploads;//头像上传次数，每次上传一个新地址
        final LinkedList<Integer> collected = new LinkedList<>();

        User(String id) {
            this.id = id;
        }
    }

    // 直达或意见反馈（反馈只有content）
    public static class Post {
        public final String userId, title, content, channelId;
        public final List<Part> images;

        Post(String userId, String title, String content, String channelId, List<Part> images) {
            this.userId = userId;
            this.title = title;
            this.content = content;
            this.channelId = channelId;
            this.images = images;
        }
    }

    // multipart中的一段
    public static class Part {
        public final String name, filename;
        public final byte[] bytes;

        Part(String name, String filename, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    private static class Req {
        final Map<String, String> p = new HashMap<>();
        final List<Part> parts = new ArrayList<>();

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(s(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    //启动（同一类加载器内只启动一次；端口被另一个沙箱的旧实例占用时先停掉它）
    public static synchronized StandInServer start() {
        Object old = System.getProperties().get(KEY);
        if (old instanceof StandInServer && ((StandInServer) old).server != null) return (StandInServer) old;
        System.setProperty("java.awt.headless", "true");
        StandInServer s = new StandInServer();
        try {
            for (int i = 0; s.server == null; i++) {
                try {
                    s.bind();
                } catch (BindException e) {
                    if (old != null && old != s) {
                        old.getClass().getMethod("stop").invoke(old);
                        old = null;
                    } else if (i > 20) throw e;
                    else Thread.sleep(100);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server cannot listen on port " + AppConfig.SERVER_PORT, e);
        }
        System.getProperties().put(KEY, s);
        System.out.println("[stand-in] PalmNews server listening on " + HOST);
        return s;
    }

    //当前运行的实例
    public static StandInServer get() {
        Object o = System.getProperties().get(KEY);
        return o instanceof StandInServer ? (StandInServer) o : null;
    }

    public static void main(String[] args) {
        start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            pool.shutdownNow();
            server = null;
        }
        System.getProperties().remove(KEY, this);
    }

    private void bind() throws IOException {
        HttpServer hs = HttpServer.create(new InetSocketAddress("127.0.0.1", AppConfig.SERVER_PORT), 50);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in-http");
            t.setDaemon(true);
            return t;
        });
        hs.setExecutor(pool);
        hs.createContext("/", this::handle);
        hs.start();
        server = hs;
    }

    // ---- 测试读取的状态 ----

    public synchronized String smsCode(String mobile, int type) {
        return sms.get(mobile + "#" + type);
    }

    public synchronized String captchaCode(String uuid) {
        return captchas.get(uuid);
    }

    public synchronized User userByMobile(String mobile) {
        return users.values().stream().filter(u -> mobile.equals(u.mobile)).findFirst().orElse(null);
    }

    public synchronized List<Post> facts() {
        return new ArrayList<>(facts);
    }

    public synchronized List<Post> feedback() {
        return new ArrayList<>(feedback);
    }

    //测试用：打开(1)或关闭(0)一个功能模块
    public synchronized void setModel(String funcNo, int status) {
        seed.getAsJsonObject("models").addProperty(funcNo, status);
    }

    // ---- 种子数据 ----

    private StandInServer() {
        try (InputStream in = StandInServer.class.getResourceAsStream("seed.json")) {
            seed = gson.fromJson(new String(readAll(in), StandardCharsets.UTF_8).replace("{host}", HOST), JsonObject.class);
        } catch (IOException e) {
            throw new IllegalStateException("seed.json", e);
        }
        JsonArray cols = seed.getAsJsonArray("newsColumns");
        for (JsonElement row : seed.getAsJsonArray("news")) {
            JsonObject o = new JsonObject();
            for (int i = 0; i < row.getAsJsonArray().size(); i++) o.add(cols.get(i).getAsString(), row.getAsJsonArray().get(i));
            int id = n(o, "contentId"), show = n(o, "showType"), type = n(o, "newType");
            String img = HOST + "img/news/" + id, thumb = show == 3 ? img + "_1.png," + img + "_2.png," + img + "_3.png"
                    : show == 0 && type != 10 ? "" : img + ".png";
            o.addProperty("subtitle", s(o, "content"));
            o.addProperty("thumbPath", thumb);
            o.addProperty("headerImgPath", HOST + "img/banner/" + id + ".png");
            o.addProperty("vedioImg", type == 10 ? HOST + "video/" + id + ".mp4" : "");
            o.addProperty("secretStatus", album(id) == null ? 0 : album(id).size());
            if (!o.has("jumpUrl")) o.addProperty("jumpUrl", "");
            items.put(id, o);
        }
        for (JsonElement e : seed.getAsJsonArray("channels")) channels.put(n(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("messages")) messages.put(n(e.getAsJsonObject(), "msgId"), e.getAsJsonObject());
        //外链H5页面的标题
        List<JsonElement> linked = new ArrayList<>();
        for (String k : new String[]{"footBar", "channels", "homeMenu"}) seed.getAsJsonArray(k).forEach(linked::add);
        seed.getAsJsonArray("life").forEach(l -> l.getAsJsonObject().getAsJsonArray("lifeVoList").forEach(linked::add));
        linked.addAll(items.values());
        for (JsonElement e : linked) {
            JsonObject o = e.getAsJsonObject();
            String url = o.has("outlink") ? s(o, "outlink") : s(o, "jumpUrl"), title = s(o, o.has("plateName") ? "plateName" : o.has("name") ? "name" : "title");
            if (url.startsWith(HOST + "h5/")) outlinks.put(url.substring(HOST.length() + 3), title);
        }
        routes();
    }

    private JsonArray album(int id) {
        return seed.getAsJsonObject("albums").getAsJsonArray("" + id);
    }

    private static int n(JsonObject o, String k) {
        return o.get(k).getAsInt();
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    // ---- 接口 ----

    private void routes() {
        get("footbar", r -> ok(seed.get("footBar")));
        get("homemenu", r -> ok(seed.get("homeMenu")));
        get("column/list", r -> ok(channels.values().stream().filter(c -> n(c, "channelType") == r.i("channelType", 1))
                .sorted(Comparator.comparingInt(c -> n(c, "id"))).collect(Collectors.toList())));
        Function<Req, JsonObject> home = r -> ok(page(news(o -> n(o, "home") == 1 && n(o, "listType") == r.i("type", 1)
                && channelType(o) == r.i("channelType", 1)), r));
        get("news/banner", home);
        get("news/list", home);
        get("column/news", r -> ok(page(news(o -> n(o, "plateId") == r.i("plateId", -1) && n(o, "listType") == r.i("type", 1)), r)));
        get("video/list", r -> ok(page(news(o -> n(o, "plateId") == r.i("plateId", -1) && channelType(o) == r.i("channelType", 2)), r)));
        get("search/hotword", r -> ok(seed.get("hotWords")));
        get("search/news", r -> {
            String kw = r.s("keyword").toLowerCase();
            if (kw.isEmpty()) return fail("1001", "请输入搜索关键词");
            return ok(page(news(o -> n(o, "listType") == 1 && s(o, "title").toLowerCase().contains(kw)), r));
        });
        get("news/detail", r -> item(r) == null ? noItem() : ok(item(r)));
        get("news/images", r -> {
            JsonObject o = item(r);
            if (o == null) return noItem();
            JsonArray a = new JsonArray(), captions = album(n(o, "contentId"));
            for (int i = 0; captions != null && i < captions.size(); i++) {
                JsonObject b = new JsonObject();
                b.addProperty("imagePath", HOST + "img/album/" + n(o, "contentId") + "_" + (i + 1) + ".png");
                b.addProperty("content", captions.get(i).getAsString());
                a.add(b);
            }
            return ok(a);
        });
        get("vote/status", r -> {
            JsonObject o = item(r), v = o == null ? null : seed.getAsJsonObject("votes").getAsJsonObject("" + n(o, "contentId"));
            return o == null ? noItem() : ok(v != null && n(v, "show") == 1 ? "1" : "0");
        });
        get("comment/list", r -> {
            List<JsonObject> l = filter(comments, c -> n(c, "contentId") == r.i("contentId", -1));
            return item(r) == null ? ans("1004", "内容不存在", page(l, r)) : ok(page(l, r));
        });
        post("comment/post", r -> {
            User u = user(r);
            JsonObject o = item(r);
            if (u == null) return noLogin();
            if (o == null) return noItem();
            if (r.s("comment").isEmpty()) return fail("1001", "评论内容不能为空");
            JsonObject c = new JsonObject();
            for (String k : new String[]{"contentId", "newType", "showType", "title", "thumbPath", "jumpUrl"}) c.add(k, o.get(k));
            c.addProperty("content", r.s("comment"));
            c.addProperty("userId", u.id);
            c.addProperty("userName", u.name);
            c.addProperty("headImg", headUrl(u));
            c.addProperty("publicTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
            comments.add(0, c);
            return ans(OK, "评论成功", null);
        });
        get("collect/status", r -> {
            User u = user(r);
            if (u == null) return noLogin();
            return item(r) == null ? noItem() : ok(u.collected.contains(r.i("contentId", -1)) ? 1 : 0);
        });
        post("collect/add", r -> {
            User u = user(r);
            if (u == null) return noLogin();
            if (item(r) == null) return noItem();
            if (!u.collected.contains(r.i("contentId", -1))) u.collected.addFirst(r.i("contentId", -1));
            return ans(OK, "收藏成功", 1);
        });
        post("collect/delete", r -> {
            User u = user(r);
            if (u == null) return noLogin();
            return u.collected.remove((Integer) r.i("contentId", -1)) ? ans(OK, "已取消收藏", null) : fail("1008", "未收藏该内容");
        });
        get("life/list", r -> ok(seed.get("life")));
        get("model/control", r -> {
            JsonArray a = new JsonArray();
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("models").entrySet()) {
                JsonObject m = new JsonObject();
                m.addProperty("funcNo", e.getKey());
                m.add("status", e.getValue());
                a.add(m);
            }
            return ok(a);
        });
        get("app/share", r -> ok(seed.get("share")));
        get("message/list", r -> ok(page(new ArrayList<>(messages.values()), r)));
        userRoutes();
    }

    private void userRoutes() {
        post("sms/send", r -> {
            String mobile = r.s("mobile"), code = String.valueOf(100000 + random.nextInt(900000));
            int type = r.i("type", -1);
            if (!mobile.matches(MOBILE)) return fail("1001", "手机号格式不正确");
            if (type < 0 || type > 3) return fail("1001", "验证码类型不正确");
            if (type == 2 && userByMobile(mobile) == null) return fail("1003", "该手机号未注册");
            sms.put(mobile + "#" + type, code);
            System.out.println("[stand-in] SMS to " + mobile + " (type " + type + "): " + code);
            return ans(OK, "验证码已发送", null);
        });
        post("user/register", r -> {
            String mobile = r.s("mobile");
            if (!mobile.matches(MOBILE)) return fail("1001", "手机号格式不正确");
            if (!r.s("password").matches(PASSWORD)) return fail("1001", "密码须为6-15位字母或数字");
            if (userByMobile(mobile) != null) return fail("1002", "该手机号已注册");
            if (!useCode(mobile, 1, r.s("code"))) return fail("1005", "短信验证码错误或已失效");
            newUser(mobile).password = r.s("password");
            return ans(OK, "注册成功", null);
        });
        post("user/login", r -> {
            User u = userByMobile(r.s("mobile"));
            if (u == null || u.password == null || !u.password.equals(r.s("password"))) return fail("1003", "手机号或密码错误");
            return ans(OK, "登录成功", login(u));
        });
        post("user/quicklogin", r -> {
            String mobile = r.s("mobile");
            if (!mobile.matches(MOBILE)) return fail("1001", "手机号格式不正确");
            if (!useCode(mobile, 0, r.s("code"))) return fail("1005", "短信验证码错误或已失效");
            User u = userByMobile(mobile);
            return ans(OK, "登录成功", login(u == null ? newUser(mobile) : u));
        });
        post("user/openlogin", r -> {
            String type = r.s("openType"), key = type + ":" + r.s("uid");
            if (r.s("uid").isEmpty() || !(type.equals("QQ") || type.equals("WX"))) return fail("1001", "第三方登录信息不完整");
            User u = users.get(openIds.get(key));
            if (u == null) {
                u = newUser(null);
                u.name = type + "用户" + r.s("uid").substring(Math.max(0, r.s("uid").length() - 4));
                openIds.put(key, u.id);
            }
            return ans(OK, "登录成功", login(u));
        });
        post("user/bindmobile", r -> {
            User u = user(r);
            String mobile = r.s("mobile"), open = openIds.get(r.s("openType") + ":" + r.s("uid"));
            if (u == null) return noLogin();
            if (open != null && !open.equals(u.id)) return fail("1001", "第三方账号与登录用户不符");
            if (!mobile.matches(MOBILE)) return fail("1001", "手机号格式不正确");
            User owner = userByMobile(mobile);
            if (owner != null && owner != u && u.mobile != null) return fail("1002", "该手机号已绑定其他账号");
            if (!useCode(mobile, 3, r.s("code"))) return fail("1005", "短信验证码错误或已失效");
            if (owner != null && owner != u) {//并入已有的手机账号
                for (Map.Entry<String, String> e : openIds.entrySet()) if (e.getValue().equals(u.id)) e.setValue(owner.id);
                tokens.values().removeIf(u.id::equals);
                users.remove(u.id);
                u = owner;
            }
            u.mobile = mobile;
            return ans(OK, "绑定成功", login(u));
        });
        post("imagecode/auth", r -> {
            String code = captchas.get(r.s("uuid"));
            if (code == null) return fail("1011", "图片验证码已失效");
            if (!code.equalsIgnoreCase(r.s("code"))) return fail("1011", "图片验证码错误");
            captchas.remove(r.s("uuid"));
            return ans(OK, "验证成功", null);
        });
        post("sms/auth", r -> {
            String mobile = r.s("mobile"), code = r.s("code");
            if (!useCode(mobile, 2, code) && !useCode(mobile, 1, code)) return fail("1005", "短信验证码错误或已失效");
            verified.add(mobile);
            return ans(OK, "验证成功", null);
        });
        post("user/findpassword", r -> {
            User u = userByMobile(r.s("mobile"));
            if (u == null) return fail("1003", "该手机号未注册");
            if (!verified.contains(u.mobile)) return fail("1012", "请先验证手机号");
            if (!r.s("password").matches(PASSWORD)) return fail("1001", "密码须为6-15位字母或数字");
            verified.remove(u.mobile);
            u.password = r.s("password");
            return ans(OK, "密码已重置，请重新登录", null);
        });
        post("user/resetpassword", r -> {
            User u = user(r);
            if (u == null) return noLogin();
            if (u.password == null || !u.password.equals(r.s("oldPassword"))) return fail("1003", "原密码错误");
            return setPassword(r, u, r.s("newPassword"));
        });
        post("user/setpassword", r -> {
            User u = user(r);
            if (u == null) return noLogin();
            return u.password != null ? fail("1009", "已设置过密码，请修改密码") : setPassword(r, u, r.s("password"));
        });
        get("user/status", r -> {
            User u = user(r);
            if (u == null) return noLogin();
            JsonObject b = new JsonObject();
            b.addProperty("photoImg", headUrl(u));
            b.addProperty("name", u.name);
            b.addProperty("mobile", u.mobile);
            b.addProperty("pwdStatus", u.password == null ? 0 : 1);
            return ok(b);
        });
        post("user/logout", r -> tokens.remove(r.s("token")) == null ? noLogin() : ans(OK, "已退出登录", null));
        post("user/nickname", r -> {
            User u = user(r);
            if (u == null) return noLogin();
            String name = r.s("nickName");
            if (name.isEmpty() || name.length() > 16) return fail("1001", "昵称须为1-16个字符");
            u.name = name;
            return ans(OK, "昵称已保存", null);
        });
        post("user/headimg", r -> {
            User u = user(r);
            if (u == null) return noLogin();
            Part img = r.parts.stream().filter(x -> x.name.equals("headImg") && x.bytes.length > 0).findFirst().orElse(null);
            if (img == null) return fail("1001", "请选择头像图片");
            images.put("head/" + u.id + "_" + ++u.headUploads + ".png", img.bytes);
            return ans(OK, "头像已上传", null);
        });
        post("user/feedback", r -> {
            User u = user(r);
            if (u == null) return noLogin();
            if (r.s("comment").isEmpty()) return fail("1001", "反馈内容不能为空");
            feedback.add(new Post(u.id, null, r.s("comment"), null, Collections.emptyList()));
            return ans(OK, "反馈提交成功", null);
        });
        post("fact/post", r -> {
            User u = user(r);
            if (u == null) return noLogin();
            if (r.s("title").isEmpty() || r.s("content").isEmpty()) return fail("1001", "直达标题和内容不能为空");
            List<Part> imgs = r.parts.stream().filter(x -> x.name.equals("data")).collect(Collectors.toList());
            facts.add(new Post(u.id, r.s("title"), r.s("content"), r.s("channelId"), imgs));
            return ans(OK, "直达成功", null);
        });
        get("user/comments", r -> {
            User u = user(r);
            return u == null ? ans("1007", "未登录或登录已失效", page(Collections.emptyList(), r))
                    : ok(page(filter(comments, c -> s(c, "userId").equals(u.id)), r));
        });
        get("user/collections", r -> {
            User u = user(r);
            if (u == null) return noLogin();
            JsonArray a = new JsonArray();
            u.collected.forEach(id -> a.add(items.get(id)));
            return ok(a);
        });
    }

    private void get(String path, Function<Req, JsonObject> f) {
        api.put("GET " + path, f);
    }

    private void post(String path, Function<Req, JsonObject> f) {
        api.put("POST " + path, f);
    }

    private JsonObject ans(String status, String desc, Object body) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("desc", desc);
        if (body != null) o.add("body", body instanceof JsonElement ? (JsonElement) body : gson.toJsonTree(body));
        return o;
    }

    private JsonObject ok(Object body) {
        return ans(OK, "成功", body);
    }

    private JsonObject fail(String status, String desc) {
        return ans(status, desc, null);
    }

    private JsonObject noLogin() {
        return fail("1007", "未登录或登录已失效");
    }

    private JsonObject noItem() {
        return fail("1004", "内容不存在");
    }

    private JsonObject item(Req r) {
        return items.get(r.i("contentId", -1));
    }

    private int channelType(JsonObject item) {
        JsonObject c = channels.get(n(item, "plateId"));
        return c == null ? 0 : n(c, "channelType");
    }

    private List<JsonObject> news(Predicate<JsonObject> p) {
        return items.values().stream().filter(p).sorted(NEWEST).collect(Collectors.toList());
    }

    private static List<JsonObject> filter(List<JsonObject> l, Predicate<JsonObject> p) {
        return l.stream().filter(p).collect(Collectors.toList());
    }

    //分页：{totalCount, data}
    private JsonObject page(List<JsonObject> all, Req r) {
        int size = Math.max(1, Math.min(50, r.i("pageSize", 10))), from = (Math.max(1, Math.min(10000, r.i("pageNo", 1))) - 1) * size;
        JsonArray data = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) data.add(all.get(i));
        JsonObject b = new JsonObject();
        b.addProperty("totalCount", all.size());
        b.add("data", data);
        return b;
    }

    private User user(Req r) {
        String id = tokens.get(r.s("token"));
        return id == null ? null : users.get(id);
    }

    private User newUser(String mobile) {
        User u = new User(String.valueOf(++userSeq));
        u.mobile = mobile;
        u.name = mobile == null ? "" : "用户" + mobile.substring(7);
        users.put(u.id, u);
        return u;
    }

    //登录：生成新token
    private JsonObject login(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        JsonObject b = new JsonObject();
        b.addProperty("id", u.id);
        b.addProperty("mobile", u.mobile);
        b.addProperty("token", token);
        b.addProperty("headImg", headUrl(u));
        b.addProperty("userName", u.name);
        return b;
    }

    private JsonObject setPassword(Req r, User u, String password) {
        if (!password.matches(PASSWORD)) return fail("1001", "密码须为6-15位字母或数字");
        u.password = password;
        JsonObject b = new JsonObject();
        b.addProperty("token", r.s("token"));
        return ans(OK, "密码已保存", b);
    }

    //短信验证码校验，通过后作废
    private boolean useCode(String mobile, int type, String code) {
        return !code.isEmpty() && sms.remove(mobile + "#" + type, code);
    }

    private String headUrl(User u) {
        return u.headUploads > 0 ? HOST + "img/head/" + u.id + "_" + u.headUploads + ".png" : "";
    }

    // ---- HTTP ----

    private void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath(), type = JSON;
        int code = 200;
        byte[] out;
        try {
            Req r = read(x);
            synchronized (this) {
                if (path.equals("/party-api/m/imagecode") && !r.s("uuid").isEmpty()) {
                    String c = String.valueOf(1000 + random.nextInt(9000));
                    captchas.put(r.s("uuid"), c);
                    type = PNG;
                    out = png(120, 44, 0xE8F0F8, c);
                } else if (path.startsWith("/party-api/m/")) {
                    Function<Req, JsonObject> f = api.get(x.getRequestMethod() + " " + path.substring(13));
                    out = f == null ? null : gson.toJson(f.apply(r)).getBytes(StandardCharsets.UTF_8);
                } else if (path.startsWith("/h5/")) {
                    type = HTML;
                    out = h5(path.substring(4), r);
                } else if (path.startsWith("/img/qr/")) {//二维码图片：img/qr/<文字>.png
                    type = PNG;
                    out = qr(path.substring(8, path.length() - 4));
                } else if (path.startsWith("/img/")) {
                    type = PNG;
                    out = images.get(path.substring(5));
                    if (out == null) images.put(path.substring(5), out = png(160, 100, path.hashCode() & 0xFFFFFF, null));
                } else out = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            out = gson.toJson(fail("1500", "服务器错误：" + e)).getBytes(StandardCharsets.UTF_8);
        }
        if (out == null) {
            code = 404;
            type = "text/plain; charset=utf-8";
            out = "Not Found".getBytes(StandardCharsets.UTF_8);
        }
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, out.length);
        x.getResponseBody().write(out);
        x.close();
    }

    private Req read(HttpExchange x) throws Exception {
        Req r = new Req();
        form(r.p, x.getRequestURI().getRawQuery());
        byte[] body = readAll(x.getRequestBody());
        String ct = x.getRequestHeaders().getFirst("Content-Type");
        if (ct != null && ct.startsWith("multipart/")) {
            r.parts.addAll(multipart(body, ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1")));
            for (Part part : r.parts) if (part.filename == null) r.p.put(part.name, new String(part.bytes, StandardCharsets.UTF_8));
            return r;
        }
        form(r.p, new String(body, StandardCharsets.UTF_8));
        String data = r.p.remove("data");
        if (data != null) {//AES参数：与 AESCoderUtils 相同的密钥和格式
            try {
                Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
                c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AESCoderUtils.AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
                JsonObject o = gson.fromJson(new String(c.doFinal(Base64.getDecoder().decode(data)), StandardCharsets.UTF_8), JsonObject.class);
                for (Map.Entry<String, JsonElement> e : o.entrySet()) if (!e.getValue().isJsonNull()) r.p.put(e.getKey(), e.getValue().getAsString());
            } catch (Exception e) {
                System.out.println("[stand-in] undecryptable data: " + e);
            }
        }
        return r;
    }

    private static void form(Map<String, String> p, String s) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private static List<Part> multipart(byte[] body, String boundary) {
        List<Part> parts = new ArrayList<>();
        byte[] all = new byte[body.length + 2], sep = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        all[0] = '\r';
        all[1] = '\n';
        System.arraycopy(body, 0, all, 2, body.length);
        for (int at = indexOf(all, sep, 0); at >= 0; ) {
            int start = at + sep.length, head = indexOf(all, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (head < 0 || all[start] == '-') break;
            int next = indexOf(all, sep, head + 4);
            if (next < 0) break;
            String headers = new String(all, start, head - start, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(headers), file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (name.find()) parts.add(new Part(name.group(1), file.find() ? file.group(1) : null, Arrays.copyOfRange(all, head + 4, next)));
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    //小PNG：纯色底，digits不为空时画出点阵数字（验证码）
    private byte[] png(int w, int h, int rgb, String digits) throws IOException {
        BufferedImage im = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = im.createGraphics();
        g.setColor(new Color(rgb | 0x404040));
        g.fillRect(0, 0, w, h);
        g.setColor(new Color(rgb >> 2 & 0x3F3F3F));
        if (digits == null) g.fillRect(w / 4, h / 3, w / 2, h / 3);
        for (int i = 0; digits != null && i < digits.length(); i++) {
            int mask = DIGITS[digits.charAt(i) - '0'], dy = random.nextInt(5);
            for (int k = 0; k < 15; k++) if ((mask >> (14 - k) & 1) != 0) g.fillRect(10 + i * 27 + k % 3 * 6, 5 + dy + k / 3 * 6, 6, 6);
        }
        for (int i = 0; digits != null && i < 4; i++) g.drawLine(random.nextInt(w), random.nextInt(h), random.nextInt(w), random.nextInt(h));
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(im, "png", out);
        return out.toByteArray();
    }

    //二维码PNG（zxing 编码）
    private static byte[] qr(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage im = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 200 * 200; i++) im.setRGB(i % 200, i / 200, m.get(i % 200, i / 200) ? 0 : 0xFFFFFF);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(im, "png", out);
        return out.toByteArray();
    }

    // ---- H5页面 ----

    private byte[] h5(String path, Req r) {
        String fs = r.s("fontSize").matches("\\d(\\.\\d)?") ? r.s("fontSize") : "1.0";
        Matcher m = H5_ITEM.matcher(path);
        JsonArray page = seed.getAsJsonObject("pages").getAsJsonArray(path);
        if (page != null) {
            StringBuilder b = new StringBuilder();
            for (int i = 1; i < page.size(); i++) b.append("<p>").append(esc(page.get(i).getAsString())).append("</p>");
            return html(page.get(0).getAsString(), b.toString(), fs);
        }
        if (!m.matches()) return outlinks.containsKey(path) ? html(outlinks.get(path), "", fs) : null;
        int id = Integer.parseInt(m.group(2));
        if (m.group(1).equals("message/detail")) {
            JsonObject msg = messages.get(id);
            return msg == null ? null : html(s(msg, "title"), "<p>" + s(msg, "publicTime") + "</p><p>" + esc(s(msg, "content")) + "</p>", fs);
        }
        JsonObject o = items.get(id), v = seed.getAsJsonObject("votes").getAsJsonObject("" + id);
        if (o == null || (m.group(1).startsWith("vote/") && v == null)) return null;
        StringBuilder b = new StringBuilder("<p>" + s(o, "publicTime") + "</p>");
        if (v != null) {//投票：选项链接计票，统计页显示票数
            JsonArray opts = v.getAsJsonArray("options");
            int[] count = votes.computeIfAbsent(id, k -> new int[opts.size()]);
            User u = user(r);
            int pick = r.i("option", -1);
            if (m.group(1).equals("vote/statistics")) {
                if (n(v, "show") != 1) return html(s(o, "title"), "<p>投票统计暂未公开</p>", fs);
                for (int i = 0; i < opts.size(); i++) b.append("<p>").append(esc(opts.get(i).getAsString())).append("：").append(count[i]).append(" 票</p>");
                return html(s(o, "title") + " 票数统计", b.toString(), fs);
            }
            if (pick >= 0 && pick < opts.size() && u != null && voters.add(id + ":" + u.id)) count[pick]++;
            if (pick >= 0) b.append(u == null ? "<p>请先登录再投票</p>" : "<p>已投票，谢谢参与</p>");
            for (int i = 0; i < opts.size(); i++)
                b.append("<p><a href=\"?channelId=").append(AppConfig.APP_CLIENT_CHANNELID).append("&token=").append(esc(r.s("token"))).append("&fontSize=").append(fs).append("&option=").append(i).append("\">")
                        .append(esc(opts.get(i).getAsString())).append("</a></p>");
        }
        b.append("<p>").append(esc(s(o, "content"))).append("</p>");
        JsonArray captions = album(id);
        for (int i = 0; captions != null && i < captions.size(); i++)
            b.append("<p><img src=\"").append(HOST).append("img/album/").append(id).append('_').append(i + 1).append(".png\"><br>")
                    .append(esc(captions.get(i).getAsString())).append("</p>");
        if (n(o, "newType") == 10) b.append("<video controls src=\"").append(s(o, "vedioImg")).append("\" poster=\"").append(s(o, "thumbPath")).append("\"></video>");
        else if (captions == null && !s(o, "thumbPath").isEmpty())
            for (String img : s(o, "thumbPath").split(",")) b.append("<p><img src=\"").append(img).append("\"></p>");
        return html(s(o, "title"), b.toString(), fs);
    }

    private static byte[] html(String title, String body, String fontSize) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + esc(title) + "</title></head><body style=\"font-size:" + fontSize + "em\"><h3>" + esc(title) + "</h3>" + body
                + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}

/*
 * Stands in for the app's backend (manage.app.example) and the services around it: the SMS
 * gateway that delivers its codes, Alipay's sign-in service, WeChat's OAuth server
 * (sns/oauth2/access_token) and the payment providers' "order paid" notifications. A small HTTP
 * server on 127.0.0.1 (any free port) keeping everything in memory; the catalog comes from
 * stubs/server/catalog.json. Every API reply is HTTP 200 with {code, msg, data}, except the methods
 * a test names in answerErrors, which get HTTP 500 with no body, as a failing server would answer.
 */
package com.next.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.next.https.ApplicationValues;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class BackendStandIn {

    /** Methods that take no token. */
    private static final Set<String> OPEN = new HashSet<>(Arrays.asList("send", "register", "login", "codeLogin",
            "forgetPassword", "thirdLogin", "submit", "alipayLogin", "alipayAuth", "hotSearch", "downLink"));
    /** Content methods: guests (empty token) may call them too. */
    private static final Set<String> GUEST = new HashSet<>(Arrays.asList("first_index", "category", "music_detail",
            "music_category", "education_detail", "goods", "goods_category", "goods_detail", "search",
            "expert_list", "alert", "activity_index", "activity_detail"));
    private static final List<String> SMS_EVENTS = Arrays.asList("register", "code_login", "forget_password",
            "bind_mobile");
    private static final int PAGE_SIZE = 10;
    // Merchant settings of the payment stand-ins: placeholders, not real keys.
    private static final String ALIPAY_APP_ID = "2021000000000000";
    private static final String WXPAY_PARTNER = "1900000001";
    private static final String WXPAY_KEY = "00000000000000000000000000000000";

    private static class User {
        String id, mobile, password = "", nickname, avatar, alipayId = "", wechatId = "";
        int level;
        boolean invited, added;
        final List<String> likes = new ArrayList<>(), recent = new ArrayList<>(), bought = new ArrayList<>(),
                events = new ArrayList<>();
        final Set<String> videos = new HashSet<>();
    }

    private static class Order {
        String num, type, level, price, target;
        User user;
        boolean paid;
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    private final String base;
    private final JsonObject catalog;
    private final byte[] wavBytes = wav(), pngBytes = png();
    private final List<User> users = new ArrayList<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();    // "mobile/event" -> code
    private final Map<String, String> wechatCodes = new HashMap<>(); // OAuth code -> WeChat user
    private final Map<String, String> openids = new HashMap<>();     // WeChat user -> openid
    private final Set<String> usedAuthCodes = new HashSet<>();
    private final Map<String, Order> orders = new HashMap<>();
    private final List<JsonObject> userGifts = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private Map<String, String> in;                                  // the request being answered
    private int seq = 1000;
    private volatile int answered;                                   // requests answered so far
    private final Set<String> erring = new HashSet<>();             // methods answered with HTTP 500

    public static BackendStandIn start() {
        try {
            return new BackendStandIn();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private BackendStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        catalog = JsonParser.parseString(readCatalog().replace("{base}", base)).getAsJsonObject();
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    /** The last code the SMS gateway delivered to this phone for this event, or null. */
    public synchronized String smsCode(String mobile, String event) {
        return smsCodes.get(mobile + "/" + event);
    }

    /** WeChat's side of a sign-in: a one-time OAuth code for this WeChat user. */
    public synchronized String wechatCode(String wechatUser) {
        String code = hex(16);
        wechatCodes.put(code, wechatUser);
        return code;
    }

    /** The payment provider's notification that an order was paid: applies the order. */
    public synchronized void orderPaid(String orderNum) {
        // Alipay and WeChat Pay report a paid order by sending a signed HTTP notification to the
        // merchant's server. Here a test calls this method directly instead, with no signature or
        // amount check. A second call for an order already paid returns without changing anything.
        Order o = orders.get(orderNum);
        if (o == null) {
            throw new IllegalArgumentException("no order " + orderNum);
        }
        if (o.paid) {
            return;
        }
        o.paid = true;
        if (o.type.equals("vip")) {
            int level = tier(o.level);
            o.user.level = Math.max(o.user.level, level);
            for (JsonObject gift : list("gifts")) {
                if (str(gift, "level").equals(String.valueOf(level))) {
                    userGifts.add(obj("id", String.valueOf(++seq), "user_id", o.user.id, "gift_id", str(gift, "id"),
                            "gift_level", String.valueOf(level), "status", "0", "createtime", now(), "gift", gift));
                }
            }
        } else if (o.type.equals("music")) {
            o.user.bought.add(0, o.target);
        } else {
            o.user.videos.add(o.target);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        byte[] body = readAll(ex.getRequestBody());
        byte[] out;
        String type = "application/json; charset=utf-8";
        synchronized (this) {
            if (erring.contains(path.startsWith("api/") ? path.substring(4) : path)) {
                out = new byte[0];
            } else if (path.startsWith("files/")) {
                String name = path.substring(6);
                out = uploads.containsKey(name) ? uploads.get(name)
                        : name.endsWith(".wav") ? wavBytes : name.endsWith(".png") ? pngBytes : null;
                type = name.endsWith(".wav") ? "audio/wav" : "image/png";
            } else {
                in = new HashMap<>();
                form(ex.getRequestURI().getRawQuery(), in);
                String contentType = ex.getRequestHeaders().getFirst("Content-Type");
                byte[] file = null;
                if (contentType != null && contentType.startsWith("multipart/")) {
                    file = multipart(body, contentType, in);
                } else {
                    form(new String(body, StandardCharsets.ISO_8859_1), in);
                }
                JsonObject reply;
                try {
                    reply = path.equals("sns/oauth2/access_token") ? wechatToken()
                            : path.startsWith("api/") ? api(path.substring(4), file) : reply(404, "接口不存在", null);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    reply = reply(500, "服务器错误", null);
                }
                out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        if (out == null) {
            ex.sendResponseHeaders(404, -1);
        } else if (out.length == 0) {
            ex.sendResponseHeaders(500, -1);
        } else {
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
        }
        ex.close();
        answered++;
    }

    /** From now on these API methods (e.g. "login", "sns/oauth2/access_token") get HTTP 500; none resets. */
    public synchronized void answerErrors(String... methods) {
        erring.clear();
        erring.addAll(Arrays.asList(methods));
    }

    /** How many requests have been answered so far (tests wait for it to settle). */
    public int answered() {
        return answered;
    }

    private JsonObject api(String name, byte[] file) {
        User me = null;
        if (!OPEN.contains(name)) {
            String token = arg("token");
            me = tokens.get(token);
            if (me == null && !(token.isEmpty() && GUEST.contains(name))) {
                return reply(401, "请重新登录", null);
            }
        }
        String mobile = arg("mobile"), bad;
        User user;
        JsonObject item;
        switch (name) {
            // Accounts
            case "send":
                if (mobile.isEmpty()) {
                    return fail("请输入手机号");
                }
                if (!SMS_EVENTS.contains(arg("event"))) {
                    return fail("未知的短信事件");
                }
                // 4 to 6 digits, as the gateway would deliver it
                smsCodes.put(mobile + "/" + arg("event"),
                        String.valueOf(100000 + random.nextInt(900000)).substring(0, 4 + random.nextInt(3)));
                return reply(200, "发送成功", null);
            case "register":
                if (mobile.isEmpty() || arg("password").isEmpty()) {
                    return fail("请输入手机号和密码");
                }
                if (!arg("password").equals(arg("repassword"))) {
                    return fail("两次输入的密码不一致");
                }
                if (byMobile(mobile) != null) {
                    return fail("该手机号已注册");
                }
                if ((bad = checkCode(mobile, "register")) != null) {
                    return fail(bad);
                }
                user = newUser(mobile);
                user.password = arg("password");
                return reply(200, "注册成功", session(user));
            case "login":
                user = byMobile(mobile);
                if (user == null || user.password.isEmpty() || !user.password.equals(arg("password"))) {
                    return fail("账号或密码错误");
                }
                return reply(200, "登录成功", session(user));
            case "codeLogin":
            case "forgetPassword":
                user = byMobile(mobile);
                if (user == null) {
                    return fail("该手机号未注册");
                }
                if (name.equals("forgetPassword") && arg("newpassword").isEmpty()) {
                    return fail("请输入新密码");
                }
                if ((bad = checkCode(mobile, name.equals("codeLogin") ? "code_login" : "forget_password")) != null) {
                    return fail(bad);
                }
                if (name.equals("codeLogin")) {
                    return reply(200, "登录成功", session(user));
                }
                user.password = arg("newpassword");
                return reply(200, "密码修改成功", null);
            case "thirdLogin":
                if (!isPlatform(arg("platform")) || arg("third_id").isEmpty()) {
                    return fail("参数错误");
                }
                user = byThirdId(arg("platform"), arg("third_id"));
                return user == null ? reply(15, "请绑定手机号", null) : reply(200, "登录成功", session(user));
            case "submit":
                String platform = arg("type"), thirdId = arg("third_id");
                if (!isPlatform(platform) || thirdId.isEmpty()) {
                    return fail("参数错误");
                }
                if (mobile.isEmpty()) {
                    return fail("请输入手机号");
                }
                if (byThirdId(platform, thirdId) != null) {
                    return fail("该账号已绑定手机号");
                }
                user = byMobile(mobile);
                if (user != null && !(platform.equals("alipay") ? user.alipayId : user.wechatId).isEmpty()) {
                    return fail("该手机号已绑定其他账号");
                }
                if ((bad = checkCode(mobile, "bind_mobile")) != null) {
                    return fail(bad);
                }
                if (user == null) {
                    user = newUser(mobile);
                    user.nickname = arg("nickname").isEmpty() ? user.nickname : arg("nickname");
                    user.avatar = arg("avatar").isEmpty() ? user.avatar : arg("avatar");
                }
                if (platform.equals("alipay")) {
                    user.alipayId = thirdId;
                } else {
                    user.wechatId = thirdId;
                }
                JsonObject data = session(user);
                data.addProperty("is_invited", user.invited ? "1" : "0");
                return reply(200, "绑定成功", data);
            case "bindIntive":
                // An invitation code is the inviting user's phone number.
                user = byMobile(arg("invite_code"));
                if (me.invited) {
                    return fail("已绑定过邀请码");
                }
                if (user == null || user == me) {
                    return fail("邀请码无效");
                }
                me.invited = true;
                return reply(200, "绑定成功", null);
            case "isAdd":
                return ok(obj("is_add", me.added ? "1" : "0"));
            case "index":
                return ok(obj("list", catalog.get("identities")));
            case "type_index":
                return ok(obj("list", catalog.get("types")));
            case "add":
                if (!allIn(arg("identity_ids"), "identities")) {
                    return fail("请选择身份");
                }
                if (!allIn(arg("type_ids"), "types")) {
                    return fail("请选择音乐类型");
                }
                me.added = true;
                return reply(200, "提交成功", null);
            case "user_index":
                return ok(obj("info", info(me)));
            case "user_edit":
                if (arg("nickname").isEmpty()) {
                    return fail("请输入昵称");
                }
                me.nickname = arg("nickname");
                me.avatar = arg("avatar").isEmpty() ? me.avatar : arg("avatar");
                return reply(200, "修改成功", null);
            case "upload":
                if (file == null || file.length == 0) {
                    return fail("请选择图片");
                }
                String fileName = "upload" + (++seq) + ".png";
                uploads.put(fileName, file);
                return reply(200, "上传成功", obj("url", base + "files/" + fileName));
            case "level":
                return ok(obj("user", info(me), "level", String.valueOf(me.level), "gold", vip("gold"),
                        "plat", vip("plat")));
            case "alipayLogin":
                String alistr = "apiname=com.alipay.account.auth&app_id=" + ALIPAY_APP_ID + "&app_name=mc"
                        + "&auth_type=AUTHACCOUNT&biz_type=openservice&method=alipay.open.auth.sdk.code.get"
                        + "&pid=2088000000000000&product_id=APP_FAST_LOGIN&scope=kuaijie&target_id=" + hex(8)
                        + "&sign_type=RSA2";
                return ok(obj("alistr", alistr + "&sign=" + md5(alistr)));
            case "alipayAuth":
                // Codes are "<alipay uid>-<nonce>", good once.
                String code = arg("auth_code");
                // Alipay's real auth codes are opaque and are exchanged on the server side for the
                // user's id. Here the uid is read straight from the text before the first dash,
                // and a code is rejected only if it has no dash, starts with one, or was already
                // used.
                if (code.indexOf('-') <= 0 || !usedAuthCodes.add(code)) {
                    return fail("授权码无效");
                }
                String uid = code.substring(0, code.indexOf('-'));
                return ok(obj("user_id", uid, "nickname", "支付宝用户" + uid.substring(Math.max(0, uid.length() - 4)),
                        "avatar", base + "files/alipay_avatar.png"));

            // Content
            case "first_index":
                JsonArray recommend = new JsonArray(), hot = new JsonArray(), fresh = new JsonArray();
                for (JsonObject top : list("categories")) {
                    for (JsonElement son : top.getAsJsonArray("son_list")) {
                        if (son.getAsJsonObject().has("recommend")) {
                            recommend.add(son);
                        }
                    }
                }
                for (JsonObject song : list("songs")) {
                    if (song.has("hot")) {
                        hot.add(song(song, me));
                    }
                    if (song.has("new")) {
                        fresh.add(song(song, me));
                    }
                }
                return ok(obj("banner", catalog.get("banners"), "category", catalog.get("categories"),
                        "recommend_category", recommend, "education", catalog.get("education"), "music_hot", hot,
                        "new_music", fresh));
            case "alert":
                return ok(catalog.get("texts"));
            case "downLink":
                return ok(obj("link", str(catalog, "share_link")));
            case "category":
                return ok(obj("list", catalog.get("categories")));
            case "music_category":
                item = find("categories", arg("id"));
                return item == null ? fail("分类不存在") : ok(obj("music_category", item));
            case "music_detail":
                return musicDetail(me);
            case "play_music_detail":
                item = find("songs", arg("music_id"));
                if (item == null) {
                    return fail("歌曲不存在");
                }
                me.recent.remove(arg("music_id"));
                me.recent.add(0, arg("music_id"));
                JsonObject music = song(item, me);
                return ok(obj("is_collection", str(music, "is_collection"), "is_can_listen",
                        str(music, "is_can_listen"), "music", music));
            case "education_detail":
                item = find("education", arg("education_id"));
                return item == null ? fail("内容不存在") : ok(obj("education", item));
            case "expert_list":
                return ok(obj("list", catalog.get("experts")));
            case "expert":
                return ok(obj("is_can_video", me.videos.contains(arg("id")) ? "1" : "0"));
            case "hotSearch":
                JsonArray keywords = new JsonArray();
                for (JsonElement keyword : catalog.getAsJsonArray("hot_keywords")) {
                    keywords.add(obj("id", String.valueOf(keywords.size() + 1), "keyword", keyword));
                }
                return ok(obj("list", keywords));
            case "search":
                String key = arg("key").toLowerCase();
                if (key.isEmpty()) {
                    return fail("搜索内容不能为空");
                }
                JsonArray found = new JsonArray();
                for (JsonObject song : list("songs")) {
                    if ((str(song, "title") + "\n" + str(song, "singer_name")).toLowerCase().contains(key)) {
                        found.add(song(song, me));
                    }
                }
                return ok(obj("list", found));

            // Favourites, recent plays, bought songs
            case "collection_add":
                if (find("songs", arg("music_id")) == null) {
                    return fail("歌曲不存在");
                }
                if (me.likes.remove(arg("music_id"))) {
                    return reply(200, "取消收藏", null);
                }
                me.likes.add(0, arg("music_id"));
                return reply(200, "收藏成功", null);
            case "collection":
                return songList(me.likes, me);
            case "lately":
                return songList(me.recent, me);
            case "bugList":
                return songList(me.bought, me);
            case "delLately":
                return me.recent.remove(arg("music_id")) ? reply(200, "删除成功", null) : fail("记录不存在");

            // Shop
            case "goods_category":
                return ok(obj("list", catalog.get("goods_categories")));
            case "goods":
                List<JsonObject> goods = new ArrayList<>();
                for (JsonObject g : list("goods")) {
                    if (str(g, "category_id").equals(arg("category_id"))) {
                        goods.add(g);
                    }
                }
                return ok(obj("list", page(goods)));
            case "goods_detail":
                item = find("goods", arg("goods_id"));
                return item == null ? fail("商品不存在") : ok(obj("goods", item));

            // Orders and payment
            case "open_vip":
                item = find("songs", arg("id"));
                return item == null ? fail("歌曲不存在") : ok(obj("music", song(item, me), "gold", vip("gold"),
                        "plat", vip("plat"), "level", String.valueOf(me.level)));
            case "user_order":
                return order(me);
            case "alipay":
            case "wechat_pay":
                Order o = orders.get(arg("order_num"));
                if (o == null || o.user != me) {
                    return fail("订单不存在");
                }
                if (o.paid) {
                    return fail("订单已支付");
                }
                return name.equals("alipay") ? ok(obj("alipay_url", alipayOrder(o)))
                        : ok(obj("wechat_config", wechatConfig(o)));

            // Gifts
            case "user_gift2":
                item = null;
                for (JsonObject g : userGifts) {
                    if (str(g, "user_id").equals(me.id) && str(g, "gift_level").equals(String.valueOf(tier(arg("level"))))) {
                        item = g;
                    }
                }
                return item == null ? reply(201, "暂无礼品", null) : ok(obj("user_gift", item));
            case "user_gift_index":
                JsonArray mine = new JsonArray();
                for (JsonObject g : userGifts) {
                    if (str(g, "user_id").equals(me.id)) {
                        mine.add(g);
                    }
                }
                return ok(obj("list", mine));
            case "user_gift_receive":
                return receiveGift(me);

            // Offline events
            case "activity_index":
                List<JsonObject> events = new ArrayList<>();
                for (JsonObject e : list("events")) {
                    events.add(event(e));
                }
                return ok(obj("list", page(events)));
            case "activity_detail":
                item = find("events", arg("activity_id"));
                return item == null ? fail("活动不存在") : ok(obj("info", event(item)));
            case "activity_apply":
                item = find("events", arg("activity_id"));
                if (item == null) {
                    return fail("活动不存在");
                }
                if (me.events.contains(str(item, "id"))) {
                    return fail("您已报名该活动");
                }
                if (applied(str(item, "id")) >= Integer.parseInt(str(item, "activity_num"))) {
                    return fail("报名人数已满");
                }
                me.events.add(0, str(item, "id"));
                return reply(200, "报名成功", null);
            case "my_activity":
                JsonArray tickets = new JsonArray();
                for (String id : me.events) {
                    tickets.add(event(find("events", id)));
                }
                return ok(obj("list", tickets));
            default:
                return reply(404, "接口不存在", null);
        }
    }

    /** A category (top or sub) and its songs; a top category holds its sub-categories' songs. */
    private JsonObject musicDetail(User me) {
        JsonObject category = find("categories", arg("category_id"));
        for (JsonObject top : list("categories")) {
            for (JsonElement son : top.getAsJsonArray("son_list")) {
                if (category == null && str(son.getAsJsonObject(), "id").equals(arg("category_id"))) {
                    category = son.getAsJsonObject();
                }
            }
        }
        if (category == null) {
            return fail("分类不存在");
        }
        Set<String> ids = new HashSet<>(Collections.singleton(str(category, "id")));
        if (category.has("son_list")) {
            for (JsonElement son : category.getAsJsonArray("son_list")) {
                ids.add(str(son.getAsJsonObject(), "id"));
            }
        }
        JsonArray songs = new JsonArray();
        for (JsonObject song : list("songs")) {
            if (!Collections.disjoint(ids, Arrays.asList(str(song, "music_category_ids").split(",")))) {
                songs.add(song(song, me));
            }
        }
        JsonObject head = category.deepCopy();
        head.remove("son_list");
        head.addProperty("count", String.valueOf(songs.size()));
        return ok(obj("category", head, "list", songs));
    }

    /** Makes an order; its amount comes from the catalog. Only orderPaid marks it paid. */
    private JsonObject order(User me) {
        Order o = new Order();
        o.type = arg("type");
        o.level = arg("level");
        o.target = arg("target_id");
        o.user = me;
        if (o.type.equals("vip")) {
            if (tier(o.level) == 0) {
                return fail("请选择会员等级");
            }
            if (me.level >= tier(o.level)) {
                return fail("您已是该等级会员");
            }
            o.price = str(vip(o.level), "now_price");
            if (!o.price.equals(arg("price"))) {
                return fail("订单金额错误");
            }
        } else if (o.type.equals("music")) {
            JsonObject song = find("songs", o.target);
            if (song == null) {
                return fail("歌曲不存在");
            }
            if (canListen(song, me)) {
                return fail("该歌曲无需购买");
            }
            o.price = str(song, "price");
        } else if (o.type.equals("video") && !o.target.isEmpty()) {
            o.price = str(catalog, "video_price");
        } else {
            return fail("订单类型错误");
        }
        o.num = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++seq);
        orders.put(o.num, o);
        return reply(200, "下单成功", obj("order_num", o.num));
    }

    /** Takes either a user-gift record id or the gift id of one of the user's unclaimed gifts. */
    private JsonObject receiveGift(User me) {
        if (arg("name").isEmpty() || arg("mobile").isEmpty() || arg("area").isEmpty() || arg("detail").isEmpty()) {
            return fail("请填写完整的收货信息");
        }
        JsonObject gift = null;
        for (JsonObject g : userGifts) {
            if (str(g, "user_id").equals(me.id) && str(g, "id").equals(arg("id"))) {
                gift = g;
            }
        }
        for (JsonObject g : userGifts) {
            if (gift == null && str(g, "user_id").equals(me.id) && str(g, "gift_id").equals(arg("id"))
                    && str(g, "status").equals("0")) {
                gift = g;
            }
        }
        if (gift == null) {
            return fail("礼品不存在");
        }
        if (str(gift, "status").equals("1")) {
            return fail("该礼品已领取");
        }
        gift.addProperty("name", arg("name"));
        gift.addProperty("mobile", arg("mobile"));
        gift.addProperty("address", arg("area"));
        gift.addProperty("detail", arg("detail"));
        gift.addProperty("status", "1");
        gift.addProperty("receivetime", now());
        return reply(200, "领取成功", null);
    }

    /** WeChat's OAuth server: exchanges a code from wechatCode for that user's openid. */
    private JsonObject wechatToken() {
        if (!ApplicationValues.WX_APP_ID.equals(arg("appid"))) {
            return obj("errcode", 40013, "errmsg", "invalid appid");
        }
        if (!ApplicationValues.WX_SECRET.equals(arg("secret"))) {
            return obj("errcode", 40125, "errmsg", "invalid appsecret");
        }
        String user = wechatCodes.remove(arg("code"));
        if (user == null) {
            return obj("errcode", 40029, "errmsg", "invalid code");
        }
        String openid = openids.computeIfAbsent(user, k -> "o" + hex(14));
        // WeChat returns unionid only for apps bound to an Open Platform account, but this reply
        // always includes one, made from the openid. The access and refresh tokens are random, and
        // no other path here accepts them.
        return obj("access_token", hex(32), "expires_in", 7200, "refresh_token", hex(32), "openid", openid,
                "scope", "snsapi_userinfo", "unionid", "u" + openid);
    }

    private String alipayOrder(Order o) {
        String biz = gson.toJson(obj("out_trade_no", o.num, "total_amount", o.price, "subject", o.type,
                "product_code", "QUICK_MSECURITY_PAY"));
        String order = "app_id=" + ALIPAY_APP_ID + "&biz_content=" + enc(biz)
                + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + now() + "&version=1.0";
        return order + "&sign=" + md5(order);
    }

    private JsonElement wechatConfig(Order o) {
        Map<String, String> config = new TreeMap<>();
        config.put("appid", ApplicationValues.WX_APP_ID);
        config.put("partnerid", WXPAY_PARTNER);
        // WeChat Pay issues the prepayid from its unified-order call. Here it is built locally as
        // "wx" followed by the order number.
        config.put("prepayid", "wx" + o.num);
        config.put("package", "Sign=WXPay");
        config.put("noncestr", hex(16));
        config.put("timestamp", now());
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> e : config.entrySet()) {
            signed.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        config.put("sign", md5(signed + "key=" + WXPAY_KEY).toUpperCase());
        return gson.toJsonTree(config);
    }

    // Users and songs

    private User newUser(String mobile) {
        User u = new User();
        u.id = String.valueOf(++seq);
        u.mobile = mobile;
        u.nickname = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
        u.avatar = base + "files/avatar.png";
        users.add(u);
        return u;
    }

    /** A new token; the RongIM token is "<user id>:<nonce>". */
    private JsonObject session(User u) {
        String token = hex(16);
        tokens.put(token, u);
        return obj("token", token, "rong_token", u.id + ":" + hex(8));
    }

    private User byMobile(String mobile) {
        for (User u : users) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    private User byThirdId(String platform, String id) {
        for (User u : users) {
            if ((platform.equals("alipay") ? u.alipayId : u.wechatId).equals(id)) {
                return u;
            }
        }
        return null;
    }

    private static boolean isPlatform(String platform) {
        return platform.equals("alipay") || platform.equals("wechat");
    }

    /** Checks the request's code against the one sent; a good code is used up. */
    private String checkCode(String mobile, String event) {
        String sent = smsCodes.get(mobile + "/" + event);
        if (sent == null) {
            return "请先获取验证码";
        }
        if (!sent.equals(arg("code"))) {
            return "验证码错误";
        }
        smsCodes.remove(mobile + "/" + event);
        return null;
    }

    private JsonObject info(User u) {
        return obj("id", u.id, "nickname", u.nickname, "mobile", u.mobile, "avatar", u.avatar,
                "level", String.valueOf(u.level));
    }

    /** "gold" is level 1, "plat" level 2. */
    private static int tier(String level) {
        return level.equals("gold") ? 1 : level.equals("plat") ? 2 : 0;
    }

    private JsonObject vip(String level) {
        return catalog.getAsJsonObject("vip").getAsJsonObject(level);
    }

    /** Free songs, bought songs, and member songs for a member of that level or above. */
    private boolean canListen(JsonObject song, User u) {
        int level = Integer.parseInt(str(song, "level"));
        return Double.parseDouble(str(song, "price")) == 0
                || u != null && (u.bought.contains(str(song, "id")) || level > 0 && u.level >= level);
    }

    private JsonObject song(JsonObject song, User u) {
        JsonObject s = song.deepCopy();
        s.addProperty("is_can_listen", canListen(song, u) ? "1" : "0");
        s.addProperty("is_collection", u != null && u.likes.contains(str(song, "id")) ? "1" : "0");
        return s;
    }

    private JsonObject songList(List<String> ids, User u) {
        JsonArray list = new JsonArray();
        for (String id : ids) {
            JsonObject music = song(find("songs", id), u);
            list.add(obj("id", id, "music_id", id, "is_can_listen", str(music, "is_can_listen"),
                    "is_collection", str(music, "is_collection"), "music", music));
        }
        return ok(obj("count", String.valueOf(list.size()), "list", list));
    }

    private int applied(String eventId) {
        int n = 0;
        for (User u : users) {
            n += u.events.contains(eventId) ? 1 : 0;
        }
        return n;
    }

    private JsonObject event(JsonObject e) {
        JsonObject copy = e.deepCopy();
        copy.addProperty("apply_num", String.valueOf(applied(str(e, "id"))));
        return copy;
    }

    // Catalog

    private List<JsonObject> list(String name) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : catalog.getAsJsonArray(name)) {
            items.add(e.getAsJsonObject());
        }
        return items;
    }

    private JsonObject find(String name, String id) {
        for (JsonObject item : list(name)) {
            if (str(item, "id").equals(id)) {
                return item;
            }
        }
        return null;
    }

    private boolean allIn(String ids, String name) {
        for (String id : ids.split(",")) {
            if (find(name, id.trim()) == null) {
                return false;
            }
        }
        return true;
    }

    /** The page asked for (from 1) of PAGE_SIZE items. */
    private JsonArray page(List<JsonObject> items) {
        int page;
        try {
            page = Math.max(1, Integer.parseInt(arg("page")));
        } catch (NumberFormatException e) {
            page = 1;
        }
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(items.size(), page * PAGE_SIZE); i++) {
            out.add(items.get(i));
        }
        return out;
    }

    private static String readCatalog() throws IOException {
        File file = new File("stubs/server/catalog.json");
        try (InputStream in = file.exists() ? new FileInputStream(file)
                : BackendStandIn.class.getResourceAsStream("/catalog.json")) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }

    // Replies

    private JsonObject reply(int code, String msg, Object data) {
        return obj("code", code, "msg", msg, "data", data);
    }

    private JsonObject ok(Object data) {
        return reply(200, "请求成功", data);
    }

    private JsonObject fail(String msg) {
        return reply(0, msg, null);
    }

    private JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.add((String) keysAndValues[i], gson.toJsonTree(keysAndValues[i + 1]));
        }
        return o;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    // Requests

    private String arg(String key) {
        String value = in.get(key);
        return value == null ? "" : value.trim();
    }

    private static void form(String s, Map<String, String> into) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /** Puts the text parts into {@code into}; returns the bytes of the file part, if any. */
    private static byte[] multipart(byte[] body, String contentType, Map<String, String> into) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        byte[] file = null;
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (headEnd < 0 || !name.find() || name.start() > headEnd) {
                continue;
            }
            byte[] content = part.substring(headEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, headEnd).contains("filename=")) {
                file = content;
            } else {
                into.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
        }
        return file;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // Small values

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", x));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** One second of a 440 Hz tone: 8 kHz, 8-bit mono WAV. */
    private static byte[] wav() {
        int n = 8000;
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000)
                .putShort((short) 1).putShort((short) 8).put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
        for (int i = 0; i < n; i++) {
            b.put((byte) (128 + 40 * Math.sin(2 * Math.PI * 440 * i / 8000.0)));
        }
        return b.array();
    }

    /** A small grey PNG. */
    private static byte[] png() {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 64; i++) {
            image.setRGB(i % 8, i / 8, 0xcccccc);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}

/*
 * Stand-in for the app's server (api.service.example) and for Baidu's place-suggestion and
 * panorama web services: a loopback HTTP server (NanoHTTPD) with the data files of
 * stubs/server/data (class path "server/") and an in-memory state: accounts, tokens, orders,
 * feedback. Test-side only. StandInServer.start() starts it once per JVM on a free port of
 * localhost, sets the System property api.base.url to its URL and returns that URL.
 *
 * App API: POST, JSON body (every body may carry "application"), header "token" where a login is
 * needed. Reply {"code":200,"message":"...","data":...}; 200 success, 400 bad input, 401 wrong
 * password, 404 no such order/product, 409 account exists, 900 login expired: on the paths that
 * need a login (user/features, user/delete, pay/*order*), no token or one that is unknown or
 * expired (7 days); every other path answers whatever token comes with it.
 *   /xly/webcloud/user/register        {userName,password(>=6)}                 -> no data
 *   /xly/webcloud/user/login           {userName,password}    -> {token,userName,userFeatures,configs}
 *   /xly/webcloud/user/features        token                  -> [{feature,expireTime(ms|null)}]
 *   /xly/webcloud/user/delete          token {password}                         -> no data
 *   /xly/webcloud/config/configs       {}                     -> {key:value} (the configs map)
 *   /xly/webcloud/mapvr/search_scenicspots {pageIndex(from 0),pageSize,keyword,type(baidu|google|hometown|
 *        720yun|""),hometown,abroad(null=any),vip(null=any)} -> {content:[spot],pageIndex,pageSize,total}
 *   /xly/webcloud/mapvr/search_videos  {pageIndex,pageSize,keyword,province} -> paged videos
 *   /xly/webcloud/pay/products         {}                     -> [product]
 *   /xly/webcloud/pay/create_order     token {productId,payType} -> order {orderNo,..,payStatus:PENDING,
 *        wxPayReq (WXPAY_APP: WeChat's request fields, MD5-signed) | alipayOrderString (RSA2-signed)}
 *   /xly/webcloud/pay/order_status     token {orderNo}        -> order (PENDING until markPaid)
 *   /xly/webcloud/feedback/add         {content,contact}      -> no data
 * GET services (not enveloped):
 *   /xly/webcloud/config/mapconfig?name=&application= -> MapConfig.RemoteConfig JSON
 *   /xly/webcloud/place/suggestion?query=&region=&page_num=(from 0)&page_size=(default 10)
 *   /xly/webcloud/place/abroad_suggestion?query=&region=&page_num=&page_size=
 *        -> {"status":0,"message":"ok","total":N,"result":[{"name","address","city",
 *           "location":{"lat","lng"}}]}; no query: {"status":2,"message":"Parameter Invalid"}
 *           (China in BD-09, abroad in WGS-84; keyword in name or address, region "全国"/"全球"/""
 *           for any, else part of the city)
 *   /xly/webcloud/panorama/lookup?lat=&lon=[&radius=m, default 500] -> {"status":0,"found":true,
 *           "pid","name"} for the nearest panorama, or {"status":0,"found":false}
 *   /xly/webcloud/static/<name>, /xly/webcloud/streetview/... -> a small PNG
 *   /xly/webcloud/page/..., /xly/webcloud/download/app -> a small HTML page
 * Test-only Java methods: markPaid(orderNo), expireTokens(), feedbacks(). No request marks an
 * order paid.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import fi.iki.elonen.NanoHTTPD.Method;
import fi.iki.elonen.NanoHTTPD.Response;
import fi.iki.elonen.NanoHTTPD.ResponseException;

public class StandInServer {

    static final long TOKEN_TTL_MS = 7L * 24 * 3600 * 1000;
    /** The merchant's numbers with the pay channels (settings of the server). */
    static final String WX_MCH_ID = "1900000001", ALIPAY_APP_ID = "2021000000000001";
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGNwa9qCFTEMLQkAA3NfAQ/ZfWEAAAAASUVORK5CYII=");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static StandInServer server;

    private final String base;
    private final Map<String, String> users = new ConcurrentHashMap<>();
    private final Map<String, String[]> tokens = new ConcurrentHashMap<>(); // token -> {user, issuedAt}
    private final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
    private final List<String> feedbacks = new CopyOnWriteArrayList<>();
    private final Map<String, String> configs = new LinkedHashMap<>();
    private final JsonArray spots, videos, products, panoramas;
    private final JsonObject places;
    private final String wxApiKey = UUID.randomUUID().toString().replace("-", "");
    private final KeyPair alipayKey;

    private StandInServer() throws IOException {
        NanoHTTPD http = new NanoHTTPD("localhost", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                return StandInServer.this.serve(session);
            }
        };
        http.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        base = "http://localhost:" + http.getListeningPort();
        for (JsonElement u : (JsonArray) data("users.json")) {
            users.put(str(u, "userName"), str(u, "password"));
        }
        spots = (JsonArray) data("scenicspots.json");
        for (JsonElement e : spots) { // what every spot has is made here, not written in the file
            JsonObject s = e.getAsJsonObject();
            String id = str(s, "id"), type = str(s, "type");
            if (!s.has("title")) {
                s.addProperty("title", str(s, "name"));
            }
            s.addProperty("poster", "spot" + id + ".png");
            if (type.equals("hometown")) {
                JsonArray posters = JsonParser.parseString("[{url:'spot" + id + "a.png'},{url:'spot" + id + "b.png'}]").getAsJsonArray();
                s.add("posters", posters);
            }
            if (type.equals("google")) {
                s.addProperty("openType", "GOOGLE");
                s.addProperty("panoId", "pano-" + id);
            } else {
                s.addProperty("openType", "BAIDU");
                s.addProperty("url", base + "/xly/webcloud/page/" + (type.equals("720yun") ? "vr/" : "street/") + id);
            }
        }
        videos = (JsonArray) data("videos.json");
        for (int i = 0; i < videos.size(); i++) {
            videos.get(i).getAsJsonObject().addProperty("thumbUrl", base + "/xly/webcloud/static/video" + i + ".png");
            videos.get(i).getAsJsonObject().addProperty("videoUrl", base + "/xly/webcloud/static/video" + i + ".mp4");
        }
        products = (JsonArray) data("products.json");
        panoramas = (JsonArray) data("panoramas.json");
        places = (JsonObject) data("places.json");
        try {
            // The key pair is made anew at each start, so it matches no public key registered with
            // Alipay, which verifies app-pay signatures against the key the merchant registered.
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            alipayKey = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        configs.put("mapvr_show_zhibo", "true");
        configs.put("mapvr_streetview_server", base + "/xly/webcloud/streetview");
        configs.put("mapvr_image_url_prefix", base + "/xly/webcloud/static/");
        configs.put("app_download_url", base + "/xly/webcloud/download/app");
        configs.put("wxappId", "");
        configs.put("disableAlipay", "false");
        configs.put("suggestionUrl", base + "/xly/webcloud/place/suggestion?query=%s&region=%s&output=json&page_size=20");
        configs.put("abroadSuggestionUrl", base + "/xly/webcloud/place/abroad_suggestion?query=%s&region=全球&output=json&page_size=20");
        configs.put("streetViewServer", base + "/xly/webcloud/streetview");
    }

    /** Starts the server once per JVM, points api.base.url at it and returns its URL. */
    public static synchronized String start() {
        if (server == null) {
            try {
                server = new StandInServer();
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
        }
        System.setProperty("api.base.url", server.base);
        return server.base;
    }

    /** Test code only: the payment of this order arrived. */
    public static void markPaid(String orderNo) {
        start();
        JsonObject order = server.orders.get(orderNo);
        if (order == null) {
            throw new IllegalArgumentException("no order " + orderNo);
        }
        order.addProperty("payStatus", "PAID");
        order.addProperty("paidAt", System.currentTimeMillis());
    }

    /** Test code only: every login so far has expired. */
    public static void expireTokens() {
        start();
        server.tokens.clear();
    }

    /** Test code only: the feedback texts received. */
    public static List<String> feedbacks() {
        start();
        return new ArrayList<>(server.feedbacks);
    }

    private Object data(String name) throws IOException {
        try (InputStream in = StandInServer.class.getClassLoader().getResourceAsStream("server/" + name)) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return JsonParser.parseString(text);
        }
    }

    private Response serve(IHTTPSession session) {
        String uri = session.getUri();
        try {
            if (Method.GET.equals(session.getMethod())) {
                return get(uri, session.getParameters());
            }
            Map<String, String> files = new HashMap<>();
            session.parseBody(files);
            String text = files.get("postData");
            JsonObject body = text == null || text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            Object reply = post(uri.replaceFirst("^/xly/webcloud/", ""), body, session.getHeaders().get("token"));
            if (reply == null) {
                return NanoHTTPD.newFixedLengthResponse(Response.Status.NOT_FOUND, NanoHTTPD.MIME_PLAINTEXT, "no such path " + uri);
            }
            return json(reply);
        } catch (IOException | ResponseException | RuntimeException e) {
            return NanoHTTPD.newFixedLengthResponse(Response.Status.INTERNAL_ERROR, NanoHTTPD.MIME_PLAINTEXT, String.valueOf(e));
        }
    }

    private Response json(Object reply) {
        return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8", GSON.toJson(reply));
    }

    private static Map<String, Object> reply(int code, String message, Object data) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        map.put("message", message);
        map.put("data", data);
        return map;
    }

    private Object post(String path, JsonObject body, String token) {
        String user = userOf(token);
        switch (path) {
            case "user/register": {
                String name = str(body, "userName"), password = str(body, "password");
                if (name.isEmpty() || password.length() < 6) {
                    return reply(400, "账号不能为空，密码至少6位", null);
                }
                if (users.putIfAbsent(name, password) != null) {
                    return reply(409, "账号已存在", null);
                }
                return reply(200, "注册成功", null);
            }
            case "user/login": {
                String name = str(body, "userName");
                if (!users.containsKey(name) || !users.get(name).equals(str(body, "password"))) {
                    return reply(401, "账号或密码错误", null);
                }
                String newToken = UUID.randomUUID().toString();
                tokens.put(newToken, new String[]{name, String.valueOf(System.currentTimeMillis())});
                Map<String, Object> login = new LinkedHashMap<>();
                login.put("token", newToken);
                login.put("userName", name);
                login.put("userFeatures", features(name));
                login.put("configs", configs);
                return reply(200, "登录成功", login);
            }
            case "config/configs":
                return reply(200, "ok", configs);
            case "mapvr/search_scenicspots":
                return reply(200, "ok", page(spots, body, s -> {
                    String type = str(body, "type");
                    return (type.isEmpty() || type.equals(str(s, "type")))
                            && (!flag(body, "hometown") || flag(s, "hometown"))
                            && (body.get("abroad") == null || body.get("abroad").isJsonNull() || flag(body, "abroad") == flag(s, "abroad"))
                            && (body.get("vip") == null || body.get("vip").isJsonNull() || flag(body, "vip") == flag(s, "vip"))
                            && (str(s, "name") + str(s, "title")).contains(str(body, "keyword"));
                }));
            case "mapvr/search_videos":
                return reply(200, "ok", page(videos, body, v -> str(v, "title").contains(str(body, "keyword"))
                        && str(v, "province").contains(str(body, "province"))));
            case "pay/products":
                return reply(200, "ok", products);
            case "feedback/add":
                if (str(body, "content").trim().isEmpty()) {
                    return reply(400, "请输入反馈内容", null);
                }
                feedbacks.add(str(body, "content"));
                return reply(200, "提交成功", null);
            default:
                break;
        }
        if (!path.matches("user/features|user/delete|pay/create_order|pay/order_status")) {
            return null;
        }
        if (user == null) {
            return reply(900, "登录信息过期，请重新登录", null);
        }
        switch (path) {
            case "user/features":
                return reply(200, "ok", features(user));
            case "user/delete":
                if (!users.get(user).equals(str(body, "password"))) {
                    return reply(401, "密码错误", null);
                }
                users.remove(user);
                tokens.values().removeIf(t -> t[0].equals(user));
                return reply(200, "账号已注销", null);
            case "pay/create_order": {
                JsonObject product = product(body.has("productId") ? body.get("productId").getAsLong() : -1);
                if (product == null) {
                    return reply(404, "商品不存在", null);
                }
                JsonObject order = new JsonObject();
                order.addProperty("orderNo", "NO" + System.nanoTime());
                order.addProperty("productId", product.get("id").getAsLong());
                order.add("amount", product.get("price"));
                order.addProperty("payType", str(body, "payType"));
                order.addProperty("payStatus", "PENDING");
                order.addProperty("user", user);
                if ("WXPAY_APP".equals(str(body, "payType"))) {
                    order.add("wxPayReq", wxPayReq());
                } else {
                    order.addProperty("alipayOrderString", alipayOrderString(order, str(product, "name")));
                }
                orders.put(str(order, "orderNo"), order);
                return reply(200, "ok", order);
            }
            default: {
                JsonObject order = orders.get(str(body, "orderNo"));
                if (order == null || !user.equals(str(order, "user"))) {
                    return reply(404, "订单不存在", null);
                }
                return reply(200, "ok", order);
            }
        }
    }

    /** WeChat's pay request for a new prepay order, signed (MD5) with the merchant's API key. */
    private JsonObject wxPayReq() {
        Map<String, String> fields = new TreeMap<>();
        fields.put("appid", configs.get("wxappId"));
        fields.put("partnerid", WX_MCH_ID);
        // The prepay id is made up here, whereas WeChat Pay issues it in answer to the merchant's
        // unified-order request.
        fields.put("prepayid", "wx" + UUID.randomUUID().toString().replace("-", ""));
        fields.put("package", "Sign=WXPay");
        fields.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        fields.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        JsonObject req = new JsonObject();
        String[][] names = {{"appid", "appId"}, {"partnerid", "partnerId"}, {"prepayid", "prepayId"},
                {"package", "packageValue"}, {"noncestr", "nonceStr"}, {"timestamp", "timeStamp"}};
        for (String[] name : names) {
            req.addProperty(name[1], fields.get(name[0]));
        }
        try {
            // Every field goes into the signed string, empty ones included, whereas WeChat Pay's
            // signing rule leaves out parameters whose value is empty.
            byte[] md5 = MessageDigest.getInstance("MD5")
                    .digest((query(fields, false) + "&key=" + wxApiKey).getBytes(StandardCharsets.UTF_8));
            req.addProperty("sign", String.format("%032X", new BigInteger(1, md5)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        return req;
    }

    /** Alipay's app-pay order string for the order, signed (RSA2) with the merchant's key. */
    private String alipayOrderString(JsonObject order, String subject) {
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", str(order, "orderNo"));
        biz.addProperty("total_amount", order.get("amount").getAsBigDecimal().setScale(2).toPlainString());
        biz.addProperty("subject", subject);
        biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
        Map<String, String> fields = new TreeMap<>();
        fields.put("app_id", ALIPAY_APP_ID);
        fields.put("biz_content", biz.toString());
        fields.put("charset", "utf-8");
        fields.put("method", "alipay.trade.app.pay");
        fields.put("sign_type", "RSA2");
        fields.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        fields.put("version", "1.0");
        try {
            Signature rsa = Signature.getInstance("SHA256withRSA");
            rsa.initSign(alipayKey.getPrivate());
            rsa.update(query(fields, false).getBytes(StandardCharsets.UTF_8));
            fields.put("sign", Base64.getEncoder().encodeToString(rsa.sign()));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        return query(fields, true);
    }

    private static String query(Map<String, String> fields, boolean encode) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            text.append(text.length() == 0 ? "" : "&").append(field.getKey()).append('=')
                    .append(encode ? URLEncoder.encode(field.getValue(), StandardCharsets.UTF_8) : field.getValue());
        }
        return text.toString();
    }

    private String userOf(String token) {
        String[] entry = token == null ? null : tokens.get(token);
        if (entry == null || System.currentTimeMillis() - Long.parseLong(entry[1]) > TOKEN_TTL_MS) {
            return null;
        }
        return users.containsKey(entry[0]) ? entry[0] : null;
    }

    /** The features of the user's paid orders, each valid from its payment for its period. */
    private List<Map<String, Object>> features(String user) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (JsonObject order : orders.values()) {
            if (!user.equals(str(order, "user")) || !"PAID".equals(str(order, "payStatus"))) {
                continue;
            }
            for (JsonElement f : product(order.get("productId").getAsLong()).getAsJsonArray("productFeatures")) {
                Map<String, Object> feature = new LinkedHashMap<>();
                feature.put("feature", str(f, "feature"));
                Long expire = null;
                if (flag(f, "limitExpireTime")) {
                    long days = f.getAsJsonObject().get("expireLength").getAsLong()
                            * ("YEAR".equals(str(f, "expireUnit")) ? 365 : "MONTH".equals(str(f, "expireUnit")) ? 30 : 1);
                    expire = order.get("paidAt").getAsLong() + days * 24 * 3600 * 1000;
                }
                feature.put("expireTime", expire);
                result.add(feature);
            }
        }
        return result;
    }

    private JsonObject product(long id) {
        for (JsonElement p : products) {
            if (p.getAsJsonObject().get("id").getAsLong() == id) {
                return p.getAsJsonObject();
            }
        }
        return null;
    }

    private static Map<String, Object> page(JsonArray all, JsonObject body, java.util.function.Predicate<JsonElement> filter) {
        int index = body.has("pageIndex") ? body.get("pageIndex").getAsInt() : 0;
        int size = body.has("pageSize") && body.get("pageSize").getAsInt() > 0 ? body.get("pageSize").getAsInt() : 20;
        List<JsonElement> matched = new ArrayList<>();
        for (JsonElement e : all) {
            if (filter.test(e)) {
                matched.add(e);
            }
        }
        Map<String, Object> page = new LinkedHashMap<>();
        int from = Math.min(index * size, matched.size());
        page.put("content", matched.subList(from, Math.min(from + size, matched.size())));
        page.put("pageIndex", index);
        page.put("pageSize", size);
        page.put("total", matched.size());
        return page;
    }

    private Response get(String uri, Map<String, List<String>> params) {
        if (uri.startsWith("/xly/webcloud/static/") || uri.startsWith("/xly/webcloud/streetview")) {
            return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "image/png", new ByteArrayInputStream(PNG), PNG.length);
        }
        if (uri.startsWith("/xly/webcloud/page/") || uri.equals("/xly/webcloud/download/app")) {
            return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "text/html; charset=utf-8",
                    "<html><head><title>" + uri + "</title></head><body><h1>" + uri + "</h1></body></html>");
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        switch (uri) {
            case "/xly/webcloud/config/mapconfig":
                reply.put("showAd", true);
                reply.put("showMapBaseUrl", false);
                reply.put("showMapSource", false);
                reply.put("baiduMapUrl", base + "/xly/webcloud/page/map");
                reply.put("defaultMapUrl", base + "/xly/webcloud/page/map");
                reply.put("suggestionUrl", configs.get("suggestionUrl"));
                reply.put("abroadSuggestionUrl", configs.get("abroadSuggestionUrl"));
                reply.put("streetViewServer", configs.get("streetViewServer"));
                return json(reply);
            case "/xly/webcloud/place/suggestion":
            case "/xly/webcloud/place/abroad_suggestion":
                return json(suggest(places.getAsJsonArray(uri.endsWith("abroad_suggestion") ? "abroad" : "china"), params));
            case "/xly/webcloud/panorama/lookup":
                return json(panorama(Double.parseDouble(param(params, "lat", "0")), Double.parseDouble(param(params, "lon", "0")),
                        Double.parseDouble(param(params, "radius", "500"))));
            default:
                return NanoHTTPD.newFixedLengthResponse(Response.Status.NOT_FOUND, NanoHTTPD.MIME_PLAINTEXT, "no such path " + uri);
        }
    }

    /**
     * The output and ak parameters are not read: the reply is always JSON and no key is checked,
     * whereas Baidu's web services answer in the requested output format and refuse a request
     * without a valid ak.
     */
    private Map<String, Object> suggest(JsonArray list, Map<String, List<String>> params) {
        Map<String, Object> reply = new LinkedHashMap<>();
        String query = param(params, "query", "").trim();
        if (query.isEmpty()) {
            reply.put("status", 2);
            reply.put("message", "Parameter Invalid");
            return reply;
        }
        String region = param(params, "region", "");
        boolean anyRegion = region.isEmpty() || region.equals("全国") || region.equals("全球");
        List<Map<String, Object>> matched = new ArrayList<>();
        for (JsonElement p : list) {
            String city = str(p, "city");
            if ((str(p, "name").contains(query) || str(p, "address").contains(query))
                    && (anyRegion || region.contains(city) || city.contains(region.replace("市", "")))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("name", str(p, "name"));
                item.put("address", str(p, "address"));
                item.put("city", city);
                Map<String, Object> location = new LinkedHashMap<>();
                location.put("lat", p.getAsJsonObject().get("lat").getAsDouble());
                location.put("lng", p.getAsJsonObject().get("lng").getAsDouble());
                item.put("location", location);
                matched.add(item);
            }
        }
        int size = Integer.parseInt(param(params, "page_size", "10"));
        int from = Math.min(Integer.parseInt(param(params, "page_num", "0")) * size, matched.size());
        reply.put("status", 0);
        reply.put("message", "ok");
        reply.put("total", matched.size());
        reply.put("result", matched.subList(from, Math.min(from + size, matched.size())));
        return reply;
    }

    private Map<String, Object> panorama(double lat, double lon, double radius) {
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonElement p : panoramas) {
            double d = distance(lat, lon, p.getAsJsonObject().get("lat").getAsDouble(), p.getAsJsonObject().get("lon").getAsDouble());
            if (d < best) {
                best = d;
                nearest = p.getAsJsonObject();
            }
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", 0);
        reply.put("found", nearest != null && best <= radius);
        if (nearest != null && best <= radius) {
            reply.put("pid", str(nearest, "pid"));
            reply.put("name", str(nearest, "name"));
        }
        return reply;
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371000 * 2 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    private static String param(Map<String, List<String>> params, String name, String fallback) {
        List<String> values = params.get(name);
        return values == null || values.isEmpty() || values.get(0) == null ? fallback : values.get(0);
    }

    private static String str(JsonElement object, String name) {
        JsonElement e = object.getAsJsonObject().get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static boolean flag(JsonElement object, String name) {
        JsonElement e = object.getAsJsonObject().get(name);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }
}

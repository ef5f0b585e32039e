// Answers of the API server stand-in for the old app's commands (ipeenapp biz/cmd): form posts naming an "api".
package tw.com.zaltalin.stub.server;

import static tw.com.zaltalin.stub.server.ApiServer.handle;
import static tw.com.zaltalin.stub.server.CapiData.num;
import static tw.com.zaltalin.stub.server.CapiData.str;
import static tw.com.zaltalin.stub.server.CapiHandlers.arr;
import static tw.com.zaltalin.stub.server.CapiHandlers.collected;
import static tw.com.zaltalin.stub.server.CapiHandlers.cover;
import static tw.com.zaltalin.stub.server.CapiHandlers.name;
import static tw.com.zaltalin.stub.server.CapiHandlers.o;
import static tw.com.zaltalin.stub.server.CapiHandlers.photoUrl;
import static tw.com.zaltalin.stub.server.CapiHandlers.reviewCount;
import static tw.com.zaltalin.stub.server.CapiHandlers.shopName;
import static tw.com.zaltalin.stub.server.CapiHandlers.slice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Every command posts to /touch/api/... (the www host) or /zaltalin_life/... (the api host) with its name in
 * the "api" field. Answers carry "result": true, or "result": false with the "message" the app shows. The
 * lists only this API uses come from oldapi-data.json and join the server's data set on first use.
 */
final class OldApiHandlers {
    private interface Api {
        Object answer(ApiServer.Req r) throws Exception;
    }

    private static final Map<String, Api> APIS = new HashMap<>();
    private static final int PAGE = 10;
    private static JsonObject extra;

    private OldApiHandlers() {
    }

    static void register() {
        ApiServer.Handler handler = r -> {
            // Multipart uploads name no api field; their page path names them.
            String name = r.param("api") != null ? r.param("api") : r.path.replaceFirst("^/touch/api", "");
            Api api = APIS.get(name);
            seed(r.server.data);
            return api == null ? refuse("Unknown api: " + name) : api.answer(r);
        };
        handle("/touch/api/", handler);
        handle("/zaltalin_life/", handler);
        startup();
        account();
        search();
        poi();
        member();
        bonus();
    }

    private static synchronized void seed(CapiData data) throws Exception {
        if (extra == null) {
            try (Reader reader = new InputStreamReader(
                    OldApiHandlers.class.getResourceAsStream("oldapi-data.json"), StandardCharsets.UTF_8)) {
                extra = JsonParser.parseReader(reader).getAsJsonObject();
            }
        }
        synchronized (data) {
            for (Map.Entry<String, JsonElement> entry : extra.entrySet()) {
                if (!data.root.has(entry.getKey())) {
                    data.root.add(entry.getKey(), entry.getValue().deepCopy());
                }
            }
        }
    }

    // ---- envelope and common views ----

    static JsonObject ok(Object... nameValues) {
        JsonObject answer = o(nameValues);
        answer.addProperty("result", true);
        return answer;
    }

    static JsonObject refuse(String message) {
        return refuse(1, message);
    }

    /** A refusal under the error code that the app's own handling of that api reads. */
    static JsonObject refuse(int error, String message) {
        return o("result", false, "error", error, "message", message);
    }

    private static final JsonObject NOT_LOGGED_IN = refuse("請先登入");

    /** A profile text the member never set goes out empty, as the app compares it with "". */
    static String text(JsonObject o, String key) {
        return str(o, key) == null ? "" : str(o, key);
    }

    static JsonObject member(ApiServer.Req r) {
        return CapiHandlers.member(r);
    }

    static List<JsonObject> all(ApiServer.Req r, String list, Predicate<JsonObject> test) {
        return r.server.data.where(list, test);
    }

    static JsonObject shop(ApiServer.Req r) {
        String id = r.param("sid") != null ? r.param("sid") : r.param("s_id");
        return id == null || !id.matches("\\d+") ? null : r.server.data.find("shops", "poiId", Integer.parseInt(id));
    }

    static int pages(int total) {
        return (total + PAGE - 1) / PAGE;
    }

    static <T> List<T> page(ApiServer.Req r, String param, List<T> items) {
        return slice(items, (Math.max(1, r.intParam(param, 1)) - 1) * PAGE, PAGE);
    }

    static String category(ApiServer.Req r, JsonObject shop) {
        return name(r, "categories", "categoryId", num(shop, "categoryId"), "name");
    }

    static int parentCategory(ApiServer.Req r, JsonObject shop) {
        return num(r.server.data.find("categories", "categoryId", num(shop, "categoryId")), "parentCategoryId");
    }

    static boolean reviewed(ApiServer.Req r, JsonObject m, int poiId) {
        return m != null && !all(r, "reviews", v -> num(v, "poiId") == poiId && num(v, "userId") == num(m, "userId")).isEmpty();
    }

    static float star(JsonObject shop) {
        return num(shop, "star") / 10f;
    }

    /** Metres between two points. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6378137 * Math.asin(Math.sqrt(a));
    }

    /** Metres from the caller's u_lat/u_lng (or lat/lng) to the shop, or -1 when no position was sent. */
    static double distanceTo(ApiServer.Req r, JsonObject shop) {
        String lat = r.param("u_lat") != null ? r.param("u_lat") : r.param("lat");
        String lng = r.param("u_lng") != null ? r.param("u_lng") : r.param("lng");
        if (lat == null || lng == null || lat.isEmpty() || lng.isEmpty()) {
            return -1;
        }
        return distance(Double.parseDouble(lat), Double.parseDouble(lng),
                shop.get("lat").getAsDouble(), shop.get("lng").getAsDouble());
    }

    static List<String> bonusKeys(ApiServer.Req r, JsonObject shop) {
        List<String> keys = new ArrayList<>();
        if (!r.server.data.where("products", "poiId", num(shop, "poiId")).isEmpty()) {
            keys.add("flashbuy");
        }
        return keys;
    }

    static JsonObject review(ApiServer.Req r, JsonObject shop) {
        return o("star", star(shop), "total", reviewCount(r, num(shop, "poiId")));
    }

    static String avatar(ApiServer.Req r, int userId) {
        String uploaded = str(r.server.data.find("members", "userId", userId), "avatar");
        return uploaded != null ? uploaded : photoUrl(r, "user" + userId);
    }

    /** model.SearchPOIResult */
    static JsonObject searchShop(ApiServer.Req r, JsonObject shop, JsonObject m) {
        int poiId = num(shop, "poiId");
        return o("s_id", poiId, "name", str(shop, "poiName"), "branch", str(shop, "branchName"),
                "addr", str(shop, "address"), "tel", str(shop, "phone"), "photo", cover(r, shop), "thumb", cover(r, shop),
                "lat", shop.get("lat"), "lng", shop.get("lng"), "average_price", String.valueOf(num(shop, "avgPrice")),
                "total_comments", reviewCount(r, poiId), "master", category(r, shop), "bonus", bonusKeys(r, shop),
                "collected", collected(r, m, poiId), "reviewed", reviewed(r, m, poiId),
                "has_discount", !r.server.data.where("coupons", "poiId", poiId).isEmpty(), "has_feedback", false,
                "has_offset", false, "isOpen", true, "closed", false, "zaltalin_star", star(shop), "review", review(r, shop));
    }

    /** vo.ShopVo */
    static JsonObject shopVo(ApiServer.Req r, JsonObject shop, JsonObject m) {
        int poiId = num(shop, "poiId");
        JsonArray bonus = new JsonArray();
        for (String key : bonusKeys(r, shop)) {
            bonus.add(o("type", key + "s"));
        }
        String district = name(r, "districts", "districtId", num(shop, "districtId"), "districtName");
        return o("s_id", String.valueOf(poiId), "name", str(shop, "poiName"), "branch", str(shop, "branchName"),
                "thumb", cover(r, shop), "addr", str(shop, "address"), "tel", str(shop, "phone"),
                "zaltalin_star", star(shop), "average_price", String.valueOf(num(shop, "avgPrice")), "bonus", bonus,
                "lat", shop.get("lat").getAsString(), "lng", shop.get("lng").getAsString(),
                "total_comments", reviewCount(r, poiId), "master", category(r, shop),
                "city", name(r, "cities", "cityId", num(shop, "cityId"), "cityName"), "area", district,
                "post_area", district, "feedback", "", "has_feedback", false, "collected", collected(r, m, poiId),
                "is_open", true, "user_reviewed", reviewed(r, m, poiId), "review", review(r, shop));
    }

    /** vo.CommentVo: a review as the member and shop comment lists show it. */
    static JsonObject commentVo(ApiServer.Req r, JsonObject v) {
        JsonObject shop = r.server.data.find("shops", "poiId", num(v, "poiId"));
        JsonObject user = r.server.data.find("members", "userId", num(v, "userId"));
        return o("lv", String.valueOf(1 + r.server.data.where("reviews", "userId", num(v, "userId")).size() / 2),
                "title", shopName(shop), "time_posted", str(v, "addDate"), "photo", avatar(r, num(v, "userId")),
                "name", str(user, "nickName"), "Summary", str(v, "content"),
                "url", r.origin() + "/touch/comment.php?id=" + num(v, "reviewId"), "c_id", String.valueOf(num(v, "reviewId")));
    }

    /** vo.poi.Comment */
    static JsonObject poiComment(ApiServer.Req r, JsonObject v) {
        JsonObject user = r.server.data.find("members", "userId", num(v, "userId"));
        JsonArray photos = v.has("photoIds") ? v.getAsJsonArray("photoIds") : new JsonArray();
        return o("photo", photos.size() > 0 ? photoUrl(r, photos.get(0).getAsInt()) : null, "review", num(v, "star") / 10f,
                "timeCreated", str(v, "addDate"), "title", str(v, "content"), "totalBrowse", 0,
                "totalMsg", v.has("replies") ? v.getAsJsonArray("replies").size() : 0,
                "url", r.origin() + "/touch/comment.php?id=" + num(v, "reviewId"),
                "user", o("nick_name", str(user, "nickName"), "level",
                        "Lv." + (1 + r.server.data.where("reviews", "userId", num(v, "userId")).size() / 2),
                        "photo", avatar(r, num(v, "userId"))));
    }

    // ---- start up, settings, badges ----

    private static void startup() {
        APIS.put("START_APP", r -> ok("version", r.server.data.text("latestVersion"),
                "hasEvent", r.server.data.list("campaigns").size() > 0));
        APIS.put("GET_DEFAULT_DATA", OldApiHandlers::defaultData);
        APIS.put("GET_CAMPAIGNS", r -> {
            JsonArray icons = new JsonArray();
            for (JsonObject g : all(r, "campaignGroups", g -> true)) {
                icons.add(o("groupId", num(g, "groupId"), "icon_link", photoUrl(r, str(g, "icon")),
                        "start_time", g.get("start"), "end_time", g.get("end")));
            }
            JsonArray campaigns = new JsonArray();
            for (JsonObject c : all(r, "campaigns", c -> true)) {
                // a page of the stand-in's own (type 2) is handed out on this server's host
                JsonObject arguments = c.getAsJsonObject("arguments").deepCopy();
                if (str(arguments, "url") != null && str(arguments, "url").startsWith("/")) {
                    arguments.addProperty("url", r.origin() + str(arguments, "url"));
                }
                campaigns.add(o("eventId", str(c, "eventId"), "name", str(c, "name"), "content", str(c, "content"),
                        "type", str(c, "type"), "start_time", c.get("start"), "end_time", c.get("end"),
                        "arguments", arguments));
            }
            return ok("icons", icons, "campaigns", campaigns);
        });
        APIS.put("ad/getCoverAds", r -> {
            JsonArray ads = new JsonArray();
            for (JsonObject a : all(r, "coverAds", a -> true)) {
                ads.add(o("photo", photoUrl(r, "ad" + num(a, "adId")), "link", str(a, "link"),
                        "closeHex", str(a, "closeHex"), "countDownHex", str(a, "countDownHex")));
            }
            return ok("indexCoverAds", ads);
        });
        APIS.put("GET_ANNOUNCEMENT_LIST", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject a : all(r, "announcements", a -> true)) {
                list.add(o("id", String.valueOf(num(a, "annId")), "title", str(a, "title"), "date", str(a, "date"),
                        "link", r.origin() + "/touch/ann.php?id=" + num(a, "annId"), "unread", read(r, num(a, "annId")) ? 0 : 1));
            }
            return ok("announcements", list);
        });
        APIS.put("/markReadAnnouncement.php", r -> {
            if (!read(r, r.intParam("id", 0))) {
                r.server.data.list("announcementReads").add(o("reader", reader(r), "annId", r.intParam("id", 0)));
            }
            return ok("unread", String.valueOf(unread(r)));
        });
        APIS.put("/profile/launcher_badges.php", r -> ok("coupon", "0", "focus", "0",
                "announcement", String.valueOf(unread(r))));
        Api record = r -> {
            r.server.data.list("deviceLog").add(o("api", r.param("api"), "device", reader(r),
                    "pushId", r.param("push_id") != null ? r.param("push_id") : r.param("pushId"), "mode", r.param("mode")));
            return ok();
        };
        for (String api : new String[]{"LOG_LOCATION", "REGISTER_PUSH", "app/registerPushId", "/profile/update_device.php",
                "/profile/reset_coupon_badge.php", "/focus/selected.php"}) {
            APIS.put(api, record);
        }
        Api feedback = r -> {
            if (r.param("content") == null || r.param("content").trim().isEmpty()) {
                return refuse("請輸入意見內容");
            }
            r.server.data.list("appFeedbacks").add(o("token", r.param("token"), "email", r.param("email"),
                    "content", r.param("content")));
            return ok();
        };
        APIS.put("/submitFeedback.php", feedback);
        APIS.put("/submitFeedbackAnonymous.php", feedback);
    }

    /** Who reads announcements: the member when logged in, else the device. */
    static String reader(ApiServer.Req r) {
        JsonObject m = member(r);
        return m != null ? "user" + num(m, "userId") : "device" + (r.param("device_id") != null ? r.param("device_id") : r.param("device"));
    }

    static boolean read(ApiServer.Req r, int annId) {
        String reader = reader(r);
        return !all(r, "announcementReads", a -> reader.equals(str(a, "reader")) && num(a, "annId") == annId).isEmpty();
    }

    static int unread(ApiServer.Req r) {
        int count = 0;
        for (JsonObject a : all(r, "announcements", a -> true)) {
            count += read(r, num(a, "annId")) ? 0 : 1;
        }
        return count;
    }

    private static Object defaultData(ApiServer.Req r) {
        CapiData data = r.server.data;
        JsonArray channels = new JsonArray();
        for (JsonObject c : data.where("categories", "parentCategoryId", 0)) {
            JsonArray class1 = new JsonArray();
            for (JsonObject sub : data.where("categories", "parentCategoryId", num(c, "categoryId"))) {
                class1.add(o("class1", num(sub, "categoryId"), "name", str(sub, "name"), "class2", new JsonArray()));
            }
            channels.add(o("channel_id", num(c, "categoryId"), "name", str(c, "name"),
                    "s_classes", arr(Arrays.asList(o("class1", class1)))));
        }
        JsonArray cities = new JsonArray();
        for (JsonObject city : data.where("cities", c -> true)) {
            JsonArray districts = new JsonArray();
            for (JsonObject d : data.where("districts", "cityId", num(city, "cityId"))) {
                districts.add(o("district_id", num(d, "districtId"), "name", str(d, "districtName"),
                        "lat", city.get("lat"), "lng", city.get("lng")));
            }
            cities.add(o("city_id", String.valueOf(num(city, "cityId")), "business_districts", districts));
        }
        JsonArray food = new JsonArray();
        JsonArray other = new JsonArray();
        for (JsonObject c : data.where("categories", c -> num(c, "parentCategoryId") > 0)) {
            (num(c, "parentCategoryId") == 1 ? food : other).add(o("id", String.valueOf(num(c, "categoryId")),
                    "name", str(c, "name"), "icon", photoUrl(r, "category" + num(c, "categoryId"))));
        }
        JsonArray picked = new JsonArray();
        picked.add(o("name", "熱門美食", "categories", food));
        picked.add(o("name", "玩樂購物", "categories", other));
        JsonArray bonus = new JsonArray();
        bonus.add(o("code", "coupon", "name", "優惠券", "icon", photoUrl(r, "bonus-coupon")));
        bonus.add(o("code", "flashbuy", "name", "好康", "icon", photoUrl(r, "bonus-flashbuy")));
        Map<String, JsonObject> cates = new java.util.LinkedHashMap<>();
        for (JsonObject media : data.where("medias", x -> true)) {
            JsonObject cate = cates.computeIfAbsent(str(media, "cate"), k -> o("cate", k, "cate_name",
                    str(media, "cateName"), "media", new JsonArray()));
            cate.getAsJsonArray("media").add(o("m_id", String.valueOf(num(media, "mediaId")), "name", str(media, "name")));
        }
        List<JsonObject> push = all(r, "deviceLog", d -> "app/registerPushId".equals(str(d, "api")) && reader(r).equals(str(d, "device")));
        return ok("channels", channels, "cities", cities, "picked_categories", picked, "bonus", bonus,
                "media_categories", arr(new ArrayList<>(cates.values())),
                "app", o("isReceivePush", push.isEmpty() || !"dereg".equals(str(push.get(push.size() - 1), "mode"))));
    }

    // ---- sign in, registration, profile ----

    static JsonObject userObject(JsonObject m) {
        return o("userId", String.valueOf(num(m, "userId")), "nickName", str(m, "nickName"), "home", str(m, "regionName"));
    }

    /** The answer of the older sign-in and registration pages. */
    static JsonObject signedIn(ApiServer.Req r, JsonObject m) {
        return ok("token", r.server.data.tokenFor(num(m, "userId")), "u_id", num(m, "userId"), "nick", str(m, "nickName"),
                "home", str(m, "regionName"), "fb_access_token", str(m, "fbId") != null ? str(m, "fbId") : "");
    }

    static JsonObject findMember(ApiServer.Req r, String key, String value) {
        List<JsonObject> found = all(r, "members", m -> value != null && value.equalsIgnoreCase(str(m, key)));
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * Every phone and every request is checked against the data set's one verifyCode text. The
     * code the app must type therefore never depends on what member/sendVerificationCode was
     * called with, whereas a real SMS verification service issues a new code with each send.
     */
    static boolean codeOk(ApiServer.Req r) {
        return r.server.data.text("verifyCode").equals(r.param("code"));
    }

    static JsonObject newMember(ApiServer.Req r, String email, String phone, String password, String nick) {
        CapiData data = r.server.data;
        synchronized (data) {
            int userId = data.nextId("members", "userId");
            JsonObject m = o("userId", userId, "email", email, "countryCode", r.param("icp") != null ? r.param("icp") : "886",
                    "mobileNo", phone, "password", password,
                    "nickName", nick != null && !nick.isEmpty() ? nick : "會員" + userId, "realName", "",
                    "gender", r.intParam("gender", 0), "intro", "", "regionName", "", "fbId", r.param("fb_access_token"));
            data.list("members").add(m);
            return m;
        }
    }

    private static void account() {
        APIS.put("member/login", r -> {
            String account = r.param("account");
            String key = account != null && account.contains("@") ? "email" : "mobileNo";
            String token = r.server.data.login(key, account, r.param("password"));
            if (token == null) {
                return refuse("帳號或密碼錯誤");
            }
            JsonObject m = r.server.data.member(token);
            return ok("token", token, "user", userObject(m), "fbAccessToken", str(m, "fbId") != null ? str(m, "fbId") : "");
        });
        APIS.put("/login.php", r -> {
            JsonObject m = findMember(r, "fbId", r.param("fb_access_token"));
            if (m != null) {
                return signedIn(r, m);
            }
            // 2: the Facebook account's email is a member's, to be bound; 4: no member yet, to register
            List<JsonObject> fb = all(r, "facebookAccounts", a -> str(a, "accessToken").equals(r.param("fb_access_token")));
            return !fb.isEmpty() && findMember(r, "email", str(fb.get(0), "email")) != null
                    ? refuse(2, "此 Facebook 帳號的 Email 已是會員，請綁定") : refuse(4, "此 Facebook 帳號尚未註冊");
        });
        APIS.put("/userCheck.php", r -> {
            JsonObject m = findMember(r, r.param("user") != null && r.param("user").contains("@") ? "email" : "mobileNo", r.param("user"));
            if (m == null || !str(m, "password").equals(r.param("passwd"))) {
                return refuse("帳號或密碼錯誤");
            }
            m.addProperty("fbId", r.param("fb_access_token"));
            return signedIn(r, m);
        });
        APIS.put("BINDING_FACEBOOK", r -> {
            JsonObject m = member(r);
            if (m == null) {
                return NOT_LOGGED_IN;
            }
            m.addProperty("fbId", r.param("fb_access_token"));
            return ok();
        });
        APIS.put("member/sendVerificationCode", r -> {
            String phone = r.param("phone");
            if (phone == null || !phone.matches("\\d{8,12}")) {
                return refuse(2, "手機號碼格式錯誤");
            }
            // type 1: registration, 2: forgotten password
            if ("2".equals(r.param("type")) && findMember(r, "mobileNo", phone) == null) {
                return refuse("查無此手機號碼");
            }
            if ("1".equals(r.param("type")) && findMember(r, "mobileNo", phone) != null) {
                return refuse("此手機號碼已註冊");
            }
            // No text message is sent here, as a real verification-code service would send one.
            // The request is only added to the smsSent list, and the countdown of 60 is a fixed
            // answer.
            r.server.data.list("smsSent").add(o("phone", phone, "type", r.param("type")));
            return ok("countdown", 60);
        });
        APIS.put("member/checkVerificationCode", r -> "1".equals(r.param("type")) && findMember(r, "mobileNo", r.param("phone")) != null
                ? refuse(1, "此手機號碼已註冊") : codeOk(r) ? ok() : refuse(2, "驗證碼錯誤"));
        APIS.put("member/register", r -> {
            if (!codeOk(r)) {
                return refuse("驗證碼錯誤");
            }
            if (findMember(r, "mobileNo", r.param("phone")) != null || findMember(r, "email", r.param("email")) != null) {
                return refuse("此帳號已註冊");
            }
            JsonObject m = newMember(r, r.param("email"), r.param("phone"), r.param("password"), null);
            return ok("token", r.server.data.tokenFor(num(m, "userId")), "user", userObject(m), "fbAccessToken", "");
        });
        APIS.put("/registration.php", r -> {
            boolean byFacebook = r.param("fb_access_token") != null;
            if (!byFacebook && !codeOk(r)) {
                return refuse("驗證碼錯誤");
            }
            if (findMember(r, "email", r.param("email")) != null
                    || (!byFacebook && findMember(r, "mobileNo", r.param("phone")) != null)) {
                return refuse(2, "此帳號已註冊");
            }
            if (!byFacebook && findMember(r, "nickName", r.param("nick")) != null) {
                return refuse(3, "此暱稱已被使用");
            }
            return signedIn(r, newMember(r, r.param("email"), r.param("phone"), r.param("passwd"), r.param("nick")));
        });
        APIS.put("member/resetPassword", r -> {
            JsonObject m = findMember(r, "mobileNo", r.param("phone"));
            if (!codeOk(r)) {
                return refuse("驗證碼錯誤");
            }
            if (m == null) {
                return refuse("查無此手機號碼");
            }
            m.addProperty("password", r.param("password"));
            return ok();
        });
        // The handler only checks that some member has this email, case ignored, and then answers
        // ok. No mail goes out, unlike a real forgotten-password request, which mails the member.
        APIS.put("/profile/forgot_password.php", r ->
                findMember(r, "email", r.param("email")) != null ? ok() : refuse("查無此 Email"));
        APIS.put("CHG_PW", r -> {
            JsonObject m = member(r);
            if (m == null) {
                return NOT_LOGGED_IN;
            }
            if (!str(m, "password").equals(r.param("orig"))) {
                return refuse("原密碼錯誤");
            }
            m.addProperty("password", r.param("new"));
            return ok();
        });
        APIS.put("/emailCheck.php", r -> findMember(r, "email", r.param("email")) == null ? ok() : refuse(2, "此 Email 已被註冊"));
        APIS.put("/nickCheck.php", r -> findMember(r, "nickName", r.param("nick")) == null ? ok() : refuse("此暱稱已被使用"));
        APIS.put("/profile/phone_status.php", r -> {
            JsonObject m = member(r);
            return m == null ? NOT_LOGGED_IN : ok("phone", str(m, "mobileNo"),
                    "qualified", String.valueOf(str(m, "mobileNo") != null), "expire", "");
        });
        APIS.put("UPDATE_PERSONAL_DATA", r -> {
            JsonObject m = member(r);
            if (m == null) {
                return NOT_LOGGED_IN;
            }
            String[][] fields = {{"nick_name", "nickName"}, {"real_name", "realName"}, {"city", "regionName"},
                    {"address", "address"}, {"identity", "identity"}, {"birth", "birth"}};
            for (String[] field : fields) {
                if (r.param(field[0]) != null) {
                    m.addProperty(field[1], r.param(field[0]));
                }
            }
            if (r.param("sex") != null) {
                m.addProperty("gender", r.intParam("sex", 0));
            }
            return ok();
        });
        APIS.put("GET_MY_PROFILE", r -> {
            JsonObject m = member(r);
            if (m == null) {
                return NOT_LOGGED_IN;
            }
            int userId = num(m, "userId");
            int reviews = r.server.data.where("reviews", "userId", userId).size();
            String birth = str(m, "birth") != null ? str(m, "birth")
                    : String.format("%04d-%02d-%02d", num(m, "birthYear"), num(m, "birthMonth"), num(m, "birthDay"));
            return ok("profile", o("u_id", String.valueOf(userId), "name", str(m, "nickName"), "photo", avatar(r, userId),
                    "lv", String.valueOf(1 + reviews / 2), "prac", String.valueOf(reviews % 2),
                    "birth", birth, "sex", String.valueOf(num(m, "gender")),
                    "real_name", text(m, "realName"), "full_address", text(m, "regionName"), "identity", text(m, "identity"),
                    "coupons", String.valueOf(takes(r, m, c -> !c.get("used").getAsBoolean()).size()),
                    "badges", String.valueOf(badges(r, m).size()), "feedback", String.valueOf(balance(r, m)),
                    "point_cards", String.valueOf(all(r, "stampRecords", s -> num(s, "userId") == userId).size()),
                    "all_pv", "0", "daily_pv", "0", "comments", arr(Arrays.asList(o("channel_id", "1", "count", String.valueOf(reviews)))),
                    "bind_fb", str(m, "fbId") != null, "valid_phone", str(m, "mobileNo") != null, "first_setpw", false,
                    "birth_changed", str(m, "birth") != null, "sex_changed", false,
                    "tw_cellphone", "886".equals(str(m, "countryCode")) ? 1 : 0));
        });
        APIS.put("/profile/update_avatar.php", r -> {
            JsonObject m = member(r);
            if (m == null) {
                return NOT_LOGGED_IN;
            }
            if (r.files.get("avatar") == null) {
                return refuse("請選擇照片");
            }
            String file = "avatar" + num(m, "userId") + "-" + r.server.uploads.size() + ".jpg";
            r.server.uploads.put(file, r.files.get("avatar"));
            m.addProperty("avatar", r.origin() + "/photo/" + file);
            return ok("avatars", o("72", str(m, "avatar")));
        });
        APIS.put("GET_MY_COMMENTS", r -> {
            JsonObject m = member(r);
            if (m == null) {
                return NOT_LOGGED_IN;
            }
            JsonArray list = new JsonArray();
            for (JsonObject v : r.server.data.where("reviews", "userId", num(m, "userId"))) {
                list.add(commentVo(r, v));
            }
            return ok("comments", list);
        });
    }

    // ---- search, shops, collects ----

    static List<JsonObject> filter(ApiServer.Req r, List<JsonObject> shops) {
        String kw = r.param("kw");
        String cities = r.param("cities");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject s : shops) {
            boolean keep = kw == null || kw.isEmpty() || (str(s, "poiName") + str(s, "branchName") + str(s, "address")
                    + category(r, s)).contains(kw);
            keep &= cities == null || cities.isEmpty() || Arrays.asList(cities.split(",")).contains(String.valueOf(num(s, "cityId")));
            keep &= r.intParam("district_id", 0) == 0 || num(s, "districtId") == r.intParam("district_id", 0);
            int channel = r.intParam("channel_id", r.intParam("channel", 0));
            keep &= channel == 0 || parentCategory(r, s) == channel;
            int class1 = r.intParam("class1", r.intParam("masterCate", 0));
            keep &= class1 == 0 || num(s, "categoryId") == class1;
            String picked = r.param("picked_id");
            keep &= picked == null || !picked.matches("\\d+") || num(s, "categoryId") == Integer.parseInt(picked);
            keep &= r.intParam("range", 0) == 0 || distanceTo(r, s) <= r.intParam("range", 0);
            keep &= r.param("bonus") == null || !bonusKeys(r, s).isEmpty()
                    || !r.server.data.where("coupons", "poiId", num(s, "poiId")).isEmpty();
            if (keep) {
                found.add(s);
            }
        }
        if ("d".equals(r.param("sort")) || (r.intParam("range", 0) > 0 && r.param("sort") == null)) {
            found.sort(Comparator.comparingDouble(s -> distanceTo(r, s)));
        } else {
            found.sort(Comparator.comparingInt((JsonObject s) -> num(s, "star")).reversed());
        }
        return found;
    }

    static JsonObject shopList(ApiServer.Req r) {
        JsonObject m = member(r);
        List<JsonObject> found = filter(r, r.server.data.where("shops", s -> true));
        JsonArray shops = new JsonArray();
        for (JsonObject s : page(r, "p", found)) {
            shops.add(searchShop(r, s, m));
        }
        return ok("total", found.size(), "shops", shops);
    }

    private static void search() {
        APIS.put("SHOP_SEARCH", OldApiHandlers::shopList);
        APIS.put("NEARBY_SHOP_SEARCH", OldApiHandlers::shopList);
        APIS.put("KW_AUTO_COMPLETE", r -> {
            List<String> names = new ArrayList<>();
            for (JsonObject s : r.server.data.where("shops", s -> r.param("kw") != null && shopName(s).contains(r.param("kw")))) {
                names.add(shopName(s));
            }
            return ok("shops", slice(names, 0, PAGE), "serial", r.intParam("s", 0));
        });
        APIS.put("ADD_POI", r -> {
            JsonObject m = member(r);
            if (m == null) {
                return NOT_LOGGED_IN;
            }
            if (r.param("name") == null || r.param("name").trim().isEmpty()) {
                return refuse("請輸入店名");
            }
            CapiData data = r.server.data;
            synchronized (data) {
                int poiId = data.nextId("shops", "poiId");
                double lat = Double.parseDouble(r.param("lat"));
                double lng = Double.parseDouble(r.param("lng"));
                JsonObject nearest = data.where("cities", c -> true).stream().min(Comparator.comparingDouble(c ->
                        distance(lat, lng, c.get("lat").getAsDouble(), c.get("lng").getAsDouble()))).get();
                JsonObject district = data.where("districts", "cityId", num(nearest, "cityId")).get(0);
                data.list("shops").add(o("poiId", poiId, "poiName", r.param("name"), "branchName", r.param("branch"),
                        "cityId", num(nearest, "cityId"), "districtId", num(district, "districtId"),
                        "categoryId", r.intParam("master", 11), "address", r.param("address"), "phone", r.param("phone"),
                        "lat", lat, "lng", lng, "avgPrice", 0, "star", 0, "openTime", "", "publicTransit", "", "viewCount", 0));
                return ok("s_id", poiId);
            }
        });
        APIS.put("/addCollection.php", r -> collect(r, true));
        APIS.put("/removeCollection.php", r -> collect(r, false));
        Api report = r -> {
            JsonObject m = member(r);
            if (m == null) {
                return NOT_LOGGED_IN;
            }
            if (shop(r) == null) {
                return refuse("查無此店家");
            }
            r.server.data.list("shopReports").add(o("userId", num(m, "userId"), "poiId", num(shop(r), "poiId"),
                    "content", r.param("content"), "lat", r.param("lat"), "lng", r.param("lng")));
            return ok();
        };
        APIS.put("/shopReport.php", report);
        APIS.put("/shopLocationReport.php", report);
        APIS.put("GET_MY_FAVORITES", r -> myShops(r, false));
        APIS.put("GET_MY_REVIEW_SHOPS", r -> myShops(r, true));
    }

    static JsonObject collect(ApiServer.Req r, boolean add) {
        JsonObject m = member(r);
        if (m == null) {
            return NOT_LOGGED_IN;
        }
        CapiData data = r.server.data;
        synchronized (data) {
            for (String id : r.param("s_ids").split(",")) {
                int poiId = Integer.parseInt(id.trim());
                for (JsonObject c : data.where("collects", c -> num(c, "poiId") == poiId && num(c, "userId") == num(m, "userId"))) {
                    data.list("collects").remove(c);
                }
                if (add) {
                    data.list("collects").add(o("userId", num(m, "userId"), "poiId", poiId));
                }
            }
        }
        return ok();
    }

    /** model.FavoritesData (collected shops) or model.ReviewedPoiData (reviewed shops). */
    static JsonObject myShops(ApiServer.Req r, boolean reviewedShops) {
        JsonObject m = member(r);
        if (m == null) {
            return NOT_LOGGED_IN;
        }
        List<JsonObject> mine = filter(r, r.server.data.where("shops", s -> reviewedShops
                ? reviewed(r, m, num(s, "poiId")) : collected(r, m, num(s, "poiId"))));
        JsonArray shops = new JsonArray();
        for (JsonObject s : page(r, "p", mine)) {
            int poiId = num(s, "poiId");
            double distance = distanceTo(r, s);
            shops.add(o("s_id", poiId, "name", str(s, "poiName"), "branch", str(s, "branchName"),
                    "addr", str(s, "address"), "tel", str(s, "phone"), "photo", cover(r, s), "thumb", cover(r, s),
                    "lat", s.get("lat").getAsString(), "lng", s.get("lng").getAsString(), "master", category(r, s),
                    "category", category(r, s), "slave", "", "status", "open",
                    "u_dist", distance < 0 ? null : String.valueOf(Math.round(distance)), "star", num(s, "star") / 10,
                    "total_comments", reviewCount(r, poiId), "zaltalin_star", star(s), "bonus", bonusKeys(r, s),
                    "collected", collected(r, m, poiId), "reviewed", reviewed(r, m, poiId),
                    "has_discount", !r.server.data.where("coupons", "poiId", poiId).isEmpty(), "has_feedback", false,
                    "has_offset", false, "isOpen", true, "average_price", String.valueOf(num(s, "avgPrice")),
                    "review", review(r, s)));
        }
        return ok("total", pages(mine.size()), "shops", shops, "userTotal", mine.size());
    }

    // ---- shop details ----

    static JsonObject cate(JsonObject c) {
        return c == null ? null : o("id", num(c, "categoryId"), "name", str(c, "name"));
    }

    static JsonObject poi(ApiServer.Req r, JsonObject shop, JsonObject m) {
        CapiData data = r.server.data;
        int poiId = num(shop, "poiId");
        JsonObject cat = data.find("categories", "categoryId", num(shop, "categoryId"));
        JsonObject parent = data.find("categories", "categoryId", num(cat, "parentCategoryId"));
        JsonArray photos = new JsonArray();
        for (JsonObject p : data.where("photos", "poiId", poiId)) {
            photos.add(o("url", photoUrl(r, num(p, "photoId")), "desc", str(p, "comment"), "source", str(p, "tag"),
                    "width", 64, "hight", 64));
        }
        JsonArray coupons = new JsonArray();
        for (JsonObject c : data.where("coupons", "poiId", poiId)) {
            coupons.add(o("cpId", String.valueOf(num(c, "promotionId")), "getUrl", couponLink(r, c),
                    "status", couponStatus(r, m, c) == 3 ? "notReceived" : couponStatus(r, m, c) == 1 ? "used" : "usable",
                    "type", num(c, "promotionType") == 2 ? "free" : "discount"));
        }
        JsonArray flashbuys = new JsonArray();
        for (JsonObject p : data.where("products", "poiId", poiId)) {
            flashbuys.add(o("url", r.origin() + "/touch/fbs/product.php?id=" + num(p, "prodId"), "title", str(p, "prodName"),
                    "price", num(p, "price"), "faceValue", num(p, "faceValue"), "prodId", String.valueOf(num(p, "prodId")),
                    "priceOffType", "general"));
        }
        JsonArray pointCards = new JsonArray();
        for (JsonObject st : all(r, "stamps", st -> st.getAsJsonArray("poiIds").contains(tree(poiId)))) {
            pointCards.add(o("title", str(st, "name"), "content", st.getAsJsonArray("restrictions").get(0).getAsString()));
        }
        List<JsonObject> reviews = data.where("reviews", "poiId", poiId);
        JsonArray comments = new JsonArray();
        for (JsonObject v : slice(reviews, 0, 3)) {
            comments.add(poiComment(r, v));
        }
        JsonArray hours = new JsonArray();
        String[] open = str(shop, "openTime") == null ? new String[0] : str(shop, "openTime").split("-");
        if (open.length == 2) {
            hours.add(o("start_time", open[0], "end_time", open[1]));
        }
        JsonObject week = new JsonObject();
        for (int day = 1; day <= 7; day++) {
            week.add(String.valueOf(day), hours);
        }
        boolean hasFeature = !all(r, "features", f -> num(f, "poiId") == poiId).isEmpty();
        boolean hasMedia = !all(r, "medias", x -> x.getAsJsonArray("poiIds").contains(tree(poiId))).isEmpty();
        return o("s_id", String.valueOf(poiId), "name", str(shop, "poiName"), "branch_name", str(shop, "branchName"),
                "address", str(shop, "address"), "tel", str(shop, "phone"), "average_price", String.valueOf(num(shop, "avgPrice")),
                "lat", shop.get("lat"), "lng", shop.get("lng"),
                "category", o("category", cate(parent), "channel", cate(parent), "master", cate(cat), "slave", null),
                "warning", "", "status", "open",
                "bonus", o("coupons", coupons, "flashbuys", flashbuys, "kokos", new JsonArray(), "pointCards", pointCards,
                        "bonusSort", new String[]{"coupons", "flashbuys", "pointCards"}, "useKoKos", new JsonArray(),
                        "userDiscounts", new JsonArray()),
                "photos", photos, "premium", o("hasFeature", hasFeature, "hasMediaNews", hasMedia,
                        "hasMenu", !data.where("dishes", "poiId", poiId).isEmpty()),
                "review", review(r, shop),
                "share", o("comments", comments, "lifeShares", new JsonArray(), "tasteNews", new JsonArray(),
                        "totalComments", reviews.size(), "totalLifeShares", 0, "totalTasteNews", 0),
                "today_open_info", o("openStatus", open.length == 2, "note", "", "publicHolidays", "", "openTime", week),
                "user_action", o("collected", collected(r, m, poiId), "reviewed", reviewed(r, m, poiId),
                        "userStar", m == null ? 0 : reviews.stream().filter(v -> num(v, "userId") == num(m, "userId"))
                                .mapToInt(v -> num(v, "star")).max().orElse(0) / 10f),
                "user_recommend", o("isMore", data.where("dishes", "poiId", poiId).size() > 3));
    }

    static JsonElement tree(Object value) {
        return CapiData.tree(value);
    }

    private static void poi() {
        APIS.put("poi/get", r -> {
            JsonObject shop = shop(r);
            return shop == null ? refuse("查無此店家") : ok("poi", poi(r, shop, member(r)), "display",
                    o("premium.hasMenu", r.server.data.where("dishes", "poiId", num(shop, "poiId")).isEmpty() ? "0" : "1",
                            "recommend", "1"));
        });
        APIS.put("poi/getAdditionalInfo", r -> {
            JsonObject shop = shop(r);
            return shop == null ? refuse("查無此店家") : ok("poiAdditionalInfo", o("businessInfo", new String[]{str(shop, "openTime")},
                    "creditCardType", new String[0], "email", "", "parking", new String[0], "payway", new String[]{"現金"},
                    "publicTransportLocation", new String[]{str(shop, "publicTransit")},
                    "salesInfo", o("buyWay", new String[0], "receiveWay", new String[0], "salesChannel", new String[0]),
                    "seat", "", "timeCreated", "", "timeModified", "", "websites", new JsonArray()),
                    "display", "1", "sid", r.param("sid"));
        });
        APIS.put("poi/getFeature", r -> {
            JsonArray features = new JsonArray();
            JsonObject manager = null;
            for (JsonObject f : all(r, "features", f -> shop(r) != null && num(f, "poiId") == num(shop(r), "poiId"))) {
                JsonObject feature = o("title", str(f, "title"), "content", str(f, "content"), "photo", photoUrl(r, "feature"));
                if (f.get("manager").getAsBoolean()) {
                    manager = feature;
                } else {
                    features.add(feature);
                }
            }
            // a shop with no features but its manager's talk gets no feature array
            return ok("sId", r.param("sid"), "features", features.size() == 0 ? null : features, "managerTalk", manager);
        });
        APIS.put("poi/getMediaNews", r -> {
            JsonArray news = new JsonArray();
            for (JsonObject x : all(r, "medias", x -> shop(r) != null && x.getAsJsonArray("poiIds").contains(tree(num(shop(r), "poiId"))))) {
                news.add(o("title", str(x, "name") + " 報導", "content", shopName(shop(r)), "date", str(x, "date"),
                        "media", str(x, "name"), "type", str(x, "cateName"), "url", r.origin() + "/touch/media.php?id=" + num(x, "mediaId")));
            }
            return ok("mediaNews", news, "total", news.size(), "sId", r.param("sid"));
        });
        APIS.put("poi/getMenu", r -> {
            JsonObject shop = shop(r);
            if (shop == null) {
                return refuse("查無此店家");
            }
            JsonArray items = new JsonArray();
            for (JsonObject d : r.server.data.where("dishes", "poiId", num(shop, "poiId"))) {
                items.add(o("itemName", str(d, "dishName"), "priceNote", "$" + str(d, "dishPrice")));
            }
            JsonArray menus = new JsonArray();
            menus.add(o("menuName", "推薦菜色", "total", items.size(), "items", items));
            return ok("menus", menus, "display", o("view.title", shopName(shop) + " 菜單"), "sid", r.param("sid"),
                    "total", items.size());
        });
        APIS.put("poi/getRecommend", r -> {
            List<JsonObject> dishes = r.server.data.where("dishes", d -> shop(r) != null && num(d, "poiId") == num(shop(r), "poiId"));
            dishes.sort(Comparator.comparingInt((JsonObject d) -> num(d, "recCount")).reversed());
            JsonArray list = new JsonArray();
            for (JsonObject d : page(r, "p", dishes)) {
                list.add(o("content", str(d, "dishName"), "total", num(d, "recCount")));
            }
            return ok("totalPage", pages(dishes.size()), "recommends", list);
        });
        APIS.put("poi/getCommentList", r -> {
            List<JsonObject> reviews = r.server.data.where("reviews", v -> shop(r) != null && num(v, "poiId") == num(shop(r), "poiId"));
            JsonArray list = new JsonArray();
            for (JsonObject v : page(r, "page", reviews)) {
                list.add(poiComment(r, v));
            }
            return ok("comments", list, "totalPage", pages(reviews.size()), "page", r.intParam("page", 1));
        });
        APIS.put("GET_SHOP_COMMENTS", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject v : r.server.data.where("reviews", v -> shop(r) != null && num(v, "poiId") == num(shop(r), "poiId"))) {
                list.add(commentVo(r, v));
            }
            return ok("comments", list);
        });
        APIS.put("GET_SHOP_LIVE_SHARES", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject p : r.server.data.where("photos", p -> shop(r) != null && num(p, "poiId") == num(shop(r), "poiId"))) {
                JsonObject user = r.server.data.find("members", "userId", num(p, "userId"));
                list.add(o("lId", String.valueOf(num(p, "photoId")), "content", str(p, "comment"), "viaDevice", "Android",
                        "photo", photoUrl(r, num(p, "photoId")), "avatar", avatar(r, num(p, "userId")),
                        "user_name", str(user, "nickName"), "uId", String.valueOf(num(p, "userId")), "totalShares", "0",
                        "time_created", "", "url", photoUrl(r, num(p, "photoId"))));
            }
            return ok("shares", list);
        });
    }

    // ---- member bonus: coupons, flash buys, feedback, stamps, badges, focus and media ----

    static List<JsonObject> takes(ApiServer.Req r, JsonObject m, Predicate<JsonObject> test) {
        return m == null ? new ArrayList<>() : all(r, "couponTakes", t -> num(t, "userId") == num(m, "userId") && test.test(t));
    }

    /** Coupon.Status code: 0 usable, 1 used, 3 not taken by this member. */
    static int couponStatus(ApiServer.Req r, JsonObject m, JsonObject c) {
        List<JsonObject> taken = takes(r, m, t -> num(t, "promotionId") == num(c, "promotionId"));
        return taken.isEmpty() ? 3 : taken.get(0).get("used").getAsBoolean() ? 1 : 0;
    }

    static String couponLink(ApiServer.Req r, JsonObject c) {
        return r.origin() + "/touch/coupon.php?id=" + num(c, "promotionId");
    }

    /** model.Coupon */
    static JsonObject coupon(ApiServer.Req r, JsonObject c, JsonObject m) {
        JsonObject shop = r.server.data.find("shops", "poiId", num(c, "poiId"));
        double distance = distanceTo(r, shop);
        return o("cp_id", String.valueOf(num(c, "promotionId")), "content", str(c, "promotionTitle"), "photo", cover(r, shop),
                "thumb", cover(r, shop), "sharable", true, "share_token", "cp" + num(c, "promotionId"),
                "start", "2026-01-01", "end", "2026-12-31", "status", couponStatus(r, m, c),
                "type", num(c, "promotionType") == 2 ? 3 : 2,
                "restrictions", arr(Arrays.asList(o("condition", str(c, "extInfo")))), "notes", str(c, "promotionTypeName"),
                "get_link", couponLink(r, c), "distance", distance < 0 ? null : String.valueOf(Math.round(distance)),
                "shops", arr(Arrays.asList(shopVo(r, shop, m))));
    }

    static int balance(ApiServer.Req r, JsonObject m) {
        int balance = 0;
        for (JsonObject f : all(r, "feedbacks", f -> num(f, "userId") == num(m, "userId") && f.get("granted").getAsBoolean())) {
            balance += num(f, "amount");
        }
        return balance;
    }

    static List<String[]> badges(ApiServer.Req r, JsonObject m) {
        int reviews = r.server.data.where("reviews", "userId", num(m, "userId")).size();
        List<String[]> earned = new ArrayList<>();
        for (JsonObject b : all(r, "badges", b -> num(b, "reviews") <= reviews)) {
            earned.add(new String[]{str(b, "badgeId"), str(b, "title")});
        }
        return earned;
    }

    /** model.MyStamp */
    static JsonObject stamp(ApiServer.Req r, JsonObject st, JsonObject m) {
        List<JsonObject> records = all(r, "stampRecords", s -> num(s, "stampId") == num(st, "stampId") && num(s, "userId") == num(m, "userId"));
        JsonArray collects = new JsonArray();
        int points = 0;
        for (JsonObject s : records) {
            collects.add(o("cost", str(s, "cost"), "gain", str(s, "gain"), "pay_amount", str(s, "cost"),
                    "pay_date", str(s, "payDate"), "points", str(s, "gain")));
            points += num(s, "gain");
        }
        JsonArray shops = new JsonArray();
        for (JsonElement id : st.getAsJsonArray("poiIds")) {
            shops.add(shopVo(r, r.server.data.find("shops", "poiId", id.getAsInt()), m));
        }
        return o("name", str(st, "name"), "distance", "", "points", String.valueOf(points),
                "stamp_id", String.valueOf(num(st, "stampId")), "start_date", str(st, "startDate"), "end_date", str(st, "endDate"),
                "obtain_date", records.isEmpty() ? null : str(records.get(0), "payDate"), "collect_records", collects,
                "restrictions", st.get("restrictions"), "shops", shops, "benefits", st.get("benefits"));
    }

    /** vo.FocusVo from a deep news article. */
    static JsonObject focus(ApiServer.Req r, JsonObject news, JsonObject m) {
        JsonArray topics = new JsonArray();
        for (JsonElement id : news.getAsJsonArray("poiIds")) {
            JsonObject shop = r.server.data.find("shops", "poiId", id.getAsInt());
            topics.add(o("sub_title", str(shop, "branchName"), "title", str(shop, "poiName"), "photo", cover(r, shop),
                    "content", str(shop, "address"), "area", name(r, "districts", "districtId", num(shop, "districtId"), "districtName"),
                    "type", "shop", "layout", "1", "shop", shopVo(r, shop, m), "more", ""));
        }
        return o("f_id", String.valueOf(num(news, "id")), "title", str(news, "title"), "type", "FOOD",
                "date", str(news, "publishDate"), "photo", photoUrl(r, "focus" + num(news, "id")), "content", str(news, "body"),
                "topics", topics, "units", new JsonArray());
    }

    private static void member() {
        APIS.put("GET_MY_COUPONS", r -> {
            JsonObject m = member(r);
            if (m == null) {
                return NOT_LOGGED_IN;
            }
            int status = r.intParam("status", 0);
            // 5: all of the member's coupons (the list's 全部)
            List<JsonObject> found = r.server.data.where("coupons", c -> status == 5 ? couponStatus(r, m, c) != 3 : couponStatus(r, m, c) == status);
            JsonArray list = new JsonArray();
            for (JsonObject c : page(r, "page", found)) {
                list.add(coupon(r, c, m));
            }
            return ok("total", found.size(), "coupons", list);
        });
        APIS.put("GET_COUPON", r -> {
            JsonObject c = r.server.data.find("coupons", "promotionId", r.intParam("cp_id", 0));
            return c == null ? refuse("查無此優惠券") : ok("coupon", coupon(r, c, member(r)));
        });
        APIS.put("flashBuy/getProductList", r -> {
            List<JsonObject> shops = filter(r, r.server.data.where("shops", s -> true));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject s : shops) {
                found.addAll(r.server.data.where("products", "poiId", num(s, "poiId")));
            }
            JsonArray list = new JsonArray();
            for (JsonObject p : page(r, "p", found)) {
                JsonObject shop = r.server.data.find("shops", "poiId", num(p, "poiId"));
                list.add(o("product_id", String.valueOf(num(p, "prodId")), "name", str(p, "prodName"), "photo", cover(r, shop),
                        "url", r.origin() + "/touch/fbs/product.php?id=" + num(p, "prodId"), "price", String.valueOf(num(p, "price")),
                        "price_off", String.valueOf(100 * num(p, "price") / num(p, "faceValue")),
                        "face_value", String.valueOf(num(p, "faceValue")), "price_off_type", "general", "multi_shop", false,
                        "shop", o("name", str(shop, "poiName"), "branch_name", str(shop, "branchName"), "address", str(shop, "address"),
                                "lat", shop.get("lat"), "lng", shop.get("lng"), "review_star", star(shop),
                                "total_reviews", reviewCount(r, num(shop, "poiId")))));
            }
            return ok("totalPage", pages(found.size()), "total", found.size(), "products", list);
        });
        APIS.put("flashBuy/getOrderList", r -> {
            JsonObject m = member(r);
            if (m == null) {
                return NOT_LOGGED_IN;
            }
            List<JsonObject> orders = all(r, "fbsOrders", f -> num(f, "userId") == num(m, "userId")
                    && (r.param("vchrStatus") == null || r.param("vchrStatus").equals(str(f, "status"))));
            JsonArray list = new JsonArray();
            for (JsonObject f : page(r, "p", orders)) {
                JsonObject p = r.server.data.find("products", "prodId", num(f, "prodId"));
                JsonObject shop = r.server.data.find("shops", "poiId", num(p, "poiId"));
                list.add(o("order_id", String.valueOf(num(f, "orderId")), "name", str(p, "prodName"), "photo", cover(r, shop),
                        "url", r.origin() + "/touch/fbs/order.php?id=" + num(f, "orderId"), "order_date", str(f, "orderDate"),
                        "available_date", null, "expire_desc", "2026-12-31 到期", "multi_shop", false, "special", false,
                        "shop", o("name", str(shop, "poiName"), "branch_name", str(shop, "branchName"))));
            }
            return ok("totalPage", pages(orders.size()), "orders", list);
        });
        APIS.put("flashBuy/getMySerialList", r -> {
            JsonObject m = member(r);
            if (m == null) {
                return NOT_LOGGED_IN;
            }
            List<JsonObject> orders = all(r, "fbsOrders", f -> num(f, "userId") == num(m, "userId"));
            JsonArray serials = new JsonArray();
            for (JsonObject f : page(r, "page", orders)) {
                JsonObject p = r.server.data.find("products", "prodId", num(f, "prodId"));
                JsonObject shop = r.server.data.find("shops", "poiId", num(p, "poiId"));
                serials.add(o("fbsOrderId", String.valueOf(num(f, "orderId")), "orderNo", "ZL" + num(f, "orderId"),
                        "serial", str(f, "serial"), "desc", str(p, "prodName"),
                        "status", "used".equals(str(f, "status")) ? "redeemed" : "unredeemed", "timeRedeemed", "",
                        "title", str(p, "prodName"), "validStartDate", str(f, "orderDate"), "validEndDate", "2026-12-31",
                        "voucher", o("productId", String.valueOf(num(p, "prodId")), "name", str(p, "prodName"),
                                "productUrl", r.origin() + "/touch/fbs/product.php?id=" + num(p, "prodId"),
                                "used", "used".equals(str(f, "status")), "shop", poi(r, shop, m))));
            }
            String serial = str(r.server.data.list("serials").get(0).getAsJsonObject(), "serialNo");
            String text = "用邀請碼 " + serial + " 加入吃貨地圖";
            JsonObject share = new JsonObject();
            for (String way : new String[]{"email", "fb", "line", "sms"}) {
                share.add(way, o("subject", "吃貨地圖邀請", "content", text, "link", r.origin() + "/touch/invite.php?serial=" + serial));
            }
            return ok("display", "1", "page", r.intParam("page", 1), "totalPage", pages(orders.size()),
                    "invitation", o("serial", serial, "share", share), "serials", serials);
        });
    }

    private static void bonus() {
        APIS.put("GET_FEEDBACK_STATUS", r -> {
            JsonObject m = member(r);
            if (m == null) {
                return NOT_LOGGED_IN;
            }
            int pending = 0;
            for (JsonObject f : all(r, "feedbacks", f -> num(f, "userId") == num(m, "userId") && !f.get("granted").getAsBoolean())) {
                pending += num(f, "amount");
            }
            return ok("balance", balance(r, m), "pending", pending);
        });
        APIS.put("SHOULD_ENABLE_FEEDBACK_USAGE", r -> {
            JsonObject m = member(r);
            return m == null ? NOT_LOGGED_IN : ok("enabled", balance(r, m) > 0);
        });
        APIS.put("GET_FEEDBACK_USAGE_SERIAL", r -> {
            JsonObject m = member(r);
            if (m == null) {
                return NOT_LOGGED_IN;
            }
            if (!"1".equals(r.param("agree")) && !"true".equals(r.param("agree"))) {
                return refuse(5, "請先同意回饋金使用條款");
            }
            int balance = balance(r, m);
            if (balance <= 0) {
                return refuse("回饋金不足");
            }
            String serial = "FU" + (1000 + r.server.data.list("feedbacks").size());
            r.server.data.list("feedbacks").add(o("userId", num(m, "userId"), "item", "回饋金折抵", "amount", -balance,
                    "date", "2026-12-15", "granted", true, "serial", serial, "payAmount", 0));
            return ok("serial", serial, "expire", "2026-12-31");
        });
        APIS.put("GET_MY_FEEDBACKS", r -> {
            JsonObject m = member(r);
            if (m == null) {
                return NOT_LOGGED_IN;
            }
            String month = r.param("year") == null ? "" : String.format("%s-%02d", r.param("year"), r.intParam("month", 0));
            JsonArray list = new JsonArray();
            int running = 0;
            for (JsonObject f : all(r, "feedbacks", f -> num(f, "userId") == num(m, "userId") && f.get("granted").getAsBoolean())) {
                running += num(f, "amount");
                if (month.isEmpty() || str(f, "date").startsWith(month)) {
                    list.add(o("balance", String.valueOf(running), "grant_date", str(f, "date"),
                            "in", String.valueOf(Math.max(0, num(f, "amount"))), "out", String.valueOf(Math.max(0, -num(f, "amount"))),
                            "item", str(f, "item"), "summary", str(f, "serial")));
                }
            }
            return ok("balance", String.valueOf(balance(r, m)), "feedbacks", list);
        });
        APIS.put("GET_UNGRANTED_FEEDBACKS", r -> {
            JsonObject m = member(r);
            if (m == null) {
                return NOT_LOGGED_IN;
            }
            JsonArray list = new JsonArray();
            int total = 0;
            for (JsonObject f : all(r, "feedbacks", f -> num(f, "userId") == num(m, "userId") && !f.get("granted").getAsBoolean())) {
                total += num(f, "amount");
                list.add(o("apply_date", str(f, "date"), "feedback", String.valueOf(num(f, "amount")),
                        "pay_amount", String.valueOf(num(f, "payAmount")), "serial", str(f, "serial"), "shop", str(f, "item")));
            }
            return ok("total", String.valueOf(total), "feedbacks", list);
        });
        APIS.put("UPLOAD_CERTIFICATE", r -> {
            JsonObject m = member(r);
            if (m == null) {
                return NOT_LOGGED_IN;
            }
            if (r.param("serial") == null || r.intParam("cost", 0) <= 0) {
                return refuse("請填寫發票號碼與金額");
            }
            r.server.data.list("feedbacks").add(o("userId", num(m, "userId"), "item", "發票 " + r.param("serial") + " 消費回饋",
                    "amount", r.intParam("cost", 0) / 20, "date", r.param("date"), "granted", false,
                    "serial", r.param("serial"), "payAmount", r.intParam("cost", 0)));
            return ok();
        });
        APIS.put("USER_KOKO_SHOP_STATUS", r -> {
            JsonObject m = member(r);
            if (m == null) {
                return NOT_LOGGED_IN;
            }
            int coupons = takes(r, m, t -> !t.get("used").getAsBoolean() && shop(r) != null
                    && num(r.server.data.find("coupons", "promotionId", num(t, "promotionId")), "poiId") == num(shop(r), "poiId")).size();
            return ok("num_coupons", coupons, "has_coupon", coupons > 0, "has_trans_today", false, "koko", balance(r, m));
        });
        APIS.put("GET_MY_BADGES", r -> {
            JsonObject m = member(r);
            if (m == null) {
                return NOT_LOGGED_IN;
            }
            JsonArray list = new JsonArray();
            for (String[] b : badges(r, m)) {
                list.add(o("id", b[0], "title", b[1], "list", arr(Arrays.asList(o("icon_link", photoUrl(r, "badge" + b[0]), "title", b[1])))));
            }
            return ok("total", String.valueOf(list.size()), "badges", list);
        });
        APIS.put("GET_MY_STAMPS", r -> {
            JsonObject m = member(r);
            if (m == null) {
                return NOT_LOGGED_IN;
            }
            JsonArray list = new JsonArray();
            for (JsonObject st : all(r, "stamps", st -> true)) {
                list.add(stamp(r, st, m));
            }
            return ok("total", String.valueOf(list.size()), "stamps", list);
        });
        APIS.put("GET_STAMP", r -> {
            JsonObject m = member(r);
            List<JsonObject> found = all(r, "stamps", st -> num(st, "stampId") == r.intParam("stamp_id", 0));
            return m == null ? NOT_LOGGED_IN : found.isEmpty() ? refuse("查無此集點卡") : ok("stamp", stamp(r, found.get(0), m));
        });
        APIS.put("GET_FOCUS", r -> {
            JsonObject news = r.server.data.find("deepnews", "id", r.intParam("f_id", 0));
            return news == null ? refuse("查無此專題") : ok("focus", focus(r, news, member(r)));
        });
        APIS.put("GET_FOCUS_LIST", r -> {
            List<JsonObject> found = r.server.data.where("deepnews", n -> r.param("type") == null
                    || r.param("type").isEmpty() || "FOOD".equals(r.param("type")));
            JsonArray list = new JsonArray();
            for (JsonObject n : page(r, "p", found)) {
                list.add(focus(r, n, member(r)));
            }
            return ok("total", found.size(), "selected", new JsonArray(), "focus", list);
        });
        APIS.put("GET_MEDIAS", r -> {
            String media = r.param("media");
            List<JsonObject> found = all(r, "medias", x -> media == null || "TYPE_ALL".equals(media) || media.equals(String.valueOf(num(x, "mediaId"))));
            JsonArray list = new JsonArray();
            for (JsonObject x : page(r, "p", found)) {
                JsonArray shops = new JsonArray();
                for (JsonElement id : x.getAsJsonArray("poiIds")) {
                    shops.add(shopVo(r, r.server.data.find("shops", "poiId", id.getAsInt()), member(r)));
                }
                list.add(o("name", str(x, "name"), "date", str(x, "date"), "shops", shops));
            }
            return ok("total", found.size(), "medias", list);
        });
    }
}

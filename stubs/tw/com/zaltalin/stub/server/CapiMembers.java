// The capi host's member paths of the API server stand-in: sign-in, account, profile, collects, reviews.
package tw.com.zaltalin.stub.server;

import static tw.com.zaltalin.stub.server.ApiServer.fail;
import static tw.com.zaltalin.stub.server.ApiServer.handle;
import static tw.com.zaltalin.stub.server.ApiServer.ok;
import static tw.com.zaltalin.stub.server.CapiData.num;
import static tw.com.zaltalin.stub.server.CapiData.str;
import static tw.com.zaltalin.stub.server.CapiData.tree;
import static tw.com.zaltalin.stub.server.CapiHandlers.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

final class CapiMembers {
    private static final String ROUTE = "zaltalin://www.zaltalin.com/";
    private static final JsonObject NOT_LOGGED_IN = fail(401, "請先登入");

    private CapiMembers() {
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static JsonObject signedIn(ApiServer.Req r, String token) {
        JsonObject member = r.server.data.member(token);
        return ok(o("isBindFb", str(member, "fbId") != null, "userId", num(member, "userId"), "token", token));
    }

    static boolean codeOk(ApiServer.Req r) {
        return r.server.data.text("verifyCode").equals(r.param("verifyCode"));
    }

    static JsonObject byMobile(ApiServer.Req r, String mobileNo) {
        List<JsonObject> found = r.server.data.where("members", m -> mobileNo != null && mobileNo.equals(str(m, "mobileNo")));
        return found.isEmpty() ? null : found.get(0);
    }

    static JsonObject review(ApiServer.Req r, long reviewId) {
        return r.server.data.find("reviews", "reviewId", (int) reviewId);
    }

    static void register() {
        accounts();
        profile();
        reviews();
    }

    static void accounts() {
        handle("/user/auth/signinbyemail", r -> {
            String token = r.server.data.login("email", r.param("email"), r.param("pwd"));
            return token == null ? fail(1001, "帳號或密碼錯誤") : signedIn(r, token);
        });
        handle("/user/auth/signinbymob", r -> {
            String token = r.server.data.login("mobileNo", r.param("mobileNo"), r.param("pwd"));
            return token == null ? fail(1001, "帳號或密碼錯誤") : signedIn(r, token);
        });
        handle("/user/auth/signinbyfb", r -> {
            List<JsonObject> found = r.server.data.where("members",
                    m -> r.param("accessToken") != null && r.param("accessToken").equals(str(m, "fbId")));
            return found.isEmpty() ? fail(1002, "Facebook 帳號尚未綁定")
                    : signedIn(r, r.server.data.tokenFor(num(found.get(0), "userId")));
        });
        handle("/user/auth/bindfb", r -> {
            JsonObject member = member(r);
            if (member == null) {
                return NOT_LOGGED_IN;
            }
            if (r.param("accessToken") == null || r.param("accessToken").isEmpty()) {
                return fail(400, "缺少 Facebook 授權");
            }
            member.addProperty("fbId", r.param("accessToken"));
            return fail(200, "");
        });
        handle("/user/auth/signout", r -> {
            if (r.token() == null || r.server.data.tokens.remove(r.token()) == null) {
                return NOT_LOGGED_IN;
            }
            return fail(200, "");
        });
        handle("/user/auth/sendverifycode", r -> {
            String mobileNo = r.param("mobileNo");
            if (mobileNo == null || !mobileNo.matches("[0-9]{8,12}")) {
                return fail(400, "手機號碼格式錯誤");
            }
            // type 1: sign-up, needs a new number; other types need a member's number
            boolean known = byMobile(r, mobileNo) != null;
            if ("1".equals(r.param("type")) == known) {
                return fail(1003, known ? "此手機號碼已註冊" : "此手機號碼尚未註冊");
            }
            return fail(200, "");
        });
        handle("/user/auth/checkverifycode", r -> codeOk(r) ? fail(200, "") : fail(1004, "驗證碼錯誤"));
        handle("/user/auth/signupbymob", r -> {
            if (!codeOk(r)) {
                return fail(1004, "驗證碼錯誤");
            }
            String mobileNo = r.param("mobileNo");
            String pwd = r.param("pwd");
            if (byMobile(r, mobileNo) != null) {
                return fail(1003, "此手機號碼已註冊");
            }
            if (mobileNo == null || pwd == null || pwd.length() < 6) {
                return fail(400, "密碼至少 6 碼");
            }
            int userId = r.server.data.nextId("members", "userId");
            r.server.data.list("members").add(o("userId", userId, "countryCode", r.params.getOrDefault("icp", "886"),
                    "mobileNo", mobileNo, "password", pwd, "nickName", "會員" + userId, "intro", "", "gender", 0));
            return signedIn(r, r.server.data.tokenFor(userId));
        });
        handle("/user/auth/resetpwd", r -> {
            JsonObject member = byMobile(r, r.param("mobileNo"));
            if (!codeOk(r)) {
                return fail(1004, "驗證碼錯誤");
            }
            if (member == null) {
                return fail(1003, "此手機號碼尚未註冊");
            }
            if (r.param("pwd") == null || r.param("pwd").length() < 6) {
                return fail(400, "密碼至少 6 碼");
            }
            member.addProperty("password", r.param("pwd"));
            return signedIn(r, r.server.data.tokenFor(num(member, "userId")));
        });
        handle("/user/auth/icp", r -> ok(o("icpList", r.server.data.list("icp"))));
        handle("/user/account/accountandsafepage", r -> {
            JsonObject m = member(r);
            if (m == null) {
                return NOT_LOGGED_IN;
            }
            boolean fb = str(m, "fbId") != null;
            return ok(o("bindThirdAccount", fb, "bindThirdAccountDesc", fb ? "已綁定 Facebook" : "未綁定",
                    "email", str(m, "email"), "emailDesc", str(m, "email") == null ? "未設定" : "已驗證",
                    "phoneNo", str(m, "mobileNo"), "phoneNoDesc", str(m, "mobileNo") == null ? "未設定" : "已驗證"));
        });
        handle("/user/account/changepassword", r -> {
            JsonObject m = member(r);
            if (m == null) {
                return NOT_LOGGED_IN;
            }
            if (!str(m, "password").equals(r.param("oldPassword"))) {
                return fail(1001, "舊密碼錯誤");
            }
            String password = r.param("currentPassword");
            if (password == null || password.length() < 6 || !password.equals(r.param("verifyPassword"))) {
                return fail(400, "兩次輸入的新密碼不一致或少於 6 碼");
            }
            m.addProperty("password", password);
            return ok("");
        });
        handle("/user/account/verifyemail", r -> {
            JsonObject m = member(r);
            String email = r.param("email");
            if (m == null) {
                return NOT_LOGGED_IN;
            }
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return fail(400, "Email 格式錯誤");
            }
            if (!r.server.data.where("members", o -> email.equalsIgnoreCase(str(o, "email")) && o != m).isEmpty()) {
                return fail(1003, "此 Email 已被使用");
            }
            m.addProperty("email", email);
            return ok("");
        });
        handle("/user/account/verifyphonenumber", r -> {
            JsonObject m = member(r);
            if (m == null) {
                return NOT_LOGGED_IN;
            }
            if (!codeOk(r)) {
                return fail(1004, "驗證碼錯誤");
            }
            m.addProperty("mobileNo", r.param("phoneNo"));
            m.addProperty("countryCode", r.param("countryCode"));
            return ok("");
        });
    }

    static JsonObject profileVO(ApiServer.Req r, JsonObject m, JsonObject viewer) {
        int userId = num(m, "userId");
        int fans = r.server.data.where("follows", "followId", userId).size();
        int follows = r.server.data.where("follows", "userId", userId).size();
        int reviews = r.server.data.where("reviews", "userId", userId).size();
        int blogs = r.server.data.where("comments", "userId", userId).size();
        boolean followed = viewer != null && !r.server.data.where("follows",
                f -> num(f, "userId") == num(viewer, "userId") && num(f, "followId") == userId).isEmpty();
        int unread = viewer == m ? r.server.data.where("notices", n -> num(n, "userId") == userId
                && !n.get("read").getAsBoolean()).size() : 0;
        String photo = str(m, "photoUrl") != null ? str(m, "photoUrl") : photoUrl(r, "user" + userId);
        return o("activeUserVO", o("activeUser", reviews >= 2, "desc", reviews >= 2 ? "活躍會員" : "", "icon", ""),
                "attentionCount", String.valueOf(follows), "bangCountDesc", "0", "bigPhotoUrl",
                str(m, "bigPhotoUrl") != null ? str(m, "bigPhotoUrl") : photo, "blogCount", blogs,
                "fansCount", String.valueOf(fans), "hasAttention", followed, "intro", str(m, "intro"),
                "nickName", str(m, "nickName"), "photoUrl", photo, "popularCountDesc", String.valueOf(fans * 10 + reviews),
                "regionName", str(m, "regionName"), "ugcCount", reviews + blogs, "unreadMsgCount", unread,
                "userId", userId, "userLevelVO", o("icon", "", "level", 1 + reviews / 2, "levelName", "Lv." + (1 + reviews / 2)));
    }

    static void profile() {
        handle("/user/profile/getprofile", r -> {
            JsonObject viewer = member(r);
            int userId = r.intParam("userId", viewer == null ? -1 : num(viewer, "userId"));
            JsonObject m = r.server.data.find("members", "userId", userId);
            if (m == null) {
                return viewer == null && r.param("userId") == null ? NOT_LOGGED_IN : fail(404, "找不到會員");
            }
            return ok(profileVO(r, m, viewer));
        });
        handle("/user/profile/getaccountinfo", r -> {
            JsonObject m = member(r);
            if (m == null) {
                return NOT_LOGGED_IN;
            }
            boolean birthday = num(m, "birthYear") > 0;
            return ok(o("addressShow", str(m, "address") == null ? "" : str(m, "address"),
                    "birthdayShow", birthday ? num(m, "birthYear") + "/" + num(m, "birthMonth") + "/" + num(m, "birthDay") : "",
                    "birthdayUpdatable", !birthday, "gender", num(m, "gender"),
                    "idcardNoShow", str(m, "idcardNo") == null ? "" : str(m, "idcardNo").replaceAll("(?<=.{3}).", "*"),
                    "idcardNoUpdatable", str(m, "idcardNo") == null, "realName", str(m, "realName"),
                    "realNameUpdatable", str(m, "realName") == null, "sexUpdatable", num(m, "gender") == 0));
        });
        handle("/user/profile/updateprofile", r -> {
            JsonObject m = member(r);
            if (m == null) {
                return NOT_LOGGED_IN;
            }
            String nickName = r.param("nickName");
            if (nickName != null && nickName.trim().isEmpty()) {
                return fail(400, "暱稱不可空白");
            }
            for (String key : new String[]{"nickName", "intro", "realName", "idcardNo", "gender", "birthYear", "birthMonth", "birthDay"}) {
                JsonElement value = r.json == null ? null : r.json.get(key);
                // numbers left at 0 and empty strings are fields the app did not fill
                if (value != null && value.isJsonPrimitive() && !(value.getAsJsonPrimitive().isNumber() && value.getAsInt() == 0)
                        && !value.getAsString().isEmpty()) {
                    m.add(key, value);
                }
            }
            JsonElement given = r.json == null ? null : r.json.get("structuringAddress");
            JsonObject address = given != null && given.isJsonObject() ? given.getAsJsonObject() : null;
            if (address != null) {
                m.addProperty("address", str(address, "cityName") + str(address, "districtName") + str(address, "address"));
                m.addProperty("regionName", str(address, "cityName"));
            }
            return ok("");
        });
        handle("/user/profile/updatephoto", r -> {
            JsonObject m = member(r);
            if (m == null) {
                return NOT_LOGGED_IN;
            }
            byte[] file = r.files.get("file");
            if (file == null || file.length == 0) {
                return fail(400, "沒有照片");
            }
            String name = "upload" + (r.server.uploads.size() + 1) + ".png";
            r.server.uploads.put(name, file);
            String url = r.origin() + "/photo/" + name;
            m.addProperty("photoUrl", url);
            m.addProperty("bigPhotoUrl", url);
            return ok(o("120", url, "480", url));
        });
        handle("/user/profile/profilefunclist", r -> {
            JsonObject m = member(r);
            String userId = m == null ? "" : String.valueOf(num(m, "userId"));
            return ok(o("iconList", tree(new JsonObject[]{
                            o("iconText", "我的收藏", "iconUrl", ROUTE + "profile/favorite", "iconPhoto", photoUrl(r, "icon-collect")),
                            o("iconText", "我的評論", "iconUrl", ROUTE + "review/list?userid=" + userId, "iconPhoto", photoUrl(r, "icon-review"))}),
                    "groupList", tree(new JsonObject[]{o("funcList", tree(new JsonObject[]{
                            o("funcText", "編輯個人資料", "funcUrl", ROUTE + "profile/edit", "funcComment", ""),
                            o("funcText", "新增店家", "funcUrl", ROUTE + "poi/create", "funcComment", "")}))})));
        });
        handle("/user/iscollectshop", r -> {
            JsonObject m = member(r);
            int shopId = r.intParam("shopId", -1);
            return m == null ? NOT_LOGGED_IN : ok(o("hasCollect", collected(r, m, shopId), "msg", "", "shopId", shopId));
        });
        handle("/user/collectshop", r -> {
            JsonObject m = member(r);
            if (m == null) {
                return NOT_LOGGED_IN;
            }
            int shopId = r.intParam("shopId", -1);
            if (r.server.data.find("shops", "poiId", shopId) == null) {
                return fail(404, "找不到店家");
            }
            boolean collect = !"cancel".equals(r.param("action"));
            synchronized (r.server.data) {
                JsonArray collects = r.server.data.list("collects");
                for (JsonObject c : r.server.data.where("collects",
                        c -> num(c, "poiId") == shopId && num(c, "userId") == num(m, "userId"))) {
                    collects.remove(c);
                }
                if (collect) {
                    collects.add(o("userId", num(m, "userId"), "poiId", shopId));
                }
            }
            return ok(o("hasCollect", collect, "msg", collect ? "已收藏" : "已取消收藏", "shopId", shopId));
        });
        handle("/user/collectshoplist", r -> {
            JsonObject viewer = member(r);
            int userId = r.intParam("userId", viewer == null ? -1 : num(viewer, "userId"));
            if (userId < 0) {
                return NOT_LOGGED_IN;
            }
            List<JsonObject> shops = r.server.data.where("shops", s -> !r.server.data.where("collects",
                    c -> num(c, "userId") == userId && num(c, "poiId") == num(s, "poiId")).isEmpty());
            List<JsonObject> found = CapiPaths.filter(r, shops);
            // the list sends the number of pages it holds as its start
            int size = Math.max(1, r.intParam("pageSize", 20));
            int page = r.intParam("startIndex", 0);
            JsonArray list = new JsonArray();
            for (JsonObject s : slice(found, page * size, size)) {
                list.add(poiItem(r, s, viewer));
            }
            JsonArray areas = CapiPaths.areaNavs(r, 0);
            return ok(o("areaNavs", areas, "categoryNavs", CapiSearchList.categoryTree(r, shops), "collectPoiList", list,
                    "pageInfo", o("currentPageNum", page + 1, "pageSize", size, "totalCount", found.size(),
                            "totalPageCount", (found.size() + size - 1) / size),
                    "sortNavs", tree(new JsonObject[]{o("name", "人氣", "value", "0"), o("name", "評價", "value", "1")})));
        });
    }

    static void reviews() {
        handle("/ugc/review/poireviewlist", r -> {
            JsonObject shop = CapiPaths.shopOf(r, r.param("poiId"));
            if (shop == null) {
                return fail(404, "找不到店家");
            }
            long after = r.intParam("nextStartReviewId", 0);
            int size = r.intParam("pageSize", 10);
            List<JsonObject> all = r.server.data.where("reviews", "poiId", num(shop, "poiId"));
            all.sort(Comparator.comparingInt(v -> -num(v, "reviewId")));
            List<JsonObject> rest = r.server.data.where("reviews", v -> num(v, "poiId") == num(shop, "poiId")
                    && (after <= 0 || num(v, "reviewId") < after));
            rest.sort(Comparator.comparingInt(v -> -num(v, "reviewId")));
            JsonArray list = new JsonArray();
            JsonObject viewer = member(r);
            for (JsonObject v : slice(rest, 0, size)) {
                list.add(poiReviewItem(r, v, viewer));
            }
            long next = rest.size() > size ? num(rest.get(size - 1), "reviewId") : 0;
            return ok(o("nextStartReviewId", next, "friendShip", 0, "reviewCount", all.size(), "lastPage", rest.size() <= size,
                    "reviewCountDesc", all.size() + " 則評論", "poiInfo", reviewPoiVO(r, shop), "reviewList", list));
        });
        handle("/ugc/review/poidetailreviewlist", r -> {
            JsonObject shop = CapiPaths.shopOf(r, r.param("poiId"));
            if (shop == null) {
                return fail(404, "找不到店家");
            }
            List<JsonObject> all = r.server.data.where("reviews", "poiId", num(shop, "poiId"));
            all.sort(Comparator.comparingInt(v -> -num(v, "reviewId")));
            JsonArray list = new JsonArray();
            for (JsonObject v : slice(all, 0, 3)) {
                list.add(poiReviewItem(r, v, member(r)));
            }
            return ok(o("title", "評論", "lookMoreTitle", "看全部 " + all.size() + " 則評論",
                    // no page of the app lists a shop's reviews (its review list reads a member's userid): the web page does
                    "poiReviewListUrl", r.origin() + "/poi/" + num(shop, "poiId") + "/reviews", "reviewCount", all.size(),
                    "reviewCountDesc", all.size() + " 則評論", "reviewList", list));
        });
        handle("/ugc/review/userreviewlist", r -> {
            JsonObject viewer = member(r);
            int userId = r.intParam("selectedUserId", viewer == null ? -1 : num(viewer, "userId"));
            if (r.server.data.find("members", "userId", userId) == null) {
                return viewer == null ? NOT_LOGGED_IN : fail(404, "找不到會員");
            }
            long after = r.intParam("nextStartReviewId", 0);
            int size = r.intParam("pageSize", 10);
            // tab 2 (食記) lists the member's blog posts, the other tabs the reviews
            boolean blog = r.intParam("tabType", 0) == 2;
            String id = blog ? "id" : "reviewId";
            List<JsonObject> all = r.server.data.where("reviews", "userId", userId);
            List<JsonObject> rest = r.server.data.where(blog ? "comments" : "reviews", v -> num(v, "userId") == userId
                    && (after <= 0 || num(v, id) < after));
            rest.sort(Comparator.comparingInt(v -> -num(v, id)));
            JsonArray list = new JsonArray();
            for (JsonObject v : slice(rest, 0, size)) {
                list.add(blog ? blogDetailVO(r, v, viewer) : reviewDetailVO(r, v, viewer));
            }
            int blogs = r.server.data.where("comments", "userId", userId).size();
            return ok(o("tabList", tree(new JsonObject[]{o("tabName", "評論", "tabType", 1, "ugcCount", all.size()),
                            o("tabName", "食記", "tabType", 2, "ugcCount", blogs)}),
                    "reviewList", list, "selectedUserInfo", userVO(r, userId), "lastPage", rest.size() <= size,
                    "nextStartReviewId", rest.size() > size ? num(rest.get(size - 1), id) : 0,
                    "reviewCount", all.size(), "reviewCountDesc", all.size() + " 則評論"));
        });
        handle("/ugc/review/detail", r -> {
            JsonObject v = review(r, r.intParam("reviewId", -1));
            if (v == null) {
                return fail(404, "找不到評論");
            }
            JsonObject viewer = member(r);
            JsonObject shop = r.server.data.find("shops", "poiId", num(v, "poiId"));
            JsonObject detail = reviewDetailVO(r, v, viewer);
            // the header's 全部食記（N） names the author's reviews
            int count = r.server.data.where("reviews", "userId", num(v, "userId")).size();
            JsonObject city = r.server.data.find("cities", "cityId", num(shop, "cityId"));
            detail.add("extInfo", o("updateTime", str(v, "addDate"), "addTime", str(v, "addDate"),
                    "thirdCateName", name(r, "categories", "categoryId", num(shop, "categoryId"), "name"), "forthCateName", "",
                    "cityName", str(city, "cityName"), "postCode", "", "streetName", str(shop, "address"),
                    "poiAvgPrice", num(shop, "avgPrice"), "lat", shop.get("lat"), "lng", shop.get("lng")));
            detail.add("shareInfo", o("desc4Facebook", str(v, "content"), "desc4Poi", shopName(shop), "lineUrl", "",
                    "mobileWebUrl", r.origin() + "/review/" + num(v, "reviewId"), "pinterestUrl", ""));
            detail.addProperty("totalReviewCount", count);
            detail.addProperty("totalReviewCountDesc", String.valueOf(count));
            // the header reads 1 as the viewer's own review, 2 as a followed author, 0 as not followed
            detail.addProperty("friendShip", viewer == null ? 0 : num(viewer, "userId") == num(v, "userId") ? 1
                    : CapiExtras.follows(r, num(viewer, "userId"), num(v, "userId")) ? 2 : 0);
            detail.addProperty("collected", collected(r, viewer, num(shop, "poiId")));
            return ok(detail);
        });
        handle("/ugc/review/like", r -> {
            JsonObject m = member(r);
            if (m == null) {
                return NOT_LOGGED_IN;
            }
            JsonObject v = review(r, r.intParam("reviewId", -1));
            if (v == null) {
                return fail(404, "找不到評論");
            }
            JsonArray likes = v.getAsJsonArray("likes");
            if (r.intParam("replyId", 0) > 0) {
                JsonObject reply = reply(v, r.intParam("replyId", 0));
                if (reply == null) {
                    return fail(404, "找不到回覆");
                }
                if (!reply.has("likes")) {
                    reply.add("likes", new JsonArray());
                }
                likes = reply.getAsJsonArray("likes");
            }
            JsonElement me = m.get("userId");
            synchronized (r.server.data) {
                likes.remove(me);
                if (r.intParam("actionType", 1) == 1) {
                    likes.add(me);
                }
            }
            return fail(200, "");
        });
        handle("/ugc/review/likelist", r -> {
            JsonObject v = review(r, r.intParam("reviewId", -1));
            if (v == null) {
                return fail(404, "找不到評論");
            }
            JsonArray list = new JsonArray();
            for (JsonElement id : v.getAsJsonArray("likes")) {
                list.add(o("likeUser", userVO(r, id.getAsInt()), "likeDate", str(v, "addDate")));
            }
            return ok(o("likeCount", list.size(), "likeList", list));
        });
        handle("/ugc/review/replylist", r -> {
            JsonObject v = review(r, r.intParam("reviewId", -1));
            if (v == null) {
                return fail(404, "找不到評論");
            }
            JsonObject viewer = member(r);
            int page = Math.max(1, r.intParam("page", 1));
            int size = r.intParam("pageSize", 20);
            JsonArray list = new JsonArray();
            List<JsonElement> replies = new java.util.ArrayList<>();
            v.getAsJsonArray("replies").forEach(replies::add);
            for (JsonElement e : slice(replies, (page - 1) * size, size)) {
                JsonObject reply = e.getAsJsonObject();
                JsonArray likes = reply.has("likes") ? reply.getAsJsonArray("likes") : new JsonArray();
                JsonObject follow = reply(v, num(reply, "followId"));
                list.add(o("replyId", num(reply, "replyId"), "replyContent", str(reply, "content"),
                        "replyDate", str(reply, "replyDate"), "replyUser", userVO(r, num(reply, "userId")),
                        "likeCount", likes.size(), "isLike", viewer != null && likes.contains(viewer.get("userId")),
                        "followId", num(reply, "followId"), "followContent", follow == null ? "" : str(follow, "content"),
                        "followUser", follow == null ? null : userVO(r, num(follow, "userId"))));
            }
            return ok(o("lastPage", page * size >= replies.size(), "replyCount", replies.size(), "replyList", list));
        });
        handle("/ugc/review/reply", r -> {
            JsonObject m = member(r);
            if (m == null) {
                return NOT_LOGGED_IN;
            }
            JsonObject v = review(r, r.intParam("reviewId", -1));
            String content = r.param("content");
            if (v == null) {
                return fail(404, "找不到評論");
            }
            if (content == null || content.trim().isEmpty()) {
                return fail(400, "回覆不可空白");
            }
            int replyId;
            synchronized (r.server.data) {
                replyId = 1;
                for (JsonElement e : r.server.data.list("reviews")) {
                    for (JsonElement reply : e.getAsJsonObject().getAsJsonArray("replies")) {
                        replyId = Math.max(replyId, num(reply.getAsJsonObject(), "replyId") + 1);
                    }
                }
                v.getAsJsonArray("replies").add(o("replyId", replyId, "userId", num(m, "userId"), "content", content.trim(),
                        "replyDate", today(), "followId", r.intParam("replyId", 0)));
            }
            return ok(replyId);
        });
        handle("/ugc/review/deletereply", r -> {
            JsonObject m = member(r);
            if (m == null) {
                return NOT_LOGGED_IN;
            }
            JsonObject v = review(r, r.intParam("reviewId", -1));
            JsonObject reply = v == null ? null : reply(v, r.intParam("replyId", -1));
            if (reply == null) {
                return fail(404, "找不到回覆");
            }
            if (num(reply, "userId") != num(m, "userId")) {
                return fail(403, "只能刪除自己的回覆");
            }
            v.getAsJsonArray("replies").remove(reply);
            return fail(200, "");
        });
        handle("/ugc/review/delete", r -> {
            JsonObject m = member(r);
            if (m == null) {
                return NOT_LOGGED_IN;
            }
            JsonObject v = review(r, r.intParam("reviewId", -1));
            if (v == null) {
                return fail(404, "找不到評論");
            }
            if (num(v, "userId") != num(m, "userId")) {
                return fail(403, "只能刪除自己的評論");
            }
            r.server.data.list("reviews").remove(v);
            return ok(true);
        });
        handle("/ugc/review/submit", r -> {
            JsonObject m = member(r);
            if (m == null) {
                return NOT_LOGGED_IN;
            }
            JsonObject shop = r.server.data.find("shops", "poiId", r.intParam("poiId", -1));
            String content = r.param("content");
            int star = r.intParam("star", 0);
            if (shop == null) {
                return fail(404, "找不到店家");
            }
            if (content == null || content.trim().length() < 10 || star <= 0 || star > 50) {
                return fail(400, "請給星等並寫至少 10 個字");
            }
            JsonObject v = review(r, r.intParam("reviewId", 0));
            if (v != null && num(v, "userId") != num(m, "userId")) {
                return fail(403, "只能修改自己的評論");
            }
            if (v == null) {
                v = o("reviewId", r.server.data.nextId("reviews", "reviewId"), "poiId", num(shop, "poiId"),
                        "userId", num(m, "userId"), "addDate", today(), "photoIds", new JsonArray(),
                        "likes", new JsonArray(), "replies", new JsonArray());
                r.server.data.list("reviews").add(v);
            }
            v.addProperty("star", star);
            v.addProperty("content", content.trim());
            v.addProperty("totalPrice", r.intParam("totalPrice", 0));
            v.addProperty("peopleNum", r.intParam("peopleNum", 1));
            if (r.json != null && r.json.has("picList")) {
                JsonArray ids = new JsonArray();
                for (JsonElement pic : r.json.getAsJsonArray("picList")) {
                    int photoId = r.server.data.nextId("photos", "photoId");
                    JsonObject p = pic.getAsJsonObject();
                    r.server.data.list("photos").add(o("photoId", photoId, "poiId", num(shop, "poiId"),
                            "type", num(p, "tagType"), "tag", str(p, "tag"), "comment", str(p, "picComment"),
                            "subTag", str(p, "subTag"), "userId", num(m, "userId"), "url", str(p, "url")));
                    ids.add(photoId);
                }
                v.add("photoIds", ids);
            }
            JsonArray dishes = new JsonArray();
            String dishTag = r.param("dishTag");
            for (String dish : dishTag == null ? new String[0] : dishTag.split("\\|")) {
                if (!dish.trim().isEmpty()) {
                    dishes.add(dish.trim());
                }
            }
            v.add("dishes", dishes);
            JsonObject info = reviewVO(r, v, m);
            return ok(o("picList", info.get("picList"), "poiInfo", reviewPoiVO(r, shop), "userInfo", userVO(r, num(m, "userId")),
                    "shareInfo", o("desc4Facebook", content.trim(), "desc4Poi", shopName(shop), "lineUrl", "",
                            "mobileWebUrl", r.origin() + "/review/" + num(v, "reviewId"), "pinterestUrl", ""),
                    "reviewId", num(v, "reviewId"), "star", star, "picCount", info.get("picCount"),
                    "reviewQrcode", "", "content", content.trim(), "reviewDetailUrl", info.get("reviewDetailUrl")));
        });
        handle("/ugc/review/template", r -> {
            JsonObject shop = r.server.data.find("shops", "poiId", r.intParam("poiId", -1));
            JsonObject v = review(r, r.intParam("reviewId", 0));
            if (shop == null && v != null) {
                shop = r.server.data.find("shops", "poiId", num(v, "poiId"));
            }
            if (shop == null) {
                return fail(404, "找不到店家");
            }
            List<String> dishes = new java.util.ArrayList<>();
            for (JsonObject d : r.server.data.where("dishes", "poiId", num(shop, "poiId"))) {
                dishes.add(str(d, "dishName"));
            }
            return ok(o("templateId", 1, "notPublic", false, "poiSection", o("poiName", shopName(shop)),
                    "scoreSection", o("score", new JsonArray(), "star", o("scoreName", "總評",
                            "scoreTips", new String[]{"很差", "差", "普通", "好", "很好"}, "value", v == null ? 0 : num(v, "star"))),
                    "priceSection", o("avrPrice", num(shop, "avgPrice"), "hint", "每人平均消費", "show", true, "title", "消費",
                            "peopleNum", v == null ? 1 : num(v, "peopleNum"), "totalPrice", v == null ? 0 : num(v, "totalPrice")),
                    "contentSection", o("content", v == null ? "" : str(v, "content"), "hint", "分享你的用餐體驗",
                            "maxLength", 2000, "minLength", 10),
                    "pictureSection", o("picList", v == null ? new JsonArray() : reviewVO(r, v, null).get("picList"),
                            "hintList", new JsonArray()),
                    "recommendDishSection", o("addHint", "新增推薦菜", "tags", dishes, "title", "推薦菜",
                            "values", v == null || !v.has("dishes") ? new JsonArray() : v.get("dishes"),
                            "lookMoreHint", "更多", "totalCount", dishes.size(), "show", true)));
        });
        handle("/ugc/review/pictags", r -> {
            JsonArray tags = new JsonArray();
            tags.add(o("count", 0, "dish", false, "hint", "店內環境", "subTagList", new JsonArray(), "tag", "環境", "tagType", 1));
            JsonArray dishes = new JsonArray();
            for (JsonObject d : r.server.data.where("dishes", "poiId", r.intParam("poiId", -1))) {
                dishes.add(o("subTag", str(d, "dishName")));
            }
            tags.add(o("count", dishes.size(), "dish", true, "hint", "菜色名稱", "subTagList", dishes, "tag", "菜色", "tagType", 2));
            return ok(tags);
        });
        handle("/ugc/review/migrate", r -> {
            JsonObject m = member(r);
            if (m == null) {
                return NOT_LOGGED_IN;
            }
            int poiId = r.intParam("poiId", -1);
            if (r.server.data.find("shops", "poiId", poiId) == null) {
                return fail(404, "找不到店家");
            }
            int moved = 0;
            if (r.json != null && r.json.has("reviewIdList")) {
                for (JsonElement id : r.json.getAsJsonArray("reviewIdList")) {
                    JsonObject v = review(r, id.getAsLong());
                    if (v != null && num(v, "userId") == num(m, "userId")) {
                        v.addProperty("poiId", poiId);
                        moved++;
                    }
                }
            }
            return ok(moved);
        });
    }

    /** A blog post in the form of the member list's review rows; a row opens the post's web page. */
    static JsonObject blogDetailVO(ApiServer.Req r, JsonObject c, JsonObject viewer) {
        JsonArray bangs = c.getAsJsonArray("bangs");
        return o("reviewInfo", o("reviewId", num(c, "id"), "content", str(c, "title"), "addDate", str(c, "publishDate"),
                        "like", viewer != null && bangs.contains(viewer.get("userId")), "likeCount", bangs.size(),
                        "replyCount", c.has("replies") ? c.getAsJsonArray("replies").size() : 0, "viewCountDesc", "",
                        "picList", new JsonArray(), "reviewDetailUrl", r.origin() + "/blog/" + num(c, "id")),
                "poiInfo", reviewPoiWithProm(r, r.server.data.find("shops", "poiId", num(c, "poiId"))),
                "userInfo", userVO(r, num(c, "userId")));
    }

    static JsonObject reply(JsonObject review, int replyId) {
        for (JsonElement e : review.getAsJsonArray("replies")) {
            if (num(e.getAsJsonObject(), "replyId") == replyId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}

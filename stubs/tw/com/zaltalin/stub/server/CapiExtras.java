// The capi host's other paths of the API server stand-in: friends, notices, blog posts, dishes, discovery, lottery, flash buy.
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

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Registers, through register(), the JSON handlers for follows, notices, blog posts, articles,
 * recommended dishes, the discovery feed, city ranks, the lottery and flash-buy products. Each
 * handler reads and changes Gson objects in the shared r.server.data lists. Most handlers look up
 * the current member first and answer NOT_LOGGED_IN when there is none. List handlers filter with
 * where, cut a page with slice and wrap it in ok. Follow changes take a lock on r.server.data, but
 * bangs, likes, replies, dishes, lottery picks and serials change the stored objects without one.
 */
final class CapiExtras {
    private static final String ROUTE = "zaltalin://www.zaltalin.com/";
    private static final JsonObject NOT_LOGGED_IN = fail(401, "請先登入");

    private CapiExtras() {
    }

    static void register() {
        friends();
        posts();
        dishes();
        discovery();
        lottery();
        flashBuy();
    }

    static JsonObject pageInfo(int page, int size, int total) {
        return o("currentPageNum", page, "pageSize", size, "totalCount", total,
                "totalPageCount", (total + size - 1) / Math.max(1, size));
    }

    static JsonObject friendDto(ApiServer.Req r, JsonObject m, JsonObject viewer) {
        int userId = num(m, "userId");
        return o("userId", userId, "nickName", str(m, "nickName"), "desc", str(m, "intro"),
                "profilePhotoUrl", photoUrl(r, "user" + userId), "userProfileUrl", ROUTE + "review/list?userid=" + userId,
                "attention", viewer != null && follows(r, num(viewer, "userId"), userId), "fbNickName", str(m, "nickName"));
    }

    static boolean follows(ApiServer.Req r, int userId, int followId) {
        return !r.server.data.where("follows", f -> num(f, "userId") == userId && num(f, "followId") == followId).isEmpty();
    }

    static JsonObject follow(ApiServer.Req r, int target, boolean on) {
        JsonObject m = member(r);
        if (m == null) {
            return NOT_LOGGED_IN;
        }
        if (r.server.data.find("members", "userId", target) == null || target == num(m, "userId")) {
            return fail(404, "找不到會員");
        }
        synchronized (r.server.data) {
            for (JsonObject f : r.server.data.where("follows", f -> num(f, "userId") == num(m, "userId") && num(f, "followId") == target)) {
                r.server.data.list("follows").remove(f);
            }
            if (on) {
                r.server.data.list("follows").add(o("userId", num(m, "userId"), "followId", target));
            }
        }
        return ok(true);
    }

    static JsonObject people(ApiServer.Req r, List<JsonObject> members) {
        int start = r.intParam("startIndex", 0);
        int size = r.intParam("pageSize", 20);
        JsonArray list = new JsonArray();
        for (JsonObject m : slice(members, start, size)) {
            list.add(friendDto(r, m, member(r)));
        }
        JsonObject data = page(start, size, members.size());
        data.add("recordList", list);
        return ok(data);
    }

    static void friends() {
        handle("/user/attention/attentionlist", r -> {
            JsonObject m = member(r);
            return m == null ? NOT_LOGGED_IN : people(r, r.server.data.where("members", o -> follows(r, num(m, "userId"), num(o, "userId"))));
        });
        handle("/user/attention/fanslist", r -> {
            JsonObject m = member(r);
            return m == null ? NOT_LOGGED_IN : people(r, r.server.data.where("members", o -> follows(r, num(o, "userId"), num(m, "userId"))));
        });
        handle("/user/attention/searchfriends", r -> {
            String content = r.params.getOrDefault("content", "").trim();
            return people(r, content.isEmpty() ? new ArrayList<>()
                    : r.server.data.where("members", m -> str(m, "nickName").toLowerCase().contains(content.toLowerCase())));
        });
        handle("/user/attention/getfblist", r -> {
            JsonObject me = member(r);
            if (me == null) {
                return NOT_LOGGED_IN;
            }
            if (r.param("fbToken") == null || r.param("fbToken").isEmpty()) {
                return fail(400, "缺少 Facebook 授權");
            }
            return people(r, r.server.data.where("members", m -> str(m, "fbId") != null && m != me));
        });
        handle("/user/attention/binduser", r -> follow(r, r.intParam("attentionId", -1), true));
        handle("/user/attention/unbinduser", r -> follow(r, r.intParam("unbindId", -1), false));
        handle("/user/attention/hasbound", r -> {
            JsonObject m = member(r);
            if (m == null) {
                return NOT_LOGGED_IN;
            }
            boolean on = follows(r, num(m, "userId"), r.intParam("userId", -1));
            JsonObject answer = ok(on);
            answer.add("msg", o("hasFollowed", on));
            return answer;
        });
        handle("/user/noticeredhot", r -> {
            JsonObject m = member(r);
            if (m == null) {
                return NOT_LOGGED_IN;
            }
            JsonArray tabs = new JsonArray();
            String[] names = {"", "互動", "系統"};
            for (int type = 1; type <= 2; type++) {
                final int t = type;
                tabs.add(o("msgType", type, "tabName", names[type], "unreadNum", r.server.data.where("notices",
                        n -> num(n, "userId") == num(m, "userId") && num(n, "msgType") == t && !n.get("read").getAsBoolean()).size()));
            }
            return ok(tabs);
        });
        handle("/user/noticelist", r -> {
            JsonObject m = member(r);
            if (m == null) {
                return NOT_LOGGED_IN;
            }
            int type = r.intParam("msgType", 0);
            List<JsonObject> notices = r.server.data.where("notices",
                    n -> num(n, "userId") == num(m, "userId") && (type == 0 || num(n, "msgType") == type));
            int start = r.intParam("startIndex", 0);
            int size = r.intParam("pageSize", 20);
            JsonArray list = new JsonArray();
            for (JsonObject n : slice(notices, start, size)) {
                list.add(o("msgId", num(n, "msgId"), "msgTitle", str(n, "msgTitle"), "msgContent", str(n, "msgContent"),
                        "msgTime", str(n, "msgTime"), "msgStatus", n.get("read").getAsBoolean() ? 1 : 0,
                        "msgIconUrl", photoUrl(r, "notice"), "msgPicUrl", "", "msgTargetUrl", ""));
                n.addProperty("read", true);
            }
            JsonObject data = page(start, size, notices.size());
            data.add("msgList", list);
            return ok(data);
        });
    }

    static JsonObject commentItem(ApiServer.Req r, JsonObject c, JsonObject viewer) {
        JsonObject shop = r.server.data.find("shops", "poiId", num(c, "poiId"));
        JsonObject author = r.server.data.find("members", "userId", num(c, "userId"));
        JsonArray bangs = c.getAsJsonArray("bangs");
        JsonArray replies = c.has("replies") ? c.getAsJsonArray("replies") : new JsonArray();
        int id = num(c, "id");
        return o("id", id, "authorUserId", num(author, "userId"), "author", str(author, "nickName"),
                "authorAvatarUrl", photoUrl(r, "user" + num(author, "userId")),
                "authorProfile", ROUTE + "review/list?userid=" + num(author, "userId"),
                "blogCommentCount", r.server.data.where("comments", "userId", num(author, "userId")).size(),
                "title", str(c, "title"), "body", str(c, "body"), "publishDate", str(c, "publishDate"),
                "poi", poiItem(r, shop, viewer), "givenBang", viewer != null && bangs.contains(viewer.get("userId")),
                "bangNumber", String.valueOf(bangs.size()), "replyCount", replies.size(), "reviewItems", replies,
                "hasCollectPoi", collected(r, viewer, num(shop, "poiId")),
                "hasFollowed", viewer != null && CapiExtras.follows(r, num(viewer, "userId"), num(author, "userId")),
                "thumbUrl", cover(r, shop), "url", r.origin() + "/blog/" + id, "ogTitle", str(c, "title"),
                "ogDescription", str(c, "body"), "avgPrice", "$" + num(shop, "avgPrice"), "viewNumber", "0",
                "viewCountDesc", "", "favoriteMenuTag", new JsonArray(),
                "favoriteTag", o("label", "推薦", "tags", new JsonArray()), "spentTime", o("label", "", "time", 0),
                "ratingStar", num(shop, "star"), "taste", 0, "envDecorate", 0, "serviceQuality", 0,
                "pricePpl", num(shop, "avgPrice"), "priceTotal", 0, "stopTime", 0, "myHaoPeenName", "", "haoPeenNumber", "0",
                "isExperienceComment", true, "isOpinionComment", false, "isUsefulComment", bangs.size() > 0,
                "isShowAd", false, "isShowNativeAd", false);
    }

    static JsonObject deepnewsItem(ApiServer.Req r, JsonObject d) {
        JsonArray pois = new JsonArray();
        for (JsonElement id : d.getAsJsonArray("poiIds")) {
            pois.add(poiItem(r, r.server.data.find("shops", "poiId", id.getAsInt()), member(r)));
        }
        return o("id", num(d, "id"), "title", str(d, "title"), "subTitle", str(d, "subTitle"), "body", str(d, "body"),
                "author", str(d, "author"), "authorAvatar", photoUrl(r, "editor"), "authorSummary", "",
                "thumbUrl", photoUrl(r, "deepnews" + num(d, "id")), "url", r.origin() + "/deepnews/" + num(d, "id"),
                "publishDate", str(d, "publishDate"), "viewCountDesc", "", "poiList", pois,
                "isShowAd", false, "isShowNativeAd", false);
    }

    static void posts() {
        handle("/ugc/comments", r -> {
            int shopId = r.intParam("shopId", 0);
            int userId = r.intParam("userId", 0);
            List<JsonObject> found = r.server.data.where("comments",
                    c -> (shopId <= 0 || num(c, "poiId") == shopId) && (userId <= 0 || num(c, "userId") == userId));
            int page = Math.max(1, r.intParam("page", 1));
            int size = r.intParam("pageSize", 10);
            JsonArray list = new JsonArray();
            for (JsonObject c : slice(found, (page - 1) * size, size)) {
                list.add(commentItem(r, c, member(r)));
            }
            JsonObject shop = r.server.data.find("shops", "poiId", shopId);
            return ok(o("pageInfo", pageInfo(page, size, found.size()), "shopCommentList", list,
                    // the blog list reads a member's userid: a shop's blog posts are the web page's
                    "shopCommentListUrl", r.origin() + "/poi/" + shopId + "/blogs", "shopName", shop == null ? "" : shopName(shop),
                    "tabList", tree(new JsonObject[]{o("tabName", "食記", "tabType", 2, "ugcCount", found.size())})));
        });
        handle("/ugc/commentdetail", r -> {
            JsonObject c = r.server.data.find("comments", "id", r.intParam("commentId", -1));
            return c == null ? fail(404, "找不到食記") : ok(commentItem(r, c, member(r)));
        });
        handle("/ugc/commentdetail/topmodule", r -> ok(o("discoveryBanner", o("picInfo", "更多食記",
                "picUrl", photoUrl(r, "blog-banner"), "targetUrl", ROUTE + "blog/list"))));
        handle("/user/commentbangbang", r -> {
            JsonObject m = member(r);
            JsonObject c = r.server.data.find("comments", "id", r.intParam("commentId", -1));
            if (m == null) {
                return NOT_LOGGED_IN;
            }
            if (c == null) {
                return fail(404, "找不到食記");
            }
            JsonArray bangs = c.getAsJsonArray("bangs");
            boolean on = !bangs.contains(m.get("userId"));
            if (on) {
                bangs.add(m.get("userId"));
            } else {
                bangs.remove(m.get("userId"));
            }
            return ok(o("lastState", on, "msg", on ? "已推薦" : "已取消推薦"));
        });
        handle("/user/commentreview", r -> {
            JsonObject m = member(r);
            JsonObject c = r.server.data.find("comments", "id", r.intParam("commentId", -1));
            String review = r.param("review");
            if (m == null) {
                return NOT_LOGGED_IN;
            }
            if (c == null) {
                return fail(404, "找不到食記");
            }
            if (review == null || review.trim().isEmpty()) {
                return fail(400, "回應不可空白");
            }
            if (!c.has("replies")) {
                c.add("replies", new JsonArray());
            }
            c.getAsJsonArray("replies").add(str(m, "nickName") + "：" + review.trim());
            return ok(o("lastState", "ok", "msg", "已回應"));
        });
        handle("/ugc/deepnewslist", r -> {
            int shopId = r.intParam("shopId", 0);
            List<JsonObject> found = r.server.data.where("deepnews", d -> shopId <= 0
                    || d.getAsJsonArray("poiIds").contains(tree(shopId)));
            int page = Math.max(1, r.intParam("page", 1));
            int size = r.intParam("pageSize", 10);
            JsonArray list = new JsonArray();
            for (JsonObject d : slice(found, (page - 1) * size, size)) {
                list.add(deepnewsItem(r, d));
            }
            JsonObject shop = r.server.data.find("shops", "poiId", shopId);
            return ok(o("deepnewsList", list, "pageInfo", pageInfo(page, size, found.size()),
                    "deepnewsListUrl", r.origin() + "/deepnews", "shopName", shop == null ? "" : shopName(shop)));
        });
        handle("/ugc/deepnewsdetail", r -> {
            JsonObject d = r.server.data.find("deepnews", "id", r.intParam("deepnewsId", -1));
            return d == null ? fail(404, "找不到文章") : ok(deepnewsItem(r, d));
        });
        handle("/ugc/userugccount", r -> {
            int poiId = r.intParam("poiId", -1);
            return ok(o("reviewCount", r.server.data.where("reviews", "poiId", poiId).size(),
                    "commentCount", r.server.data.where("comments", "poiId", poiId).size()));
        });
        handle("/ugc/footprint", r -> {
            JsonObject viewer = member(r);
            int userId = r.intParam("userId", viewer == null ? -1 : num(viewer, "userId"));
            JsonArray list = new JsonArray();
            for (JsonObject v : r.server.data.where("reviews", "userId", userId)) {
                list.add(o("type", 1, "reviewFootprint", reviewDetailVO(r, v, viewer)));
            }
            for (JsonObject c : r.server.data.where("comments", "userId", userId)) {
                list.add(o("type", 2, "commentFootprint", commentItem(r, c, viewer)));
            }
            int page = Math.max(1, r.intParam("page", 1));
            int size = r.intParam("pageSize", 10);
            List<JsonElement> all = new ArrayList<>();
            list.forEach(all::add);
            return ok(o("footprintList", slice(all, (page - 1) * size, size), "totalCount", all.size(),
                    "lastPage", page * size >= all.size()));
        });
        handle("/user/universal/metadata", r -> ok(o("ogTitle", "ZaltaLin", "ogDesc", "找店家、看評論",
                "ogPicUrl", photoUrl(r, "og"), "ogShareUrl", r.origin() + "/share/" + r.params.getOrDefault("type", ""))));
    }

    static JsonObject dishVO(ApiServer.Req r, JsonObject d) {
        return o("dishId", String.valueOf(num(d, "dishId")), "dishName", str(d, "dishName"), "dishPrice", str(d, "dishPrice"),
                "dishPicUrl", photoUrl(r, num(d, "photoId") > 0 ? num(d, "photoId") : "dish" + num(d, "dishId")),
                "picId", String.valueOf(num(d, "photoId")), "recCount", num(d, "recCount") + " 人推薦",
                "saleTag", "", "saleType", 0, "topTag", "", "dishDesc", "");
    }

    static void dishes() {
        handle("/ugc/chooserecdish", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject d : r.server.data.where("dishes", "poiId", r.intParam("poiId", -1))) {
                list.add(o("dishName", str(d, "dishName"), "saleTag", "", "saleType", 0));
            }
            return ok(list);
        });
        handle("/ugc/addrecdish", r -> {
            JsonObject m = member(r);
            int poiId = r.intParam("poiId", -1);
            if (m == null) {
                return NOT_LOGGED_IN;
            }
            if (r.server.data.find("shops", "poiId", poiId) == null || r.json == null || !r.json.has("dishList")) {
                return fail(404, "找不到店家");
            }
            for (JsonElement e : r.json.getAsJsonArray("dishList")) {
                String dishName = str(e.getAsJsonObject(), "dishName");
                List<JsonObject> known = r.server.data.where("dishes", d -> num(d, "poiId") == poiId && str(d, "dishName").equals(dishName));
                if (known.isEmpty()) {
                    r.server.data.list("dishes").add(o("dishId", r.server.data.nextId("dishes", "dishId"), "poiId", poiId,
                            "dishName", dishName, "dishPrice", str(e.getAsJsonObject(), "dishPrice"), "recCount", 1));
                } else {
                    known.get(0).addProperty("recCount", num(known.get(0), "recCount") + 1);
                }
            }
            return ok(true);
        });
        handle("/ugc/shoprecdishpage", r -> {
            int poiId = r.intParam("poiId", -1);
            List<JsonObject> found = r.server.data.where("dishes", "poiId", poiId);
            found.sort(Comparator.comparingInt(d -> -num(d, "recCount")));
            JsonArray list = new JsonArray();
            for (JsonObject d : slice(found, 0, 5)) {
                list.add(dishVO(r, d));
            }
            return ok(o("moduleTitle", "推薦菜", "shouldShow", !found.isEmpty(), "dishList", list,
                    "allRecDishText", "全部 " + found.size() + " 道", "allDishTargetUrl", r.origin() + "/poi/" + poiId + "/dishes",
                    "btnTargetUrl", ROUTE + "recommend/add?poiid=" + poiId));
        });
        handle("/ugc/recdishlistpage", r -> {
            int poiId = r.intParam("poiId", -1);
            JsonObject shop = r.server.data.find("shops", "poiId", poiId);
            if (shop == null) {
                return fail(404, "找不到店家");
            }
            List<JsonObject> found = r.server.data.where("dishes", "poiId", poiId);
            found.sort(Comparator.comparingInt(d -> -num(d, "recCount")));
            int start = r.intParam("startIndex", 0);
            int size = r.intParam("pageSize", 20);
            JsonArray list = new JsonArray();
            for (JsonObject d : slice(found, start, size)) {
                list.add(dishVO(r, d));
            }
            return ok(o("allRecDishCountText", found.size() + " 道推薦菜", "dishList", list, "end", start + size >= found.size(),
                    "listPageTitle", shopName(shop) + " 推薦菜", "nextStartIndex", start + size,
                    "seoData", o("topNum", found.size(), "recDishName", found.isEmpty() ? "" : str(found.get(0), "dishName"),
                            "cityName", name(r, "cities", "cityId", num(shop, "cityId"), "cityName"), "shopName", shopName(shop),
                            "regionName", name(r, "districts", "districtId", num(shop, "districtId"), "districtName"))));
        });
    }

    static JsonObject feedItem(ApiServer.Req r, JsonObject v, int index, JsonObject viewer) {
        JsonObject shop = r.server.data.find("shops", "poiId", num(v, "poiId"));
        JsonObject author = r.server.data.find("members", "userId", num(v, "userId"));
        JsonArray likes = v.getAsJsonArray("likes");
        return o("index", index, "type", "review", "contentId", String.valueOf(num(v, "reviewId")), "title", str(v, "content"),
                "picUrl", cover(r, shop), "picInfo", shopName(shop), "picWidth", 64, "picHeight", 64,
                "url", ROUTE + "review/detail?reviewid=" + num(v, "reviewId"), "numViewed", 0, "numViewedDesc", "",
                "author", o("name", str(author, "nickName"), "avatarUrl", photoUrl(r, "user" + num(author, "userId")),
                        "url", ROUTE + "review/list?userid=" + num(author, "userId")),
                "review", o("reviewId", num(v, "reviewId"), "poiName", shopName(shop), "numLiked", likes.size(),
                        "numLikedDesc", String.valueOf(likes.size()), "hasLiked", viewer != null && likes.contains(viewer.get("userId")),
                        "hasMany", false));
    }

    static List<JsonObject> cityReviews(ApiServer.Req r) {
        int cityId = r.intParam("cityId", 0);
        List<JsonObject> found = r.server.data.where("reviews", v -> cityId <= 0
                || num(r.server.data.find("shops", "poiId", num(v, "poiId")), "cityId") == cityId);
        found.sort(Comparator.comparingInt(v -> -num(v, "reviewId")));
        return found;
    }

    static void discovery() {
        handle("/ugc/discovery/topbanner", r -> {
            JsonArray items = new JsonArray();
            for (JsonElement d : r.server.data.list("deepnews")) {
                items.add(o("isCityRank", false, "picInfo", str(d.getAsJsonObject(), "title"), "title", str(d.getAsJsonObject(), "title"),
                        "picUrl", photoUrl(r, "deepnews" + num(d.getAsJsonObject(), "id")),
                        "targetUrl", r.origin() + "/deepnews/" + num(d.getAsJsonObject(), "id")));
            }
            items.add(o("isCityRank", true, "picInfo", "城市排行", "title", "城市排行", "picUrl", photoUrl(r, "rank"), "targetUrl", ""));
            return ok(o("itemList", items, "extraBanner", o("picInfo", "優惠", "picUrl", photoUrl(r, "promo"),
                    "rbUrl", ROUTE + "poi/list?keywords=" + CapiSearchList.OFFERS)));
        });
        ApiServer.Handler feed = r -> {
            List<JsonObject> reviews = cityReviews(r);
            int from = Math.max(0, r.intParam("feedItemIndex", 0));
            JsonArray list = new JsonArray();
            for (int i = from; i < Math.min(reviews.size(), from + 10); i++) {
                list.add(feedItem(r, reviews.get(i), i, member(r)));
            }
            return ok(o("feedList", list, "hasMore", from + 10 < reviews.size(), "msg", ""));
        };
        handle("/ugc/discovery/feed", feed);
        handle("/ugc/discovery/notification", r -> "POST".equals(r.method) ? feed.handle(r)
                : ok(o("notice", cityReviews(r).size() + " 則新評論", "picUrl", photoUrl(r, "notice"))));
        handle("/ugc/discovery/promoteduser", r -> {
            JsonArray users = new JsonArray();
            JsonObject viewer = member(r);
            for (JsonObject m : r.server.data.where("members", m -> true)) {
                int userId = num(m, "userId");
                users.add(o("userId", userId, "name", str(m, "nickName"), "desc", str(m, "intro"),
                        "avatarUrl", photoUrl(r, "user" + userId), "picUrl", photoUrl(r, "user" + userId),
                        "profileUrl", ROUTE + "review/list?userid=" + userId,
                        "hasFollowed", viewer != null && follows(r, num(viewer, "userId"), userId),
                        "numReviews", String.valueOf(r.server.data.where("reviews", "userId", userId).size()),
                        "numComments", String.valueOf(r.server.data.where("comments", "userId", userId).size()),
                        "numFans", String.valueOf(r.server.data.where("follows", "followId", userId).size())));
            }
            return ok(o("title", "推薦會員", "userList", users));
        });
        handle("/ugc/discovery/likeugc", r -> {
            JsonObject m = member(r);
            if (m == null) {
                return NOT_LOGGED_IN;
            }
            JsonObject v = r.server.data.find("reviews", "reviewId", r.intParam("ugcId", -1));
            if (v == null) {
                return fail(404, "找不到評論");
            }
            JsonArray likes = v.getAsJsonArray("likes");
            if (!likes.contains(m.get("userId"))) {
                likes.add(m.get("userId"));
            } else {
                likes.remove(m.get("userId"));
            }
            return ok(o("item", feedItem(r, v, 0, m)));
        });
        handle("/ugc/discovery/cityrank", r -> {
            JsonArray tabs = new JsonArray();
            for (JsonObject c : r.server.data.where("categories", "parentCategoryId", 1)) {
                List<JsonObject> shops = r.server.data.where("shops", s -> CapiPaths.inCategory(r, s, num(c, "categoryId"))
                        && (r.intParam("cityId", 0) <= 0 || num(s, "cityId") == r.intParam("cityId", 0)));
                shops.sort(Comparator.comparingInt(s -> -num(s, "star")));
                JsonArray pois = new JsonArray();
                for (JsonObject s : shops) {
                    pois.add(o("poiId", num(s, "poiId"), "poiName", shopName(s), "poiUrl", ROUTE + "poi/detail?poiid=" + num(s, "poiId"),
                            "picUrl", cover(r, s), "picInfo", shopName(s), "topDesc", "TOP " + (pois.size() + 1),
                            "avgPriceDesc", "$" + num(s, "avgPrice"), "tips", "",
                            "regionName", name(r, "districts", "districtId", num(s, "districtId"), "districtName")));
                }
                tabs.add(o("tabId", String.valueOf(num(c, "categoryId")), "tabTitle", str(c, "name"), "title", str(c, "name") + "排行",
                        "subtitle", "", "metaTitle", str(c, "name"), "metaDescription", "", "metaImage", "",
                        "bgPicUrl", photoUrl(r, "cat" + num(c, "categoryId")), "poiList", pois));
            }
            return ok(o("title", "城市排行", "tabList", tabs, "metaImage", "", "metaDescription", ""));
        });
    }

    /** One lottery round: the member picks numbers; days unlock picks. */
    static JsonObject lotto(ApiServer.Req r, JsonObject m) {
        JsonObject state = m.has("lotto") ? m.getAsJsonObject("lotto") : o("unlocked", new JsonArray(), "numbers", new JsonArray());
        m.add("lotto", state);
        return state;
    }

    static JsonObject homepage(ApiServer.Req r, JsonObject m) {
        JsonObject state = lotto(r, m);
        JsonArray locks = new JsonArray();
        for (int day = 1; day <= 5; day++) {
            locks.add(o("lockDayId", day, "lockText", "第 " + day + " 天", "today", day == 1,
                    "lockStatus", state.getAsJsonArray("unlocked").contains(tree(day)) ? 1 : 0));
        }
        int chances = state.getAsJsonArray("unlocked").size() - state.getAsJsonArray("numbers").size();
        return ok(o("lottoId", 1, "participateCount", "1", "homepageType", chances > 0 ? 2 : 1, "hasTaskUnlockChance", true,
                "shareUrl", r.origin() + "/lottery", "lockPage", o("lockList", locks, "lotteryTips", "每天解鎖一次選號機會",
                        "lockBtn", o("btnStatus", 1, "btnText", "解鎖")),
                "choseNumPage", o("canChooseNum", Math.max(0, chances), "choseNumber", String.join(",", strings(state.getAsJsonArray("numbers"))),
                        "countDown", 0, "tips", "", "countDownAlert", "", "choseBtn", o("btnStatus", chances > 0 ? 1 : 0, "btnText", "選號"))));
    }

    static List<String> strings(JsonArray array) {
        List<String> list = new ArrayList<>();
        array.forEach(e -> list.add(e.getAsString()));
        return list;
    }

    static void lottery() {
        handle("/index/lottery", r -> ok(o("showModule", true, "btnText", "參加抽獎", "btnUrl", r.origin() + "/lottery")));
        handle("/user/profile/lotteryentry", r -> {
            JsonObject m = member(r);
            return ok(o("showModule", m != null, "btnText", "參加抽獎", "btnUrl", r.origin() + "/lottery", "participateCount", "1",
                    "lotteryTime", "每週五", "lockList", new JsonArray(), "highlightDay", 1));
        });
        handle("/user/lottery/homepage", r -> member(r) == null ? NOT_LOGGED_IN : homepage(r, member(r)));
        handle("/user/lottery/unlock", r -> {
            JsonObject m = member(r);
            if (m == null) {
                return NOT_LOGGED_IN;
            }
            JsonArray unlocked = lotto(r, m).getAsJsonArray("unlocked");
            if (!unlocked.contains(tree(r.intParam("dayId", 1)))) {
                unlocked.add(r.intParam("dayId", 1));
            }
            return homepage(r, m);
        });
        handle("/user/lottery/taskunlock", r -> ok(o("shareInfo", o("lineShareUrl", r.origin() + "/lottery", "fbShareUrl", r.origin() + "/lottery"),
                "alertInfo", o("taskTitle", "分享解鎖", "taskDesc", "分享活動多一次機會", "taskBtnText", "分享", "taskPicUrl", photoUrl(r, "task")))));
        handle("/user/lottery/submitlottonum", r -> {
            JsonObject m = member(r);
            if (m == null) {
                return NOT_LOGGED_IN;
            }
            JsonObject state = lotto(r, m);
            JsonArray chosen = r.json == null ? null : r.json.getAsJsonArray("choseNumber");
            if (chosen == null || chosen.size() == 0) {
                return fail(400, "請選號");
            }
            if (state.getAsJsonArray("numbers").size() + chosen.size() > state.getAsJsonArray("unlocked").size()) {
                return fail(1005, "選號機會不足");
            }
            state.getAsJsonArray("numbers").addAll(chosen);
            return ok(strings(state.getAsJsonArray("numbers")));
        });
        handle("/user/lottery/followchoose", r -> {
            JsonObject m = member(r);
            return m == null ? NOT_LOGGED_IN : ok(strings(lotto(r, m).getAsJsonArray("numbers")));
        });
        handle("/user/lottery/awardhistory", r -> {
            JsonObject m = member(r);
            if (m == null) {
                return NOT_LOGGED_IN;
            }
            JsonArray history = new JsonArray();
            for (String number : strings(lotto(r, m).getAsJsonArray("numbers"))) {
                history.add(o("lottoId", 1, "choseNumber", number, "lotteryNumber", "", "lotteryTime", "尚未開獎",
                        "specialNumber", "", "awardResult", "等待開獎"));
            }
            return ok(o("historyList", history, "lastPage", true, "lottoOfficialUrl", r.origin() + "/lottery"));
        });
        handle("/user/lottery/awardintro", r -> ok(tree(new JsonObject[]{o("awardPicUrl", photoUrl(r, "award"),
                "awardPicInfo", "頭獎", "awardMethod", "對中全部號碼")})));
        handle("/user/lottery/instruction", r -> ok(o("instruction", "每天解鎖一次選號機會，每週五開獎。",
                "helpUrl", r.origin() + "/lottery/help")));
    }

    static JsonObject product(ApiServer.Req r, JsonObject p) {
        JsonObject shop = r.server.data.find("shops", "poiId", num(p, "poiId"));
        return o("prodId", num(p, "prodId"), "prodName", str(p, "prodName"), "price", num(p, "price"), "priceUnit", "$",
                "faceValue", num(p, "faceValue"), "faceValueUnit", "$", "num", num(p, "num"), "photo", cover(r, shop),
                "poiName", shopName(shop), "poiStar", num(shop, "star"), "poiUgcCount", reviewCount(r, num(shop, "poiId")),
                "timeLimitType", "", "url", r.origin() + "/flashbuy/" + num(p, "prodId"), "useTimeList", new JsonArray(),
                "dayList", new JsonArray());
    }

    static void flashBuy() {
        handle("/user/flashbuy/filter", r -> {
            JsonArray cates = new JsonArray();
            for (JsonObject c : r.server.data.where("categories", "parentCategoryId", 1)) {
                cates.add(o("label", str(c, "name"), "value", num(c, "categoryId")));
            }
            JsonArray areas = new JsonArray();
            for (JsonObject c : r.server.data.where("cities", c -> true)) {
                areas.add(o("label", str(c, "cityName"), "value", num(c, "cityId")));
            }
            return ok(o("cateList", cates, "areaList", areas, "channelList", tree(new JsonObject[]{o("label", "美食", "value", 1)}),
                    "sortList", tree(new JsonObject[]{o("label", "最新", "value", 0), o("label", "價格", "value", 1)})));
        });
        handle("/user/flashbuy/list", r -> {
            int cate = r.intParam("cate", 0);
            int area = r.intParam("area", 0);
            List<JsonObject> found = r.server.data.where("products", p -> (cate <= 0 || num(p, "cate") == cate)
                    && (area <= 0 || num(r.server.data.find("shops", "poiId", num(p, "poiId")), "cityId") == area));
            if (r.intParam("sort", 0) == 1) {
                found.sort(Comparator.comparingInt(p -> num(p, "price")));
            }
            int page = Math.max(1, r.intParam("page", 1));
            int size = r.intParam("pageSize", 10);
            JsonArray list = new JsonArray();
            for (JsonObject p : slice(found, (page - 1) * size, size)) {
                list.add(product(r, p));
            }
            return ok(o("page", page, "productList", list, "total", found.size(), "totalPage", (found.size() + size - 1) / size));
        });
        handle("/user/flashbuy/myorder", r -> member(r) == null ? NOT_LOGGED_IN
                : ok(o("orderList", new JsonArray(), "page", 1, "totalPage", 0)));
        handle("/user/flashbuy/myvoucher", r -> member(r) == null ? NOT_LOGGED_IN
                : ok(o("voucherList", new JsonArray(), "page", 1, "totalPage", 0)));
        handle("/user/flashbuy/myorderdetail/", r -> member(r) == null ? NOT_LOGGED_IN : fail(404, "找不到訂單"));
        handle("/user/flashbuy/myserial", r -> {
            JsonObject m = member(r);
            if (m == null) {
                return NOT_LOGGED_IN;
            }
            JsonArray mine = m.has("serials") ? m.getAsJsonArray("serials") : new JsonArray();
            return ok(o("serialList", mine, "page", 1, "totalPage", 1));
        });
        handle("/user/flashbuy/claimserialno", r -> {
            JsonObject m = member(r);
            if (m == null) {
                return NOT_LOGGED_IN;
            }
            List<JsonObject> found = r.server.data.where("serials", s -> str(s, "serialNo").equalsIgnoreCase(r.params.getOrDefault("serialNo", "")));
            if (found.isEmpty()) {
                return fail(1006, "序號無效");
            }
            if (!m.has("serials")) {
                m.add("serials", new JsonArray());
            }
            JsonObject serial = o("type", 1, "status", "可使用", "endDate", str(found.get(0), "endDate"), "text", str(found.get(0), "text"),
                    "value", str(found.get(0), "value"), "ruleList", new JsonArray());
            if (m.getAsJsonArray("serials").contains(serial)) {
                return fail(1007, "序號已領取");
            }
            m.getAsJsonArray("serials").add(serial);
            return ok(serial);
        });
    }
}

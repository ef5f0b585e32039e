// Answers of the API server stand-in for the capi host's paths (the nethawk requests), built from CapiData.
package tw.com.zaltalin.stub.server;

import static tw.com.zaltalin.stub.server.ApiServer.fail;
import static tw.com.zaltalin.stub.server.ApiServer.handle;
import static tw.com.zaltalin.stub.server.ApiServer.ok;
import static tw.com.zaltalin.stub.server.CapiData.num;
import static tw.com.zaltalin.stub.server.CapiData.str;
import static tw.com.zaltalin.stub.server.CapiData.tree;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

final class CapiHandlers {
    private static final String ROUTE = "zaltalin://www.zaltalin.com/";

    private CapiHandlers() {
    }

    /** Builds a JSON object from name, value pairs. */
    static JsonObject o(Object... nameValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < nameValues.length; i += 2) {
            object.add((String) nameValues[i], tree(nameValues[i + 1]));
        }
        return object;
    }

    static JsonArray arr(List<?> items) {
        JsonArray array = new JsonArray();
        for (Object item : items) {
            array.add(tree(item));
        }
        return array;
    }

    // ---- views of the data set in the shapes the beans read ----

    static String photoUrl(ApiServer.Req r, Object photoId) {
        return r.origin() + "/photo/" + photoId + ".png";
    }

    static String cover(ApiServer.Req r, JsonObject shop) {
        List<JsonObject> photos = r.server.data.where("photos", "poiId", num(shop, "poiId"));
        return photoUrl(r, photos.isEmpty() ? "poi" + num(shop, "poiId") : num(photos.get(0), "photoId"));
    }

    static String shopName(JsonObject shop) {
        String branch = str(shop, "branchName");
        return str(shop, "poiName") + (branch == null || branch.isEmpty() ? "" : " (" + branch + ")");
    }

    static String name(ApiServer.Req r, String list, String key, int id, String field) {
        JsonObject found = r.server.data.find(list, key, id);
        return found == null ? "" : str(found, field);
    }

    static int reviewCount(ApiServer.Req r, int poiId) {
        return r.server.data.where("reviews", "poiId", poiId).size();
    }

    static boolean collected(ApiServer.Req r, JsonObject member, int poiId) {
        return member != null && !r.server.data.where("collects",
                c -> num(c, "poiId") == poiId && num(c, "userId") == num(member, "userId")).isEmpty();
    }

    static JsonArray promos(ApiServer.Req r, int poiId) {
        JsonArray list = new JsonArray();
        for (JsonObject c : r.server.data.where("coupons", "poiId", poiId)) {
            list.add(o("promotionContent", str(c, "promotionTitle"), "promotionExtInfo", str(c, "extInfo"),
                    "promotionType", str(c, "promotionTypeName")));
        }
        return list;
    }

    static JsonObject promoItem(ApiServer.Req r, JsonObject c) {
        JsonObject shop = r.server.data.find("shops", "poiId", num(c, "poiId"));
        return o("categoryName", name(r, "categories", "categoryId", num(shop, "categoryId"), "name"),
                "promotionTitle", str(c, "promotionTitle"),
                "regionName", name(r, "districts", "districtId", num(shop, "districtId"), "districtName"),
                "promotionId", num(c, "promotionId"), "defaultPic", cover(r, shop),
                "promotionTargetUrl", ROUTE + "poi/detail?poiid=" + num(shop, "poiId"), "poiName", shopName(shop),
                "promotionType", num(c, "promotionType"), "promotionExtInfos", new String[]{str(c, "extInfo")},
                "promotionTypeName", str(c, "promotionTypeName"));
    }

    static JsonObject searchItem(ApiServer.Req r, JsonObject shop, JsonObject member) {
        int poiId = num(shop, "poiId");
        return o("businessStatusInfo", o("desc", "", "hasStop", false), "cityId", num(shop, "cityId"),
                "hasCollect", collected(r, member, poiId), "lat", shop.get("lat"), "lng", shop.get("lng"),
                "moveInfo", o("desc", "", "hasMoved", false, "moveShopId", 0), "poiId", poiId,
                "star", num(shop, "star"), "starScore", num(shop, "star"),
                "showReviewCount", reviewCount(r, poiId) + " 則評論",
                "categoryName", name(r, "categories", "categoryId", num(shop, "categoryId"), "name"),
                "poiShowName", shopName(shop), "promotionList", promos(r, poiId),
                "cityName", name(r, "cities", "cityId", num(shop, "cityId"), "cityName"), "showDistance", "",
                "poiUrl", ROUTE + "poi/detail?poiid=" + poiId, "defaultPic", cover(r, shop),
                "poiName", str(shop, "poiName"), "branchName", str(shop, "branchName"),
                "showAvgPrice", "$" + num(shop, "avgPrice"),
                "regionName", name(r, "districts", "districtId", num(shop, "districtId"), "districtName"));
    }

    static JsonArray categories(ApiServer.Req r, int shopCategory) {
        JsonArray list = new JsonArray();
        JsonObject cat = r.server.data.find("categories", "categoryId", shopCategory);
        JsonObject parent = r.server.data.find("categories", "categoryId", num(cat, "parentCategoryId"));
        for (JsonObject c : new JsonObject[]{parent, cat}) {
            if (c != null) {
                list.add(o("categoryName", str(c, "name"), "categoryId", num(c, "categoryId")));
            }
        }
        return list;
    }

    /** ZaltalinShopCommentPoiItem: the shop as lists of collected shops and blog posts show it. */
    static JsonObject poiItem(ApiServer.Req r, JsonObject shop, JsonObject member) {
        int poiId = num(shop, "poiId");
        return o("area", o("areaId", num(shop, "districtId"), "areaType", 2,
                        "areaName", name(r, "districts", "districtId", num(shop, "districtId"), "districtName")),
                "businessStatusInfo", o("desc", "", "hasStop", false), "hasCollect", collected(r, member, poiId),
                "lat", shop.get("lat"), "lng", shop.get("lng"),
                "moveInfo", o("desc", "", "hasMoved", false, "moveShopId", 0),
                "openTime", o("detail", str(shop, "openTime"), "detailUrl", "", "iconUrl", "", "openStatus", true),
                "poiId", poiId, "shareInfo", o("mClientUrl", ROUTE + "poi/detail?poiid=" + poiId, "poiInfo", shopName(shop)),
                "star", num(shop, "star"), "starScore", num(shop, "star"), "avgPrice", "$" + num(shop, "avgPrice"),
                "thumbUrl", cover(r, shop), "publicTransit", str(shop, "publicTransit"),
                "categoryName", name(r, "categories", "categoryId", num(shop, "categoryId"), "name"),
                "showDistance", "", "ugcCount", String.valueOf(reviewCount(r, poiId)), "address", str(shop, "address"),
                "categories", categories(r, num(shop, "categoryId")), "phoneNos", new String[]{str(shop, "phone")},
                "url", ROUTE + "poi/detail?poiid=" + poiId, "promotionList", promos(r, poiId),
                "shopFullName", shopName(shop));
    }

    static JsonObject userVO(ApiServer.Req r, int userId) {
        JsonObject m = r.server.data.find("members", "userId", userId);
        return o("userId", userId, "userName", m == null ? "" : str(m, "nickName"),
                "profileUrl", ROUTE + "review/list?userid=" + userId, "avatar", photoUrl(r, "user" + userId));
    }

    static JsonObject reviewVO(ApiServer.Req r, JsonObject review, JsonObject member) {
        JsonArray pics = new JsonArray();
        for (JsonElement id : review.getAsJsonArray("photoIds")) {
            JsonObject p = r.server.data.find("photos", "photoId", id.getAsInt());
            pics.add(o("picId", id.getAsLong(), "url", photoUrl(r, id), "tag", p == null ? "" : str(p, "tag"),
                    "subTag", p == null ? "" : str(p, "subTag"), "picComment", p == null ? "" : str(p, "comment"),
                    "tagType", p == null ? 0 : num(p, "type"), "widthHeightRatio", 1.0, "addDate", str(review, "addDate")));
        }
        JsonArray likes = review.getAsJsonArray("likes");
        int replies = review.getAsJsonArray("replies").size();
        int people = Math.max(1, num(review, "peopleNum"));
        long reviewId = review.get("reviewId").getAsLong();
        return o("reviewId", reviewId, "star", num(review, "star"), "picCount", pics.size(), "viewCount", 0,
                "replyCount", replies, "anonymous", false, "notPublic", false, "showContentMore", false,
                "like", member != null && likes.contains(member.get("userId")), "likeCount", likes.size(),
                "content", str(review, "content"), "avgPriceDesc", "$" + num(review, "totalPrice") / people + "/人",
                "updateDate", str(review, "addDate"), "addDate", str(review, "addDate"), "reportErrorUrl", r.origin() + "/report/review/" + reviewId,
                "recommendText", "", "viewCountDesc", "", "replyCountDesc", replies + " 則回覆",
                "reviewDetailUrl", ROUTE + "review/detail?reviewid=" + reviewId, "likeCountDesc", likes.size() + " 人覺得讚",
                "scoreList", new JsonArray(), "picList", pics,
                "recommendDishList", review.has("dishes") ? review.get("dishes") : new JsonArray());
    }

    static JsonObject reviewPoiVO(ApiServer.Req r, JsonObject shop) {
        int poiId = num(shop, "poiId");
        return o("areaDesc", name(r, "districts", "districtId", num(shop, "districtId"), "districtName"),
                "poiName", str(shop, "poiName"), "priceDesc", "$" + num(shop, "avgPrice"),
                "branchName", str(shop, "branchName"),
                "cateName", name(r, "categories", "categoryId", num(shop, "categoryId"), "name"),
                "srcPoiName", str(shop, "poiName"), "frontImg", cover(r, shop),
                "poiDetailUrl", ROUTE + "poi/detail?poiid=" + poiId, "poiId", poiId);
    }

    static JsonObject reviewPoiWithProm(ApiServer.Req r, JsonObject shop) {
        JsonObject poi = reviewPoiVO(r, shop);
        int poiId = num(shop, "poiId");
        poi.addProperty("address", str(shop, "address"));
        poi.add("moveInfo", o("desc", "", "hasMoved", false, "moveShopId", 0));
        poi.addProperty("cate1Id", num(shop, "categoryId"));
        poi.addProperty("distanceDesc", "");
        poi.add("promotionList", promos(r, poiId));
        poi.addProperty("publicTransit", str(shop, "publicTransit"));
        poi.addProperty("reviewCount", reviewCount(r, poiId));
        poi.addProperty("reviewCountDesc", reviewCount(r, poiId) + " 則評論");
        poi.addProperty("star", num(shop, "star"));
        poi.addProperty("starScore", num(shop, "star"));
        poi.add("businessStatusInfo", o("desc", "", "hasStop", false));
        poi.add("phoneList", tree(new String[]{str(shop, "phone")}));
        return poi;
    }

    static JsonObject reviewDetailVO(ApiServer.Req r, JsonObject review, JsonObject member) {
        JsonObject shop = r.server.data.find("shops", "poiId", num(review, "poiId"));
        return o("reviewInfo", reviewVO(r, review, member), "poiInfo", reviewPoiWithProm(r, shop),
                "userInfo", userVO(r, num(review, "userId")));
    }

    static JsonObject poiReviewItem(ApiServer.Req r, JsonObject review, JsonObject member) {
        int userId = num(review, "userId");
        int count = r.server.data.where("reviews", "userId", userId).size();
        return o("reviewInfo", reviewVO(r, review, member), "userInfo", userVO(r, userId),
                "userReviewCount", count, "userReviewUrl", ROUTE + "review/list?userid=" + userId,
                "userReviewCountDesc", count + " 則評論");
    }

    static JsonObject page(int startIndex, int pageSize, int total) {
        return o("startIndex", startIndex, "pageSize", pageSize, "totalHits", total, "totalCount", total,
                "end", startIndex + pageSize >= total, "nextStartIndex", startIndex + pageSize);
    }

    static <T> List<T> slice(List<T> items, int from, int size) {
        return new ArrayList<>(items.subList(Math.min(from, items.size()), Math.min(from + size, items.size())));
    }

    static byte[] placeholderPng(String name) throws Exception {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static JsonObject member(ApiServer.Req r) {
        return r.server.data.member(r.token());
    }

    static List<JsonObject> shopsOf(ApiServer.Req r, int cityId) {
        return r.server.data.where("shops", s -> cityId <= 0 || num(s, "cityId") == cityId);
    }
}

// The capi host's paths of the API server stand-in: home, places, search, shops, reviews, members.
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
import java.util.Locale;

/**
 * Registers JSON request handlers on ApiServer for the home screen, city and district lookups,
 * shop search and listing, shop detail, photos, shop creation and photo upload, all built from the
 * in-memory tables in r.server.data; register() must run for any of them to exist, and it also
 * runs the CapiMembers and CapiExtras registrations. Shared helpers take the city from three
 * fallback parameters, filter shops by keyword, category or parent category, city or area and a
 * two-number price range, then sort by sortId. Created shops are appended to the shops list.
 * Uploads are stored in r.server.uploads and served by /photo/, which falls back to a placeholder
 * image.
 */
final class CapiPaths {
    private static final String ROUTE = "zaltalin://www.zaltalin.com/";
    private static final JsonObject NOT_LOGGED_IN = fail(401, "請先登入");

    private CapiPaths() {
    }

    static void register() {
        places();
        search();
        shops();
        CapiMembers.register();
        CapiExtras.register();
    }

    static int city(ApiServer.Req r) {
        return r.intParam("chooseCityId", r.intParam("cityId", r.intParam("locateCityId", 0)));
    }

    static JsonObject cityVO(ApiServer.Req r, JsonObject city) {
        return o("cityId", num(city, "cityId"), "cityName", str(city, "cityName"),
                "countryAreaId", num(city, "countryAreaId"),
                "countryAreaName", name(r, "countryAreas", "countryAreaId", num(city, "countryAreaId"), "countryAreaName"));
    }

    static JsonArray areaNavs(ApiServer.Req r, int cityId) {
        JsonArray navs = new JsonArray();
        for (JsonObject city : r.server.data.where("cities", c -> cityId <= 0 || num(c, "cityId") == cityId)) {
            JsonArray districts = new JsonArray();
            int cityCount = 0;
            for (JsonObject d : r.server.data.where("districts", "cityId", num(city, "cityId"))) {
                int count = r.server.data.where("shops", "districtId", num(d, "districtId")).size();
                cityCount += count;
                districts.add(o("areaType", "district", "areaId", num(d, "districtId"), "parentAreaId", num(city, "cityId"),
                        "order", districts.size(), "count", count, "areaName", str(d, "districtName"), "sublist", new JsonArray()));
            }
            navs.add(o("areaType", "city", "areaId", num(city, "cityId"), "parentAreaId", 0, "order", navs.size(),
                    "count", cityCount, "areaName", str(city, "cityName"), "sublist", districts));
        }
        return navs;
    }

    static JsonArray categoryNavs(ApiServer.Req r, int parent, List<JsonObject> shops) {
        JsonArray navs = new JsonArray();
        for (JsonObject c : r.server.data.where("categories", "parentCategoryId", parent)) {
            int id = num(c, "categoryId");
            int count = 0;
            for (JsonObject s : shops) {
                count += inCategory(r, s, id) ? 1 : 0;
            }
            navs.add(o("categoryName", str(c, "name"), "categoryId", id, "parentCategoryId", parent,
                    "level", parent == 0 ? 1 : 2, "order", navs.size(), "count", count,
                    "sublist", categoryNavs(r, id, shops)));
        }
        return navs;
    }

    static boolean inCategory(ApiServer.Req r, JsonObject shop, int categoryId) {
        int own = num(shop, "categoryId");
        JsonObject cat = r.server.data.find("categories", "categoryId", own);
        return categoryId <= 0 || own == categoryId || (cat != null && num(cat, "parentCategoryId") == categoryId);
    }

    static boolean matches(ApiServer.Req r, JsonObject shop, String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return true;
        }
        String k = keyword.trim().toLowerCase(Locale.ROOT);
        StringBuilder offers = new StringBuilder();
        for (JsonObject c : r.server.data.where("coupons", "poiId", num(shop, "poiId"))) {
            // a shop's offers are found by the word for offers, their type and their title
            offers.append(' ').append(CapiSearchList.OFFERS).append(' ').append(str(c, "promotionTypeName"))
                    .append(' ').append(str(c, "promotionTitle"));
        }
        String text = (shopName(shop) + " " + name(r, "categories", "categoryId", num(shop, "categoryId"), "name")
                + " " + str(shop, "address") + offers).toLowerCase(Locale.ROOT);
        return text.contains(k);
    }

    /** Shops filtered by the list parameters the app sends (keyword, city, area, category, price), sorted. */
    static List<JsonObject> filter(ApiServer.Req r, List<JsonObject> shops) {
        String keyword = r.param("searchKeyword");
        int areaId = r.intParam("areaId", r.intParam("districtId", 0));
        boolean district = "district".equals(r.param("areaType")) || r.param("districtId") != null;
        int categoryId = r.intParam("categoryId", 0);
        int cityId = city(r);
        String range = r.param("priceRange");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject s : shops) {
            boolean in = matches(r, s, keyword) && inCategory(r, s, categoryId)
                    && (cityId <= 0 || areaId > 0 || num(s, "cityId") == cityId)
                    && (areaId <= 0 || num(s, district ? "districtId" : "cityId") == areaId);
            if (in && range != null && !range.isEmpty()) {
                String[] bounds = range.split("[^0-9]+");
                int low = bounds.length > 0 && !bounds[0].isEmpty() ? Integer.parseInt(bounds[0]) : 0;
                int high = bounds.length > 1 ? Integer.parseInt(bounds[1]) : Integer.MAX_VALUE;
                in = num(s, "avgPrice") >= low && num(s, "avgPrice") <= high;
            }
            if (in) {
                found.add(s);
            }
        }
        int sort = r.intParam("sortId", r.intParam("sort", 0));
        if (sort == 1) {
            found.sort(Comparator.comparingInt(s -> -num(s, "star")));
        } else if (sort == 2) {
            found.sort(Comparator.comparingInt(s -> num(s, "avgPrice")));
        } else if (sort == 3) {
            found.sort(Comparator.comparingInt(s -> -num(s, "avgPrice")));
        } else {
            found.sort(Comparator.comparingInt(s -> -num(s, "viewCount")));
        }
        return found;
    }

    static JsonArray items(ApiServer.Req r, List<JsonObject> shops) {
        JsonArray list = new JsonArray();
        JsonObject member = member(r);
        for (JsonObject s : shops) {
            list.add(searchItem(r, s, member));
        }
        return list;
    }

    static void places() {
        handle("/index/gis/listcity", r -> {
            JsonArray hot = new JsonArray();
            JsonArray all = new JsonArray();
            int area = r.intParam("countryAreaId", 0);
            for (JsonObject c : r.server.data.where("cities", c -> area <= 0 || num(c, "countryAreaId") == area)) {
                all.add(cityVO(r, c));
                if (c.get("hot").getAsBoolean()) {
                    hot.add(cityVO(r, c));
                }
            }
            return ok(o("hotCities", hot, "allCities", all));
        });
        handle("/index/gis/listadmin", r -> {
            JsonObject area = r.server.data.find("countryAreas", "countryAreaId", r.intParam("countryAreaId", 1));
            if (area == null) {
                return fail(404, "找不到地區");
            }
            JsonArray cities = new JsonArray();
            for (JsonObject c : r.server.data.where("cities", "countryAreaId", num(area, "countryAreaId"))) {
                JsonArray districts = new JsonArray();
                for (JsonObject d : r.server.data.where("districts", "cityId", num(c, "cityId"))) {
                    districts.add(o("cityId", num(c, "cityId"), "cityName", str(c, "cityName"),
                            "districtId", num(d, "districtId"), "districtName", str(d, "districtName")));
                }
                cities.add(o("cityId", num(c, "cityId"), "cityName", str(c, "cityName"), "districts", districts));
            }
            return ok(o("countryAreaId", num(area, "countryAreaId"), "countryAreaName", str(area, "countryAreaName"),
                    "cityList", cities));
        });
        handle("/index/gis/locate", r -> {
            double lat = Double.parseDouble(r.params.getOrDefault("lat", "0"));
            double lng = Double.parseDouble(r.params.getOrDefault("lng", "0"));
            JsonObject near = null;
            double best = Double.MAX_VALUE;
            for (JsonObject s : r.server.data.where("shops", s -> true)) {
                double d = Math.pow(s.get("lat").getAsDouble() - lat, 2) + Math.pow(s.get("lng").getAsDouble() - lng, 2);
                if (d < best) {
                    best = d;
                    near = s;
                }
            }
            JsonObject city = r.server.data.find("cities", "cityId", num(near, "cityId"));
            JsonArray regions = new JsonArray();
            for (JsonObject d : r.server.data.where("districts", "cityId", num(city, "cityId"))) {
                regions.add(o("regionName", str(d, "districtName"), "regionId", num(d, "districtId")));
            }
            JsonObject answer = cityVO(r, city);
            answer.add("regions", regions);
            answer.addProperty("districtId", num(near, "districtId"));
            answer.addProperty("districtName", name(r, "districts", "districtId", num(near, "districtId"), "districtName"));
            return ok(answer);
        });
        handle("/index/topmodule", r -> {
            JsonArray icons = new JsonArray();
            for (JsonObject c : "true".equals(r.param("hideTabIcons")) ? new ArrayList<JsonObject>()
                    : r.server.data.where("categories", "parentCategoryId", 0)) {
                icons.add(o("iconUrl", photoUrl(r, "cat" + num(c, "categoryId")), "iconTitle", str(c, "name"),
                        "iconTargetUrl", ROUTE + "poi/list?categoryid=" + num(c, "categoryId")));
            }
            JsonObject city = r.server.data.find("cities", "cityId", city(r) > 0 ? city(r) : 3);
            return ok(o("discoveryBanner", o("picInfo", "探索" + str(city, "cityName"), "picUrl", photoUrl(r, "banner"),
                            "targetUrl", ROUTE + "poi/list?cityid=" + num(city, "cityId")),
                    "indexTabIcons", icons, "searchDefaultText", "搜尋店家、美食",
                    "locateCityName", str(city, "cityName"), "backgroundPicUrl", photoUrl(r, "background")));
        });
        handle("/index/opsmodule", r -> {
            JsonArray units = new JsonArray();
            for (JsonElement e : r.server.data.list("coupons")) {
                JsonObject shop = r.server.data.find("shops", "poiId", num(e.getAsJsonObject(), "poiId"));
                if (city(r) <= 0 || num(shop, "cityId") == city(r)) {
                    units.add(o("unitPicInfo", str(e.getAsJsonObject(), "promotionTitle"), "unitPicUrl", cover(r, shop),
                            "unitTargetUrl", ROUTE + "poi/detail?poiid=" + num(shop, "poiId")));
                }
            }
            return ok(units);
        });
        handle("/index/guesslike", r -> {
            List<JsonObject> shops = shopsOf(r, city(r));
            // the tab's type: 1 人氣 orders by views, 0 (or none, the first tab) 猜你喜歡 by stars, then views
            if (r.intParam("type", 0) == 1) {
                shops.sort(Comparator.comparingInt(s -> -num(s, "viewCount")));
            } else {
                shops.sort(Comparator.comparingInt(s -> -num(s, "star") * 10000 - num(s, "viewCount")));
            }
            int start = r.intParam("startIndex", 0);
            int size = r.intParam("pageSize", 10);
            JsonObject data = page(start, size, shops.size());
            data.add("viewItems", items(r, slice(shops, start, size)));
            data.add("tabs", "true".equals(r.param("hideTabs")) ? new JsonArray()
                    : tree(new JsonObject[]{o("name", "猜你喜歡", "type", 0), o("name", "人氣", "type", 1)}));
            return ok(data);
        });
        handle("/index/hotpromotionlist", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : r.server.data.list("coupons")) {
                JsonObject shop = r.server.data.find("shops", "poiId", num(e.getAsJsonObject(), "poiId"));
                if (city(r) <= 0 || num(shop, "cityId") == city(r)) {
                    list.add(promoItem(r, e.getAsJsonObject()));
                }
            }
            return ok(o("promotionList", list, "moreUrlSchema", ROUTE + "poi/list?keywords=" + CapiSearchList.OFFERS,
                    "morePromotionTitle", "更多優惠"));
        });
        handle("/index/getlatestversion", r -> {
            String latest = r.server.data.text("latestVersion");
            String mine = r.header("App-Version");
            boolean older = mine != null && mine.compareTo(latest) < 0;
            return ok(o("isUpdate", older, "forceupdate", false, "latestVersion", latest, "title", "新版本",
                    "content", older ? "有新版本 " + latest : "已是最新版本", "appUrl", r.origin() + "/app"));
        });
    }

    static void search() {
        handle("/poi/search/hotwords", r -> {
            JsonArray words = new JsonArray();
            for (JsonElement w : r.server.data.list("hotWords")) {
                words.add(o("order", words.size(), "type", "keyword", "name", w.getAsString(),
                        "jumpUrl", ROUTE + "poi/list?keywords=" + w.getAsString()));
            }
            return ok(words);
        });
        handle("/poi/search/suggest", r -> {
            String input = r.param("input");
            JsonArray words = new JsonArray();
            if (input == null || input.trim().isEmpty()) {
                return ok(words);
            }
            for (JsonObject c : r.server.data.where("categories", c -> str(c, "name").contains(input.trim()))) {
                words.add(o("order", words.size(), "type", "category", "name", str(c, "name"),
                        "jumpUrl", ROUTE + "poi/list?categoryid=" + num(c, "categoryId")));
            }
            for (JsonObject s : shopsOf(r, city(r))) {
                if (shopName(s).toLowerCase(Locale.ROOT).contains(input.trim().toLowerCase(Locale.ROOT))) {
                    words.add(o("order", words.size(), "type", "poi", "name", shopName(s),
                            "jumpUrl", ROUTE + "poi/detail?poiid=" + num(s, "poiId")));
                }
            }
            return ok(words);
        });
        handle("/poi/search/categories", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject c : r.server.data.where("categories", c -> true)) {
                list.add(o("order", list.size(), "name", str(c, "name"), "icon", photoUrl(r, "cat" + num(c, "categoryId")),
                        "refUrl", ROUTE + "poi/list?categoryid=" + num(c, "categoryId")));
            }
            return ok(list);
        });
        handle("/poi/search/setposition", r -> {
            JsonObject city = r.server.data.find("cities", "cityId", city(r) > 0 ? city(r) : 3);
            JsonArray areas = areaNavs(r, num(city, "cityId"));
            return ok(o("areaNavs", areas, "currentArea", CapiSearchList.areaPath(areas, num(city, "cityId"), "city")));
        });
        handle("/poi/search/poilist", r -> {
            List<JsonObject> all = shopsOf(r, 0);
            List<JsonObject> found = filter(r, all);
            found.removeIf(s -> !CapiSearchList.discounted(r, s));
            int start = r.intParam("startIndex", 0);
            int size = r.intParam("pageSize", 20);
            JsonObject data = page(start, size, found.size());
            data.add("viewItems", items(r, slice(found, start, size)));
            data.add("recItems", new JsonArray());
            JsonArray areas = areaNavs(r, city(r));
            JsonArray categories = CapiSearchList.categoryTree(r, filter(r, shopsOf(r, city(r))));
            if (!"true".equals(r.param("hideFilters"))) {
                data.add("areaNavs", areas);
                data.add("categoryNavs", categories);
                data.add("sortNavs", tree(new JsonObject[]{o("id", 0, "name", "人氣", "order", 0),
                        o("id", 1, "name", "評價", "order", 1), o("id", 2, "name", "價格低到高", "order", 2),
                        o("id", 3, "name", "價格高到低", "order", 3)}));
                data.add("discountNavs", o("title", CapiSearchList.OFFERS, "discountList",
                        tree(new JsonObject[]{o("id", 1, "name", "有優惠", "order", 0)})));
                data.add("priceRangeNavs", o("title", "價格", "range", new int[]{0, 200, 500, 1000}));
            }
            int categoryId = r.intParam("categoryId", 0);
            data.addProperty("currentCategory", CapiSearchList.categoryPath(categories, categoryId));
            data.addProperty("currentArea", CapiSearchList.areaPath(areas, r.intParam("areaId", 0), r.param("areaType")));
            data.addProperty("currentSort", String.valueOf(r.intParam("sortId", 0)));
            data.add("currentDiscount", new JsonArray());
            data.add("currentPriceRange", new JsonArray());
            return ok(data);
        });
        handle("/poi/categories", r -> ok(poiCategories(r, 0)));
        handle("/poi/bootblock", r -> ok(o("picInfo", "歡迎使用", "picUrl", photoUrl(r, "bootblock"))));
        handle("/poi/collect/getbanner", r -> ok(o("picInfo", "收藏喜歡的店家", "picUrl", photoUrl(r, "collect-banner"),
                "rbUrl", ROUTE + "poi/list")));
    }

    static JsonArray poiCategories(ApiServer.Req r, int parent) {
        JsonArray list = new JsonArray();
        for (JsonObject c : r.server.data.where("categories", "parentCategoryId", parent)) {
            list.add(o("categoryId", num(c, "categoryId"), "classLevel", parent == 0 ? 1 : 2, "name", str(c, "name"),
                    "parentCategoryId", parent, "subList", poiCategories(r, num(c, "categoryId"))));
        }
        return list;
    }

    static JsonObject shopOf(ApiServer.Req r, String key) {
        int id;
        try {
            id = Integer.parseInt(key);
        } catch (RuntimeException e) {
            return null;
        }
        return r.server.data.find("shops", "poiId", id);
    }

    static JsonObject photoVO(ApiServer.Req r, JsonObject p) {
        int userId = num(p, "userId");
        JsonObject shop = r.server.data.find("shops", "poiId", num(p, "poiId"));
        return o("type", num(p, "type"), "comment", str(p, "comment"), "photoId", num(p, "photoId"),
                "photoUrl", photoUrl(r, num(p, "photoId")), "nickName", name(r, "members", "userId", userId, "nickName"),
                "detailUrl", r.origin() + "/photo/" + num(p, "photoId") + ".png", "priceDesc", "$" + num(shop, "avgPrice"),
                "tag", str(p, "tag"), "addTime", "2026-10-01", "tagType", num(p, "type"), "subTag", "",
                "profilePhotoUrl", photoUrl(r, "user" + userId));
    }

    static JsonObject seo(ApiServer.Req r, JsonObject shop) {
        JsonArray cats = new JsonArray();
        for (JsonElement c : categories(r, num(shop, "categoryId"))) {
            cats.add(o("categoryLevel", cats.size() + 1, "categoryName", str(c.getAsJsonObject(), "categoryName")));
        }
        return o("address", str(shop, "address"), "branchName", str(shop, "branchName"), "categories", cats,
                "cityName", name(r, "cities", "cityId", num(shop, "cityId"), "cityName"),
                "regionName", name(r, "districts", "districtId", num(shop, "districtId"), "districtName"),
                "shopName", str(shop, "poiName"));
    }

    static void shops() {
        handle("/poi/poidetail/poiinfo/", r -> {
            JsonObject shop = shopOf(r, r.tail());
            if (shop == null) {
                return fail(404, "找不到店家");
            }
            int poiId = num(shop, "poiId");
            JsonObject item = poiItem(r, shop, member(r));
            JsonObject detail = o("address", str(shop, "address"), "area", item.get("area"),
                    "avgPrice", "$" + num(shop, "avgPrice"), "businessStatusInfo", item.get("businessStatusInfo"),
                    "categories", item.get("categories"), "cityId", num(shop, "cityId"), "hasCollect", item.get("hasCollect"),
                    "lat", shop.get("lat"), "lng", shop.get("lng"),
                    "mapTargetUrl", "geo:" + shop.get("lat") + "," + shop.get("lng"), "mark", "",
                    "moveInfo", item.get("moveInfo"), "openTime", item.get("openTime"), "phoneNos", item.get("phoneNos"),
                    "poiId", poiId, "publicTransit", str(shop, "publicTransit"), "reportErrorUrl", r.origin() + "/report/" + poiId,
                    "shopFullName", shopName(shop), "star", num(shop, "star"), "starDeclareLink", r.origin() + "/star",
                    "starScore", num(shop, "star"), "ugcCount", String.valueOf(reviewCount(r, poiId)),
                    "viewCountDesc", num(shop, "viewCount") + " 次瀏覽",
                    "poiShareInfo", o("pinterestUrl", "", "poiInfo4Facebook", shopName(shop), "picUrl", cover(r, shop),
                            "lineUrl", "", "poiInfo", shopName(shop) + " " + str(shop, "address"),
                            "mobileWebUrl", r.origin() + "/poi/" + poiId));
            return ok(detail);
        });
        handle("/poi/poidetail/poiextinfo/", r -> {
            JsonObject shop = shopOf(r, r.tail());
            if (shop == null) {
                return fail(404, "找不到店家");
            }
            String[] hours = str(shop, "openTime").split("-");
            return ok(o("addressModule", o("address", str(shop, "address"), "title", "地址"),
                    "businessHoursModule", o("title", "營業時間", "publicHolidays", new JsonArray(), "tips", new JsonArray(),
                            "openTimeList", tree(new JsonObject[]{o("dayTimeUnit", "週一至週日", "needHighlight", true,
                                    "hourTimeUnitList", tree(new JsonObject[]{o("timeRange", hours)}))})),
                    "categoryModule", o("title", "分類", "categoryList", categories(r, num(shop, "categoryId"))),
                    "publicTransitModule", o("title", "交通", "paths",
                            tree(new JsonObject[]{o("detail", str(shop, "publicTransit"), "icon", "")}))));
        });
        handle("/poi/poidetail/queryalbum", r -> {
            JsonObject shop = shopOf(r, r.param("poiId"));
            if (shop == null) {
                return fail(404, "找不到店家");
            }
            int type = r.intParam("type", 0);
            List<JsonObject> all = r.server.data.where("photos", "poiId", num(shop, "poiId"));
            List<JsonObject> photos = r.server.data.where("photos", p -> num(p, "poiId") == num(shop, "poiId")
                    && (type == 0 || num(p, "type") == type));
            int start = r.intParam("startIndex", 0);
            int size = r.intParam("pageSize", 20);
            JsonArray records = new JsonArray();
            for (JsonObject p : slice(photos, start, size)) {
                records.add(photoVO(r, p));
            }
            int food = r.server.data.where("photos", p -> num(p, "poiId") == num(shop, "poiId") && num(p, "type") == 2).size();
            JsonObject seo = seo(r, shop);
            seo.add("typeCountModel", tree(new JsonObject[]{o("count", String.valueOf(all.size()), "typeName", "全部"),
                    o("count", String.valueOf(all.size() - food), "typeName", "環境"), o("count", String.valueOf(food), "typeName", "菜色")}));
            return ok(o("model", tree(new JsonObject[]{o("name", "全部", "type", 0), o("name", "環境", "type", 1),
                            o("name", "菜色", "type", 2)}), "nextStartIndex", start + size, "pageSize", size,
                    "photoRecords", records, "seoData", seo, "startIndex", start, "totalCount", photos.size(),
                    "isEnd", start + size >= photos.size()));
        });
        handle("/poi/poidetail/queryheadphotos", r -> {
            JsonObject shop = shopOf(r, r.param("poiId"));
            if (shop == null) {
                return fail(404, "找不到店家");
            }
            JsonArray records = new JsonArray();
            List<JsonObject> photos = r.server.data.where("photos", "poiId", num(shop, "poiId"));
            for (JsonObject p : slice(photos, 0, 5)) {
                records.add(photoVO(r, p));
            }
            return ok(o("albumUrl", ROUTE + "photo/album?poiid=" + num(shop, "poiId"), "photoRecords", records,
                    "totalCount", photos.size()));
        });
        handle("/poi/poidetail/querysinglephoto", r -> {
            JsonObject photo = r.server.data.find("photos", "photoId", r.intParam("photoId", -1));
            if (photo == null) {
                return fail(404, "找不到照片");
            }
            JsonObject shop = r.server.data.find("shops", "poiId", num(photo, "poiId"));
            JsonObject answer = photoVO(r, photo);
            JsonObject seo = seo(r, shop);
            seo.remove("typeCountModel");
            seo.addProperty("dishAndPriceDesc", str(photo, "comment") + " $" + num(shop, "avgPrice"));
            answer.add("seoData", seo);
            return ok(answer);
        });
        handle("/poi/poidetail/seealso", r -> {
            JsonObject shop = shopOf(r, r.param("poiId"));
            if (shop == null) {
                return fail(404, "找不到店家");
            }
            return ok(items(r, r.server.data.where("shops", s -> num(s, "poiId") != num(shop, "poiId")
                    && num(s, "cityId") == num(shop, "cityId"))));
        });
        handle("/user/promo/listbypoi/", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject c : r.server.data.where("coupons", "poiId", r.intParam("poiId", Integer.parseInt("0" + r.tail().replaceAll("\\D", ""))))) {
                list.add(promoItem(r, c));
            }
            return ok(o("promotionList", list));
        });
        handle("/poi/create", r -> {
            JsonObject member = member(r);
            if (member == null) {
                return NOT_LOGGED_IN;
            }
            String poiName = r.param("poiName");
            int cityId = r.intParam("cityId", 0);
            if (poiName == null || poiName.trim().isEmpty() || r.server.data.find("cities", "cityId", cityId) == null) {
                return fail(400, "請填寫店名與城市");
            }
            JsonArray duplicates = new JsonArray();
            for (JsonObject s : r.server.data.where("shops", s -> str(s, "poiName").equals(poiName.trim()) && num(s, "cityId") == cityId)) {
                duplicates.add(o("address", str(s, "address"), "phoneNos", str(s, "phone"), "poiId", num(s, "poiId"),
                        "poiShowName", shopName(s), "poiUrl", ROUTE + "poi/detail?poiid=" + num(s, "poiId")));
            }
            JsonObject answer = o("duplicates", duplicates, "hasDuplicate", duplicates.size() > 0, "originPoiData", r.json);
            if (duplicates.size() > 0 && !"true".equals(r.param("ignoreDuplicateStatus"))) {
                return ok(answer);
            }
            JsonObject shop = o("poiId", r.server.data.nextId("shops", "poiId"), "poiName", poiName.trim(),
                    "branchName", "", "cityId", cityId, "districtId", r.intParam("areaId", 0),
                    "categoryId", r.intParam("classLevelId", 1), "address", r.params.getOrDefault("address", ""),
                    "phone", r.params.getOrDefault("phone", ""), "lat", 0, "lng", 0, "avgPrice", 0, "star", 0,
                    "openTime", "", "publicTransit", "", "viewCount", 0);
            r.server.data.list("shops").add(shop);
            JsonObject item = searchItem(r, shop, member);
            answer.add("poi", o("address", str(shop, "address"), "categoryName", item.get("categoryName"),
                    "defaultPic", item.get("defaultPic"), "hasCollect", false, "phoneNos", str(shop, "phone"),
                    "poiId", num(shop, "poiId"), "poiShowName", shopName(shop), "poiUrl", item.get("poiUrl"),
                    "regionName", item.get("regionName"), "star", 0, "starScore", 0, "ugcCount", "0"));
            return ok(answer);
        });
        handle("/photo/", r -> {
            byte[] uploaded = r.server.uploads.get(r.tail());
            String id = r.tail().replace(".png", "");
            JsonObject photo = id.matches("\\d+") ? r.server.data.find("photos", "photoId", Integer.parseInt(id)) : null;
            String url = photo != null ? str(photo, "url") : null;
            if (uploaded == null && url != null) {
                // a stored photo of a review: the file its writer uploaded
                uploaded = r.server.uploads.get(url.substring(url.lastIndexOf('/') + 1));
            }
            return new ApiServer.Raw(200, "image/png", uploaded != null ? uploaded : placeholderPng(r.tail()));
        });
        handle("/poi/photo/upload", r -> {
            if (member(r) == null) {
                return NOT_LOGGED_IN;
            }
            byte[] file = r.files.get("file");
            if (file == null || file.length == 0) {
                return fail(400, "沒有照片");
            }
            String name = "upload" + (r.server.uploads.size() + 1) + ".png";
            r.server.uploads.put(name, file);
            return ok(r.origin() + "/photo/" + name);
        });
    }
}

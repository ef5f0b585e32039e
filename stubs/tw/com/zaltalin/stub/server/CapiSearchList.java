// The search list's filter trees and selections of the API server stand-in, in the form the list
// page reads them: "#"-joined indexes into its area and three-level category trees.
package tw.com.zaltalin.stub.server;

import static tw.com.zaltalin.stub.server.CapiData.num;
import static tw.com.zaltalin.stub.server.CapiData.str;
import static tw.com.zaltalin.stub.server.CapiHandlers.o;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.List;

final class CapiSearchList {
    private static final String ALL = "全部分類";
    /** The word for offers: a keyword search for it finds the shops with offers. */
    static final String OFFERS = "優惠";

    private CapiSearchList() {
    }

    private static JsonObject node(String name, int id, int level, int order, int count, JsonArray sublist) {
        return o("categoryName", name, "categoryId", id, "level", level, "order", order, "count", count, "sublist", sublist);
    }

    /** All categories / each top category / "all of it" and its sub categories. */
    static JsonArray categoryTree(ApiServer.Req r, List<JsonObject> shops) {
        JsonArray all = new JsonArray();
        all.add(node(ALL, 0, 0, 0, shops.size(), new JsonArray()));
        JsonArray tops = new JsonArray();
        tops.add(node(ALL, 0, 0, 0, shops.size(), all));
        for (JsonElement e : CapiPaths.categoryNavs(r, 0, shops)) {
            JsonObject top = e.getAsJsonObject();
            JsonArray subs = new JsonArray();
            subs.add(node("全部" + str(top, "categoryName"), num(top, "categoryId"), 1, 0, num(top, "count"), new JsonArray()));
            for (JsonElement s : top.getAsJsonArray("sublist")) {
                JsonObject sub = s.getAsJsonObject();
                subs.add(node(str(sub, "categoryName"), num(sub, "categoryId"), 2, subs.size(), num(sub, "count"), new JsonArray()));
            }
            tops.add(node(str(top, "categoryName"), num(top, "categoryId"), 1, tops.size(), num(top, "count"), subs));
        }
        JsonArray tree = new JsonArray();
        tree.add(node(ALL, 0, 0, 0, shops.size(), tops));
        return tree;
    }

    /** The path of the deepest node with the category's id, or "" for none. */
    static String categoryPath(JsonArray tree, int categoryId) {
        if (categoryId <= 0) {
            return "";
        }
        JsonArray tops = tree.get(0).getAsJsonObject().getAsJsonArray("sublist");
        for (int i = 1; i < tops.size(); i++) {
            JsonArray subs = tops.get(i).getAsJsonObject().getAsJsonArray("sublist");
            for (int j = subs.size() - 1; j >= 0; j--) {
                if (num(subs.get(j).getAsJsonObject(), "categoryId") == categoryId) {
                    return "0#" + i + "#" + j;
                }
            }
        }
        return "";
    }

    /** The path of the chosen city or district in the area tree, or "" for none. */
    static String areaPath(JsonArray areaNavs, int areaId, String areaType) {
        for (int i = 0; i < areaNavs.size() && areaId > 0; i++) {
            JsonObject city = areaNavs.get(i).getAsJsonObject();
            if (!"district".equals(areaType) && num(city, "areaId") == areaId) {
                return String.valueOf(i);
            }
            JsonArray districts = city.getAsJsonArray("sublist");
            for (int j = 0; j < districts.size(); j++) {
                if ("district".equals(areaType) && num(districts.get(j).getAsJsonObject(), "areaId") == areaId) {
                    return i + "#" + j;
                }
            }
        }
        return "";
    }

    /** Whether the shop passes the chosen discounts ("1": has a coupon). */
    static boolean discounted(ApiServer.Req r, JsonObject shop) {
        String discounts = r.param("discounts");
        if (discounts == null || !discounts.contains("1")) {
            return true;
        }
        return !r.server.data.where("coupons", "poiId", num(shop, "poiId")).isEmpty();
    }
}

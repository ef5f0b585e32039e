// Stand-in for the statistics SDK's business fields of an event.
package com.meituan.android.common.statistics.entity;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class BusinessInfo {
    public String sku_id;
    public String order_id;
    public String cat_id;
    public String poi_id;
    public String deal_id;
    public String movie_id;
    public String goods_id;
    public String maiton_id;
    public String coupon_id;
    public String region_id;
    public String stid;
    public String ct_poi;
    public String search_id;
    public String trace_id;
    public String keyword;
    public String query_id;
    public String activity_id;
    public String cinema_id;
    public String sort_id;
    public String select_id;
    public String channel;
    public Map<String, Object> custom;

    /** The fields that are set, under their own names. */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        for (Field field : BusinessInfo.class.getFields()) {
            try {
                Object value = field.get(this);
                if (value != null) {
                    map.put(field.getName(), value);
                }
            } catch (IllegalAccessException ignored) {
            }
        }
        return map;
    }
}

/*
 * Converts between org.json objects and Java maps, and merges one JSON object into another. On
 * failure the conversions return partial or null results instead of throwing, and mapToJSONString
 * builds on mapToJSONObject.
 */
package com.meituan.android.common.statistics.utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * json和map的转换工具
 */
public class JsonUtil {
    /**
     * 复制another的所有参数到dest里
     * @param dest 复制到里面的json
     * @param another copy from the json
     */
    public static void copyJSONObject(JSONObject dest, JSONObject another) {
        if(dest == null || another == null){
            return ;
        }
        Iterator<String> iterator = another.keys();
        if(iterator == null){
            return ;
        }
        // Keys already in dest are overwritten. If a put fails, the keys copied before it stay in
        // dest and the rest are skipped.
        try {
            while (iterator.hasNext()) {
                String key = iterator.next();
                dest.put(key, another.get(key));
            }
        }catch(Exception e){
            LogUtil.e("statistics","JsonUtil - copyJSONObject:" + e.getMessage(),e);
        }
    }

    public static Map<String, Object> jsonObjectToMap(JSONObject json){
        Map<String, Object> map = new HashMap<>();
        try {
            // json must be non-null. Values are copied as stored, so nested objects stay
            // JSONObject or JSONArray.
            Iterator<String> iterator = json.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                map.put(key, json.get(key));
            }
        } catch (JSONException e) {
            LogUtil.e("statistics","JsonUtil - jsonObjectToMap:" + e.getMessage(),e);
        }
        return map;
    }

    public static JSONObject mapToJSONObject(Map<String, ?> map) {
        if (map == null) {
            return null;
        }
        JSONObject object = null;
        try {
            if (map instanceof HashMap) {
                // Removes a null key from the caller's own map, which changes that map; other Map
                // types keep their null key. A failure while building the object gives null.
                map.remove(null);//remove null key
            }
            object = new JSONObject(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    public static String mapToJSONString(Map<String, ?> map) {
        JSONObject object = mapToJSONObject(map);
        if(object != null){
            return object.toString();
        }else{
            return null;
        }
    }
}

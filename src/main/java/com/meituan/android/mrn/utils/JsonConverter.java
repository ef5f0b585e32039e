/*
 * Converts between JSON trees and React Native bridge data. org.json objects and arrays become
 * WritableMap and WritableArray, and ReadableMap and ReadableArray become plain Java maps and
 * lists. Both directions recurse into nested containers. On the readable side, readValue hands
 * nested values to toMap and toList, and those call readValue and each other in turn.
 */
package com.meituan.android.mrn.utils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json相关工具类
 */
public final class JsonConverter {
    /**
     * Walks the array by index and picks the push method from each element's runtime type,
     * recursing into nested objects and arrays. An element that matches none of the checked types
     * is left out, so the result can be shorter than the input.
     */
    public static WritableArray toWritableArray(JSONArray jsonArray) throws JSONException {
        WritableArray writableArray = Arguments.createArray();
        for (int i=0; i < jsonArray.length(); i++) {
            Object object = jsonArray.get(i);
            // Only Integer is kept as an int. Long, Double and every other Number type are pushed
            // as a double.
            if (object instanceof Number) {
                // Can be Int, Long, Double or Float
                if (object instanceof Integer) {
                    writableArray.pushInt((Integer) object);
                } else {
                    // Probably a double
                    writableArray.pushDouble(((Number) object).doubleValue());
                }
            } else if (object instanceof String) {
                writableArray.pushString(jsonArray.getString(i));
            } else if (object instanceof JSONObject) {
                writableArray.pushMap(toWritableMap(jsonArray.getJSONObject(i)));
            } else if (object instanceof JSONArray) {
                writableArray.pushArray(toWritableArray(jsonArray.getJSONArray(i)));
            } else if (object instanceof Boolean) {
                writableArray.pushBoolean(jsonArray.getBoolean(i));
            } else if (object == JSONObject.NULL) {
                writableArray.pushNull();
            }
        }

        return writableArray;
    }

    /**
     * Uses the same type dispatch as toWritableArray but by key name. Keys from the raw iterator
     * are cast to String, and values of unrecognised types are left out of the map.
     */
    public static WritableMap toWritableMap(JSONObject jsonObject) throws JSONException {
        WritableMap writableMap = Arguments.createMap();
        Iterator iterator = jsonObject.keys();

        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            Object object = jsonObject.get(key);
            if (object instanceof Number) {
                // Can be Int, Long, Double or Float
                if (object instanceof Integer) {
                    writableMap.putInt(key, (Integer) object);
                } else {
                    // Probably a double
                    writableMap.putDouble(key, ((Number) object).doubleValue());
                }
            } else if (object instanceof String) {
                writableMap.putString(key, jsonObject.getString(key));
            } else if (object instanceof JSONObject) {
                writableMap.putMap(key, toWritableMap(jsonObject.getJSONObject(key)));
            } else if (object instanceof JSONArray) {
                writableMap.putArray(key, toWritableArray(jsonObject.getJSONArray(key)));
            } else if (object instanceof Boolean) {
                writableMap.putBoolean(key, jsonObject.getBoolean(key));
            } else if (object == JSONObject.NULL) {
                writableMap.putNull(key);
            }
        }

        return writableMap;
    }

    /**
     * A null map gives null. Otherwise the key's bridge type chooses the conversion, and nested
     * maps and arrays become HashMap and ArrayList through toMap and toList.
     */
    public static Object readValue(ReadableMap map, String key) {
        if (null == map) {
            return null;
        }

        ReadableType type = map.getType(key);
        Object value = null;
        switch (type) {
            case Null:
                value = null;
                break;
            case Boolean:
                value = map.getBoolean(key);
                break;
            case Number:
                // Bridge numbers arrive as double. A value equal to its int cast is returned as an
                // Integer, so 3.0 becomes 3 and 3.5 stays a Double. 3e10 also stays a Double,
                // because the cast saturates at Integer.MAX_VALUE and no longer equals the
                // original.
                double num = map.getDouble(key);
                value = num == (int)num ? (Object) (int)num : num;
                break;
            case String:
                value = map.getString(key);
                break;
            case Map:
                value = toMap(map.getMap(key));
                break;
            case Array:
                value = toList(map.getArray(key));
                break;
            default:
                // Reached only for a bridge type that has no case in this switch; the message
                // names the key.
                throw new IllegalArgumentException("Could not convert object with key: " + key
                        + ".");
        }

        return value;
    }


    /**
     * Null input gives null. Each element is converted with the same rules as readValue, and null
     * elements stay as null entries, so indices line up with the source array.
     */
    public static List<Object> toList(ReadableArray array) {
        if (null == array) {
            return null;
        }
        List<Object> data = new ArrayList<>(array.size());
        for (int i = 0; i < array.size(); i++) {
            ReadableType readableType = array.getType(i);
            Object value = null;
            switch (readableType) {
                case Null:
                    value = null;
                    break;
                case Boolean:
                    value = array.getBoolean(i);
                    break;
                case Number:
                    double num = array.getDouble(i);
                    value = num == (int)num ? (Object) (int)num : num;
                    break;
                case String:
                    value = array.getString(i);
                    break;
                case Map:
                    value = toMap(array.getMap(i));
                    break;
                case Array:
                    value = toList(array.getArray(i));
                    break;
                default:
                    throw new IllegalArgumentException("Could not convert object with index: " + i + ".");
            }
            data.add(value);
        }
        return data;
    }


    /**
     * Null gives null, and a map with no keys gives an empty HashMap. Every key is converted
     * through readValue.
     */
    public static Map<String, Object> toMap(ReadableMap readableMap) {
        if (null == readableMap) {
            return null;
        }

        ReadableMapKeySetIterator iterator = readableMap.keySetIterator();
        if (!iterator.hasNextKey()) {
            return new HashMap<>();
        }
        Map<String, Object> data = new HashMap<>();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            data.put(key, readValue(readableMap, key));
        }
        return data;
    }
}

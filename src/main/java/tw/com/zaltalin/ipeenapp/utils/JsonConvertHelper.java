/*
 * Turns JSON text into a value object with Gson, either with the default setup or with type
 * adapters registered first.
 */
package tw.com.zaltalin.ipeenapp.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * JSON 與 VO 轉換
 */
public class JsonConvertHelper {

    public static <T> T convertVO(String json, Class<T> clazz) {
        // A new Gson is built on every call, so no settings carry over between calls.
        return new Gson().fromJson(json, clazz);
    }

    /**
     * @param adapters 依型別註冊的 JsonDeserializer 等轉換器
     */
    public static <T> T convertVO(String json, Class<T> clazz, Map<Type, Object> adapters) {
        GsonBuilder builder = new GsonBuilder();
        for (Map.Entry<Type, Object> adapter : adapters.entrySet()) {
            // Each key is the type to handle and each value the adapter for it; Gson rejects a
            // value that is not an adapter type it accepts.
            builder.registerTypeAdapter(adapter.getKey(), adapter.getValue());
        }
        return builder.create().fromJson(json, clazz);
    }
}

/*
 * Gson deserializer that turns a JSON object mapping channel name to share content into a map of
 * ShareContent values. Each value is handed back to the Gson context, and non-object input yields
 * null.
 */
package tw.com.zaltalin.ipeenapp.vo.flashbuy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 分享內容, 依分享管道為鍵
 */
public class ShareMapDeserializer implements JsonDeserializer<Map> {
    /**
     * Returns null unless the element is a JSON object.
     */
    @Override
    public Map deserialize(JsonElement parser, Type t, JsonDeserializationContext ctx) {
        Map<String, ShareContent> map = null;
        if (parser.isJsonObject()) {
            JsonObject obj = parser.getAsJsonObject();
            // LinkedHashMap keeps the channels in the same order the JSON object lists them.
            map = new LinkedHashMap<String, ShareContent>();
            for (Map.Entry<String, JsonElement> entry : obj.entrySet()) {
                // Each value goes through the context, so the Gson settings used for the outer
                // document also apply to ShareContent.
                map.put(entry.getKey(), ctx.<ShareContent>deserialize(entry.getValue(), ShareContent.class));
            }
        }
        return map;
    }
}

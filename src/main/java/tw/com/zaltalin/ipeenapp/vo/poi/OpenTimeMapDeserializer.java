/*
 * Turns a JSON object of opening hours into a map from Integer keys to BusinessHours arrays, the
 * type OpenInfo holds.
 */
package tw.com.zaltalin.ipeenapp.vo.poi;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 營業時間
 */
public class OpenTimeMapDeserializer implements JsonDeserializer<Map> {
    @Override
    public Map deserialize(JsonElement parser, Type t, JsonDeserializationContext ctx) {
        Map map = null;
        if (parser.isJsonObject()) {
            JsonObject obj = parser.getAsJsonObject();
            // LinkedHashMap keeps the keys in JSON order, for example {"1":[...],"7":[...]}
            // iterates 1 then 7.
            map = new LinkedHashMap();
            for (Map.Entry<String, JsonElement> entry: obj.entrySet()) {
                // Each key must be a decimal integer string; a key such as "mon" makes
                // Integer.valueOf throw NumberFormatException and ends the whole parse.
                Integer key = Integer.valueOf(entry.getKey());
                JsonElement value = entry.getValue() ;
                BusinessHours[] val = (null != entry.getValue()) ? ctx.<BusinessHours[]>deserialize(value, BusinessHours[].class) : null;
                map.put(key, val);
            }
        }
        return map;
    }
}

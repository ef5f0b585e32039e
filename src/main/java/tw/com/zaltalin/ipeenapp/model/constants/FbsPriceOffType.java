/*
 * Maps the price-off type strings general, special and event to constants, with a reverse lookup
 * from string to constant that is built on first use.
 */
package tw.com.zaltalin.ipeenapp.model.constants;

import java.util.HashMap;
import java.util.Map;

public enum FbsPriceOffType {
    GENERAL("general"), SPECIAL("special"), EVENT("event");

    private String statusCode;
    private static Map<String,FbsPriceOffType> mapping;

    private FbsPriceOffType(String statusCode){
        this.statusCode = statusCode;
    }

    public static FbsPriceOffType getStatus(String s) {
        // The map is filled on the first call and then reused; matching is by exact string, so
        // "general" gives GENERAL, while "General", null or an unknown type returns null.
        if (mapping == null) {
            mapping = new HashMap<String,FbsPriceOffType>();
            for(FbsPriceOffType c: FbsPriceOffType.values()){
                mapping.put(c.getStatusCode(), c);
            }
        }
        return mapping.get(s);
    }

    public String getStatusCode() {
        return statusCode;
    }
}

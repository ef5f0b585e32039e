/*
 * Maps a place's status strings open, closed and moved to constants, with a string-to-constant
 * lookup built on first use.
 */
package tw.com.zaltalin.ipeenapp.model.constants;

import java.util.HashMap;
import java.util.Map;

public enum PoiStatus {
    OPEN("open"), CLOSE("closed"), MOVED("moved");

    private static Map<String,PoiStatus> mapping;
    private String statusCode;

    private PoiStatus(String code) {
        this.statusCode = code;
    }

    public static PoiStatus getStatus(String status) {
        // CLOSE is keyed by "closed", not "close", so getStatus("close") returns null; any other
        // unknown status, or null, also returns null.
        if (mapping == null) {
            mapping = new HashMap<String,PoiStatus>();
            for(PoiStatus c: PoiStatus.values()){
                mapping.put(c.getStatusCode(), c);
            }
        }
        return mapping.get(status);
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode){
        this.statusCode = statusCode;
    }
}

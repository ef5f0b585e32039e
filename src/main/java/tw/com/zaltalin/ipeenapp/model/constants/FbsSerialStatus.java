/*
 * Ties each serial status string (unredeemed, redeemed, expired) to an icon int, and resolves a
 * status string back to its constant.
 */
package tw.com.zaltalin.ipeenapp.model.constants;

import java.util.HashMap;
import java.util.Map;

public enum FbsSerialStatus {
    UNREDEEMED("unredeemed",2130837866), REDEEMED("redeemed",2130837868)
    ,EXPIRED("expired",2130837867)
    ;

    private String statusCode;
    private int resIcon;
    private static Map<String,FbsSerialStatus> mapping;

    private FbsSerialStatus(String statusCode, int resIcon){
        this.statusCode = statusCode;
        this.resIcon = resIcon;
    }

    public static FbsSerialStatus getStatus(String s) {
        // Built from values() on the first lookup, and every code is distinct, so each constant
        // can be reached; an unknown code returns null, so check the result before calling
        // getResIcon.
        if (mapping == null) {
            mapping = new HashMap<String,FbsSerialStatus>();
            for(FbsSerialStatus c: FbsSerialStatus.values()){
                mapping.put(c.getStatusCode(), c);
            }
        }
        return mapping.get(s);
    }

    public int getResIcon() {
        return resIcon;
    }

    public String getStatusCode() {
        return statusCode;
    }
}

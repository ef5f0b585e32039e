/*
 * Pairs each coupon state string (usable, used, notStarted, notReceived) with an icon int, and
 * resolves a state string back to its constant.
 */
package tw.com.zaltalin.ipeenapp.model.constants;

import java.util.HashMap;
import java.util.Map;

public enum PoiCouponStatus {
    USABLE("usable", 2130837978),USED("used", 2130837979)
    ,NOTSTARTED("notStarted", 2130837976), NOTRECEIVED("notReceived", 2130837977)
    ;

    private String statusCode;
    private int resIcon;
    private static Map<String,PoiCouponStatus> mapping;

    private PoiCouponStatus(String statusCode, int resIcon){
        this.statusCode = statusCode;
        this.resIcon = resIcon;
    }

    public static PoiCouponStatus getStatus(String s) {
        // Filled once from values() on the first call; "notStarted" returns NOTSTARTED, and
        // anything outside the four codes, null included, returns null instead of throwing as
        // valueOf would.
        if (mapping == null) {
            mapping = new HashMap<String,PoiCouponStatus>();
            for(PoiCouponStatus c: PoiCouponStatus.values()){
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

/*
 * Pairs each coupon kind string (mix, reduce, discount, free) with an icon int; getStatus turns a
 * kind string into its constant.
 */
package tw.com.zaltalin.ipeenapp.model.constants;

import java.util.HashMap;
import java.util.Map;

public enum PoiCouponType {
    MIX("mix", 2130837972),REDUCE("reduce", 2130837973)
    ,DISCOUNT("discount", 2130837975), FREE("free", 2130837974)
    ;

    private String statusCode;
    private int resIcon;
    private static Map<String,PoiCouponType> mapping;

    private PoiCouponType(String statusCode, int resIcon){
        this.statusCode = statusCode;
        this.resIcon = resIcon;
    }

    public static PoiCouponType getStatus(String s) {
        // Created on the first call and kept; matching is by exact string, so "free" gives FREE
        // but "FREE" gives null, and calling getResIcon on that null result throws
        // NullPointerException.
        if (mapping == null) {
            mapping = new HashMap<String,PoiCouponType>();
            for(PoiCouponType c: PoiCouponType.values()){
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

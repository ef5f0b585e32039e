/*
 * Pairs each bonus key string (kokos, useKoKos, pointCards, userDiscounts) with an icon int, and
 * resolves a key back to its constant through a map built on first use.
 */
package tw.com.zaltalin.ipeenapp.model.constants;

import java.util.HashMap;
import java.util.Map;

public enum PoiBonusIcon {
    KOKOS("kokos", 2130837801),USE_KOKOS("useKoKos", 2130837807)
    ,POINT_CARDS("pointCards", 2130837808), USER_DISCOUNTS("userDiscounts", 2130837795)
    ;

    private String statusCode;
    private int resIcon;
    private static Map<String,PoiBonusIcon> mapping;

    private PoiBonusIcon(String statusCode, int resIcon){
        this.statusCode = statusCode;
        this.resIcon = resIcon;
    }

    public static PoiBonusIcon getStatus(String s) {
        // Keys must match exactly, so "useKoKos" finds USE_KOKOS but "useKokos" returns null; if
        // two constants ever shared a key, the one declared later would replace the earlier one in
        // the map.
        if (mapping == null) {
            mapping = new HashMap<String,PoiBonusIcon>();
            for(PoiBonusIcon c: PoiBonusIcon.values()){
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

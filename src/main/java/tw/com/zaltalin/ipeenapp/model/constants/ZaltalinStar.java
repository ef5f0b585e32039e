/*
 * Maps a shop rating, in half-star steps from 0 to 5, to two icon ints read through getResIcon and
 * getResIconPoi. Its steps and float lookup match ReviewStar's, but each step uses a different
 * pair of icon ints.
 */
package tw.com.zaltalin.ipeenapp.model.constants;

import java.util.HashMap;
import java.util.Map;

public enum ZaltalinStar {
    SHOP_STAR_0(0f, 2130837894, 2130837932), SHOP_STAR_5(0.5f, 2130837914, 2130837933), SHOP_STAR_10(1.0f, 2130837896, 2130837935)
    , SHOP_STAR_15(1.5f, 2130837898, 2130837937), SHOP_STAR_20(2.0f, 2130837900, 2130837939), SHOP_STAR_25(2.5f, 2130837902, 2130837941)
    , SHOP_STAR_30(3.0f, 2130837904, 2130837943), SHOP_STAR_35(3.5f, 2130837906, 2130837945), SHOP_STAR_40(4.0f, 2130837908, 2130837947)
    , SHOP_STAR_45(4.5f, 2130837910, 2130837949), SHOP_STAR_50(5.0f, 2130837912, 2130837951)
    ;

    private float statusCode;
    private int resIcon;
    private int resIconPoi;
    private static Map<Float,ZaltalinStar> mapping;

    private ZaltalinStar(float statusCode, int resIcon, int resIconPoi){
        this.statusCode = statusCode;
        this.resIcon = resIcon;
        this.resIconPoi = resIconPoi;
    }

    public static ZaltalinStar getStatus(float f) {
        // Lookup uses boxed Float keys with exact equality, so getStatus(4.5f) returns
        // SHOP_STAR_45, while a computed average such as 4.3f finds nothing and returns null; only
        // inputs already on one of the eleven half steps resolve.
        if (mapping == null) {
            mapping = new HashMap<Float,ZaltalinStar>();
            for(ZaltalinStar c: ZaltalinStar.values()){
                mapping.put(c.getStatusCode(), c);
            }
        }
        return mapping.get(f);
    }

    public int getResIcon() {
        return resIcon;
    }

    public int getResIconPoi() {
        return resIconPoi;
    }

    public float getStatusCode() {
        return statusCode;
    }
}

/*
 * Maps a review rating, in half-star steps from 0 to 5, to two icon ints read through getResIcon
 * and getResIconPoi, so a rating float can pick the icon to show.
 */
package tw.com.zaltalin.ipeenapp.model.constants;

import java.util.HashMap;
import java.util.Map;

public enum ReviewStar {
    STAR_0(0f, 2130837893, 2130837931), STAR_5(0.5f, 2130837913, 2130837952)
    , STAR_10(1.0f, 2130837895, 2130837934), STAR_15(1.5f, 2130837897, 2130837936)
    , STAR_20(2.0f, 2130837899, 2130837938), STAR_25(2.5f, 2130837901, 2130837940)
    , STAR_30(3.0f, 2130837903, 2130837942), STAR_35(3.5f, 2130837905, 2130837944)
    , STAR_40(4.0f, 2130837907, 2130837946), STAR_45(4.5f, 2130837909, 2130837948)
    , STAR_50(5.0f, 2130837911, 2130837950)
    ;

    /**
     * The rating this constant stands for; it is also the constant's key in the lookup map.
     */
    private float statusCode;
    private int resIcon;
    private int resIconPoi;
    private static Map<Float,ReviewStar> mapping;

    private ReviewStar(float statusCode, int resIcon, int resIconPoi){
        this.statusCode = statusCode;
        this.resIcon = resIcon;
        this.resIconPoi = resIconPoi;
    }

    public static ReviewStar getStatus(float f) {
        // Keys are boxed Float values, and Float.equals compares exact bit patterns, so only the
        // eleven exact steps match: getStatus(3.5f) gives STAR_35, while 3.4f, 3.75f or -0f give
        // null.
        if (mapping == null) {
            mapping = new HashMap<Float,ReviewStar>();
            for(ReviewStar c: ReviewStar.values()){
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

/*
 * Maps each area key to its postal-code ranges. A key may own several separate ranges, as key "2"
 * does, so a lookup must test every pair in its list.
 */
package tw.com.zaltalin.ipeenapp.utils;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 常數
 */
public class ZaltalinConst {

    /**
     * 地區(Area 的 cities)對應的郵遞區號範圍, 每組為 {起, 迄}, 兩端都含
     */
    public static final Map<String, List<int[]>> AREA_POSTAL_MAP;

    static {
        // LinkedHashMap keeps the keys in insertion order when iterated. The unmodifiable wrapper
        // and the Arrays.asList lists both refuse structural changes.
        Map<String, List<int[]>> map = new LinkedHashMap<String, List<int[]>>();
        map.put("1", Arrays.asList(new int[]{100, 116}));
        map.put("2", Arrays.asList(new int[]{207, 208}, new int[]{220, 253}));
        map.put("3", Arrays.asList(new int[]{400, 439}));
        AREA_POSTAL_MAP = Collections.unmodifiableMap(map);
    }
}

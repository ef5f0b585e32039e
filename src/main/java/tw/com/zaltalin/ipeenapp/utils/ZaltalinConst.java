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
        Map<String, List<int[]>> map = new LinkedHashMap<String, List<int[]>>();
        map.put("1", Arrays.asList(new int[]{100, 116}));
        map.put("2", Arrays.asList(new int[]{207, 208}, new int[]{220, 253}));
        map.put("3", Arrays.asList(new int[]{200, 206}));
        map.put("4", Arrays.asList(new int[]{320, 338}));
        map.put("5", Arrays.asList(new int[]{300, 300}));
        map.put("6", Arrays.asList(new int[]{302, 315}));
        map.put("7,8", Arrays.asList(new int[]{400, 439}));
        map.put("9", Arrays.asList(new int[]{350, 369}));
        map.put("10", Arrays.asList(new int[]{500, 530}));
        map.put("11", Arrays.asList(new int[]{540, 558}));
        map.put("12", Arrays.asList(new int[]{630, 655}));
        map.put("13", Arrays.asList(new int[]{600, 600}));
        map.put("14", Arrays.asList(new int[]{602, 625}));
        map.put("15,16", Arrays.asList(new int[]{700, 745}));
        map.put("17", Arrays.asList(new int[]{800, 852}));
        map.put("18", Arrays.asList(new int[]{900, 947}));
        map.put("19", Arrays.asList(new int[]{260, 272}));
        map.put("20", Arrays.asList(new int[]{970, 983}));
        map.put("21", Arrays.asList(new int[]{950, 966}));
        map.put("22", Arrays.asList(new int[]{209, 212}, new int[]{880, 885}, new int[]{890, 896}));
        AREA_POSTAL_MAP = Collections.unmodifiableMap(map);
    }
}

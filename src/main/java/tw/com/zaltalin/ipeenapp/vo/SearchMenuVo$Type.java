package tw.com.zaltalin.ipeenapp.vo;

/**
 * Constants are serialized by name inside SearchMenuVo, so renaming one breaks instances
 * serialized earlier.
 */
public enum SearchMenuVo$Type {
    AREA, FOOD, TRAVEL, KEYWORD, CUSTOM, BONUS
}

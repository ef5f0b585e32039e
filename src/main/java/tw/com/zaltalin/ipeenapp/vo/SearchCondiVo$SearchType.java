package tw.com.zaltalin.ipeenapp.vo;

/**
 * Java serialization stores enum constants by name, so renaming one breaks SearchCondiVo instances
 * serialized earlier. Reordering does not.
 */
public enum SearchCondiVo$SearchType {
    KEYWORD, CUSTOM, PICK
}

/*
 * One row of the ZaltalinConfig table: a string key and its string value, with nothing derived or
 * checked.
 */
package tw.com.zaltalin.ipeenapp.model;

/**
 * 設定值(ZaltalinConfig 資料表的一列)
 */
public class ZaltalinConfig {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

/*
 * Plain holder for one hot-search category entry: a sequence number, a string id, a display name,
 * an icon string and a type, with no parsing or checks of its own.
 */
package tw.com.zaltalin.ipeenapp.vo;

/**
 * 熱門搜尋分類, type 為 SearchMenuVo.Type 的名稱
 */
public class HotSearchTypeVo {
    /**
     * Carried as given; nothing here sorts by it.
     */
    private int seq;
    private String hotId;
    private String name;
    private String icon;
    private String type;

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getHotId() {
        return hotId;
    }

    public void setHotId(String hotId) {
        this.hotId = hotId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

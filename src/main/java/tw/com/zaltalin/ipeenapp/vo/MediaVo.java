/*
 * Media item with id, category and name strings.
 */
package tw.com.zaltalin.ipeenapp.vo;

/**
 * 媒體物件
 */
public class MediaVo {

    /**
     * The id field is named mId, while its accessors are getId and setId.
     */
    private String mId, cate, name;

    public MediaVo(){}

    public String getCate() {
        return cate;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return name;
    }

    public void setCate(String cate) {
        this.cate = cate;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public void setName(String name) {
        this.name = name;
    }

}

package tw.com.zaltalin.ipeenapp.vo.poi;

import java.io.Serializable;

/**
 * 店家照片 資料物件
 */
public class PoiPhoto implements Serializable {
    /**
     * Kept at 1L so serialized photos stay readable after compatible field changes. Change it only
     * when stored forms must be rejected.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 照片的說明.
     */
    private String desc;
    /**
     * 照片的高
     */
    private float hight;
    /**
     * 來源
     */
    private String source;
    /**
     * 照片連結位置.
     */
    private String url;
    /**
     * 照片的寬.
     */
    private float width;

    /**
     * 照片的說明.
     *
     * @return
     */
    public String getDesc() {
        return desc;
    }

    /**
     * 照片的高.
     *
     * @return
     */
    public float getHight() {
        // Spelled hight as the field is. Renaming the field changes its serialized form, and
        // renaming the accessors changes the property callers see.
        return hight;
    }

    /**
     * 照片的來源.
     *
     * @return
     */
    public String getSource() {
        return source;
    }

    /**
     * 照片連結位置.
     *
     * @return
     */
    public String getUrl() {
        return url;
    }

    /**
     * 照片的寬.
     *
     * @return
     */
    public float getWidth() {
        return width;
    }

    /**
     * 照片的說明.
     *
     * @param desc
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * 照片的高
     *
     * @param hight
     */
    public void setHight(float hight) {
        this.hight = hight;
    }

    /**
     * 照片的來源
     *
     * @param source
     */
    public void setSource(String source) {
        this.source = source;
    }

    /**
     * 照片連結位置.
     *
     * @param url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 照片的寬
     *
     * @param width
     */
    public void setWidth(float width) {
        this.width = width;
    }

}

/*
 * Media category with a category code, a display name and a list of MediaVo items.
 */
package tw.com.zaltalin.ipeenapp.vo;

import java.util.List;

/**
 * 媒體分類物件
 */
public class MediaCateVo {

    private String cate;
    private String cateName;
    /**
     * medias is shared by reference on set and get, so changes made through either side are seen
     * by both.
     */
    private List<MediaVo> medias;

    public MediaCateVo(){}

    public String getCate() {
        return cate;
    }

    public String getCateName() {
        return cateName;
    }

    public List<MediaVo> getMedias() {
        return medias;
    }

    public void setCate(String cate) {
        this.cate = cate;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public void setMedias(List<MediaVo> medias) {
        this.medias = medias;
    }

}

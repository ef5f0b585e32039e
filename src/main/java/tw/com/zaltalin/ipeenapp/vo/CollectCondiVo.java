/*
 * Serializable set of filter conditions for a list: channel, list type, selected cities, country,
 * main category, district, keyword, sort, star rating and the user's coordinates. Only channelId
 * is a primitive, defaulting to 0; every other field is a String or a boxed number that stays null
 * until its setter runs, so "not set" can be told apart from a zero value.
 */
package tw.com.zaltalin.ipeenapp.vo;

import java.io.Serializable;

public class CollectCondiVo implements Serializable{

    /**
     * Fixed serialVersionUID lets previously serialized instances still deserialize after
     * compatible field changes; changing the value makes old streams fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private int channelId;
    private String type;		// 列表型態
    private String cities;		// 目前選取的縣市
    private String country;		// 國家
    /**
     * cateId and districtId are Integer, so unboxing them into int without a null check throws
     * NullPointerException when unset.
     */
    private Integer cateId;		// 主分類
    private Integer districtId;	// 地區
    private String keyword;		// 關鍵字
    private String sort;		// 排序
    private String star;		// 星等
    /**
     * uLat and uLng are Double for the same reason; getuLat returns null until setuLat is called.
     */
    private Double uLat;		// 座標緯度
    private Double uLng;		// 座標經度

    public CollectCondiVo(){}

    public Integer getCateId() {
        return cateId;
    }

    public int getChannelId() {
        return channelId;
    }

    public String getCities() {
        return cities;
    }

    public String getCountry() {
        return country;
    }

    public Integer getDistrictId() {
        return districtId;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getSort() {
        return sort;
    }

    public String getStar() {
        return star;
    }

    public String getType() {
        return type;
    }

    public Double getuLat() {
        return uLat;
    }

    public Double getuLng() {
        return uLng;
    }

    public void setCateId(Integer cateId) {
        this.cateId = cateId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setCities(String cities) {
        this.cities = cities;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDistrictId(Integer districtId) {
        this.districtId = districtId;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setuLat(Double uLat) {
        this.uLat = uLat;
    }

    public void setuLng(Double uLng) {
        this.uLng = uLng;
    }
}

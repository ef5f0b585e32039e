/*
 * Serializable filter for flash-buy lists: channel, cities, country, master category, district,
 * sort order and the user's location.
 */
package tw.com.zaltalin.ipeenapp.vo;

import java.io.Serializable;

public class FlashbuyConditionVO
        implements Serializable {
    private static final long serialVersionUID = 1L;
    private int channelId;
    private String cities;
    private String country;
    /**
     * masterCate and district are primitive ints, so an unset value reads as 0 rather than null,
     * unlike the Integer category and district in CollectCondiVo.
     */
    private int masterCate;
    private int district;
    private String sort;
    /**
     * Serializing this object also serializes ulatlng whenever it is non-null, which requires
     * LatLngVo to be Serializable. Its accessors are spelled getuLatlng and setuLatlng.
     */
    private LatLngVo ulatlng;

    public FlashbuyConditionVO() {
    }

    public int getChannelId() {
        return this.channelId;
    }

    public String getCities() {
        return this.cities;
    }

    public String getCountry() {
        return this.country;
    }

    public int getDistrict() {
        return this.district;
    }

    public int getMasterCate() {
        return this.masterCate;
    }

    public String getSort() {
        return this.sort;
    }

    public LatLngVo getuLatlng() {
        return this.ulatlng;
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

    public void setDistrict(int district) {
        this.district = district;
    }

    public void setMasterCate(int masterCate) {
        this.masterCate = masterCate;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setuLatlng(LatLngVo ulatlng) {
        this.ulatlng = ulatlng;
    }
}

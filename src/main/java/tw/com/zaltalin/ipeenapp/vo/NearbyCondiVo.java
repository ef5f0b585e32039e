package tw.com.zaltalin.ipeenapp.vo;

import java.io.Serializable;

/**
 * Primitive fields cannot be null. An unset cateId, channelId or range reads as 0 and an unset lat
 * or lng as 0.0, so 0 cannot be told apart from a value never given.
 */
public class NearbyCondiVo  implements Serializable  {
    /**
     * Changing this value makes instances serialized under the old one fail to deserialize. Adding
     * or removing fields alone does not.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Same type as in SearchCondiVo. It stays null until set.
     */
    private SearchAdvancedCondiVo advancedCondition;
    private String bonusCateId;
    private int cateId;
    private int channelId;
    private String cities;
    private double lat;
    private double lng;
    private int range;
    private String sort;

    /**
     * @return the advancedCondition
     */
    public SearchAdvancedCondiVo getAdvancedCondition() {
        return advancedCondition;
    }
    /**
     * @return the bonusCateId
     */
    public String getBonusCateId() {
        return bonusCateId;
    }
    /**
     * @return the cateId
     */
    public int getCateId() {
        return cateId;
    }
    /**
     * @return the channelId
     */
    public int getChannelId() {
        return channelId;
    }
    /**
     * @return the cities
     */
    public String getCities() {
        return cities;
    }
    /**
     * @return the lat
     */
    public double getLat() {
        return lat;
    }
    /**
     * @return the lng
     */
    public double getLng() {
        return lng;
    }
    /**
     * @return the range
     */
    public int getRange() {
        return range;
    }
    /**
     * @return the sort
     */
    public String getSort() {
        return sort;
    }
    /**
     * @param advancedCondition the advancedCondition to set
     */
    public void setAdvancedCondition(SearchAdvancedCondiVo advancedCondition) {
        this.advancedCondition = advancedCondition;
    }
    /**
     * @param bonusCateId the bonusCateId to set
     */
    public void setBonusCateId(String bonusCateId) {
        this.bonusCateId = bonusCateId;
    }
    /**
     * @param cateId the cateId to set
     */
    public void setCateId(int cateId) {
        this.cateId = cateId;
    }
    /**
     * @param channelId the channelId to set
     */
    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }
    /**
     * @param cities the cities to set
     */
    public void setCities(String cities) {
        this.cities = cities;
    }
    /**
     * @param lat the lat to set
     */
    public void setLat(double lat) {
        this.lat = lat;
    }
    /**
     * @param lng the lng to set
     */
    public void setLng(double lng) {
        this.lng = lng;
    }
    /**
     * @param range the range to set
     */
    public void setRange(int range) {
        this.range = range;
    }
    /**
     * @param sort the sort to set
     */
    public void setSort(String sort) {
        this.sort = sort;
    }

}

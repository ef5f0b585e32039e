package tw.com.zaltalin.ipeenapp.vo;

import java.io.Serializable;

/**
 * Unlike NearbyCondiVo, the numeric fields are boxed. Null marks a value never set, while 0 or 0.0
 * is a value that was given.
 */
public class SearchCondiVo  implements Serializable {
    private static final long serialVersionUID = 1L;
    private SearchAdvancedCondiVo advancedCondition;
    private String bonusCateId;
    private Integer cateId;
    private Integer channelId;
    private String cities;
    private String countryId;
    /**
     * setCities and setDistrictId reset custLat and custLng to 0.0, not null, so after either call
     * they are non-null even if never set directly.
     */
    private Double custLat;
    private Double custLng;
    private Integer districtId;
    private String keyword;
    private String pickedId;
    private SearchType searchType;
    private String sort;
    /**
     * uLat and uLng are separate from custLat and custLng and are never reset by setCities or
     * setDistrictId.
     */
    private Double uLat;
    private Double uLng;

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
    public Integer getCateId() {
        return cateId;
    }
    /**
     * @return the channelId
     */
    public Integer getChannelId() {
        return channelId;
    }
    /**
     * @return the cities
     */
    public String getCities() {
        return cities;
    }
    /**
     * @return the countryId
     */
    public String getCountryId() {
        return countryId;
    }
    /**
     * @return the custLat
     */
    public Double getCustLat() {
        return custLat;
    }
    /**
     * @return the custLng
     */
    public Double getCustLng() {
        return custLng;
    }
    /**
     * @return the districtId
     */
    public Integer getDistrictId() {
        return districtId;
    }
    /**
     * @return the keyword
     */
    public String getKeyword() {
        return keyword;
    }
    /**
     * @return the pickedId
     */
    public String getPickedId() {
        return pickedId;
    }
    /**
     * @return the searchType
     */
    public SearchType getSearchType() {
        return searchType;
    }
    /**
     * @return the sort
     */
    public String getSort() {
        return sort;
    }
    /**
     * @return the uLat
     */
    public Double getULat() {
        return uLat;
    }
    /**
     * @return the uLng
     */
    public Double getULng() {
        return uLng;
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
    public void setCateId(Integer cateId) {
        this.cateId = cateId;
    }
    /**
     * @param channelId the channelId to set
     */
    public void setChannelId(Integer channelId) {
        this.channelId = channelId;
    }
    /**
     * @param cities the cities to set
     */
    public void setCities(String cities) {
        this.cities = cities;
        // Choosing cities clears the custom coordinates, so order matters. setCustLat(25.0) then
        // setCities(...) leaves custLat at 0.0, while setCities(...) then setCustLat(25.0) keeps
        // 25.0.
        this.custLat = 0.0;
        this.custLng = 0.0;
    }
    /**
     * @param countryId the countryId to set
     */
    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }
    /**
     * @param custLat the custLat to set
     */
    public void setCustLat(Double custLat) {
        this.custLat = custLat;
    }
    /**
     * @param custLng the custLng to set
     */
    public void setCustLng(Double custLng) {
        this.custLng = custLng;
    }
    /**
     * @param districtId the districtId to set
     */
    public void setDistrictId(Integer districtId) {
        this.districtId = districtId;
        // Same reset as setCities: setting a district drops custom coordinates set earlier, so set
        // the coordinates after the district.
        this.custLat = 0.0;
        this.custLng = 0.0;
    }
    /**
     * @param keyword the keyword to set
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
    /**
     * @param pickedId the pickedId to set
     */
    public void setPickedId(String pickedId) {
        this.pickedId = pickedId;
    }
    /**
     * @param searchType the searchType to set
     */
    public void setSearchType(SearchType searchType) {
        this.searchType = searchType;
    }
    /**
     * @param sort the sort to set
     */
    public void setSort(String sort) {
        this.sort = sort;
    }
    /**
     * @param uLat the uLat to set
     */
    public void setULat(Double uLat) {
        this.uLat = uLat;
    }
    /**
     * @param uLng the uLng to set
     */
    public void setULng(Double uLng) {
        this.uLng = uLng;
    }

    /**
     * Java serialization stores enum constants by name, so renaming one breaks SearchCondiVo instances
     * serialized earlier. Reordering does not.
     */
    public enum SearchType {
        KEYWORD, CUSTOM, PICK
    }
}

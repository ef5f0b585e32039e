/*
 * Holds one business district as parsed by Gson. district_id and city_id map through
 * @SerializedName, and the other fields map by their own names. It is Serializable, so it can
 * travel in a Bundle or an Intent extra.
 */
package tw.com.zaltalin.ipeenapp.vo;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 商圈
 */
public class BizDistrictVo implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The district id is an int, while the city id below is kept as a String.
     */
    @SerializedName("district_id")
    private int districtId;
    private String name;
    private double lat;
    private double lng;
    /**
     * An int carried as received; nothing here orders districts by it.
     */
    private int sort;
    @SerializedName("city_id")
    private String cityId;
    private String country;

    public int getDistrictId() {
        return districtId;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}

/*
 * Holds one stamp as read by Gson, with getters only. There are no setters or constructor
 * arguments, so field values come only from deserialisation. Dates stay as the strings the JSON
 * gives, and collect_records, shops and benefits arrive as lists of value objects.
 */
package tw.com.zaltalin.ipeenapp.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import tw.com.zaltalin.ipeenapp.vo.ShopVo;
import tw.com.zaltalin.ipeenapp.vo.StampBenefitVo;
import tw.com.zaltalin.ipeenapp.vo.StampCollectVo;

public class MyStamp implements Serializable {
    private String name;
    private String distance;
    private String points;
    @SerializedName("stamp_id")
    private String stampId;
    @SerializedName("start_date")
    private String startDate;
    @SerializedName("end_date")
    private String endDate;
    @SerializedName("obtain_date")
    private String obtainDate;
    /**
     * The JSON key is collect_records, plural, while the field and getter are collectRecord.
     */
    @SerializedName("collect_records")
    private List<StampCollectVo> collectRecord;
    private String[] restrictions;
    private List<ShopVo> shops;
    private List<StampBenefitVo> benefits;

    public List<StampBenefitVo> getBenefits() {
        return benefits;
    }

    public List<StampCollectVo> getCollectRecord() {
        return collectRecord;
    }

    public String getDistance() {
        return distance;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getName() {
        return name;
    }

    public String getObtainDate() {
        return obtainDate;
    }

    public String getPoints() {
        return points;
    }

    /**
     * Returns the array itself, so writes into it change this stamp's restrictions.
     */
    public String[] getRestrictions() {
        return restrictions;
    }

    public List<ShopVo> getShops() {
        return shops;
    }

    public String getStampId() {
        return stampId;
    }

    public String getStartDate() {
        return startDate;
    }
}

/*
 * Adds coupon fields to BonusDetail: an id, a link to claim the coupon, and a status and type that
 * arrive as strings. The enum getters only return stored fields, so convertEnum must be called
 * after the strings are filled, or getStatusObj and getTypeObj return null.
 */
package tw.com.zaltalin.ipeenapp.vo.poi;

import java.io.Serializable;

import tw.com.zaltalin.ipeenapp.model.constants.PoiCouponStatus;
import tw.com.zaltalin.ipeenapp.model.constants.PoiCouponType;
import tw.com.zaltalin.ipeenapp.utils.AppLog;

/**
 * 使用優惠
 * 
 */
public class Coupon extends BonusDetail implements Serializable {
    private static final long serialVersionUID = 1L;
    private String cpId;
    private String getUrl;// 領取連結
    private String status;// 優惠狀態
    private PoiCouponStatus statusObj;
    private String type; // 優惠種類
    private PoiCouponType typeObj;


    /**
     * Logs both raw strings, then maps each non-null one to its enum; a null string leaves the
     * earlier enum value as it was, and calling it again with the same strings gives the same
     * result.
     */
    public void convertEnum() {
        AppLog.d("Coupon", "type:" + this.type);
        AppLog.d("Coupon", "Status:" + this.status);
        if (this.type != null) {
            this.typeObj = PoiCouponType.getStatus(this.type);
        }
        if (this.status != null) {
            this.statusObj = PoiCouponStatus.getStatus(this.status);
        }
    }

    public String getCpId() {
        return cpId;
    }

    public String getGetUrl() {
        return getUrl;
    }

    public String getStatus() {
        return status;
    }

    public PoiCouponStatus getStatusObj() {
        return statusObj;
    }

    public String getType() {
        return type;
    }

    public PoiCouponType getTypeObj() {
        return typeObj;
    }

    public void setCpId(String cpId) {
        this.cpId = cpId;
    }

    public void setGetUrl(String getUrl) {
        this.getUrl = getUrl;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusObj(PoiCouponStatus statusObj) {
        this.statusObj = statusObj;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeObj(PoiCouponType typeObj) {
        this.typeObj = typeObj;
    }

}

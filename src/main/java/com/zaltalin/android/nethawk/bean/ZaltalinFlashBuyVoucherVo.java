/*
 * Describes one flash-buy voucher with seven string fields and a list of usage-period strings. All
 * fields start empty rather than null. Each getter substitutes "" or a new empty list if a setter
 * stored null, so readers see empty values instead of null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinFlashBuyVoucherVo implements Serializable {

    private String status = "";
    private String prodName = "";
    private String url = "";
    private String photo = "";
    private List<String> canUsePeriod = new ArrayList();
    /**
     * num is kept as a String rather than a number, so any numeric use needs the caller to parse
     * it.
     */
    private String num = "";
    private String poiName = "";
    private String orderDate = "";

    public final String getStatus() {
        return status == null ? "" : status;
    }

    public final void setStatus(String value) {
        this.status = value;
    }

    public final String getProdName() {
        return prodName == null ? "" : prodName;
    }

    public final void setProdName(String value) {
        this.prodName = value;
    }

    public final String getUrl() {
        return url == null ? "" : url;
    }

    public final void setUrl(String value) {
        this.url = value;
    }

    public final String getPhoto() {
        return photo == null ? "" : photo;
    }

    public final void setPhoto(String value) {
        this.photo = value;
    }

    /**
     * Returns the stored list itself when set, so edits through it change this voucher. When the
     * field is null, the empty list returned is new on each call and is not kept.
     */
    public final List<String> getCanUsePeriod() {
        return canUsePeriod == null ? (List<String>) new ArrayList() : canUsePeriod;
    }

    public final void setCanUsePeriod(List<String> value) {
        this.canUsePeriod = value;
    }

    public final String getNum() {
        return num == null ? "" : num;
    }

    public final void setNum(String value) {
        this.num = value;
    }

    public final String getPoiName() {
        return poiName == null ? "" : poiName;
    }

    public final void setPoiName(String value) {
        this.poiName = value;
    }

    public final String getOrderDate() {
        return orderDate == null ? "" : orderDate;
    }

    public final void setOrderDate(String value) {
        this.orderDate = value;
    }
}

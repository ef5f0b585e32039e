/*
 * Serializable @Keep container of four sections, each of which may be absent:
 * ZaltalinPoiExtAddress, ZaltalinPoiExtBusinessHours, ZaltalinPoiExtCategory and
 * ZaltalinPoiExtPublicTransit. ZaltalinPoiExtInfoResponse carries it as data.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class ZaltalinPoiExtInfo implements Serializable {

    /**
     * Each of the four section fields starts null, and each setter accepts null. Any subset of
     * sections can therefore be missing, and every getter's result needs a null check before use.
     */
    private ZaltalinPoiExtAddress addressModule;

    private ZaltalinPoiExtBusinessHours businessHoursModule;

    private ZaltalinPoiExtCategory categoryModule;

    private ZaltalinPoiExtPublicTransit publicTransitModule;

    public final ZaltalinPoiExtAddress getAddressModule() {
        return this.addressModule;
    }

    public final ZaltalinPoiExtBusinessHours getBusinessHoursModule() {
        return this.businessHoursModule;
    }

    public final ZaltalinPoiExtCategory getCategoryModule() {
        return this.categoryModule;
    }

    public final ZaltalinPoiExtPublicTransit getPublicTransitModule() {
        return this.publicTransitModule;
    }

    public final void setAddressModule(ZaltalinPoiExtAddress addressModule) {
        this.addressModule = addressModule;
    }

    public final void setBusinessHoursModule(ZaltalinPoiExtBusinessHours businessHoursModule) {
        this.businessHoursModule = businessHoursModule;
    }

    public final void setCategoryModule(ZaltalinPoiExtCategory categoryModule) {
        this.categoryModule = categoryModule;
    }

    public final void setPublicTransitModule(ZaltalinPoiExtPublicTransit publicTransitModule) {
        this.publicTransitModule = publicTransitModule;
    }
}

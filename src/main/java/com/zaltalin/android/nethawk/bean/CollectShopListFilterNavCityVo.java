/*
 * Pairs a city id with its name; the name reads back as an empty string if the field is null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class CollectShopListFilterNavCityVo implements Serializable {

    private int cityId;
    private String cityName = "";

    public final int getCityId() {
        return this.cityId;
    }

    public final String getCityName() {
        String cityName = this.cityName;
        return cityName == null ? "" : cityName;
    }

    public final void setCityId(int cityId) {
        this.cityId = cityId;
    }

    /**
     * Rejects null by throwing, so only non-null names are stored through this path.
     */
    public final void setCityName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.cityName = value;
    }
}

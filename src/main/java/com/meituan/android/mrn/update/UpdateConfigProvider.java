/*
 * Supplies app identity, city id and an optional call factory; BundleUpdater uses a default
 * factory when it is null.
 */
package com.meituan.android.mrn.update;

import com.sankuai.meituan.retrofit2.raw.RawCall;

public interface UpdateConfigProvider {

    String getAppName();

    int getAppVersionCode();

    String getMrnVersion();

    String getChannel();

    String getUuid();

    long getCityId();

    RawCall.Factory getCallFactory();
}

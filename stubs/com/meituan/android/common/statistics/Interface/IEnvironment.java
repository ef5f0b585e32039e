// Stand-in for the statistics SDK's environment: the values attached to every event.
package com.meituan.android.common.statistics.Interface;

public interface IEnvironment {
    String getAppName();

    String getCh();

    String getCityId();

    String getLat();

    String getLch();

    String getLng();

    String getLocateCityId();

    String getUUID();

    String getUid();
}

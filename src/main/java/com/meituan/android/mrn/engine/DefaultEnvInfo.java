/*
 * Default AppInfo singleton: every getter returns null or 0, except getVersion, which returns a
 * fixed version string.
 */
package com.meituan.android.mrn.engine;

import com.meituan.android.mrn.config.AppInfo;

public class DefaultEnvInfo implements AppInfo {

    private static volatile DefaultEnvInfo instance = null;

    /**
     * Created on first call under the class lock, so concurrent callers share one instance.
     */
    public synchronized static DefaultEnvInfo getInstance() {
        if (instance== null) {
            instance = new DefaultEnvInfo();
        }
        return instance;
    }

    @Override
    public String getAppKey() {
        // Callers get null for every string field and 0 for every int field, so they must handle
        // missing values.
        return null;
    }

    @Override
    public int getAppIdValue() {
        return 0;
    }

    @Override
    public String getChannel() {
        return null;
    }

    @Override
    public String getUuid() {
        return null;
    }

    @Override
    public String getUnionId() {
        return null;
    }

    @Override
    public int getVersionCode() {
        return 0;
    }

    @Override
    public String getVersion() {
        return "1.4.26"; // MRN 版本号
    }

    @Override
    public String getCityId() {
        return null;
    }

    @Override
    public String getToken() {
        return null;
    }

    @Override
    public String getDeviceId() {
        return null;
    }

    @Override
    public String getExtra() {
        return null;
    }
}

/*
 * Request body for the update check, built by BundleUpdater.checkUpdate from the config provider
 * and the installed bundle list. Its public fields are set once by the constructor.
 */
package com.meituan.android.mrn.update;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class MRNCheckUpdateRequest {
    @Keep
    public static class BundleInfo {

        public BundleInfo(String id, String version) {
            this.id = id;
            this.version = version;
        }

        public String id;
        /**
         * 当前的版本
         */
        public String version;
    }

    /**
     * The parameter order differs from the field order: version fills app_version, and mrnVersion
     * comes before uuid in the call but is assigned after it.
     */
    public MRNCheckUpdateRequest(String platform, String app, String version, String channel, String mrnVersion, String uuid, List<BundleInfo> bundles) {
        this.platform = platform;
        this.app = app;
        this.app_version = version;
        this.channel = channel;
        this.uuid = uuid;
        this.mrn_version = mrnVersion;
        this.bundles = bundles;
    }

    /**
     * Android
     */
    public String platform;
    /**
     * app的名称
     */
    public String app;
    /**
     * app的版本
     */
    public String app_version;
    /**
     * channel
     */
    public String channel;
    /**
     * 设备的uuid
     */
    public String uuid;
    /**
     * mrn framework的版本
     */
    public String mrn_version;
    /**
     * 当前已经拥有的bundle信息
     */
    public List<BundleInfo> bundles;
}

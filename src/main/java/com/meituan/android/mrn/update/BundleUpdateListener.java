package com.meituan.android.mrn.update;

import java.io.File;

/**
 * The version argument is always bundleVersion. onUnzipped receives the shared bundle root, not a
 * per-bundle directory.
 */
public interface BundleUpdateListener {
    /**
     * 下载任务开始时回调
     * @param bundleName
     * @param version
     */
    void onStart(String bundleName, String version);
    /**
     * 下载完成后回调
     * @param bundleName
     * @param version
     * @param file
     */
    void onDownloaded(String bundleName, String version, File file);
    /**
     * 下载失败回调
     * @param error
     * @param bundleName
     * @param version
     */
    void onError(String error, String bundleName, String version);
    /**
     * 下载失败回调
     * @param bundleName
     * @param version
     */
    void onErrorWithUrl(String bundleName, String version, String url, String error);
    /**
     * 下载完后解压回调
     * @param bundleName
     * @param version
     * @param bundleDir
     */
    void onUnzipped(String bundleName, String version, File bundleDir);
}

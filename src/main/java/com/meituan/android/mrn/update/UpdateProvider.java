/*
 * Supplies the download and install directories, archive suffix, environment choice and installed
 * bundle list that BundleUpdater reads.
 */
package com.meituan.android.mrn.update;

import java.io.File;
import java.util.List;

public interface UpdateProvider {

    File getDownloadDir();

    File getBundleDir();

    String getFileSuffix();

    /**
     * 是否测试环境
     */
    boolean isTestEnvironment();

    List<MRNCheckUpdateRequest.BundleInfo> getBundleInfos();
}

/*
 * Receives the outcome and progress of one file download.
 */
package com.meituan.android.mrn.update;

public interface DownloadCallback {
    void onSuccess();
    void onProgress(String url, Integer total, Integer current);
    void onFailure(Exception e);
}

package com.meituan.android.mrn.module;

import com.facebook.react.bridge.ag;
import com.facebook.react.bridge.an;
import com.facebook.react.bridge.y;

public interface PageRouter extends com.facebook.react.bridge.a_2, y {

    void navigate(String url);
    /**
     * customConfig may be null; MRNPageRouter always passes null for it.
     */
    void openUrl(String url, an config, an customConfig);
    void openUrlForResult(String url, an config, an customConfig, ag callback);
    void startActivity(String action, String data);
    void startActivityForResult(String action, String data, int requestCode);
    void setResult(String result);
    /**
     * Serves both backPressed and close.
     */
    void goBack();
}

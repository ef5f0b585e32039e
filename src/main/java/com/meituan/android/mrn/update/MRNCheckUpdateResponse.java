/*
 * Update-check reply: BundleUpdater treats only code zero as success and reads the bundle list
 * from body.
 */
package com.meituan.android.mrn.update;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class MRNCheckUpdateResponse {
    @Keep
    public static class Body {
        public List<Bundle> bundles;
    }

    /**
     * 0 表示正常
     */
    public int code;
    public String message;
    public Body body;
}

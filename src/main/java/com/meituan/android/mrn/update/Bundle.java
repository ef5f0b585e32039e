/*
 * Describes one downloadable bundle from an update-check response: its name, two version strings,
 * download URL, expected MD5, and a meta list of bundles that BundleUpdater queues ahead of it.
 * Equality and hashing use only bundleName and bundleVersion.
 */
package com.meituan.android.mrn.update;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class Bundle implements Serializable {

    public String bundleName;
    public String version;
    public String url;
    public String md5;
    public int loadType;
    public int priority;
    public String bundleVersion;
    public List<Bundle> meta;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Bundle bundle = (Bundle) o;

        // Null-safe: two null names count as equal.
        if (bundleName != null ? !bundleName.equals(bundle.bundleName) : bundle.bundleName != null) return false;
        return bundleVersion != null ? bundleVersion.equals(bundle.bundleVersion) : bundle.bundleVersion == null;

    }

    @Override
    public int hashCode() {
        int result = bundleName != null ? bundleName.hashCode() : 0;
        result = 31 * result + (bundleVersion != null ? bundleVersion.hashCode() : 0);
        return result;
    }
}

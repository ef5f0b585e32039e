// Stand-in for MRN's store of installed bundles: none are installed here (no bundle can be downloaded);
// each bundle's working version is kept in preferences.
package com.meituan.android.mrn.engine;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class BundleRegistry {
    private final List<BundleMeta> bundles = new ArrayList<>();
    private final SharedPreferences workVersions;

    private BundleRegistry(Context context) {
        workVersions = context.getSharedPreferences("mrn_bundle_work_versions", Context.MODE_PRIVATE);
    }

    public static BundleRegistry create(Context context) {
        return new BundleRegistry(context);
    }

    public synchronized List<BundleMeta> getAllBundles() {
        return new ArrayList<>(bundles);
    }

    public synchronized BundleMeta getBundle(String name) {
        BundleMeta newest = null;
        for (BundleMeta bundle : bundles) {
            if (bundle.name.equals(name)
                    && (newest == null || com.meituan.android.mrn.utils.VersionComparator.compareVersions(bundle.version, newest.version) > 0)) {
                newest = bundle;
            }
        }
        return newest;
    }

    public synchronized BundleMeta getBundle(String name, String version) {
        for (BundleMeta bundle : bundles) {
            if (bundle.name.equals(name) && bundle.version.equals(version)) {
                return bundle;
            }
        }
        return null;
    }

    public synchronized List<BundleMeta> getBundles(List<String> names) {
        List<BundleMeta> found = new ArrayList<>();
        for (String name : names) {
            BundleMeta bundle = getBundle(name);
            if (bundle != null) {
                found.add(bundle);
            }
        }
        return found;
    }

    public String getWorkVersion(String name) {
        return workVersions.getString(name, null);
    }

    public void setWorkVersion(String name, String version) {
        workVersions.edit().putString(name, version).apply();
    }

    public synchronized void removeBundles(List<BundleMeta> removed) {
        bundles.removeAll(removed);
    }
}

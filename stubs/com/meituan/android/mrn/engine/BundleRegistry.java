// Stand-in for MRN's store of installed bundles: the bundles unpacked under the app's files folder
// (mrn/bundles/<name>_<version>), each bundle's working version kept in preferences.
package com.meituan.android.mrn.engine;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BundleRegistry {
    private static volatile BundleRegistry instance;
    private final List<BundleMeta> bundles = new ArrayList<>();
    private final SharedPreferences workVersions;
    private final File root;
    private boolean loaded;
    private volatile boolean ready;

    private BundleRegistry(Context context) {
        workVersions = context.getSharedPreferences("mrn_bundle_work_versions", Context.MODE_PRIVATE);
        root = new File(context.getFilesDir(), "mrn");
    }

    public static synchronized BundleRegistry create(Context context) {
        if (instance == null) {
            instance = new BundleRegistry(context);
        }
        return instance;
    }

    public static BundleRegistry getInstance() {
        return instance;
    }

    public File getBundleDir() {
        return new File(root, "bundles");
    }

    public File getInstallDir() {
        return getBundleDir();
    }

    public File getDownloadDir() {
        return new File(root, "download");
    }

    public synchronized boolean hasCache() {
        return loaded;
    }

    /** Reads every unpacked bundle under the bundle folder. */
    public synchronized void load() {
        bundles.clear();
        File[] dirs = getBundleDir().listFiles();
        if (dirs != null) {
            for (File dir : dirs) {
                BundleMeta bundle = BundleMeta.load(dir);
                if (bundle != null) {
                    bundles.add(bundle);
                }
            }
        }
        loaded = true;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public synchronized void addBundle(BundleMeta bundle) {
        removeBundles(java.util.Collections.singletonList(getBundle(bundle.name, bundle.version)));
        bundles.add(bundle);
        loaded = true;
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

    /** Forgets the working version kept for that bundle name. */
    public void removeByName(String name) {
        workVersions.edit().remove(name).apply();
    }

    public synchronized void removeBundles(List<BundleMeta> removed) {
        bundles.removeAll(removed);
    }
}

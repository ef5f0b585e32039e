// Stand-in for MRN's bundle manager: keeps the engine instance of the page in front.
package com.meituan.android.mrn.engine;

public class BundleManager {
    private static final BundleManager INSTANCE = new BundleManager();
    private volatile MRNInstance currentInstance;

    public static BundleManager getInstance() {
        return INSTANCE;
    }

    public MRNInstance getCurrentInstance() {
        return currentInstance;
    }

    public void setCurrentInstance(MRNInstance instance) {
        currentInstance = instance;
    }
}

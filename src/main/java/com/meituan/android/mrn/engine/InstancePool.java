/*
 * Keeps a process-wide pool of MRNInstance objects and finds one by bundle name, by state, or by
 * having no name yet. A single lazily created InstancePool holds a PriorityQueue, and every read
 * and write in the class locks on that queue. Lookups scan the queue and return the first entry
 * that passes their checks. createInstance adds a new entry, and removeInstance drops one by
 * identity.
 */
package com.meituan.android.mrn.engine;

import android.text.TextUtils;

import com.meituan.android.mrn.utils.MRNLog;

import java.util.Comparator;
import java.util.Iterator;
import java.util.PriorityQueue;
import java.util.Queue;

public class InstancePool {

    private static final String TAG = "l";

    private static volatile InstancePool instance = null;

    private InstancePool() {
    }

    /**
     * Double-checked locking: because the field is volatile, a thread that passes the first null
     * check sees a fully built pool.
     */
    public static InstancePool getInstance() {
        if (instance == null) {
            synchronized (InstancePool.class) {
                if (instance == null) {
                    instance = new InstancePool();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the first entry whose name equals bundleName and whose reactInstanceManager is set,
     * whatever its state. A null bundleName finds nothing, because entries with a null name are
     * skipped.
     */
    public MRNInstance getInstanceByName(String bundleName) {
        MRNLog.debug("getInstance:(name:" + bundleName + ")");
        synchronized (instances) {
            for (MRNInstance instance : instances) {
                if (instance != null
                        && instance.name != null
                        && TextUtils.equals(instance.name, bundleName)
                        && instance.reactInstanceManager != null) {
                    return instance;
                }
            }
        }
        return null;
    }

    public void removeInstance(MRNInstance instance) {
        if (instance == null) {
            return;
        }
        synchronized (instances) {
            Iterator<MRNInstance> iterator = instances.iterator();
            while (iterator.hasNext()) {
                MRNInstance item = iterator.next();
                // Matches by reference, not equals, so only that exact object is removed, and at
                // most one entry per call.
                if (item == instance) {
                    iterator.remove();
                    return;
                }
            }
        }
    }

    /**
     * Stricter than getInstanceByName: both the instance name and bundleMeta.name must equal
     * bundleName, and the state must be READY, DIRTY or USED.
     */
    public MRNInstance getDirtyInstanceByName(String bundleName) {
        MRNLog.debug("getDirtyInstance:(name:" + bundleName + ")");
        synchronized (instances) {
            for (MRNInstance instance : instances) {
                if (instance != null
                        && instance.bundleMeta != null
                        && TextUtils.equals(instance.bundleMeta.name, bundleName)
                        && TextUtils.equals(instance.name, bundleName)
                        && instance.reactInstanceManager != null
                        && (instance.state == InstanceState.READY
                            || instance.state == InstanceState.DIRTY
                            || instance.state == InstanceState.USED)) {
                    return instance;
                }
            }
        }
        return null;
    }

    /**
     * Hands out the live queue, not a copy. Code that walks it alongside other threads should lock
     * on it as this class does.
     */
    public Queue<MRNInstance> getInstances() {
        return instances;
    }

    // Ordered by creation time, oldest first.
    private final Queue<MRNInstance> instances = new PriorityQueue<>(4, new Comparator<MRNInstance>() {
        @Override
        public int compare(MRNInstance lhs, MRNInstance rhs) {
            return (int) (lhs.createTime - rhs.createTime);
        }
    });

    /**
     * An entry with a null name is not yet bound to a bundle. One without a reactInstanceManager
     * is skipped.
     */
    public MRNInstance getEmptyInstance() {
        MRNLog.debug("getEmptyInstance:");
        synchronized (instances) {
            for (MRNInstance instance : instances) {
                if (instance != null
                        && instance.name == null
                        && instance.reactInstanceManager != null) {
                    return instance;
                }
            }
        }
        return null;
    }

    public MRNInstance getReadyInstance() {
        MRNLog.debug("getReadyInstance");
        synchronized (instances) {
            for (MRNInstance instance : instances) {
                if (instance != null
                        && instance.reactInstanceManager != null
                        && instance.state == InstanceState.READY) {
                    return instance;
                }
            }
        }
        return null;
    }


    /**
     * Adds the new instance under the lock, so this class's lookups never scan the queue
     * mid-insert. Name, state and manager are left for the caller to fill in.
     */
    public MRNInstance createInstance() {
        MRNLog.debug("createInstance:(name:16842755)");
        synchronized (instances) {
            MRNInstance instance = new MRNInstance();
            instances.add(instance);
            return instance;
        }
    }
}

/*
 * Process-wide gate over the bundle registry. createInstance must run before sharedInstance, init
 * starts a BackgroundWorker once, and that worker calls initCompleted, which sets the flag and
 * runs queued callbacks on the UI thread. Until then lookups return empty or null and work-version
 * writes are dropped. removeUnusedBundles keeps type-1 or core bundles at or above their work
 * version, plus their dependencies, and deletes the directories and registry entries of every
 * other bundle.
 */
package com.meituan.android.mrn.engine;

import android.content.Context;

import com.facebook.react.bridge.UiThreadUtil;
import com.meituan.android.mrn.monitor.ExceptionMonitor;
import com.meituan.android.mrn.utils.FileDeleteHelper;
import com.meituan.android.mrn.utils.MainThreadUtil;
import com.meituan.android.mrn.utils.MRNLog;
import com.meituan.android.mrn.utils.VersionComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MRNBundleManager {
    private static final String BASE_BUNDLE_NAME = "rn_mrn_base";
    private static final String COMMON_BUNDLE_NAME = "rn_mrn_common";
    private static volatile MRNBundleManager sInstance;
    private static volatile boolean sGetInstanceAllowed;

    /**
     * Created with the application context, so the manager holds no Activity.
     */
    private final BundleRegistry mStorageManager;
    private Context mContext;

    /**
     * Set only by initCompleted; nothing here resets it.
     */
    private AtomicBoolean mInitialized = new AtomicBoolean();
    /**
     * Set by init before the worker starts, so later init calls return early.
     */
    private volatile boolean mHasStartInitializing;

    /**
     * Every add, drain and remove synchronizes on this list itself.
     */
    private List<Runnable> mPendingInitedCalls = new LinkedList<>();

    private MRNBundleManager(Context context) {
        //创建当前的Storagemanager
        mContext = context.getApplicationContext();
        mStorageManager = BundleRegistry.create(context.getApplicationContext());
    }

    /**
     * Throws until createInstance has run at least once.
     */
    private static void checkInstanceIsAllowed() {
        //判断实例是否已经创建
        if (!sGetInstanceAllowed) {
            throw new IllegalStateException(
                    "MRNBundleManager::createInstance() needs to be called " +
                            "before MRNBundleManager::sharedInstance()");
        }
    }

    /**
     * 初始化实例
     * @param context 初始化
     * @return 实例对象
     */
    public static synchronized MRNBundleManager createInstance(Context context) {
        // A null context is rejected; repeat calls return the first instance and ignore their
        // context.
        if (context == null) {
            throw new IllegalArgumentException("Invalid context argument");
        }

        if (sInstance == null) {
            sInstance = new MRNBundleManager(context);
        }
        //创建完实例对象 就把boolean对象 设为true
        setGetInstanceIsAllowed();
        return sInstance;
    }

    /**
     * A null path counts as success; the recursive delete is tried up to three times and false
     * means all three failed.
     */
    public static boolean deleteBundleDir(String path) {
        if (path == null) {
            return true;
        }

        File dir = new File(path);
        //尝试删除3次该文件
        for (int i = 0; i < 3; i++) {
            if (FileDeleteHelper.deleteRecursively(dir)) {
                return true;
            }
        }
        return false;
    }

    private boolean isCoreBundle(String bundleName) {
        // Case-insensitive, so "RN_MRN_BASE" also counts as core.
        return BASE_BUNDLE_NAME.equalsIgnoreCase(bundleName)
                || COMMON_BUNDLE_NAME.equalsIgnoreCase(bundleName);
    }

    private static void setGetInstanceIsAllowed() {
        sGetInstanceAllowed = true;
    }

    //获取共享实例
    public static final synchronized MRNBundleManager sharedInstance() {
        checkInstanceIsAllowed();
        return sInstance;
    }

    //执行初始化过程
    public void executeWhenInitialized(Runnable runnable) {
        // The flag is read inside the list's lock, so a runnable is either queued before
        // initCompleted drains the list or posted directly; either way it runs on the main thread
        // once.
        if (runnable == null) {
            return;
        }

        synchronized (mPendingInitedCalls) {
            if (mInitialized.get()) {
                MainThreadUtil.post(runnable);
            } else {
                mPendingInitedCalls.add(runnable);
            }
        }
    }


    //获取所有的Bundle meta对象集合
    public List<BundleMeta> getAllBundles() {
        // Returns an empty list before initialization, while the list overload of getBundle
        // returns null.
        if (!mInitialized.get()) {
            return Collections.emptyList();
        }
        //没有初始化则返回空的集合啊
        return mStorageManager.getAllBundles();
    }

    //根据名称，获取bundleMeta对象
    public BundleMeta getBundle(String bundleName) {
        //没有execute完成则是返回空的
        if (!mInitialized.get()) {
            return null;
        }
        return mStorageManager.getBundle(bundleName);
    }

    public BundleMeta getBundle(String bundleName, String bundleVersion) {
        if (!mInitialized.get()) {
            return null;
        }
        return mStorageManager.getBundle(bundleName, bundleVersion);
    }

    //获取一批的bundle对象啊，可以基于名称列表进行获取
    public List<BundleMeta> getBundle(List<String> names) {
        if (!mInitialized.get()) {
            return null;
        }
        return mStorageManager.getBundles(names);
    }

    //获取最新的可用的bundle对象
    public BundleMeta getLastWorkBundle(final String bundleName) {
        if (!mInitialized.get()) {
            return null;
        }
        // Looks up the recorded work version, then the bundle with exactly that name and version.
        String version = mStorageManager.getWorkVersion(bundleName);
        return getBundle(bundleName, version);
    }

    //判断是否初始化操作
    public boolean hasInitialized() {
        return mInitialized.get();
    }

    public boolean hasStartInitializing() {
        return mHasStartInitializing;
    }


    /**
     * Starts the worker and the exception monitor without waiting; readiness is signalled later
     * through initCompleted.
     */
    public void init() {
        //1.判断是否已经开始初始化
        if (mHasStartInitializing) {
            return;
        }
        //设置表示为已经开始初始化
        mHasStartInitializing = true;
        //2.启动后台工作线程
        BackgroundWorker worker = new BackgroundWorker(mContext);
        worker.start();
        //3.初始化异常监听啊
        ExceptionMonitor.init(mContext);
    }

    /**
     * The flag is set before draining, so callers arriving now take the direct-post path.
     */
    public void initCompleted() {
        //1.设置初始化完成
        mInitialized.set(true);

        synchronized (mPendingInitedCalls) {
            for (Runnable pendingCall : mPendingInitedCalls) {
                if (pendingCall != null) {
                    // Each queued runnable runs on the UI thread, and the list is cleared so none
                    // runs twice.
                    UiThreadUtil.runOnUiThread(pendingCall);
                }
            }
            mPendingInitedCalls.clear();
        }
    }


    /**
     * Same effect as markBundleWorkVersion: both record the work version and both are dropped
     * before initialization.
     */
    public void markBundleLoaded(String bundleName, String version) {
        if (!mInitialized.get()) {
            return;
        }
        mStorageManager.setWorkVersion(bundleName, version);
    }

    public void markBundleWorkVersion(String bundleName, String version) {
        if (!mInitialized.get()) {
            return;
        }
        mStorageManager.setWorkVersion(bundleName, version);
    }

    /**
     * Removes the first entry that is the same object; an equal but different runnable is left,
     * and after draining this has no effect.
     */
    public void removePendingInitedCallback(Runnable initedCallback) {
        if (initedCallback == null) {
            return;
        }

        synchronized (mPendingInitedCalls) {
            Iterator<Runnable> iterator = mPendingInitedCalls.iterator();
            while (iterator.hasNext()) {
                Runnable pendingCall = iterator.next();
                if (pendingCall == initedCallback) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * Example: rn_a 1.0 and 1.1 with work version 1.1 keeps 1.1 and its dependencies and deletes
     * 1.0. Bundles that are neither type 1 nor core are deleted unless a kept bundle lists them as
     * dependency. Before initialization the list is empty and nothing is removed.
     */
    public void removeUnusedBundles() {
        //1。获取所有的bundle对象
        List<BundleMeta> bundleList = new ArrayList<>(getAllBundles());
        //2。需要保留的bundle：版本不低于工作版本的bundle及其依赖bundle
        Set<BundleMeta.Dependency> saveList = new HashSet<>();
        for (BundleMeta bundle : bundleList) {
            //bundle类型为1或者是核心bundle，才需要判断是否保留
            if ((bundle.bundleType == 1) || isCoreBundle(bundle.name)) {
                //从bundle的workVonfig中获取，其workBundle表示当前正在使用的工作bundle，不需要删除
                String workVersion = mStorageManager.getWorkVersion(bundle.name);
                //版本号不小于工作版本时保留，否则不加入保留列表
                if (VersionComparator.compareVersions(bundle.version, workVersion) >= 0) {
                    BundleMeta.Dependency dependency = new BundleMeta.Dependency();
                    dependency.name = bundle.name;
                    dependency.version = bundle.version;
                    saveList.add(dependency);
                    saveList.addAll(bundle.dependencies);
                }
            }
        }
        //3。未命中保留列表的bundle，删除其目录，并记入删除列表
        List<BundleMeta> delList = new ArrayList<>();
        for (BundleMeta bundle : bundleList) {
            BundleMeta.Dependency dependency = new BundleMeta.Dependency();
            dependency.name = bundle.name;
            dependency.version = bundle.version;
            // Membership uses fresh Dependency objects, so it rests on that type's equality. A
            // bundle stays registered if its directory cannot be deleted.
            if (!saveList.contains(dependency) && deleteBundleDir(bundle.dirPath)) {
                MRNLog.info("unused bundle: %s %s", bundle.name, bundle.version);
                delList.add(bundle);
            }
        }
        //3。2 最后再从元信息中删除掉不需要使用的bundlemate对象信息
        mStorageManager.removeBundles(delList);
    }


}

/*
 * Runs bundle setup on a background-priority HandlerThread. start() binds a BundleInstallHandler
 * and the shared BundleUpdater to this thread's looper, then posts message 1. Message 1 either
 * reloads the cached registry after checking every bundle's JS file, or installs zip packages from
 * the assets "mrnbundle" folder: base and common packages first on this thread, the rest on a
 * separate thread. When MRNBundleManager reports initialization, a one-thread executor removes
 * unused bundles and posts message 2, which starts the updater if it asks for a check. The handler
 * also listens to updater events to record metrics and to register newly unzipped bundles.
 */
package com.meituan.android.mrn.engine;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.android.common.logfilter.FlyGate;
import com.meituan.android.mrn.config.CaptureActivityProvider;
import com.meituan.android.mrn.config.ClientProvider;
import com.meituan.android.mrn.config.RawCallFactoryProvider;
import com.meituan.android.mrn.debug.DebugKitPrefs;
import com.meituan.android.mrn.monitor.ExceptionMonitor;
import com.meituan.android.mrn.monitor.MetricReporter;
import com.meituan.android.mrn.update.BundleUpdateListener;
import com.meituan.android.mrn.update.BundleUpdater;
import com.meituan.android.mrn.update.MRNCheckUpdateRequest;
import com.meituan.android.mrn.update.UpdateConfigProvider;
import com.meituan.android.mrn.update.UpdateProvider;
import com.meituan.android.mrn.utils.FileUtils;
import com.meituan.android.mrn.utils.ZipUtils;
import com.sankuai.threadpool.ThreadPools;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.regex.Pattern;

public class BackgroundWorker extends HandlerThread implements UpdateProvider {
    /**
     * Suffix handed to the updater through getFileSuffix; it is static and no code here reassigns
     * it.
     */
    private static String bundleSuffix = ".zip";
    private Context context;
    /**
     * Static and set only in start(), so isTestEnvironment and the handler's message 2 rely on
     * start() having run with a non-null context.
     */
    private static BundleUpdater updater;
    private BundleInstallHandler handler;

    /**
     * A null context is accepted here; start() then quits the thread at once without creating the
     * handler or updater.
     */
    public BackgroundWorker(Context context) {
        //设置的是优先级别
        super("MRNBackgroundWorker", android.os.Process.THREAD_PRIORITY_BACKGROUND);
        this.context = context;
    }

    @Override
    public boolean isTestEnvironment() {
        // True if the debug preference forces the test environment, or if the updater reports it
        // checks against the test environment.
        return DebugKitPrefs.forceTestEnv || updater.isCheckOnTestEnvironment();
    }

    /**
     * Both directories come from the BundleRegistry singleton, so the worker and the updater use
     * the same storage locations.
     */
    @Override
    public File getDownloadDir() {
        return BundleRegistry.getInstance().getDownloadDir();
    }

    @Override
    public File getBundleDir() {
        return BundleRegistry.getInstance().getBundleDir();
    }


    @Override
    public List<MRNCheckUpdateRequest.BundleInfo> getBundleInfos() {
        //从BundleRegistry中获取数据进行返回
        List<BundleMeta> metas = BundleRegistry.getInstance().getAllBundles();
        // Builds a new name/version list from every registered bundle; a null or empty registry
        // gives an empty list, never null.
        List<MRNCheckUpdateRequest.BundleInfo> l = new ArrayList<>();
        if (metas != null && metas.size() > 0) {
            for (BundleMeta m : metas) {
                l.add(new MRNCheckUpdateRequest.BundleInfo(m.name, m.version));
            }
        }
        return l;
    }

    @Override
    public String getFileSuffix() {
        return bundleSuffix;
    }

    @Override
    public synchronized void start() {
        //基类创建
        super.start();
        //Context为空时直接退出
        if (context == null) {
            // Stops the looper that was just started, so the thread ends with no handler or
            // updater.
            quit();
            return;
        }

        //1。对于handler的初始化
        handler = new BundleInstallHandler(context, getLooper());
        // The updater is initialized with the same looper the handler uses, then given app info
        // and this worker as its storage provider.
        updater = BundleUpdater.init(context, getLooper());
        updater.setConfigProvider(new AppInfoProvider(context));
        updater.setUpdateProvider(this);

        // Registering the handler as listener sends start, download, unzip and error events to its
        // metrics and registration code.
        updater.addListener(handler);


        // Posted after the updater is wired, so the message 2 that follows initialization finds a
        // configured updater.
        handler.scheduleInit();

    }

    /**
     * Supplies app identity to the updater. Each getter reads a fresh value on every call from the
     * capture-activity provider, the client provider or the raw call factory provider; nothing is
     * cached.
     */
    private static class AppInfoProvider implements UpdateConfigProvider {
        private Context context;

        public AppInfoProvider(Context context) {
            this.context = context;
        }

        @Override
        public String getAppName() {
            return CaptureActivityProvider.getCaptureActivity().getAppKey();
        }

        @Override
        public int getAppVersionCode() {
            return CaptureActivityProvider.getCaptureActivity().getVersionCode();
        }

        @Override
        public String getChannel() {
            return CaptureActivityProvider.getCaptureActivity().getChannel();
        }

        @Override
        public String getMrnVersion() {
            return CaptureActivityProvider.getCaptureActivity().getVersion();
        }

        @Override
        public String getUuid() {
            return CaptureActivityProvider.getCaptureActivity().getUuid();
        }

        @Override
        public long getCityId() {
            return ClientProvider.getClient(context).getCityId();
        }

        @Override
        public RawCall.Factory getCallFactory() {
            return RawCallFactoryProvider.getRawCallFactory(context);
        }
    }


    /**
     * Handler on the worker looper. Message 1 runs bundle initialization and blocks until it
     * finishes; message 2 starts an update check. As updater listener it records timings and
     * results and registers unzipped bundles.
     */
    private static class BundleInstallHandler extends Handler implements BundleUpdateListener {
        private static final String TAG = "d$b";
        /**
         * Asset names must start with "rn" and end with "zip": "rn_mrn_base.zip" matches,
         * "mrn_base.zip" does not.
         */
        private static final Pattern BUNDLE_ZIP_PATTERN = Pattern.compile("^rn.*zip$");
        /**
         * A name of letters or underscores, an optional ".dev", then ".android.bundle":
         * "index.dev.android.bundle" matches, "index2.android.bundle" does not.
         */
        private static final Pattern BUNDLE_FILE_PATTERN = Pattern.compile("^([a-zA-Z_]+)(\\.dev)?\\.android\\.bundle$");
        /**
         * Used to build a Future that is already complete, so the cache path returns the same
         * Future type as the asset install path.
         */
        private Callable<Boolean> trueCallable = new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return true;
            }
        };
        /**
         * Keyed "name_version": onStart("rn_a", "1.0") stores key "rn_a_1.0", which onDownloaded
         * reads and removes.
         */
        private HashMap<String, Long> startTimes = new HashMap<>();
        private Context context;
        private com.facebook.react.log.ReactLogger logger;

        /**
         * One thread, so cleanup and the message 2 that follows it run off the main thread and in
         * order.
         */
        private Executor executor = ThreadPools.newFixedThreadPool("MRN-Initialized", 1);

        public BundleInstallHandler(Context context, Looper looper) {
            super(looper);
            this.context = context;
            // The logger may be null; every use below checks for it.
            this.logger = com.facebook.react.log.ReactLoggerHolder.getInstance().getLogger();
        }

        //从assets中安装zip包
        private void installFromAssets(String zip) throws IOException {
            // Empty names are skipped, and names not matching the zip pattern are ignored without
            // an exception.
            if (TextUtils.isEmpty(zip)) {
                return;
            }
            if (BUNDLE_ZIP_PATTERN.matcher(zip).matches()) {
                zip.replace(".zip", "");
                // Opens "mrnbundle/<zip>" from assets; a missing asset throws IOException to the
                // caller.
                AssetManager assetManager = context.getAssets();
                //从assets目录中，根据文件名称获取对应的inputstream对象
                InputStream inputStream = assetManager.open(String.format("%s/%s", "mrnbundle", zip));
                //创建对象 并判断是否存在
                File downloadDir = BundleRegistry.getInstance().getInstallDir();
                // The zip is copied into the install directory itself and later unzipped into that
                // same directory.
                File file = new File(downloadDir, zip);
                // The directory must exist before copying, or the target file cannot be created.
                if (!downloadDir.exists()) {
                    downloadDir.mkdirs();
                }

                //将inputstream->转换成filfile ，尝试进行3次
                boolean finished = false;
                // Up to three copy attempts; IOException is thrown only when all three return
                // false.
                for (int i = 0; i < 3; i++) {
                    finished = FileUtils.copyStream(inputStream, file);
                    if (finished) {
                        break;
                    }
                }
                if (!finished) {
                    throw new IOException(String.format("copy %s from assets failed", zip));
                }
                //解压操作
                finished = false;
                // Same three-attempt rule for unzipping.
                for (int i = 0; i < 3; i++) {
                    finished = ZipUtils.unzip(file, downloadDir);
                    if (finished) {
                        break;
                    }
                }
                if (!finished) {
                    throw new IOException(String.format("unzip %s failed", zip));
                }
                // The zip is removed once unzipped; the delete result is not checked.
                file.delete();

                // Scans every entry of the install directory, not only the new one, so each
                // loadable BundleMeta there is added again; entries where load returns null are
                // skipped.
                File[] subDirs = downloadDir.listFiles();
                if (subDirs != null) {
                    for (File subDir : subDirs) {
                        BundleMeta bundleMeta = BundleMeta.load(subDir);
                        if (bundleMeta != null) {
                            BundleRegistry.getInstance().addBundle(bundleMeta);
                        }
                    }
                }
                return;
            }

        }

        /**
         * Static accessor for TAG, used inside the anonymous callable below.
         */
        static String getTag() {
            return TAG;
        }

        //注册bundle啊
        private void registerBundle(BundleMeta meta) {
            // A null meta is ignored, and an invalid one (no name, no path, or missing JS file) is
            // dropped without registering; only valid bundles are logged and added.
            if (meta == null) {
                return;
            } else if (isBundleValid(meta)) {
                if (logger != null) {
                    logger.log(meta.name, meta.version);
                }
                BundleRegistry.getInstance().addBundle(meta);
            }
        }

        //1。尝试从cache中获取， 为空则从assets中加载啊
        private synchronized Future<Boolean> initializeBundles() {
            //初始化完成后清理不需要的Bundle，再发送检查更新的消息
            MRNBundleManager.sharedInstance().executeWhenInitialized(new Runnable() {
                @Override
                public void run() {
                    // The callback is registered before loading so it fires when either path calls
                    // initCompleted. It may run on the main thread (posted directly or queued and
                    // run on the UI thread), so the cleanup moves to the executor and message 2 is
                    // sent back to this handler.
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Unused bundles are removed before message 2, so the update check
                            // sees the pruned registry.
                            MRNBundleManager.sharedInstance().removeUnusedBundles();
                            sendEmptyMessage(2);
                        }
                    });
                }
            });
            //2没有缓存则从assets中安装
            if (!BundleRegistry.getInstance().hasCache()) {
                // With no cache the registry is filled from assets.
                return installAssetBundles();
            }else{
                //3有缓存就load()
                BundleRegistry.getInstance().load();
                //无论有无，都再获取一次啊
                List<BundleMeta> bundles = BundleRegistry.getInstance().getAllBundles();
                // The cache counts only if non-empty and every bundle has a name, a jsPath and an
                // existing regular JS file; the first failure switches to a full asset install.
                // Example: three cached bundles whose second jsPath is gone leads to reinstalling
                // from assets.
                if (bundles != null && !bundles.isEmpty()) {
                    for (BundleMeta bundle : bundles) {
                        //check file 判断文件是否存在
                        if (bundle == null || TextUtils.isEmpty(bundle.name) || TextUtils.isEmpty(bundle.jsPath)) {
                            return installAssetBundles();
                        }
                        File file = new File(bundle.jsPath);
                        if(!file.exists() || !file.isFile()){
                            return installAssetBundles();
                        }
                    }
                    //init -complete
                    MRNBundleManager.sharedInstance().initCompleted();
                    //设置完毕啊
                    BundleRegistry.getInstance().setReady(true);
                    // The task is run inline, so get() returns true at once and message 1 does not
                    // block.
                    FutureTask<Boolean> tFuture = new FutureTask<>(trueCallable);
                    tFuture.run();
                    return tFuture;
                }else{
                    // An empty cached registry is handled like having no cache.
                    return installAssetBundles();
                }
            }
        }

        //从Asset中加载了多个
        private synchronized Future<Boolean> installAssetBundles() {
            // Asset names are listed once and shared with the background callable.
            final List<String> assetFiles = listAssetBundles();
            // First pass on the calling thread installs only names containing mrn_base or
            // mrn_common, so these are on disk before the others; a failure is printed and the
            // loop moves on.
            for (String filepath : assetFiles) {
                //先同步安装mrn_base和mrn_common
                if (filepath.contains("mrn_base") || filepath.contains("mrn_common")) {
                    try {
                        Log.d(TAG, "installBundleFromAssets:" + filepath);
                        installFromAssets(filepath);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Log.d(TAG, "installBundleFromAssets");
                }
            }

            // Second pass installs every other asset, then marks the registry ready and calls
            // initCompleted even if some installs failed, which fires the pending cleanup
            // callback.
            Callable<Boolean> listJsCallable = new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    for (String filepath : assetFiles) {
                        if (!(filepath.contains("mrn_base") || filepath.contains("mrn_common"))) {
                            Log.d(getTag(), "installBundleFromAssets33:" + filepath);
                            try {
                                installFromAssets(filepath);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    BundleRegistry.getInstance().setReady(true);
                    //调用inited 进行标志为真
                    MRNBundleManager.sharedInstance().initCompleted();
                    return true;
                }
            };
            FutureTask<Boolean> futureTask = new FutureTask<>(listJsCallable);
            // Runs on a new thread, but handleMessage blocks on future.get(), so this looper
            // handles message 2 only after the task returns.
            new Thread(futureTask).start();
            return futureTask;
        }

        //获取assets资源文件
        private List<String> listAssetBundles() {
            // Any Throwable while listing gives an empty list; installation then copies nothing
            // but still marks the registry ready.
            List<String> bundles = new ArrayList<>();
            String[] files = null;

            try {
                files = context.getAssets().list("mrnbundle");
            } catch (Throwable t) {
                // ignore
            }
            if (files != null) {
                bundles.addAll(Arrays.asList(files));
            }
            return bundles;
        }

        public void scheduleInit() {
            // Message 1 triggers initializeBundles in handleMessage.
            sendEmptyMessage(1);

        }


        @Override
        public void onStart(String bundleName, String version) {
            String key = String.format("%s_%s", bundleName, version);
            // Records when the download of this name and version began.
            startTimes.put(key, System.currentTimeMillis());
        }

        @Override
        public void onDownloaded(String bundleName, String downloadM, File file) {
            try {
                // Marks the download as successful before any timing work.
                ExceptionMonitor.getInstance().setBundleName(bundleName).setModuleName(bundleName).setVersion(downloadM).setSuccess(true);
                MetricReporter.reportNamedFlag(bundleName, downloadM, true);
                String key = String.format("%s_%s", bundleName, downloadM);
                if (startTimes.containsKey(key)) {
                    Long startTime = startTimes.get(key);
                    // Elapsed time is reported only for a positive start time: started at 1000 and
                    // now 1450 gives 450 ms. The key is removed so a later download cannot reuse
                    // it.
                    if (startTime > 0) {
                        long delta = System.currentTimeMillis() - startTime;
                        ExceptionMonitor.getInstance().recordTime(bundleName, downloadM, delta);
                        MetricReporter.recordNamedTime(bundleName, downloadM, delta);
                        startTimes.remove(key);
                    }
                }

            } catch (Throwable t) {
                // Any failure in reporting is caught; its stack trace goes to the log as an info
                // message, and a failure there is printed to standard output.
                try {
                    StringWriter sw = new StringWriter();
                    final PrintWriter pw = new PrintWriter(sw);
                    t.printStackTrace(pw);
                    FlyGate.logInfoMsg("mrn_bundle_onDownloadSuccess_error", sw.toString());
                } catch (Throwable e) {
                    System.out.println(e);
                }
            }
        }

        @Override
        public void onError(String error, String bundleName, String version) {
            //错误报告啊 onError
            ExceptionMonitor.getInstance().setBundleName(bundleName).setModuleName(bundleName).setVersion(version).setResult(false);
            MetricReporter.recordNamedFlag(bundleName, version, false);
        }

        @Override
        public void onErrorWithUrl(String bundleName, String version, String url, String error) {
            //错误报告啊 onError--带地址的
            ExceptionMonitor.getInstance().setBundleName(bundleName).setModuleName(bundleName).setVersion(version).setSuccess(false);
            MetricReporter.reportNamedFlag(bundleName, version, false);
        }

        //bundle是否有效的方法
        public boolean isBundleValid(BundleMeta meta) {
            // False for a null meta or an empty name or path, without logging.
            if (meta == null || TextUtils.isEmpty(meta.name) || TextUtils.isEmpty(meta.jsPath)) {
                return false;
            } else {
                File jsFile = new File(meta.jsPath);
                // A path that is missing or is a directory is logged as an error and rejected.
                if (!jsFile.isFile() || !jsFile.exists()) {
                    if (logger != null) {
                        logger.logError(meta.name, meta.version, "bundle is not a file or not exists");
                    }
                    return false;
                } else {
                    return true;
                }
            }
        }

        //解压后我获取到当前的地址啊
        @Override
        public void onUnzipped(String bundleName, String version, File dir) {
            ExceptionMonitor.getInstance().setBundleName(bundleName).setModuleName(bundleName).setVersion(version).setResult(true);
            MetricReporter.recordNamedFlag(bundleName, version, true);
            // Expects the bundle in "<name>_<version>" under dir: name "rn_a", version "1.2" gives
            // dir/rn_a_1.2. A null load result is ignored by registerBundle.
            File bundleDir = new File(dir, bundleName + "_" + version);
            //bundle info
            BundleMeta bundleInfo = BundleMeta.load(bundleDir);
            registerBundle(bundleInfo);
        }


        @Override
        public void handleMessage(Message msg) {
            //what是分类的，判断
            switch (msg.what) {
                case 1:
                    // Blocks this looper until initialization finishes; interruption and execution
                    // failures are only printed.
                    Future<Boolean> future = initializeBundles();
                    try {
                        future.get();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    // Uses the static updater set in start(); the update runs only when the
                    // updater reports a check is due.
                    if (updater.shouldCheckUpdate()) {
                        updater.start();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}

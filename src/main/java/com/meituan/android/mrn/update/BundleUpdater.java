/*
 * Keeps JS bundles current by asking an update service which bundles to fetch, then downloading,
 * MD5-checking and unzipping them one at a time. It is a Handler, so check requests and download
 * results arrive as messages and run on the looper passed to init, and each check queues the next
 * one. Bundles from a check response wait in pendingBundles, and currentBundle is non-null while
 * one is being fetched. Each download result message pulls the next bundle from the queue. Callers
 * must set the config provider, then the update provider, then call start. forceLoadBundle adds a
 * one-shot listener, keyed by bundle name, that hears whether that bundle became available.
 */
package com.meituan.android.mrn.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.android.common.logfilter.FlyGate;
import com.meituan.android.mrn.engine.EngineException;
import com.meituan.android.mrn.utils.FileDeleter;
import com.meituan.android.mrn.utils.FileDigestUtil;
import com.meituan.android.mrn.utils.HostResolver;
import com.meituan.android.mrn.utils.RawCallFactories;
import com.meituan.android.mrn.utils.RetrofitConverterHolder;
import com.meituan.android.mrn.utils.ZipUtils;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class BundleUpdater extends Handler {

    private final static String TAG = "f";
    private IMRNCheckUpdate updateService;
    /**
     * Message kinds for handleMessage: a check message carries the requested bundle name under
     * "bundleName" in its data, and a download message carries the Bundle in obj plus a "suc" flag
     * and an optional "errorMsg".
     */
    private static final int MSG_ID_CHECKUPDATE = 1002;
    private static final int MSG_ID_DOWNLOAD = 1003;
    /**
     * Single instance created by init; getInstance throws until it exists.
     */
    private static BundleUpdater sInstance;
    private Context context;
    /**
     * Bundle whose download is in progress, or null when the queue is idle. enqueueBundles only
     * starts downloading when it is null, and downloadNext refills it from the queue.
     */
    private Bundle currentBundle;
    private UpdateProvider updateProvider;
    private UpdateConfigProvider configProvider;
    private List<BundleUpdateListener> listeners;
    /**
     * Directory of the archive being fetched, captured in downloadNext and read in
     * onDownloadComplete, which deletes it recursively after processing.
     */
    private File downloadDir;
    /**
     * Force-load listeners keyed by bundle name, one per name; forceLoadCallback removes each
     * entry after calling it, so a registration fires once.
     */
    private ConcurrentHashMap<String, BundleUpdateListener> bundleListeners;
    /**
     * Obtained in setUpdateProvider and null before that, which is why each use is null-checked.
     */
    private com.facebook.react.log.ReactLogger reactLogger;

    /*待下载的Bundle列表*/
    private final ArrayDeque<Bundle> pendingBundles;

    private BundleUpdater(Context context, Looper looper) {
        super(looper);
        this.listeners = new ArrayList<>();
        this.bundleListeners = new ConcurrentHashMap<>();
        this.pendingBundles = new ArrayDeque<>();
        this.context = context;
    }

    /**
     * Holds the last check time and the check-right-now and test-environment flags.
     */
    private SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("mrn-update", Context.MODE_PRIVATE);
    }

    /**
     * The name travels in the message data so handleMessage can pass it on to performCheckUpdate.
     */
    private Message createMessage(int what, String bundleName) {
        Message message = Message.obtain();
        message.what = what;
        android.os.Bundle param = new android.os.Bundle();
        param.putString("bundleName", bundleName);
        message.setData(param);
        return message;
    }

    public static BundleUpdater getInstance() {
        if (sInstance == null) {
            throw new EngineException("you should call init with context first");
        }
        return sInstance;
    }

    /**
     * Only the first call builds the instance; later calls return it and ignore their context and
     * looper.
     */
    public static BundleUpdater init(Context context, Looper looper) {
        if (sInstance == null) {
            synchronized (BundleUpdater.class) {
                if (sInstance == null) {
                    sInstance = new BundleUpdater(context, looper);
                }
            }
        }
        return sInstance;
    }

    /**
     * 下载失败回调
     *
     * @param bundle
     * @param errorMessage
     */
    private void notifyError(Bundle bundle, String errorMessage) {
        // The force-load listener for this bundle hears of the failure before the general
        // listeners, which also receive the URL.
        forceLoadCallback(bundle.bundleName, bundle.bundleVersion, false);
        if (listeners != null) {
            for (BundleUpdateListener updateListener : listeners) {
                updateListener.onErrorWithUrl(bundle.bundleName, bundle.bundleVersion, bundle.url, errorMessage);
            }
        }
    }

    /**
     * 查询到有更新后，强制加载特定的bundle时使用的回调
     *
     * @param bundleName
     * @param bundleVersion
     */
    private void forceLoadCallback(String bundleName, String bundleVersion, boolean isSuccess) {
        Log.d(TAG, "尝试强制加载回调");
        // Empty names, such as the empty string a routine scheduled check carries, match no
        // listener and are ignored.
        if (bundleName == null || TextUtils.isEmpty(bundleName)) {
            return;
        }
        BundleUpdateListener listener = bundleListeners.get(bundleName);
        if (listener != null) {
            Log.d(TAG, "强制加载回调");
            if (isSuccess) {
                // Success hands over the provider's bundle root directory rather than a folder for
                // this bundle.
                listener.onUnzipped(bundleName, bundleVersion, updateProvider.getBundleDir());
            } else {
                listener.onError("下载失败", bundleName, bundleVersion);
            }
            bundleListeners.remove(bundleName);
        }
    }

    /**
     * 将待下载的Bundle的加入待下载列表
     *
     * @param bundles
     * @param biggestSurvivor
     */
    private void enqueueBundles(List<Bundle> bundles, String biggestSurvivor) {
        // When a bundle was requested by name, results go to the front of the queue in response
        // order, so queue [X] and bundles [A, B] give [A, B, X]; otherwise they are appended.
        if (!TextUtils.isEmpty(biggestSurvivor)) {
            // 按序反向添加，放在比较靠前的位置
            for (int i = bundles.size() - 1; i >= 0; i--) {
                Bundle b = bundles.get(i);
                pendingBundles.addFirst(b);
            }
        } else {
            for (Bundle bundle : bundles) {
                pendingBundles.offer(bundle);
            }
        }
        // 如果没有在处理的话，就启动下载
        if (currentBundle == null) {
            downloadNext();
        }
    }

    /**
     * 判断Bundle是否需要下载
     *
     * @param bundle 检查的Bundle
     * @return
     */
    private boolean needsDownload(Bundle bundle) {
        // A null bundle is treated as not needing a download.
        if (bundle == null) {
            return false;
        }
        // The installed directory is named from version, while download files use bundleVersion.
        // An existing directory means the bundle is skipped; only a force-load listener is told.
        File bundleInstalledDir = new File(updateProvider.getBundleDir(),
                String.format("%s_%s", bundle.bundleName, bundle.version));
        return !bundleInstalledDir.exists();
    }

    private void notifyDownloadStart(Bundle b) {
        if (b == null) {
            return;
        }

        // Logs the start together with the URL, then tells each general listener.
        if (reactLogger != null) {
            reactLogger.log(b.bundleName, b.bundleVersion, b.url);
        }
        if (listeners != null) {
            for (BundleUpdateListener updateListener : listeners) {
                updateListener.onStart(b.bundleName, b.bundleVersion);
            }
        }
    }

    /**
     * 下载完成后开始MD5校验及解压
     *
     * @param b 下载完成的Bundle
     */
    private void onDownloadComplete(Bundle b) {
        // None of the early returns here notifies a listener; handleMessage still moves on to the
        // next bundle afterwards.
        if (downloadDir == null) {
            return;
        }
        if (!downloadDir.exists()) {
            // try best to avoid NPE.
            return;
        }

        // Must match the path downloadNext gave the downloader: name, underscore, bundleVersion,
        // then the provider's suffix.
        File downloadFile = new File(downloadDir,
                b.bundleName + '_' + b.bundleVersion + updateProvider.getFileSuffix());

        if (!downloadFile.exists()) {
            // skip MD5 check.
            return;
        }

        // onDownloaded fires before the MD5 check, so listeners can be told of a file that is then
        // rejected.
        if (listeners != null) {
            for (BundleUpdateListener listener : listeners) {
                listener.onDownloaded(b.bundleName, b.bundleVersion, downloadFile);
            }
        }

        // 进行md5校验
        String downloadFileMD5 = FileDigestUtil.digestFile(downloadFile);
        // TextUtils.equals is null-safe, so a null md5 from the response matches only a null
        // digest.
        if (!TextUtils.equals(downloadFileMD5, b.md5)) {
            Log.d(TAG, "downloaded file md5 verified error URL: " + b.url);
            if (reactLogger != null) {
                reactLogger.log(b.bundleName, b.bundleVersion, b.url, "download file md5 verified error");
            }
            // On a mismatch only the force-load listener is told, and nothing is unzipped.
            forceLoadCallback(b.bundleName, b.bundleVersion, false);
            return;
        } else {
            if (reactLogger != null) {
                reactLogger.logWarning(b.bundleName, b.bundleVersion, b.url);
            }
        }

        // md5验证成功，开始解压操作。多尝试几次
        boolean ret = false;
        // Up to three attempts; for example, a failure followed by a success stops after the
        // second try with ret true.
        for (int i = 0; i < 3; i++) {
            ret = ZipUtils.unzip(downloadFile, updateProvider.getBundleDir());
            if (ret) {
                break;
            }
        }

        // 解压成功，删除压缩文件。
        if (ret) {
            downloadFile.delete();
            if (listeners != null) {
                for (BundleUpdateListener listener : listeners) {
                    listener.onUnzipped(b.bundleName, b.bundleVersion, updateProvider.getBundleDir());
                }
            }
        } else {
            if (listeners != null) {
                for (BundleUpdateListener listener : listeners) {
                    listener.onError("unzipfail", b.bundleName, b.bundleVersion);
                }
            }
        }
        // The whole download directory is removed whatever the unzip result, and the force-load
        // listener then receives that same result.
        FileDeleter.deleteRecursively(downloadDir);
        forceLoadCallback(b.bundleName, b.bundleVersion, ret);
    }

    /**
     * 更新检查请求
     *
     * @param biggestSurvivor
     */
    private void checkUpdate(final String biggestSurvivor) {
        Log.d(TAG, "checkUpdate blockBundle:" + (biggestSurvivor == null ? "null" : biggestSurvivor));
        // The request lists the bundles already installed; a null channel or uuid is sent as an
        // empty string.
        List<MRNCheckUpdateRequest.BundleInfo> bundleInfos = updateProvider.getBundleInfos();
        MRNCheckUpdateRequest request = new MRNCheckUpdateRequest("Android",
                configProvider.getAppName(), String.valueOf(configProvider.getAppVersionCode()),
                configProvider.getChannel() == null ? "" : configProvider.getChannel(),
                configProvider.getMrnVersion(),
                configProvider.getUuid() == null ? "" : configProvider.getUuid(),
                bundleInfos);

        rx.Subscriber<MRNCheckUpdateResponse> callback = new rx.Subscriber<MRNCheckUpdateResponse>() {
            @Override
            public void onCompleted() {
                Log.d(TAG, "onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                try {
                    StringWriter sw = new StringWriter();
                    PrintWriter pw = new PrintWriter(sw);
                    e.printStackTrace(pw);
                    FlyGate.logInfoMsg("mrn_bundle_checkUpdate_error", sw.toString());
                } catch (Throwable t) {
                    System.out.println(t);
                }
                // A failed request settles any force-load waiting on the requested bundle as an
                // error.
                forceLoadCallback(biggestSurvivor, null, false);
                Log.e(TAG, e.getMessage(), e);
            }

            @Override
            public void onNext(MRNCheckUpdateResponse response) {
                Log.d(TAG, "onNext");
                // Only code 0 counts as success; any other code fails the pending force-load.
                if (response.code == 0) {
                    List<Bundle> result = new ArrayList<>();
                    if (response.body != null && response.body.bundles != null) {
                        // Dependencies in meta are queued ahead of the bundle that lists them, and
                        // duplicates are dropped through Bundle.equals on name and bundleVersion:
                        // P with meta [M] and Q with meta [M] yield [M, P, Q].
                        for (Bundle bundle : response.body.bundles) {
                            if (bundle.meta != null && bundle.meta.size() > 0) {
                                for (Bundle metaBundle : bundle.meta) {
                                    if (!result.contains(metaBundle)) {
                                        result.add(metaBundle);
                                    }
                                }
                            }
                            if (!result.contains(bundle)) {
                                result.add(bundle);
                            }
                        }
                        enqueueBundles(result, biggestSurvivor);
                    }
                    // If the requested bundle is absent from the result, including when the body
                    // is empty, nothing will download it, so its force-load listener fails now.
                    boolean listed = false;
                    for (Bundle listedBundle : result) {
                        if (TextUtils.equals(listedBundle.bundleName, biggestSurvivor)) {
                            listed = true;
                        }
                    }
                    if (!listed) {
                        forceLoadCallback(biggestSurvivor, null, false);
                    }
                } else {
                    forceLoadCallback(biggestSurvivor, null, false);
                }
                Log.d(TAG, String.format("something wrong while rn update. code(%d), message(%s), bundles(%s)",
                        response.code, response.message, response.body));
            }
        };

        // The requested bundle name goes in the bundleNames query, or an empty string for a
        // routine check.
        rx.Observable<MRNCheckUpdateResponse> call = updateService.checkUpdate(configProvider.getCityId(), biggestSurvivor, request);
        call.subscribe(callback);
    }

    /**
     * 执行下载操作
     */
    private void downloadNext() {
        // An empty queue leaves currentBundle null, so the next enqueueBundles call starts a new
        // round.
        currentBundle = pendingBundles.poll();
        if (currentBundle == null) {
            // Task Completed.
            return;
        }

        // Entries without a URL or name are dropped without notice and the next one is tried.
        if (TextUtils.isEmpty(currentBundle.url) || TextUtils.isEmpty(currentBundle.bundleName)) {
            downloadNext();
            return;
        }

        File targetBundleDir = updateProvider.getBundleDir();
        File targetDownloadDir = updateProvider.getDownloadDir();
        // Both the install folder and the archive path are built from response strings. If either
        // resolves outside its base directory, the bundle fails its force-load and is skipped.
        if (!isWithin(targetBundleDir, new File(targetBundleDir,
                String.format("%s_%s", currentBundle.bundleName, currentBundle.version)))
                || !isWithin(targetDownloadDir, new File(targetDownloadDir,
                currentBundle.bundleName + "_" + currentBundle.bundleVersion + updateProvider.getFileSuffix()))) {
            forceLoadCallback(currentBundle.bundleName, currentBundle.bundleVersion, false);
            downloadNext();
            return;
        }

        // needs download and install
        if (needsDownload(currentBundle)) {
            notifyDownloadStart(currentBundle);

            // Captured here so onDownloadComplete later looks in the same directory.
            downloadDir = updateProvider.getDownloadDir();

            File file = new File(downloadDir, currentBundle.bundleName + "_" + currentBundle.bundleVersion + updateProvider.getFileSuffix());
            // The callback keeps this bundle so its result message names which bundle finished;
            // the next bundle waits for that message.
            BundleDownloader.getInstance().download(currentBundle.url, file, new DownloadCallbackImpl(currentBundle));
        } else {
            // not needs download
            forceLoadCallback(currentBundle.bundleName, currentBundle.bundleVersion, true);
            downloadNext();
        }
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved first. A
     * separator is appended to the base so a sibling with a common prefix fails: base /data/b
     * becomes "/data/b/", which does not prefix /data/bx. A null base means the current directory,
     * and an IOException counts as outside.
     */
    private static boolean isWithin(File base, File file) {
        try {
            String basePath = (base == null ? new File("") : base).getCanonicalPath();
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * shouldCheckUpdate compares against this stored time.
     */
    public void saveLastCheckTime(long time) {
        SharedPreferences preferences = getPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("mrn_lastest_check_update_time", time);
        editor.apply();
    }

    public void setConfigProvider(UpdateConfigProvider configProvider) {
        if (configProvider != null) {
            this.configProvider = configProvider;
        } else {
            throw new IllegalArgumentException("MRNUpdater: configProvider can not be null");
        }
    }

    public void addListener(BundleUpdateListener listener) {
        this.listeners.add(listener);
    }

    /**
     * setConfigProvider must run first, since the call factory comes from the config provider; a
     * null factory falls back to the shared default. The provider's environment flag picks the
     * base URL.
     */
    public void setUpdateProvider(UpdateProvider updateProvider) {
        this.updateProvider = updateProvider;
        String baseUrl = updateProvider.isTestEnvironment() ? "http://update-test.example/" : "https://update.example/";
        reactLogger = com.facebook.react.log.ReactLoggerHolder.getInstance().getLogger();
        RawCall.Factory factory = configProvider.getCallFactory();
        if(factory == null) {
            factory = RawCallFactories.getFactory();
        }
        updateService = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .callFactory(factory)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(RetrofitConverterHolder.getConverterFactory())
                .build()
                .create(IMRNCheckUpdate.class);
    }

    /**
     * The check time is stored only when checkUpdate returns without throwing; the finally block
     * reschedules even after an error, replacing any queued check.
     */
    public void performCheckUpdate(String bundleName) {
        try {
            checkUpdate(bundleName);
            saveLastCheckTime(System.currentTimeMillis());
        } catch (Throwable t) {
            Log.e(TAG, t.getMessage(), t);
        } finally {
            // 30分钟后再检查一次
            removeMessages(MSG_ID_CHECKUPDATE);
            sendEmptyMessageDelayed(MSG_ID_CHECKUPDATE, 30 * 60 * 1000);
        }
    }

    /**
     * 强制加载Bundle对应的JS文件
     *
     * @param bundleName   强制加载的Bundle
     * @param updateListener 加载回调
     */
    public void forceLoadBundle(String bundleName, BundleUpdateListener updateListener) {
        // Raises the check-right-now flag, replaces any earlier listener for this name, and drops
        // a scheduled check so the request naming this bundle runs next.
        setCheckRightNow(true);
        bundleListeners.put(bundleName, updateListener);
        removeMessages(MSG_ID_CHECKUPDATE);
        sendMessage(createMessage(MSG_ID_CHECKUPDATE, bundleName));
    }

    /**
     * 设置是否联调环境
     *
     * @param isTestEnvironment
     */
    public void setCheckOnTestEnvironment(boolean isTestEnvironment) {
        SharedPreferences preferences = getPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("mrn_check_update_on_test_environment", isTestEnvironment);
        editor.apply();
    }

    /**
     * 启动更新逻辑
     */
    public void start() {
        // The empty message's data comes back as an empty bundle, so this first check names no
        // bundle.
        if (updateProvider != null) {
            sendEmptyMessage(MSG_ID_CHECKUPDATE);
        } else {
            throw new EngineException("before start you should set a MRNUpdateProvider first");
        }
    }

    /**
     * 取消强制加载功能
     *
     * @param bundleName
     */
    public void cancelForceLoad(String bundleName) {
        // Only forgets the listener; a check or download already under way continues.
        if (bundleListeners.containsKey(bundleName)) {
            bundleListeners.remove(bundleName);
        }
    }

    public void setCheckRightNow(boolean checkRightNow) {
        SharedPreferences preferences = getPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("mrn_check_update_rightnow", checkRightNow);
        editor.apply();
    }

    public boolean shouldCheckUpdate() {
        if (isCheckRightNow()) {
            return true;
        }
        long lastCheckTime = getLastCheckTime();
        // With no stored time the default 0 makes the first call true; after that, more than 20
        // minutes (1,200,000 ms) must have passed unless the check-right-now flag is set.
        if (System.currentTimeMillis() - lastCheckTime > 20 * 60 * 1000) {
            return true;
        } else {
            return false;
        }
    }

    public long getLastCheckTime() {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getLong("mrn_lastest_check_update_time", 0);
    }

    public boolean isCheckOnTestEnvironment() {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getBoolean("mrn_check_update_on_test_environment", false);
    }

    public boolean isCheckRightNow() {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getBoolean("mrn_check_update_rightnow", false);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_ID_CHECKUPDATE: {
                android.os.Bundle param = msg.getData();
                // Message.getData creates an empty bundle when none was set, so messages from
                // sendEmptyMessage also pass here, with an empty name.
                if (param != null) {
                    performCheckUpdate(param.getString("bundleName", ""));
                }
            }
            break;
            case MSG_ID_DOWNLOAD: {
                android.os.Bundle param = msg.getData();
                if (param != null && msg.obj instanceof Bundle) {
                    Bundle b = (Bundle) msg.obj;
                    boolean succ = param.getBoolean("suc");
                    if (succ) {
                        onDownloadComplete(b);
                    } else {
                        String errorMsg = param.getString("errorMsg");
                        notifyError(b, errorMsg);
                    }

                }
                // Runs whatever the result, even for a malformed message, so one bad entry cannot
                // stall the queue.
                downloadNext(); //处理下一个Bundle
            }
            break;
        }
    }

    /**
     * Turns downloader callbacks into MSG_ID_DOWNLOAD messages so completion work runs on the
     * handler's looper, in order with check messages.
     */
    private class DownloadCallbackImpl implements DownloadCallback {

        private Bundle bundle;

        public DownloadCallbackImpl(Bundle bundle) {
            this.bundle = bundle;
        }

        @Override
        public void onSuccess() {
            // Drops any download message still queued before posting this one.
            removeMessages(MSG_ID_DOWNLOAD);
            Message msg = Message.obtain();
            msg.what = MSG_ID_DOWNLOAD;
            android.os.Bundle param = new android.os.Bundle();
            param.putBoolean("suc", true);
            msg.setData(param);
            msg.obj = bundle;
            BundleUpdater.this.sendMessage(msg);
        }

        @Override
        public void onFailure(Exception e) {
            // Without a bundle there is nothing to report or post.
            if (bundle == null) {
                return;
            }
            System.out.println("download failed. URL:" + bundle.url);
            // Builds a diagnostic report with the stack trace, URL, city id and resolved host IPs;
            // an error while building it is only printed, so the failure message below is still
            // sent.
            try {
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                e.printStackTrace(pw);
                sw.append(" and URL:" + bundle.url);
                sw.append(" and cityId:" + configProvider.getCityId());
                sw.append(" and ips:" + HostResolver.resolveHostIps(bundle.url));
                FlyGate.logInfoMsg("mrn_bundle_download_error", sw.toString());
            } catch (Throwable t) {
                System.out.println(t);
            }
            removeMessages(MSG_ID_DOWNLOAD);
            Message msg = Message.obtain();
            msg.what = MSG_ID_DOWNLOAD;
            android.os.Bundle param = new android.os.Bundle();
            param.putBoolean("suc", false);
            // A null exception becomes an empty error message.
            param.putString("errorMsg", e == null ? "" : e.getMessage());
            msg.setData(param);
            msg.obj = bundle;
            BundleUpdater.this.sendMessage(msg);
        }

        @Override
        public void onProgress(String url, Integer total, Integer current) {

        }
    }
}

/*
 * Keeps per-scope offline bundles up to date and trims the on-disk cache. requestBundle queues a
 * RetryTask on one background HandlerThread and a BundleUpdateTask on the manager's executor. The
 * task asks the bundle server for changes since the locally stored version, downloads a full
 * archive or a diff, and posts writing, patching and extraction to the handler thread. Extracted
 * entries go through saveStream, which writes under an exclusive ScopeLockRegistry mark. Entries
 * that cannot be saved are parked in the tmp directory and listed in the root info file for
 * RetryTask, while trimCache and clearBundle free space through purgeScope.
 */
package com.dianping.titans.service;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.android.bsdiff.BSPatchUtil;
import com.sankuai.meituan.android.knb.KnbManager;
import com.sankuai.meituan.android.knb.util.TitansReporter;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.Map;

import org.json.JSONObject;

public final class BundleCacheManager {
  /**
   * Runs one update for request.name on the executor thread, then hands file work to the shared
   * handler thread; contentLength, downloadStart, patchType and startTime are filled in along the
   * way and read by reportResult.
   */
  private static class BundleUpdateTask implements Runnable {

    /**
     * Stays 0 unless download got a body, so a failure before any download reports a length of 0.
     */
    long contentLength;
    long downloadStart;
    /**
     * 0 for a full archive, 1 for a diff; set in run just before applyFull or applyDiff.
     */
    int patchType;

    long startTime;
    final ServiceDescriptor request;

    BundleUpdateTask(final ServiceDescriptor handlerInfo) {
      this.request = handlerInfo;
    }

    /**
     * Fetches url synchronously and returns the body's stream, or null on no response, a
     * non-success status or an empty body; applyFull and applyDiff consume the stream later on the
     * handler thread.
     */
    private InputStream download(String url) throws IOException {
      Api api = OfflineManager.getInstance().getRetrofit().create(Api.class);
      Response<ResponseBody> response = api.load(url).execute();
      if (response == null || !response.isSuccessful()) {
        return null;
      }
      ResponseBody body = response.body();
      if (body == null) {
        return null;
      }
      this.contentLength = body.contentLength();
      this.downloadStart = System.currentTimeMillis();
      return body.source();
    }

    /**
     * Extracts the scope's archive into individual cache entries; it is called before the new meta
     * is written, so a throw here leaves the old version recorded.
     */
    private void startUpdate() throws Exception {
      final String scope = this.request.name;
      final long downloadStart = this.downloadStart;
      final File outputDir = ServiceFileHelper.getOffBundleAssetsDir(scope);
      // outputDir is the same path that applyFull writes the download to and applyDiff replaces
      // with the patched result.
      BundleZipReader.extractBundles(scope, outputDir, downloadStart, new BundleZipReader.BundleZipListener() {

        // Pending-retry index, loaded only when a save fails; it stays null when every entry
        // saves, so onComplete then writes nothing and schedules no retry.
        JSONObject index;

        // Loads the existing root info file once so earlier pending entries are kept alongside new
        // ones; a missing or unparsable file starts an empty index.
        private void loadIndex() {
          if (this.index == null) {
            try {
              File offFile = ServiceFileHelper.getRootOffBundleInfoFile();
              this.index = new JSONObject(ServiceFileHelper.readFileToString(offFile));
            } catch (Exception e) {
              if (KnbManager.isDebug()) {
                Log.e("knb_orm", null, e);
              }
              this.index = new JSONObject();
            }
          }
        }

        @Override
        public void onEntry(BundleJsonModels.BundleEntry entry, InputStream stream) {
          if (entry == null || stream == null) {
            return;
          }
          CacheEntry info = entry.toBundleInfo();
          try {
            // The entry is copied to a tmp file named by its key first, so if saveStream refuses
            // it (key held by readers or already marked, or a failed write) the bytes remain for
            // RetryTask.
            File tmpFile = new File(ServiceFileHelper.getTmpDir(), info.key);
            ServiceFileHelper.writeStreamToFile(tmpFile, stream);
            // saveStream closes this FileInputStream itself; on success the tmp copy is no longer
            // needed.
            if (saveStream(new FileInputStream(tmpFile), info)) {
              tmpFile.delete();
            } else {
              // RetryTask reads the scope back from entry.name, so it is set before the entry is
              // stored under its key.
              entry.name = info.scope;
              loadIndex();
              this.index.put(info.key, entry.toString());
            }
          } catch (Throwable t) {
            if (KnbManager.isDebug()) {
              Log.e("knb_orm", null, t);
            }
          }
        }

        @Override
        public void onComplete(List<ServiceConfig> configs) {
          // Persists the merged index and gives RetryTask another pass 5 s (5 * 1000 ms) later on
          // the handler thread.
          if (this.index != null && this.index.length() > 0) {
            try {
              File offFile = ServiceFileHelper.getRootOffBundleInfoFile();
              ServiceFileHelper.writeStringToFile(offFile, this.index.toString());
            } catch (Throwable t) {
              if (KnbManager.isDebug()) {
                Log.e("knb_orm", null, t);
              }
            }
            handler.postDelayed(new RetryTask(), 5 * 1000);
          }
          // Configs are registered only for cacheable requests, after extraction has gone through
          // the entries.
          if (request.cacheable) {
            OfflineManager.getInstance().registerConfigs(request.name, configs);
          }
        }

        @Override
        public boolean shouldExtract(BundleJsonModels.BundleEntry entry) {
          // Extracts only entries with no local record or a newer timestamp; see isUpdateNeeded.
          boolean needRes =
              BundleCacheManager.isUpdateNeeded(entry, BundleUpdateTask.this.request.name);
          if (KnbManager.isDebug()) {
            Log.d("knb_orm", "is res need: " + entry.url + " - " + needRes);
          }
          return needRes;
        }
      });
    }

    /**
     * Downloads the patch on the executor thread, then on the handler thread writes it to the diff
     * path and replaces the current archive with the file at the patched path before extracting.
     */
    private void applyDiff(String diffUrl, final BundleJsonModels.BundleMeta meta)
        throws IOException {
      final InputStream stream = download(diffUrl);
      if (stream == null) {
        reportResult(new RuntimeException("diff download failed"));
        return;
      }
      handler.post(new Runnable() {
        @Override
        public void run() {
          // 补丁的来源是联网的目录，补丁文件目录，输出目录
          try {
            BundleUpdateTask rb = BundleUpdateTask.this;
            String scope = rb.request.name;
            File patchFile = ServiceFileHelper.getOffBundleDiffDir(scope);
            ServiceFileHelper.writeStreamToFile(patchFile, stream);
            final File newFile = ServiceFileHelper.getPatchedAssetsDir(scope);
            File offBundle = ServiceFileHelper.getOffBundleAssetsDir(scope);
            BSPatchUtil.a(offBundle, newFile, patchFile);
            // The old archive must be deleted before renameTo can move the new one in; either step
            // failing aborts with an error before the patch file is removed.
            if (!offBundle.delete() || !newFile.renameTo(offBundle)) {
              reportResult(new RuntimeException("delete or rename failed"));
              return;
            }
            patchFile.delete();
            // 1. 全量更新
            startUpdate();
            // 2. 更新meta
            CacheStore.getInstance().writeResponse(scope, meta);
            // 3. 报告结果
            reportResult(null);
          } catch (Throwable t) {
            // On any failure the scope's whole off-bundle directory is removed before reporting,
            // so a half-replaced archive is not left in place.
            try {
              ServiceFileHelper.deleteRecursively(
                  ServiceFileHelper.getOffBundleDir(BundleUpdateTask.this.request.name));
            } catch (Throwable x) {
              if (KnbManager.isDebug()) {
                Log.e("knb_orm", null, x);
              }
            }
            reportResult(t);
          }
        }
      });
    }

    /**
     * Uses meta.name as the download URL; on the handler thread the stream is written over the
     * archive path, extracted, the meta stored and the result reported, in that order.
     */
    private void applyFull(final BundleJsonModels.BundleMeta meta) throws IOException {
      final InputStream stream = download(meta.name);
      if (stream == null) {
        reportResult(new RuntimeException("download failed"));
        return;
      }
      handler.post(new Runnable() {
        @Override
        public void run() {
          try {
            BundleUpdateTask rb = BundleUpdateTask.this;
            String scope = rb.request.name;
            File assets = ServiceFileHelper.getOffBundleAssetsDir(scope);

            // 1. 写文件
            ServiceFileHelper.writeStreamToFile(assets, stream);
            // 2. 全量更新
            startUpdate();
            // 3. 更新meta
            CacheStore.getInstance().writeResponse(scope, meta);
            // 4. 报告结果
            reportResult(null);
          } catch (Throwable t) {
            reportResult(t);
          }
        }
      });
    }

    /**
     * Single exit for every outcome: a non-null t means failure, which for cacheable requests also
     * clears the scope's registration; then the listener is told and status 0 (success) or 1
     * (failure) is reported with patch type, content length and the time since run started.
     */
    private void reportResult(Throwable t) {
      if (request.cacheable && t != null) {
        OfflineManager.getInstance().clearScope(request.name);
      }
      ServiceDescriptor.LoadCallback callback = request.listener;
      if (callback != null) {
        callback.onFinished(request, t);
      }
      // 上报离线包下载情况
      Map<String, Object> tags = new HashMap<>();
      tags.put("scope", request.name);
      tags.put("group", request.path);
      tags.put("patch", this.patchType);
      tags.put("status", t == null ? 0 : 1);

      TitansReporter.reportEventWithDuration("titansx-bundle", tags,
          Long.valueOf(this.contentLength));
      TitansReporter.reportTiming("Bundle.Update", System.currentTimeMillis() - this.startTime);
    }

    // worker thread
    @Override
    public void run() {
      // Decides between no-op, full and diff. Example: with no stored meta or an empty version the
      // path carries "unknown" and full stays true, so a diff offered by the server is ignored;
      // with a stored version the server may offer a diff source.
      try {
        this.startTime = System.currentTimeMillis();
        String scope = this.request.name;
        BundleJsonModels.BundleMeta meta = CacheStore.getInstance().readResponse(scope);
        String hash = "unknown";
        boolean full = true;
        if (meta != null && !TextUtils.isEmpty(meta.version)) {
          hash = meta.version;
          full = false;
        }
        // An empty request.path is sent as group "default".
        String assets = this.request.path;
        if (TextUtils.isEmpty(assets)) {
          assets = "default";
        }
        String url;
        if (KnbManager.isDebug()) {
          url = String.format(
              "http://bundle-server.test.example/bundle/%s/latest?scope=%s&group=%s", hash,
              Uri.encode(scope), assets
          );
          Log.w("knb_orm", "using debug url:" + url);
        } else {
          url = String.format("https://bundle.example/bundle/%s/latest?scope=%s&group=%s", hash,
              Uri.encode(scope), assets
          );
        }
        Api api = OfflineManager.getInstance().getRetrofit().create(Api.class);
        // The call is synchronous; run is only started on the executor, keeping network work off
        // the main thread.
        Response<BundleJsonModels.BundleIndex> response = api.getOffBundle(url).execute();
        if (response == null) {
          reportResult(new RuntimeException("no response"));
          return;
        }
        BundleJsonModels.BundleIndex bundleResult = response.body();
        if (KnbManager.isDebug()) {
          Log.d("knb_orm",
              "is full: " + full + " url: " + url + " info: " + bundleResult);
        }
        if (bundleResult == null) {
          reportResult(new RuntimeException("no bundle result"));
          return;
        }
        // A server version of 0 means nothing to update and is reported as success.
        if (bundleResult.version == 0) {
          reportResult(null);
          return;
        }
        // 1. 检查meta
        BundleJsonModels.BundleMeta bundleInfo = bundleResult.meta;
        if (bundleInfo == null) {
          reportResult(new RuntimeException("no bundle"));
          return;
        }
        // 2. 检查是否跟服务器上的一样，防止重复下载
        if (!TextUtils.isEmpty(bundleInfo.version) && meta != null
            && bundleInfo.version.equalsIgnoreCase(meta.version)) {
          // 本地缓存与服务器上是一样的
          reportResult(null);
          return;
        }
        // 3. 选择差量或全量更新
        BundleJsonModels.BundleSource diff = bundleResult.meta.source;
        // Full when there is no local version or the server gave no diff path; a local version
        // plus a non-empty source.path gives patchType 1.
        if (full || diff == null || TextUtils.isEmpty(diff.path)) {
          this.patchType = 0;
          applyFull(bundleInfo);
        } else {
          this.patchType = 1;
          applyDiff(diff.path, bundleInfo);
        }
      } catch (Throwable e) {
        // 更新失败
        reportResult(e);
      }
    }
  }

  /**
   * Second chance for entries parked by onEntry: each tmp file not prefixed "off-bundle-" is
   * looked up by name in the root info file and saved again if still needed.
   */
  private static class RetryTask implements Runnable {
    @Override
    public void run() {
      try {
        File target = ServiceFileHelper.getTmpDir();
        File[] fList = target.listFiles(new FilenameFilter() {
          @Override
          public boolean accept(File dir, String name) {
            return !name.startsWith("off-bundle-");
          }
        });

        // With pending files the info file is rewritten to hold only entries that failed again;
        // with none, the whole tmp directory is deleted, including any "off-bundle-" files.
        if (fList != null && fList.length >= 1) {
          File infoFile = ServiceFileHelper.getRootOffBundleInfoFile();
          // An unreadable or unparsable info file throws into the catch below, leaving the tmp
          // files untouched for a later pass.
          JSONObject oldInfo = new JSONObject(ServiceFileHelper.readFileToString(infoFile));
          JSONObject newInfo = new JSONObject();
          for (File f : fList) {
            boolean delete = false;
            String ret = oldInfo.optString(f.getName());
            BundleJsonModels.BundleEntry local = JsonUtils.fromJson(ret, BundleJsonModels.BundleEntry.class);
            // A file whose record does not parse into an entry, or whose entry is no longer
            // needed, is deleted without saving.
            if (local == null) {
              delete = true;
            }
            if (!delete && BundleCacheManager.isUpdateNeeded(local, local.name)) {
              InputStream stream = new FileInputStream(f);
              if (BundleCacheManager.saveStream(stream, local.toBundleInfo())) {
                // succ
                delete = true;
              } else {
                // Still refused or failing: keep both the file and its record for the next pass.
                newInfo.put(f.getName(), local.toString());
              }
            } else {
              delete = true;
            }

            if (delete) {
              f.delete();
            }
          }

          // Written even when empty, which drops the records of files deleted above.
          ServiceFileHelper.writeStringToFile(ServiceFileHelper.getRootOffBundleInfoFile(), newInfo.toString());

          if (newInfo.length() > 0) {
            Log.w("knb_orm", "retry remain: " + newInfo);
          }
        } else {
          ServiceFileHelper.deleteRecursively(target);
        }
      } catch (Exception e) {
        if (KnbManager.isDebug()) {
          Log.e("knb_orm", null, e);
        }
      }
    }
  }

  /**
   * All work posted here (archive writes, patching, extraction, retries, deferred deletions) runs
   * one task at a time in posting order.
   */
  private static final HandlerThread handlerThread = new HandlerThread("sbht");
  private static Handler handler;

  static {
    // If the thread cannot start, debug builds rethrow; otherwise handler stays null and
    // requestBundle and trimCache return early.
    try {
      handlerThread.start();
      handler = new Handler(handlerThread.getLooper());
    } catch (Throwable t) {
      if (KnbManager.isDebug()) {
        throw t;
      }
      handler = null;
    }
  }

  /**
   * On the executor: removes loose files in the base dir, drops the tmp dir, and if the rest still
   * exceeds max purges scopes in getKeys order until below min.
   */
  public static void trimCache(Context c) {
    if (!OfflineManager.init(c)) {
      return;
    }
    if (handler == null) {
      return;
    }
    OfflineManager.getInstance().getExecutor().execute(new Runnable() {
      @Override
      public void run() {
        try {
          // max is 100 MiB = 104,857,600 bytes and min is 75% of it, 78,643,200 bytes, so once
          // trimming starts it continues past max down to min.
          final long max = 100 * 1024 * 1024;
          final long min = (long) (0.75f * max);
          // 每次清理时，判断一下 通用目录 和 tmp目录
          File base = ServiceFileHelper.getBaseDir();
          File[] fList = base.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
              return pathname.isFile();
            }
          });

          if (fList != null) {
            for (File f : fList) {
              f.delete();
            }
          }

          // tmp size is subtracted at once although its deletion is posted to the handler thread.
          // Example: 120 MiB in base with 10 MiB in tmp leaves 110 MiB, above max, so scopes are
          // purged until below 75 MiB.
          long size = ServiceFileHelper.computeSize(base);
          long tmpSize = ServiceFileHelper.computeSize(ServiceFileHelper.getTmpDir());
          if (tmpSize > 0) {
            // 有需要重试的，清理
            handler.post(new Runnable() {
              @Override
              public void run() {
                try {
                  ServiceFileHelper.deleteRecursively(ServiceFileHelper.getTmpDir());
                } catch (IOException e) {
                  e.printStackTrace();
                }
              }
            });
            size -= tmpSize;
          }

          if (size > max) {
            CacheStore st = CacheStore.getInstance();
            Set<String> keys = st.getKeys();
            for (String key : keys) {
              // Per scope, plain cached files go first; the off-bundle directory is purged only if
              // that was not enough, and that second pass also retries files skipped as locked.
              // The key is removed only after both passes.
              long delta = purgeScope(key, false);
              size -= delta;
              if (size < min) {
                return;
              }
              delta = purgeScope(key, true);
              size -= delta;
              if (size < min) {
                return;
              }
              st.removeKey(key);
            }
          }
        } catch (Throwable t) {
          if (KnbManager.isDebug()) {
            Log.e("knb_orm", null, t);
          }
        }
      }
    });
  }

  /**
   * Purges one scope's cached files and off-bundle directory on the executor; errors are only
   * logged in debug builds.
   */
  static void clearBundle(final String scope) {
    OfflineManager.getInstance().getExecutor().execute(new Runnable() {
      @Override
      public void run() {
        try {
          purgeScope(scope, true);
        } catch (Throwable t) {
          if (KnbManager.isDebug()) {
            Log.e("knb_orm", null, t);
          }
        }
      }
    });
  }

  /**
   * Returns true once the work is queued, not when it finishes; the listener receives the outcome,
   * including the "env error" and "ill request" failures raised here.
   */
  public static boolean requestBundle(final Context c, final ServiceDescriptor request) {
    if (request == null) {
      return false;
    }
    ServiceDescriptor.LoadCallback listener = request.listener;
    if (handler == null || !OfflineManager.init(c)) {
      if (listener != null) {
        listener.onFinished(request, new RuntimeException("env error"));
      }
      return false;
    }
    if (TextUtils.isEmpty(request.name)) {
      if (listener != null) {
        listener.onFinished(request, new RuntimeException("ill request"));
      }
      return false;
    }
    // RetryTask is queued on the handler thread before the update starts, so parked entries from
    // earlier runs are retried ahead of this update's handler work.
    handler.post(new RetryTask());
    OfflineManager.getInstance().getExecutor().execute(new BundleUpdateTask(request));
    return true;
  }

  /**
   * Writes stream to scopeDir/key and records info under an exclusive mark for key; returns false
   * if readers hold the key or it is already marked, or if the write or database save fails.
   * stream is closed in every case, including the early return.
   */
  static boolean saveStream(InputStream stream, CacheEntry info) {
    try {
      String scope = info.scope;
      String key = info.key;
      final boolean result = ScopeLockRegistry.tryMarkExclusive(key, false, true);
      if (!result) {
        return false;
      }
      try {
        File targetFile = new File(ServiceFileHelper.getScopeDir(scope), key);
        // 1. 写入文件
        ServiceFileHelper.writeStreamToFile(targetFile, stream);
        // 2. 更新数据库
        CacheStore db = CacheStore.getInstance();
        db.saveEntry(info);
        return true;
      } catch (Throwable t) {
        if (KnbManager.isDebug()) {
          Log.e("knb_orm", null, t);
        }
      } finally {
        // Release expects the mark to be present; readers cannot register while it is held, so
        // they do not block this release.
        ScopeLockRegistry.tryMarkExclusive(key, true, false);
      }
    } finally {
      JsonUtils.closeQuietly(stream);
    }
    return false;
  }

  /**
   * Returns the bytes freed: the off-bundle directory's size (counted now, deleted later on the
   * handler thread) plus each top-level file in the scope dir that could be marked exclusive and
   * deleted. A missing scope dir returns 0 without touching the off-bundle directory.
   */
  private static long purgeScope(String scope, boolean includeOffBundle) throws IOException {
    File sDir = ServiceFileHelper.getScopeDir(scope);
    if (!sDir.exists()) {
      return 0;
    }
    long size = 0;
    if (includeOffBundle) {
      final File bundleDir = ServiceFileHelper.getOffBundleDir(scope);
      size += ServiceFileHelper.computeSize(bundleDir);
      handler.post(new Runnable() {
        @Override
        public void run() {
          ServiceFileHelper.deleteRecursively(bundleDir);
        }
      });
    }
    File[] files = sDir.listFiles();
    for (File f : files) {
      if (f.isDirectory()) {
        continue;
      }
      final String key = f.getName();
      final long len = f.length();
      // Files held by readers or marked by another writer are skipped and not counted; the
      // database row is removed only after the file is gone.
      final boolean result = ScopeLockRegistry.tryMarkExclusive(key, false, true);
      if (!result) {
        continue;
      }
      try {
        boolean result2 = f.delete();
        if (!result2) {
          continue;
        }
        size += len;
        CacheStore st = CacheStore.getInstance();
        st.deleteEntry(scope, key);
      } finally {
        ScopeLockRegistry.tryMarkExclusive(key, true, false);
      }
    }
    return size;
  }

  /**
   * Reports the stored meta's version and size, or null for an empty scope or no stored version.
   */
  public static SizedName getCacheInfo(String scope) {
    if (TextUtils.isEmpty(scope)) {
      return null;
    }
    CacheStore cStore = CacheStore.getInstance();
    BundleJsonModels.BundleMeta bundleResponse = cStore.readResponse(scope);
    if (bundleResponse != null && !TextUtils.isEmpty(bundleResponse.version)) {
      return new SizedName(bundleResponse.version, bundleResponse.size);
    }
    return null;
  }

  /**
   * True when the entry has no local record under the key built from its url, or its timestamp is
   * newer. Example: entry.timestamp 200 against local.stamp 150 gives true; equal stamps give
   * false; a null entry gives false.
   */
  private static boolean isUpdateNeeded(BundleJsonModels.BundleEntry entry, String scope) {
    if (entry == null) {
      return false;
    }
    boolean ret = false;
    CacheStore dataSource = CacheStore.getInstance();
    CacheEntry local = dataSource.loadEntry(scope, ServiceFileHelper.buildCacheKey(entry.url, false));
    if (local == null || entry.timestamp > local.stamp) {
      ret = true;
    }
    return ret;
  }
}

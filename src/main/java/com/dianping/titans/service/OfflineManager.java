/*
 * Process-wide singleton holding offline configuration: it keeps one interceptor per WebView, a
 * retrofit client and a worker pool, and stores ServiceConfig rows per scope in the s_config
 * SQLite table. getInstance returns null until init has run, and init also starts an asynchronous
 * fetch of the global config. Configs arrive from that fetch or from registerRemote, both ending
 * in replaceConfigs, which swaps a scope's rows inside one transaction. matchConfig reads the rows
 * back to choose a config for each request, while clearScope and clearStaleScopes remove a scope's
 * configs, cache entries and bundle files.
 */
package com.dianping.titans.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.meituan.android.time.SntpClock;
import com.sankuai.meituan.android.knb.KnbManager;
import com.sankuai.meituan.android.knb.RemoteConfig;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Callback;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.callfactory.urlconnection.UrlConnectionCallFactory;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class OfflineManager {

  private static final String TAG = "knb_sw";

  /**
   * Read once at class load, so later changes to the debug flag are not seen here.
   */
  public static final boolean debug = KnbManager.isDebug();

  /**
   * Volatile so the double-checked locking in init publishes a fully built instance.
   */
  private static volatile OfflineManager instance;

  /**
   * Weak keys let an interceptor go away once its WebView is collected; all access is guarded by
   * lock.
   */
  private final Map<WebView, OfflineInterceptor> webViewHandlers = new WeakHashMap<>();

  private final Object lock = new Object();
  /**
   * Maps a bundle name to scope names; guarded by its own monitor, separately from lock.
   */
  private final Map<String, List<String>> scopeMappings = new HashMap<>();

  private Context context;
  private Retrofit retrofit;
  private ExecutorService executor;

  /**
   * Keeps the application context so the singleton does not hold onto the Context passed in.
   */
  private OfflineManager(Context context) {
    this.context = context.getApplicationContext();
    this.retrofit =
        new Retrofit.Builder()
            .baseUrl("http://base.service.example")
            .callFactory(UrlConnectionCallFactory.create())
            .addConverterFactory(GsonConverterFactory.create(GsonProvider.getGson()))
            .build();
    // Pool size equals the processor count; it runs registerRemote fetches.
    this.executor =
        Executors.newFixedThreadPool(
            Runtime.getRuntime().availableProcessors(),
            new ThreadFactory() {
              private final AtomicInteger counter = new AtomicInteger(1);

              @Override
              public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "sw #" + counter.getAndIncrement());
                // Priority 5 is Java's normal thread priority.
                thread.setPriority(5);
                return thread;
              }
            });
  }

  /**
   * Booleans are stored as 1 or 0 and headers as JSON; the keys must match columnNames so
   * queryConfigs can read them back.
   */
  private ContentValues toContentValues(ServiceConfig config) {
    ContentValues values = new ContentValues();
    values.put("scope", config.scope);
    values.put("url", config.urlRegular);
    values.put("file", config.file);
    values.put("mime", config.mime);
    values.put("headers", JsonUtils.toJson(config.headers));
    values.put("maxAge", config.maxAge);
    values.put("exclude", config.exclude ? 1 : 0);
    values.put("noQuery", config.noQuery ? 1 : 0);
    values.put("hash", config.hash);
    return values;
  }

  /**
   * Initializes the manager on first use from the WebView's context; repeated calls for the same
   * WebView return the same interceptor.
   */
  public static OfflineInterceptor getHandler(WebView webView) {
    if (webView == null || !OfflineManager.init(webView.getContext())) {
      if (debug)
        Log.e(TAG, "state error", new Exception());
      return null;
    }
    OfflineManager offlineManager = OfflineManager.getInstance();
    synchronized (offlineManager.lock) {
      OfflineInterceptor handler = offlineManager.webViewHandlers.get(webView);
      if (handler != null)
        return handler;
      handler = new OfflineInterceptor();
      offlineManager.webViewHandlers.put(webView, handler);
      return handler;
    }
  }

  static OfflineManager getInstance() {
    return OfflineManager.instance;
  }

  /**
   * Double-checked: the lock is taken only while no instance exists. A null context leaves the
   * instance unset and returns false, and the global config fetch starts only once, from the call
   * that creates the instance.
   */
  static boolean init(Context context) {
    if (OfflineManager.instance == null)
      synchronized (OfflineManager.class) {
        if (OfflineManager.instance == null && context != null) {
          OfflineManager.instance = new OfflineManager(context);
          OfflineManager.instance.fetchGlobalConfig();
        }
      }
    return OfflineManager.instance != null;
  }

  /**
   * Returns null only when no instance exists and init fails, for example on a null context.
   */
  public static OfflineManager getOrCreate(Context context) {
    return OfflineManager.instance == null && !OfflineManager.init(context)
        ? null
        : OfflineManager.instance;
  }

  /** 数据库操作 */
  private List<ServiceConfig> queryConfigs(String scope) {
    // Rows are ordered by file descending, and matchConfig takes the first matching config in this
    // order.
    final Cursor cursor =
        ServiceWorkerDatabase.getInstance()
            .getReadableDatabase()
            .query(
                "s_config",
                OfflineManager.columnNames(),
                "scope=?",
                new String[] {
                    scope,
                },
                null,
                null,
                "file DESC",
                null);
    if (cursor == null) {
      return Collections.emptyList();
    }
    final List<ServiceConfig> configList = new LinkedList<>();
    final int iScope = cursor.getColumnIndex("scope");
    final int iUrl = cursor.getColumnIndex("url");
    final int iFile = cursor.getColumnIndex("file");
    final int iMime = cursor.getColumnIndex("mime");
    final int iHeaders = cursor.getColumnIndex("headers");
    final int iMaxAge = cursor.getColumnIndex("maxAge");
    final int iExclude = cursor.getColumnIndex("exclude");
    final int iNoQuery = cursor.getColumnIndex("noQuery");
    final int iHash = cursor.getColumnIndex("hash");
    while (cursor.moveToNext()) {
      ServiceConfig config = new ServiceConfig();
      config.scope = cursor.getString(iScope);
      config.urlRegular = cursor.getString(iUrl);
      config.file = cursor.getString(iFile);
      config.mime = cursor.getString(iMime);
      // Headers are parsed back from the JSON written by toContentValues.
      config.headers = JsonUtils.fromJson(cursor.getString(iHeaders), Map.class);
      config.maxAge = cursor.getInt(iMaxAge);
      config.exclude = cursor.getInt(iExclude) != 0;
      config.noQuery = cursor.getInt(iNoQuery) != 0;
      config.hash = cursor.getString(iHash);
      configList.add(config);
    }
    cursor.close();
    if (debug)
      Log.d(TAG, "ssc: " + configList);
    return configList;
  }

  /**
   * Persists cache keys and trims the bundle cache before dropping the WebView's interceptor; does
   * nothing if the manager was never initialized.
   */
  public static void removeHandler(WebView webView) {
    if (null == webView) {
      return;
    }

    OfflineManager offlineManager;
    if ((offlineManager = OfflineManager.getInstance()) == null) {
      return;
    }

    CacheStore.getInstance().persistKeys();
    BundleCacheManager.trimCache(offlineManager.getContext());

    synchronized (offlineManager.lock) {
      offlineManager.webViewHandlers.remove(webView);
    }
  }

  /**
   * Replaces every row of one scope; a null list only deletes them.
   */
  private boolean replaceConfigs(String scope, List<ServiceConfig> list) {
    if (debug)
      Log.d(TAG, "usc: " + scope + "\n" + list);
    final SQLiteDatabase db = ServiceWorkerDatabase.getInstance().getWritableDatabase();
    db.beginTransaction();
    try {
      db.delete("s_config", "scope=?", new String[] {scope});
      if (list != null) {
        for (ServiceConfig config : list) {
          // Configs without their own scope take the scope being replaced; this changes the passed
          // objects.
          if (TextUtils.isEmpty(config.scope))
            config.scope = scope;
          db.insert("s_config", null, toContentValues(config));
        }
      }
      // If any delete or insert throws, this line is skipped and endTransaction rolls everything
      // back, leaving the scope's old rows in place.
      db.setTransactionSuccessful();
    } catch (Throwable ex) {
      if (debug)
        Log.e(TAG, null, ex);
    } finally {
      db.endTransaction();
    }
    return true;
  }

  private static String[] columnNames() {
    return new String[] {
      "scope", "url", "file", "mime", "headers", "maxAge", "exclude", "noQuery", "hash"
    };
  }

  /**
   * Initializes SntpClock first so later entry stamps use it. The response is stored under the
   * "GlobalConfig" scope, and the cache trim runs without waiting for it.
   */
  private void fetchGlobalConfig() {
    SntpClock.init(context);
    retrofit
        .create(Api.class)
        .getServiceConfig("http://config.service.example/knb/sw/global")
        .enqueue(
            new Callback<List<ServiceConfig>>() {
              @Override
              public void onFailure(Call<List<ServiceConfig>> call, Throwable t) {
                if (debug)
                  Log.e(TAG, "swm onFailure", t);
              }

              @Override
              public void onResponse(
                  Call<List<ServiceConfig>> call, Response<List<ServiceConfig>> response) {
                try {
                  registerConfigs("GlobalConfig", response.body());
                } catch (Exception ex) {
                  if (debug)
                    Log.e(TAG, "swm global onResponse", ex);
                }
              }
            });
    BundleCacheManager.trimCache(context);
  }

  /**
   * Distinct query, so each scope appears once even when it has many config rows.
   */
  private List<String> queryScopes() {
    final Cursor cursor =
        ServiceWorkerDatabase.getInstance()
            .getReadableDatabase()
            .query(true, "s_config", new String[] {"scope"}, null, null, null, null, "scope DESC",
                null);
    if (cursor == null) {
      return Collections.emptyList();
    }
    final List<String> scopeList = new LinkedList<>();
    final int index = cursor.getColumnIndex("scope");
    while (cursor.moveToNext()) {
      String scope = cursor.getString(index);
      scopeList.add(scope);
    }
    cursor.close();
    if (debug)
      Log.d(TAG, "ssl: " + scopeList);
    return scopeList;
  }

  /**
   * Keeps scopes that prefix the main document URL and returns the first config in them matching
   * the request URL, falling back to "GlobalConfig" configs; returns null when nothing matches.
   */
  Pair<String, ServiceConfig> matchConfig(String url, String urlMain) {
    final List<String> scopeList = queryScopes();

    // Removes from the end so indexes not yet visited stay valid.
    for (int i = scopeList.size() - 1; i >= 0; --i) {
      if (!urlMain.startsWith(scopeList.get(i)))
        scopeList.remove(i);
    }
    // Scopes arrive in descending order, so a longer scope comes before any shorter scope that is
    // its prefix. With scopes S and S + "app/", both prefixes of the main URL, S + "app/" is
    // searched first.
    for (String scope : scopeList) {
      List<ServiceConfig> configList = queryConfigs(scope);
      for (ServiceConfig config : configList) {
        if (!config.match(url))
          continue;
        return Pair.create(scope, config);
      }
    }

    List<ServiceConfig> globalConfigList = queryConfigs("GlobalConfig");
    for (ServiceConfig config : globalConfigList) {
      if (!config.match(url))
        continue;
      return Pair.create("GlobalConfig", config);
    }
    return null;
  }

  /**
   * Fetches and stores the config list on the executor, then reports 0, 4 for an empty body, or -1
   * with the exception message.
   */
  void registerRemote(
      final String scope, final String url, final OfflineInterceptor.ResultCallback callback) {
    this.executor.execute(
        new Runnable() {
          @Override
          public void run() {
            try {
              Call<List<ServiceConfig>> configCall =
                  retrofit.create(Api.class).getServiceConfig(url);
              final Response<List<ServiceConfig>> response = configCall.execute();
              final List<ServiceConfig> configList = response.body();
              // A failed or empty response is reported as "no config found", leaving the scope's
              // existing rows unchanged.
              if (configList == null) {
                if (callback != null) {
                  callback.onResult(scope, 4, "no config found");
                }
                return;
              }
              registerConfigs(scope, configList);
              if (callback != null) {
                callback.onResult(scope, 0, "succeed");
              }
            } catch (Exception e) {
              if (debug)
                Log.e(TAG, "register.run, ", e);
              if (callback != null) {
                callback.onResult(scope, -1, e.getMessage());
              }
            }
          }
        });
  }

  /**
   * Returns false when the offline switch is off, the scope is empty, or any step throws. The
   * steps run in order, so a failure part-way leaves later data in place.
   */
  public boolean clearScope(String scope) {
    try {
      if (!RemoteConfig.getBoolean("switch_using_offline", true))
        return false;
      if (debug)
        Log.d(TAG, "ur: " + scope, new Exception());
      if (TextUtils.isEmpty(scope))
        return false;
      // 清空配置
      replaceConfigs(scope, null);
      // 删库
      CacheStore.getInstance().deleteScope(scope);
      // 清文件缓存
      BundleCacheManager.clearBundle(scope);
      return true;
    } catch (Throwable ex) {
      // ignore
    }
    return false;
  }

  /**
   * Returns false when the switch is off or the scope is empty; exceptions are rethrown in debug
   * builds and swallowed otherwise.
   */
  public boolean registerConfigs(String scope, List<ServiceConfig> list) {
    try {
      if (!RemoteConfig.getBoolean("switch_using_offline", true))
        return false;
      if (debug)
        Log.d(TAG, "rg: " + scope + " - " + list, new Exception());
      if (TextUtils.isEmpty(scope))
        return false;
      // 更新配置
      replaceConfigs(scope, list);
      return true;
    } catch (Throwable ex) {
      if (KnbManager.isDebug())
        throw ex;
      // ignore exception in release mode
    }
    return false;
  }

  Retrofit getRetrofit() {
    return retrofit;
  }

  /**
   * An empty bundle name is ignored; a null or empty scope list is stored and, in
   * clearStaleScopes, always leads to a clear.
   */
  public void putScopeMapping(String bundle, List<String> scopes) {
    if (TextUtils.isEmpty(bundle))
      return;
    synchronized (scopeMappings) {
      scopeMappings.put(bundle, scopes);
    }
  }

  Context getContext() {
    return context;
  }

  ExecutorService getExecutor() {
    return executor;
  }

  /**
   * Copies the map under its lock so the cache checks and clears below run without holding it.
   */
  public void clearStaleScopes() {
    Map<String, List<String>> copyMappingMap;
    synchronized (scopeMappings) {
      copyMappingMap = new HashMap<>(scopeMappings);
    }
    for (Map.Entry<String, List<String>> entry : copyMappingMap.entrySet()) {
      String bundle = entry.getKey();
      SizedName cacheInfo = BundleCacheManager.getCacheInfo(bundle);
      if (cacheInfo == null)
        continue;
      List<String> scopes = entry.getValue();
      // A bundle is cleared when it has cache info and its scope list is null, empty, or contains
      // the cached name; clearScope is called with the bundle key.
      if (scopes == null || scopes.isEmpty() || scopes.contains(cacheInfo.name))
        clearScope(entry.getKey());
    }
  }
}

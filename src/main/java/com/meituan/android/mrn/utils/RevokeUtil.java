/*
 * Revokes specific bundle versions named in a remote config. When a config change arrives, each
 * entry whose appVersions list holds the running app's version name goes to revokeBundle.
 * revokeBundle destroys any live instance of that bundle name, then deletes the bundle version's
 * directory and registry records. An instance in the USED state is not destroyed at once: the
 * destroy and delete wait for its next state change.
 */
package com.meituan.android.mrn.utils;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.android.common.horn.DebugConfig;
import com.meituan.android.common.horn.ConfigCallback;
import com.meituan.android.mrn.config.CaptureActivityProvider;
import com.meituan.android.mrn.engine.BundleMeta;
import com.meituan.android.mrn.engine.BundleRegistry;
import com.meituan.android.mrn.engine.InstancePool;
import com.meituan.android.mrn.engine.InstanceState;
import com.meituan.android.mrn.engine.MRNBundleManager;
import com.meituan.android.mrn.engine.MRNInstance;
import com.meituan.android.mrn.monitor.MRNLogger;

import java.util.Arrays;
import java.util.List;

/**
 * 撤回工具类
 * Bundle撤回机制，通过配置下发需撤回的Bundle及app版本，针对撤回的Bundle及app版本进行撤回。
 * 策略为：当app版本处于appVersions列表中时撤回bundle版本X；若该bundle的instance正在使用，
 * 待其状态回调后销毁instance并删除该bundle版本X。
 */
public final class RevokeUtil {
  private static Gson gson = new Gson();

  @Keep
  private static class Config {
    public List<Config.Bundle> bundles;

    @Keep
    private static class Bundle {
      public String name;
      public String version;
      public List<String> appVersions;
    }
  }

  // 注册撤回监听回调
  public static void registerRevokeListener(final Context context) {
    // Without a context nothing is registered.
    if (null == context) {
      return;
    }
    DebugConfig.init(context);
    DebugConfig.register("mrn_package_revoke_android", new ConfigCallback() {
      @Override
      public void onChanged(boolean isNull, String configStr) {
        // Processing happens only when isNull is true.
        if (!isNull) {
          return;
        }

        if (!TextUtils.isEmpty(configStr)) {
          MRNLogger.log("MRNRevoke", "result:" + configStr);
          // One try covers the whole loop, so an exception on one entry stops the remaining
          // entries from being handled.
          try {
            Config config = gson.fromJson(configStr, Config.class);
            if (null != config && null != config.bundles && config.bundles.size() > 0) {
              for (Config.Bundle bundle : config.bundles) {
                if (null != bundle && null != bundle.appVersions && bundle.appVersions.size() > 0) {
                  String appVersion = "";
                  // The version name is read again for each entry. When it is unavailable or
                  // empty, no entry can match and nothing is revoked.
                  if (CaptureActivityProvider.getCaptureActivity() != null
                      && !TextUtils.isEmpty(CaptureActivityProvider.getCaptureActivity().getVersionName())) {
                    appVersion = CaptureActivityProvider.getCaptureActivity().getVersionName();
                  }

                  if (!TextUtils.isEmpty(appVersion)) {
                    // This is an exact string match, so a listed 1.0 does not match an app version
                    // of 1.0.0.
                    if (bundle.appVersions.contains(appVersion)) {
                      // bundle版本对于当前app版本进行撤回
                      revokeBundle(context, bundle.name, bundle.version);
                    }
                  }
                }
              }
            }
          } catch (Throwable e) {
          }
        }
      }
    });
  }

  // 执行bundle撤回
  private static void revokeBundle(final Context context, final String bundleName, final String bundleVersion) {
    if (null == context || null == context.getApplicationContext()) {
      return;
    }

    // Both a name and a version are needed to address a single bundle version.
    if (TextUtils.isEmpty(bundleName) || TextUtils.isEmpty(bundleVersion)) {
      return;
    }
    MRNLogger.log("MRNRevoke", "bundleName:" + bundleName + " bundleVersion:" + bundleVersion);
    final BundleRegistry registry = BundleRegistry.create(context.getApplicationContext());
    if (null == registry) {
      return;
    }

    final BundleMeta bundle = registry.getBundle(bundleName, bundleVersion);
    // Nothing happens unless the registry already holds this exact name and version.
    if (null == bundle) {
      //指定bundle版本不存在
      return;
    }

    // 销毁instance
    final MRNInstance mrnInstance = InstancePool.getInstance().getInstanceByName(bundleName);
    if (mrnInstance != null) {
      MRNLogger.log("MRNRevoke", "mrnInstance存在");
      if (mrnInstance.state == InstanceState.USED) {
        // Destroying an instance that is in use is deferred. The callback runs on its next state
        // change, then destroys the instance and deletes the bundle.
        mrnInstance.addStateCallback(new MRNInstance.StateCallback() {
          @Override
          public void onStateChanged() {
            if (mrnInstance != null) {
              mrnInstance.destroy();
              deleteBundle(registry, bundleName, bundleVersion);
            }
          }
        });
      } else {
        mrnInstance.destroy();
        deleteBundle(registry, bundleName, bundleVersion);
      }
    } else {
      MRNLogger.log("MRNRevoke", "");
      deleteBundle(registry, bundleName, bundleVersion);
    }
  }

  // 删除本地指定版本的bundle信息
  private static void deleteBundle(BundleRegistry registry, String bundleName, String bundleVersion) {
    // The guards are repeated because this can run later from the deferred state callback.
    if (null == registry || TextUtils.isEmpty(bundleName) || TextUtils.isEmpty(bundleVersion)) {
      return;
    }

    // The metadata is looked up again instead of being passed in, so a deferred call sees the
    // registry as it is at that time. A missing entry or an empty directory path ends the call.
    BundleMeta bundleMeta = registry.getBundle(bundleName, bundleVersion);
    if (null == bundleMeta || TextUtils.isEmpty(bundleMeta.dirPath)) {
      return;
    }

    //删除bundle目录，删除配置文件数据信息
    if (null != registry && MRNBundleManager.deleteBundleDir(bundleMeta.dirPath)) {
      registry.removeBundles(Arrays.asList(bundleMeta));
      registry.removeByName(bundleName);
      MRNLogger.log("MRNRevoke", "deleteBundle");
    }
  }
}

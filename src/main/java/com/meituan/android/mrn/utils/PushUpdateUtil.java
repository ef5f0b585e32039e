/*
 * Listens for a remote config key and, on each qualifying change, reports how long the push took
 * and schedules a bundle update check. The config JSON may carry a startTime in milliseconds, and
 * its age in seconds goes to two reporters. The update check is a delayed handler message that is
 * rescheduled on every change.
 */
package com.meituan.android.mrn.utils;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.android.common.horn.DebugConfig;
import com.meituan.android.common.horn.ConfigCallback;
import com.meituan.android.mrn.monitor.ExceptionMonitor;
import com.meituan.android.mrn.monitor.MetricReporter;
import com.meituan.android.mrn.update.BundleUpdater;
import com.meituan.android.time.SntpClock;

/**
 * 推送更新工具类
 */
public final class PushUpdateUtil {
  private static Gson gson = new Gson();

  @Keep
  private static class Config {
    private String startTime;

    public String getStartTime() {
      return startTime;
    }
  }

  public static void registerUpdateListener(Context context) {
    DebugConfig.init(context);
    DebugConfig.register("mrn_push_update_android", new ConfigCallback() {
      @Override
      public void onChanged(boolean isNull, String configStr) {
        // The callback continues only when isNull is true.
        if (!isNull) {
          return;
        }

        if (!TextUtils.isEmpty(configStr)) {
          try {
            // A malformed config is swallowed by the catch below, and the update check is still
            // scheduled afterwards.
            Config config = gson.fromJson(configStr, Config.class);
            if (null != config) {
              if (!TextUtils.isEmpty(config.getStartTime())) {
                long startTime = parseLongOrDefault(config.getStartTime(), 0);
                if (startTime > 0) {
                  // Converts milliseconds to seconds with truncation: a startTime of 1000 and a
                  // clock of 61500 give 60.
                  long pushTime = (SntpClock.currentTimeMillis() - startTime) / 1000;
                  ExceptionMonitor.getInstance().reportPushUpdateTime(pushTime);
                  MetricReporter.reportTime(pushTime);
                }
              }
            }
          } catch (Throwable e) {
          }
        }

        // Removing the pending message before sending a new one means several changes within 5
        // seconds produce a single check, 5 seconds after the last change.
        BundleUpdater.getInstance().removeMessages(1002);
        // 延迟5s检查更新
        BundleUpdater.getInstance().sendEmptyMessageDelayed(
          1002,
          5 * 1000);
      }
    });
  }


  /**
   * Trims the input and parses it. Empty, blank or non-numeric text returns the default, so " 42 "
   * gives 42 and "abc" gives 0 when the default is 0.
   */
  private static long parseLongOrDefault(String string, long defaultNumber) {
    if (!TextUtils.isEmpty(string)) {
      String trimed = string.trim();
      try {
        if (!TextUtils.isEmpty(trimed)) {
          return Long.parseLong(trimed);
        }
      } catch (Exception e) {
      }
    }
    return defaultNumber;
  }
}

/*
 * Applies two feature configurations given as JSON strings. handlePickConfig reads the "pick"
 * object and, when pickup is on and the network rule allows it, copies each chosen day's file
 * under filesDir/kitefly_pickup to a "_tobe" sibling. It then hands that copy to an uploader
 * loaded by reflection; on success the callback turns the returned URL into a "babelUploader" log
 * and deletes the copy once that log is processed. handleDirectConfig writes the "direct" values
 * straight into static settings of LogProcessor and LossRatioCounter. Every method here prints and
 * swallows any throwable.
 */
package com.meituan.android.common.kitefly;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.fileuploader.PickupUploadCallback;
import com.meituan.android.common.kitefly.Codec;
import com.meituan.android.common.kitefly.DebugLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class KiteflyConfigParser {
  private final Context context;
  private final LogProcessor core;

  KiteflyConfigParser(Context context, LogProcessor core) {
    this.context = context;
    this.core = core;
  }

  /**
   * Parsed "pick" settings: a net of 0 limits uploads to Wi-Fi, an empty dates list means only
   * today's file is sent, and id and net become tags on the resulting log.
   */
  private static class PickConfig {
    int net;
    boolean pickup;
    int id;
    List<Calendar> dates = new ArrayList<Calendar>();
  }

  private static class DirectConfig {
    int reportThreshold;
    int reportGap;
    boolean calculateIndex;
    boolean calculateLoss;
  }

  /**
   * The uploader class is looked up by name at run time, and its static init is invoked before the
   * static fileUpload(File, PickupUploadCallback). A missing class or a failed call is printed and
   * dropped, which leaves the copied file in place.
   */
  private void uploadPickupFile(File pickupFile, PickConfig info) {
    try {
      Class<?> uploaderClass = Class.forName(
          "com.meituan.android.common.fileuploader.PickupUploader");
      Method init = uploaderClass.getMethod("init");
      init.invoke(null);
      Method fileUpload = uploaderClass.getMethod("fileUpload", File.class, Class.forName(
          "com.meituan.android.common.fileuploader.PickupUploadCallback"));
      BabelUploadCallback callback = new BabelUploadCallback(pickupFile, core, info);
      fileUpload.invoke(null, pickupFile, callback);
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  private static class BabelUploadCallback implements PickupUploadCallback {
    private final File file;
    private final LogProcessor core;
    private final PickConfig pickConfig;

    BabelUploadCallback(File f, LogProcessor core, PickConfig pickConfig) {
      file = f;
      this.core = core;
      this.pickConfig = pickConfig;
    }

    @Override public void onSuccess(URL url) {
      try {
        sendLog(file, url.toString());
      } catch (Throwable t) {
        // A failure while scheduling the log is turned into a crash log and passed to the same
        // core call that onFailed uses.
        core.averageCreatedTime(LogFactory.buildCrashLog(t));
      }
    }

    @Override public void onFailed(Throwable e) {
      core.averageCreatedTime(LogFactory.buildCrashLog(e));
    }

    /**
     * Runs on LogProcessor.executor rather than on the thread that delivered the callback. An
     * empty URL produces no log and keeps the file.
     */
    private void sendLog(final File backupFile, final String rawURL) {
      LogProcessor.executor.execute(new Runnable() {
        @Override public void run() {
          if (!TextUtils.isEmpty(rawURL)) {
            Map<String, Object> customTags = new HashMap<String, Object>();
            customTags.put("babelUploaderId", pickConfig.id);
            customTags.put("net", pickConfig.net);
            Log babel_log = new Log.LogBuilder(rawURL).type(0)
                .tag("babelUploader").extras(customTags).build();
            // The copy is deleted only when processLog reports success; otherwise it stays until a
            // later copyFile replaces it.
            if (core.processLog(babel_log)) {
              backupFile.delete();
            }
          }
        }
      });
    }
  }

  private void copyFile(File source, File target) throws IOException {
    if (target.exists()) {
      target.delete();
    }

    // The output stream is opened before the try, so the finally block flushes, syncs and closes
    // it even when opening the source fails.
    FileOutputStream out = new FileOutputStream(target);
    InputStream in = null;
    try {
      byte[] buffer = new byte[4096];
      int n;
      in = new FileInputStream(source);
      while ((n = in.read(buffer)) >= 0) {
        out.write(buffer, 0, n);
      }
    } finally {
      if (in != null) {
        try {
          in.close();
        } catch (IOException e) {
        }
      }
      out.flush();
      try {
        // Forces the written bytes to storage before the uploader reads the copy. A failed sync is
        // ignored, and close still runs.
        out.getFD().sync();
      } catch (IOException e) {
      }
      out.close();
    }
  }

  /**
   * Parsing and acting sit in separate try blocks. If the JSON itself is invalid, info stays null,
   * so the second block throws at once and is caught. A missing "pick" object throws after info
   * exists, which leaves pickup false and nothing is uploaded.
   */
  void handlePickConfig(String feature) {
    PickConfig info = null;
    try {
      if (TextUtils.isEmpty(feature)) return;
      JSONObject object = new JSONObject(feature);
      info = new PickConfig();
      JSONObject pick = object.optJSONObject("pick");
      info.net = pick.optInt("net");
      info.id = pick.optInt("id");
      info.pickup = pick.optBoolean("pickup");
      info.dates.clear();
      JSONArray date = pick.optJSONArray("dates");
      if (date != null) {
        int length = date.length();
        for (int i = 0; i < length; i++) {
          String d = date.getString(i);
          // Each entry must match the same yyyy_MM_dd pattern used for the file names below. An
          // entry that fails to parse throws and stops collecting the remaining dates.
          SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd", Locale.CHINA);
          Calendar calendar = Calendar.getInstance(Locale.CHINA);
          Date date1 = format.parse(d);
          calendar.setTime(date1);
          info.dates.add(calendar);
        }
      }
    } catch (Throwable t) {
      t.printStackTrace();
    }

    try {
      if (info.pickup) {
        // A net of 0 requires Wi-Fi; any other value skips the Wi-Fi check.
        if (info.net != 0 || Codec.isWifi(context)) {
          if (info.dates.size() == 0) {
            // 默认取当⽇
            File pickfile = new File(context.getFilesDir() + "/kitefly_pickup");
            if (!pickfile.exists()) return;
            SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd", Locale.CHINA);
            String currentDate = format.format(new Date());
            DebugLogger.log("FLY_DEBUG", "current time " + currentDate);
            // The source is "<yyyy_MM_dd>v2.txt" and the copy is "<yyyy_MM_dd>v2_tobe.txt"; only
            // the copy is uploaded and later deleted.
            File file = new File(pickfile, currentDate + "v2.txt");
            if (!file.exists()) return;
            File file2 = new File(pickfile, currentDate + "v2_tobe.txt");
            copyFile(file, file2);
            uploadPickupFile(file2, info);
          } else {
            // 有配置
            SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd", Locale.CHINA);
            for (Calendar date1 : info.dates) {
              Date date2 = date1.getTime();
              if (date2 == null) date2 = new Date();
              String currentDate = format.format(date2);
              File file = new File(context.getFilesDir() + "/kitefly_pickup",
                  currentDate + "v2.txt");
              if (!file.exists()) return;
              File file2 = new File(context.getFilesDir() + "/kitefly_pickup",
                  currentDate + "v2_tobe.txt");
              copyFile(file, file2);
              uploadPickupFile(file2, info);
            }
          }
        }
      }
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  /**
   * Missing keys become 0 or false through optInt and optBoolean and are still written to the
   * static fields. A missing "direct" object throws before any field changes.
   */
  void handleDirectConfig(String feature) {
    try {
      if (TextUtils.isEmpty(feature)) return;
      JSONObject object = new JSONObject(feature);
      JSONObject direct = object.optJSONObject("direct");
      DirectConfig info = new DirectConfig();
      info.reportThreshold = direct.optInt("report_threshold");
      LogProcessor.cacheBatchSize = info.reportThreshold;
      info.reportGap = direct.optInt("report_gap");
      LogProcessor.clearThresholdSeconds = info.reportGap;
      info.calculateIndex = direct.optBoolean("calculate_index");
      LogProcessor.ratioReportEnabled = info.calculateIndex;
      info.calculateLoss = direct.optBoolean("calculate_loss");
      LossRatioCounter.enabled = info.calculateLoss;
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }
}

/*
 * Wraps a native library named mtguard and offers device-data collection, AES encryption and small
 * preference reads on top of it. collectBytes and encrypt each call loadLibrary first and do
 * nothing if it fails. The loaded flag is static, so the first success covers the whole process.
 * When no Context is supplied, the current Application is found by reflection and, for getData,
 * cached in appContext. The "mtguard" preferences file holds the last battery level, the siid and
 * the user value.
 */
package com.meituan.android.common.guard;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.android.common.candy.ExtendedCandy;
import com.meituan.android.common.datacollection.DataCollector;
import com.meituan.android.common.encryption.AesEncryptor;
import com.meituan.android.common.error.ErrorReporter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class MtGuard {
    private static boolean libLoaded = false;
    private static Context appContext;
    private static ExtendedCandy candyLogger;
    private static String reportTimeKey = "report_time";
    private static String prefsName = "mtguard";
    private static String siidKey = "siid";
    private static String userKey = "user";
    private static String appName = "mtguardApp";


    /**
     * Returns the relative change from the stored level, or 1 when the stored level is 0, which
     * also covers nothing stored yet. For example, stored 50 and new 40 give (40-50)/50 = -0.2.
     * The new level is saved with apply before the value is returned.
     */
    public static double updateBattery(Context ctx, int level) {
        SharedPreferences prefs = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        int oldVal = prefs.getInt("battery", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("battery", level);
        editor.apply();
        return oldVal == 0 ? 1 : (((double)level-(double)oldVal)/(double)oldVal);
    }

    /**
     * Tries the system loader first. If that fails, it copies the library entry out of the APK
     * into the files directory and loads it by absolute path. The result reports whether the
     * library ended up loaded.
     */
    public static boolean loadLibrary(Context ctx) {
        if(libLoaded) {
            return true;
        }
        try {
            System.loadLibrary("mtguard");
            libLoaded = true;
            return true;
        } catch (Throwable throwable) {
            ErrorReporter.report(throwable);
            throwable.printStackTrace();
            // fall back to extracting the library from the APK into the files dir
            try {
                if(ctx == null) {
                    ctx = findAppContext();
                }
                if(ctx == null) {
                    return false;
                }
                String dir = ctx.getFilesDir().getPath();
                String name = dir + "/libmtguard.so";
                File file = new File(name);
                // A copy already in the files directory is loaded without rechecking the APK. If
                // the APK has no matching entry, nothing is written and System.load throws, which
                // the catch below handles.
                if (!file.exists()) {
                    String apkFile = ctx.getPackageResourcePath();
                    ZipInputStream inZip = new ZipInputStream(new FileInputStream(
                            new File(apkFile)));
                    ZipEntry zipEntry;
                    while ((zipEntry = inZip.getNextEntry()) != null) {
                        if (zipEntry.getName().equals("lib/armeabi/libmtguard.so")) {
                            FileOutputStream outStream = new FileOutputStream(name, false);
                            byte[] buf = new byte[1024];
                            int length;
                            // read returns bytes of the current zip entry only and returns -1 at
                            // its end, which ends the copy.
                            while ((length = inZip.read(buf)) > 0) {
                                outStream.write(buf, 0, length);
                            }
                            outStream.flush();
                            outStream.close();
                            break;
                        }
                    }
                    inZip.close();
                }
                System.load(name);
                libLoaded = true;
            } catch (Throwable ex) {
                ErrorReporter.report(ex);
                ex.printStackTrace();
            }
            return libLoaded;
        }
    }


    public static byte[] getData() {
        // Falls back to the current application context; throws instead of returning null if none is found.
        if (appContext == null) {
            appContext = findAppContext();
        }
        if (appContext == null) {
            throw new RuntimeException("The application context is null! Please call MTGuard.setContext() or MTGuard.init() first!");
        }
        return MtGuard.collectBytes(appContext);
    }


    /**
     * Returns null without encrypting when the library can't be loaded or the content is null or
     * empty. An exception from the encryptor also yields null.
     */
    public static byte[] encrypt(Context app, byte[] content, byte[] key, String version) {
        if (!loadLibrary(app) || content == null || content.length == 0) {
            return null;
        }
        try {
            return AesEncryptor.encryptAes(app, content, key, version);
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }
    }

    /**
     * Calls the static ActivityThread.currentApplication() by reflection. Any failure, including a
     * null application, ends in a null return.
     */
    private static Context findAppContext() {
        try {
            Class clazz = Class.forName("android.app.ActivityThread");
            Method method = clazz.getDeclaredMethod("currentApplication");
            Application currentApplication = (Application) method.invoke(null);
            return currentApplication.getApplicationContext();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null when the library fails to load or when collection throws.
     */
    public static byte[] collectBytes(Context app) {
        if (!loadLibrary(app)) {
            return null;
        }
        byte[] collectData = null;
        try {
            collectData = DataCollector.collectData(app);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return collectData;
    }

    /**
     * Returns an empty string when no siid has been stored.
     */
    public static String getSiid(Context app) {
        return app.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(siidKey, "");
    }

    /**
     * Returns "-" when no user has been stored.
     */
    public static String getUser(Context app) {
        return app.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(userKey, "-");
    }
}

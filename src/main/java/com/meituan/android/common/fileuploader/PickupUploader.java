package com.meituan.android.common.fileuploader;

import android.app.Application;
import android.content.Context;

import java.io.File;
import java.lang.reflect.Method;

public class PickupUploader {

    private static FileUploadClient client;
    private static volatile boolean isInit = false;

    /**
     * Compresses the file into a zip and uploads it asynchronously. On success the callback
     * receives the URL of the uploaded file, otherwise a throwable.
     * The zip file will be deleted after file uploaded or upload failed.
     *
     * @param filePath absolute path of the file to upload; the file must exist.
     * @param callback async callback, must not be null.
     */
    public static void fileUpload(String filePath, PickupUploadCallback callback) {
        // Calls made before init() succeeds are dropped silently, and the callback is never
        // invoked.
        if (!isInit) {
            return;
        }

        if (null != client) {
            client.upload(new File(filePath), callback);
        }
    }

    public static void fileUpload(File file, PickupUploadCallback callback) {
        if (!isInit) {
            return;
        }

        if (null != client) {
            client.upload(file, callback);
        }
    }

    /**
     * @param filePath       absolute path of the file to upload; the file must exist.
     * @param fileNamePrefix optional prefix sent with the upload request.
     * @param callback       async callback, must not be null.
     */
    public static void fileUpload(String filePath, String fileNamePrefix, PickupUploadCallback callback) {
        if (!isInit) {
            return;
        }

        if (null != client) {
            client.upload(new File(filePath), fileNamePrefix, callback);
        }
    }

    public static void fileUpload(File file, String fileNamePrefix, PickupUploadCallback callback) {
        if (!isInit) {
            return;
        }

        if (null != client) {
            client.upload(file, fileNamePrefix, callback);
        }
    }

    /**
     * Gets the current Application through ActivityThread by reflection; any failure yields null
     * so that init can give up.
     */
    private static Context getApplicationContext() {
        Context appContext = null;
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method method = activityThread.getDeclaredMethod("currentApplication");
            appContext = ((Application) method.invoke(null)).getApplicationContext();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return appContext;
    }

    /**
     * After a successful call, further calls do nothing. If no application context is found,
     * isInit stays false and a later call can retry.
     */
    public static synchronized void init() {
        if (!isInit) {
            final Context context = getApplicationContext();
            if (null == context) {
                return;
            }
            client = new FileUploadClient(context);
            // Set after client: because isInit is volatile, a thread that sees it true also sees
            // the assigned client.
            isInit = true;
        }
    }
}

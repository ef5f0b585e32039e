/*
 * Compresses a file into a sibling .zip, then on a background thread asks a signing endpoint for
 * an upload URL and a download URL. It PUTs the zip to the upload URL and reports the download URL
 * or an error to the callback. Checks and compression run on the caller's thread, so early
 * failures reach the callback synchronously. Network work and later callbacks run on the executor
 * thread. Because one static single-thread executor serves every instance, uploads run one at a
 * time in submission order, and each task deletes its zip when it ends.
 */
package com.meituan.android.common.fileuploader;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.uuid.UuidProvider;

import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * @description 记录了uploader的http上传流程, 并执行上传回调
 */
class FileUploadClient {

    private final Context context;

    private static final Executor executor = Executors.newSingleThreadExecutor();

    FileUploadClient(Context context) {
        this.context = context;
    }

    void upload(File file, PickupUploadCallback callback) {
        // An empty prefix means no fileNamePrefix parameter is sent, because the task skips it
        // with TextUtils.isEmpty.
        upload(file, "", callback);
    }

    void upload(final File file, final String fileNamePrefix, final PickupUploadCallback callback) {
        try {
            if (file == null) {
                callback.onFailed(new IllegalArgumentException("file is null"));
                return;
            }
            if (!file.exists()) {
                callback.onFailed(new IllegalArgumentException(file.getAbsolutePath() + " is not exists."));
                return;
            }

            final String filePath = file.getAbsolutePath();
            // The zip sits next to its source, so /data/log.txt becomes /data/log.txt.zip.
            // compressFile deletes any file already at that path before writing.
            final String compressFilePath = filePath + ".zip";

            //1. compress file
            boolean result = UploadHttpUtil.compressFile(filePath, compressFilePath);
            if (!result) {
                callback.onFailed(new RuntimeException("failed to compress the file :" + filePath));
                return;
            }
            final File compressFile = new File(compressFilePath);
            if (!compressFile.exists()) {
                callback.onFailed(new IllegalArgumentException(compressFilePath + " is not exists."));
                return;
            }

            //2. upload file
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A null context is only detected here, after compression has already run.
                        // The finally block still removes the zip.
                        if (context == null) {
                            callback.onFailed(new IllegalArgumentException("context is null."));
                            return;
                        }
                        Map<String, String> params = new HashMap<>();
                        params.put("contentType", "application/zip");
                        if (!TextUtils.isEmpty(fileNamePrefix)) {
                            params.put("fileNamePrefix", fileNamePrefix);
                        }
                        // The uuid is sent with the prefix; postJson drops it if it is empty.
                        params.put("uuid", UuidProvider.getInstance().getUuid(context));

                        //2.1 fetch put file and get file urls
                        String putFileStr = UploadHttpUtil.postJson(UploadHttpUtil.getSignedUrl(context), params);
                        if (TextUtils.isEmpty(putFileStr)) {
                            callback.onFailed(new RuntimeException("Fetch report info error."));
                            return;
                        }

                        //2.2 upload file
                        try {
                            JSONObject json = new JSONObject(putFileStr);
                            int code = json.optInt("code");
                            String message = json.optString("message");
                            // getJSONObject throws when "data" is missing. The catch below turns
                            // that into onFailed carrying the exception's message.
                            JSONObject dataStr = json.getJSONObject("data");
                            String putFile = dataStr.optString("putFile");
                            String getFile = dataStr.optString("getFile");
                            // A nonzero code or an empty putFile fails with the server's message,
                            // which can be empty because optString defaults to "".
                            if (code != 0 || TextUtils.isEmpty(putFile)) {
                                callback.onFailed(new RuntimeException(message));
                                return;
                            }

                            boolean succeed = UploadHttpUtil.uploadFile(putFile, compressFilePath);
                            if (succeed) {
                                // An empty or malformed getFile makes new URL throw, so the catch
                                // reports failure even though the PUT returned 200.
                                callback.onSuccess(new URL(getFile));
                            } else {
                                callback.onFailed(new RuntimeException("report file error."));
                            }
                        } catch (Exception e) {
                            // Only the message is kept; the original exception type and cause are
                            // not passed on.
                            callback.onFailed(new RuntimeException(e.getMessage()));
                        }

                    } catch (Throwable e) {
                        // Anything thrown here, including from the callback itself, is only
                        // printed, and the callback is not called again.
                        e.printStackTrace();
                    } finally {
                        // This runs on every exit from the task, including early returns and
                        // thrown errors, so the zip is removed whether the upload succeeded or
                        // failed.
                        if (compressFile.exists()) {
                            compressFile.delete();
                        }
                    }
                }
            });
        } catch (Throwable e) {
            // This catches errors on the caller's thread, such as an exception thrown by the
            // callback during the early checks. They are printed and not rethrown.
            e.printStackTrace();
        }
    }

}

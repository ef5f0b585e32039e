/*
 * Supplies the HTTP and file helpers for the upload flow. It builds the signing URL from a token
 * read from app meta-data, posts a JSON body of string parameters, zips one file into a
 * single-entry archive, and PUTs a file's bytes. Both requests open their connection through
 * UrlRewriter and wrap it with UrlConnectionWrapper. They use 10-second connect and read timeouts
 * and count only HTTP 200 as success. Failures are printed and returned as null or false instead
 * of thrown, so callers must check return values.
 */
package com.meituan.android.common.fileuploader;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.metrics.traffic.connection.UrlConnectionWrapper;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;

import tw.com.zaltalin.android.custom.url.UrlRewriter;

/**
 * @description 实现了HTTP接口util
 */
class UploadHttpUtil {

    /**
     * Holds the token for the life of the process once a non-empty value has been read.
     */
    private static String cachedToken;

    /**
     * The token becomes a path segment. If the meta-data key is absent, the lookup returns null
     * and the segment is the text "null".
     */
    static String getSignedUrl(Context context) {
        return "https://frep.example/" + getToken(context) + "/file-upload/signed-url";
    }

    /**
     * Reads to end of stream in 4 KB chunks and closes the stream itself, so postJson's later
     * close is a second close. Any read error returns null.
     */
    private static String readStream(InputStream is) {
        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int i;
            while ((i = is.read(buffer)) != -1) {
                bo.write(buffer, 0, i);
            }
            bo.close();
            is.close();

            // Decodes with the platform default charset, not the UTF-8 named in the request
            // headers.
            return new String(bo.toByteArray());

        } catch (Exception e) {
            return null;
        }
    }

    static String postJson(String url, Map<String, String> params) {
        HttpURLConnection conn = null;
        DataOutputStream outputStream = null;
        InputStream is = null;
        try {
            conn = (HttpURLConnection) UrlConnectionWrapper.wrap(UrlRewriter.openRewrittenConnection(new URL(url)));

            String charset = "UTF-8";

            conn.setReadTimeout(10 * 1000);
            conn.setConnectTimeout(10 * 1000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", charset);// 设置编码
            conn.setRequestProperty("Content-Type", "application/json");

            outputStream = new DataOutputStream(conn.getOutputStream());
            if (params != null) {
                JSONObject postBody = new JSONObject();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Entries with an empty key or value are dropped, so {uuid: ""} never reaches
                    // the body.
                    if (entry == null || TextUtils.isEmpty(entry.getKey()) || TextUtils.isEmpty(entry.getValue())) {
                        continue;
                    }
                    postBody.put(entry.getKey(), entry.getValue());
                }

                // JSONObject.toString yields at least "{}", so a body is always written when
                // params is not null.
                if (!TextUtils.isEmpty(postBody.toString())) {
                    outputStream.write(postBody.toString().getBytes());
                }
            }

            // Reading the response code sends the request. Any status other than 200 falls through
            // and returns null.
            int res = conn.getResponseCode();
            if (res == 200) {
                is = conn.getInputStream();
                String content = readStream(is);

                return content;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }

        // Reached on a non-200 status or after an exception.
        return null;
    }

    static boolean compressFile(String srcFilePath, String targetZipFilePath) {
        if (TextUtils.isEmpty(srcFilePath) || TextUtils.isEmpty(targetZipFilePath)) {
            return false;
        }

        File inputFile = new File(srcFilePath);
        if (!inputFile.exists()) {
            return false;
        }

        File outputFile = new File(targetZipFilePath);
        // Removes a stale zip so the new archive is written from scratch.
        if (outputFile.exists()) {
            outputFile.delete();
        }

        ZipOutputStream zipOutputSteam = null;
        FileInputStream in = null;
        try {
            zipOutputSteam = new ZipOutputStream(new FileOutputStream(targetZipFilePath));
            // The single entry takes the source's base name, so /data/log.txt is stored as
            // log.txt.
            zipOutputSteam.putNextEntry(new ZipEntry(inputFile.getName()));

            in = new FileInputStream(inputFile);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                zipOutputSteam.write(buffer, 0, len);
            }

            // The finally block still runs before the caller sees true, closing the entry and
            // stream so the archive is complete.
            return true;

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (zipOutputSteam != null) {
                try {
                    // closeEntry must precede close so the entry is finished before the archive's
                    // central directory is written.
                    zipOutputSteam.closeEntry();
                    zipOutputSteam.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return false;
    }

    private static String getToken(Context context) {
        // An empty or null token is never treated as cached, so each call repeats the meta-data
        // lookup until a non-empty value is found.
        if (TextUtils.isEmpty(cachedToken)) {
            cachedToken = readKiteflyToken(context);
        }
        return cachedToken;
    }

    static boolean uploadFile(String putUrl, String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            return false;
        }

        HttpURLConnection conn = null;
        DataOutputStream outputStream = null;
        try {
            conn = (HttpURLConnection) UrlConnectionWrapper.wrap(UrlRewriter.openRewrittenConnection(new URL(putUrl)));
            String charset = "UTF-8";

            conn.setReadTimeout(10 * 1000);
            conn.setConnectTimeout(10 * 1000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("PUT");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", charset);
            conn.setRequestProperty("content-type", "application/zip");

            outputStream = new DataOutputStream(conn.getOutputStream());
            FileInputStream fileInputStream = new FileInputStream(file);
            byte[] buffer = new byte[4096];
            int len = 0;
            // Copies the zip into the request body in 4 KB chunks.
            while ((len = fileInputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            fileInputStream.close();
            // The body is flushed before getResponseCode, which is what sends the request.
            outputStream.flush();

            int res = conn.getResponseCode();
            // Only exactly 200 counts, so a 201 or 204 reply returns false.
            return res == 200;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }

        return false;
    }

    private static String readKiteflyToken(Context context) {
        // A null context yields an empty token, and the signing URL then has an empty path
        // segment.
        if (context == null) {
            return "";
        }

        String kiteflyToken = "";

        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            // A missing metaData bundle throws NullPointerException, which the empty catch
            // absorbs, leaving "". An absent key instead returns null.
            kiteflyToken = bundle.getString("kitefly_token");
        } catch (Throwable e) {
        }

        return kiteflyToken;
    }

}

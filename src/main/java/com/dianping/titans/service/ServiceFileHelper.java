/*
 * Lays out the offline cache under a "sw_cache" folder in the app's external files dir. That
 * folder holds a per-scope directory named by the scope's hash, each with an off-bundle subfolder
 * for info json, assets, patched assets and diffs, plus a tmp dir and a scope-usage file. The
 * directory getters create their folder on demand and throw if they cannot; the file and asset
 * getters only build paths. getBaseDir needs the context from OfflineManager. Stream helpers here
 * close the streams they are given, and buildCacheKey reduces a URL to a hashed key.
 */
package com.dianping.titans.service;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.sankuai.meituan.android.knb.KnbManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.TreeSet;

public class ServiceFileHelper {

    /**
     * Sums file lengths recursively. A missing path counts 0, and so does a directory whose
     * listing is null or empty.
     */
    static long computeSize(File f) {
        if (!f.exists()) {
            return 0;
        }

        if (f.isFile()) {
            return f.length();
        }

        long ret = 0;
        File[] subs = f.listFiles();
        if (subs == null || subs.length < 1) {
            return ret;
        }

        for (File sub : subs) {
            ret += computeSize(sub);
        }

        return ret;
    }

    static File getBaseDir() throws IOException {
        Context c = OfflineManager.getInstance().getContext();

        File root = c.getExternalFilesDir(null);
        File baseDir = new File(root, "sw_cache");
        if (!baseDir.exists() && !baseDir.mkdirs()) {
            throw new IOException("make base dir failed: " + baseDir.getPath());
        }

        if (KnbManager.isDebug()) {
            Log.e("knb_", "getBaseDir: " + baseDir.getPath());
        }

        return baseDir;
    }

    static File getScopeDir(String scope) throws IOException {
        // The folder is named by the scope's hash rather than the raw scope string.
        File scopeDir = new File(getBaseDir(), JsonUtils.hash(scope));
        if (!scopeDir.exists() && !scopeDir.mkdirs()) {
            throw new RuntimeException("make scope dir failed");
        }

        return scopeDir;
    }

    // Hashes authority + path and, unless view is set, the query parameters in sorted order.
    static String buildCacheKey(String url, boolean view) {
        StringBuilder sb = new StringBuilder();
        try {
            Uri uri = Uri.parse(url);
            // A URL without a scheme gets a placeholder scheme so the authority is parsed. For
            // example, "host/a.js?x=1" gives authority "host" and path "/a.js".
            if (TextUtils.isEmpty(uri.getScheme())) {
                uri = Uri.parse("adapter://" + url);
            }

            sb.append(uri.getAuthority());
            sb.append(uri.getPath());

            if (!view && uri.isHierarchical()) {
                // Sorting the names makes "?b=2&a=1" and "?a=1&b=2" produce the same key
                // "hostpatha1b2". getQueryParameter returns the first value of a repeated name.
                TreeSet<String> names = new TreeSet<String>(uri.getQueryParameterNames());
                for (String name : names) {
                    sb.append(name);
                    sb.append(uri.getQueryParameter(name));
                }
            }
        } catch (Throwable t) {
            // On any parse failure the raw URL string is hashed instead.
            sb.setLength(0);
            sb.append(url);
        }

        return JsonUtils.hash(sb.toString());
    }

    /**
     * Overwrites target, and closes both the output and the caller's input stream even on failure.
     */
    static void writeStreamToFile(File target, InputStream is) throws IOException {
        OutputStream os = null;
        try {
            os = new BufferedOutputStream(new FileOutputStream(target));

            byte[] buffer = new byte[4096];
            int ret;
            while ((ret = is.read(buffer, 0, buffer.length)) != -1) {
                os.write(buffer, 0, ret);
            }
        } finally {
            JsonUtils.closeQuietly(os);
            JsonUtils.closeQuietly(is);
        }
    }

    static void writeStringToFile(File target, String data) throws IOException {
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(target);
            // Encodes with the platform default charset.
            os.write(data.getBytes());
            os.flush();
        } finally {
            JsonUtils.closeQuietly(os);
        }
    }

    /**
     * Closes both streams when done, so callers cannot keep writing to os afterwards.
     */
    public static void copyStream(InputStream in, OutputStream os) throws IOException {
        try {
            byte[] buffer = new byte[4096];
            int ret;
            while ((ret = in.read(buffer, 0, buffer.length)) != -1) {
                os.write(buffer, 0, ret);
            }
        } finally {
            JsonUtils.closeQuietly(os);
            JsonUtils.closeQuietly(in);
        }
    }

    /**
     * Returns the bytes freed, counting only files whose delete succeeded. A directory is deleted
     * after its children.
     */
    static long deleteRecursively(File f) {
        if (!f.exists()) {
            return 0;
        }

        if (f.isFile()) {
            long size = f.length();
            return f.delete() ? size : 0;
        }

        long ret = 0;
        File[] subs = f.listFiles();
        if (subs == null || subs.length < 1) {
            return ret;
        }

        for (File sub : subs) {
            ret += deleteRecursively(sub);
        }
        f.delete();

        return ret;
    }

    static File getTmpDir() throws IOException {
        File tmpDir = new File(getBaseDir(), "tmp");
        if (!tmpDir.exists() && !tmpDir.mkdirs()) {
            throw new IOException("make tmp dir failed");
        }
        return tmpDir;
    }

    static File getOffBundleDir(String scope) throws IOException {
        File dir = new File(getScopeDir(scope), "off-bundle");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new RuntimeException("make off-pkg dir failed");
        }
        return dir;
    }

    /**
     * Only a path; the file is not created here.
     */
    static File getScopeUsageFile() throws IOException {
        File dir = getBaseDir();
        return new File(dir, "scope-usage");
    }

    static File getOffBundleInfoFile(String scope) throws IOException {
        return new File(getOffBundleDir(scope), "off-bundle-info.json");
    }

    // Small files are read in a single call; larger ones are read in chunks.
    static String readFileToString(File f) throws IOException {
        InputStreamReader in = null;
        try {
            in = new InputStreamReader(new BufferedInputStream(new FileInputStream(f)));

            // Files over 10 KiB are read in 4096-char chunks into a builder whose starting
            // capacity is half the byte length.
            int len = (int) f.length();
            if (len > 10 * 1024) {
                char[] buffer = new char[4096];
                StringBuilder sb = new StringBuilder(len / 2);
                int ret;
                while (-1 != (ret = in.read(buffer))) {
                    sb.append(buffer, 0, ret);
                }

                return sb.toString();
            }

            // The buffer is sized to the byte length, and the String is built from the count that
            // read reports.
            char[] buffer = new char[len];
            int ret = in.read(buffer);

            return new String(buffer, 0, ret);
        } finally {
            JsonUtils.closeQuietly(in);
        }
    }

    /**
     * The root info file lives in tmp, apart from the per-scope info files.
     */
    static File getRootOffBundleInfoFile() throws IOException {
        return new File(getTmpDir(), "off-bundle-info.json");
    }

    /**
     * The asset, patched and diff getters return paths only and do not create the folders.
     */
    static File getOffBundleAssetsDir(String scope) throws IOException {
        return new File(getOffBundleDir(scope), "off-bundle-assets");
    }

    static File getPatchedAssetsDir(String scope) throws IOException {
        return new File(getOffBundleDir(scope), "off-bundle-assets.patched");
    }

    static File getOffBundleDiffDir(String scope) throws IOException {
        return new File(getOffBundleDir(scope), "off-bundle-diff");
    }

}

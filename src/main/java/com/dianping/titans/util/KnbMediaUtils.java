package com.dianping.titans.util;

import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class KnbMediaUtils {
    /**
     * Read-only mounted storage still counts, since the root is only read from here; any other
     * state yields null.
     */
    public static File getStorageRoot() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return Environment.getExternalStorageDirectory();
        }

        return null;
    }

    public static class KnbMediaUriBuilder {
        private Uri fileUri;
        private Map<String, String> queryParams;

        public KnbMediaUriBuilder(File file) {
            queryParams = new HashMap<>();
            fileUri = Uri.fromFile(file);
        }

        /**
         * With root /storage/emulated/0 and file /storage/emulated/0/DCIM/a.jpg, the url parameter
         * becomes /DCIM/a.jpg; with no root, the full path is kept.
         */
        public String build() {
            Uri.Builder builder = new Uri.Builder();
            builder
                    .scheme("knb-media")
                    .authority("client")
                    // 客户端优先使用file的相对路径
                    .appendQueryParameter("url", (KnbMediaUtils.getStorageRoot() != null && !TextUtils.isEmpty(KnbMediaUtils.getStorageRoot().getPath())) ? fileUri.getPath().replace(KnbMediaUtils.getStorageRoot().getPath(), "") : fileUri.getPath());

            // A "url" entry is skipped so the computed path stays the only url parameter.
            for (Map.Entry<String, String> entry : queryParams.entrySet()) {
                if ("url".equals(entry.getKey())) {
                    continue;
                }
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }

            return builder.build().toString();
        }
    }

    public static boolean isKnbMediaUri(Uri uri) {
        return TextUtils.equals(uri.getScheme(), "knb-media");
    }

    /**
     * Any parse failure is reported as false instead of being thrown.
     */
    public static boolean isKnbMediaUri(String uri) {
        try {
            return isKnbMediaUri(Uri.parse(uri));
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Returns null for other schemes, opaque URIs, unknown authorities, missing files, paths
     * outside the root or failed requests; the caller must close a returned stream.
     */
    public static InputStream openMediaStream(String uri) {
        InputStream inputStream = null;
        Uri parsedUri = Uri.parse(uri);
        if (!isKnbMediaUri(parsedUri)) {
            return inputStream;
        }

        String authority = parsedUri.getHost();
        if (!parsedUri.isHierarchical()) {
            return inputStream;
        }

        String url = parsedUri.getQueryParameter("url");
        if ("client".equals(authority)) {
            try {
                File root = getStorageRoot();
                String realUrl = parsedUri.getQueryParameter("url");
                File file;
                if (root != null) {
                    // A null result means the path left the root, so no stream is opened.
                    file = resolveUnderRoot(root, realUrl);
                } else {
                    file = resolveUnderRoot(Environment.getExternalStorageDirectory(), realUrl);
                }
                inputStream = file != null ? new FileInputStream(file) : null;
            } catch (FileNotFoundException e) {
                inputStream = null;
            }
        } else if ("server".equals(authority)) {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

            com.meituan.metrics.traffic.okhttp.OkHttpTrafficMonitor.monitor(clientBuilder);
            OkHttpClient client = clientBuilder.build();

            okhttp3.Call call = client.newCall(new Request.Builder().url(url).build());
            try {
                // execute blocks until the response arrives, so this must not run on Android's
                // main thread.
                inputStream = call.execute().body().byteStream();
            } catch (IOException e) {
                inputStream = null;
            }
        }

        return inputStream;
    }

    /**
     * Unlike openMediaStream, the authority is not checked and the file's existence is not tested.
     */
    public static File toLocalFile(String uri) {
        File file = null;
        if (!isKnbMediaUri(uri)) {
            return file;
        }

        Uri parsedUri = Uri.parse(uri);

        File root = getStorageRoot();
        if (!parsedUri.isHierarchical()) {
            return file;
        }
        String url = parsedUri.getQueryParameter("url");
        if (root != null) {
            return resolveUnderRoot(root, url);
        }
        return resolveUnderRoot(Environment.getExternalStorageDirectory(), url);
    }

    private static File resolveUnderRoot(File root, String url) {
        // Root and url are joined as strings, so url must begin with a separator, as build
        // produces.
        File file = new File(root + url);
        try {
            String base = root.getCanonicalPath();
            String path = file.getCanonicalPath();
            // The trailing separator stops a sibling such as /sdcard2 from matching root /sdcard;
            // url /../data/x canonicalises to /data/x and is rejected.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            if (path.equals(base) || path.startsWith(prefix)) {
                return file;
            }
        } catch (IOException e) {
        }
        return null;
    }
}

// Stand-in for MRN's bundle downloader: fetches a bundle archive into a file with OkHttp, on its own thread.
package com.meituan.android.mrn.update;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class BundleDownloader {
    private static final BundleDownloader INSTANCE = new BundleDownloader();
    private final OkHttpClient client = new OkHttpClient();

    public static BundleDownloader getInstance() {
        return INSTANCE;
    }

    public void download(final String url, final File file, final DownloadCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " for " + url);
                    }
                    int total = (int) response.body().contentLength();
                    int current = 0;
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        for (int count; (count = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, count);
                            current += count;
                            callback.onProgress(url, total, current);
                        }
                    }
                    callback.onSuccess();
                } catch (Exception e) {
                    callback.onFailure(e);
                }
            }
        }, "mrn-bundle-download").start();
    }
}

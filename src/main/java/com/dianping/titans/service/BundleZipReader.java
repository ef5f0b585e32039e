/*
 * Opens a bundle zip and reads its bundle.json entry as a JSON array. It then maps every other
 * entry, by its numeric name, to one element of that array. For each entry it builds a
 * ServiceConfig and asks the listener whether to extract it; if so, it passes the entry's stream
 * to onEntry. onComplete runs once at the end, but only if nothing throws. The zip is closed in
 * finally, after every callback has returned.
 */
package com.dianping.titans.service;

import android.util.Log;

import com.dianping.titans.service.BundleJsonModels.BundleEntry;
import com.sankuai.meituan.android.knb.KnbManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONArray;

final class BundleZipReader {
    /**
     * Per content entry, shouldExtract is called first and then, only if it returns true, onEntry.
     * onComplete comes once, after all entries.
     */
    interface BundleZipListener {
        boolean shouldExtract(BundleEntry entry);

        /**
         * The stream belongs to the open zip, which extractBundles closes before it returns, so it
         * must be consumed inside this call.
         */
        void onEntry(BundleEntry entry, InputStream in);

        void onComplete(List<ServiceConfig> served);
    }

    // Entries other than bundle.json are named by their index into the bundle.json array.
    static void extractBundles(String name, File bundleFile, long timestamp, BundleZipListener listener) throws Exception {
        InputStream infoStream = null;
        ZipFile zipFile = null;
        List<ServiceConfig> served;
        try {
            zipFile = new ZipFile(bundleFile);

            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            if (entries == null) {
                throw new RuntimeException("no entry");
            }

            ArrayList<ZipEntry> contentEntries = new ArrayList<ZipEntry>();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // If several entries are named bundle.json, the last one found is the one read.
                if ("bundle.json".equals(entry.getName())) {
                    infoStream = zipFile.getInputStream(entry);
                    continue;
                }

                contentEntries.add(entry);
            }

            // A zip without bundle.json fails here, before any listener call.
            if (infoStream == null) {
                throw new RuntimeException("no info");
            }

            // The 10 KiB size is only an initial capacity and the buffer grows as needed.
            // copyStream also closes infoStream.
            ByteArrayOutputStream os = new ByteArrayOutputStream(10 * 1024);
            ServiceFileHelper.copyStream(infoStream, os);
            // Decodes with the platform default charset. Content that is not a JSON array makes
            // the constructor throw.
            JSONArray info = new JSONArray(new String(os.toByteArray()));

            if (KnbManager.isDebug()) {
                Log.e("knb_obpr", "info: " + info);
            }

            served = new ArrayList<ServiceConfig>(info.length());
            for (ZipEntry entry : contentEntries) {
                String fullName = entry.getName();
                // An entry named "1" reads array element 1, and an index past the end yields an
                // empty string from optString. A name that is not an integer makes parseInt throw,
                // which aborts the whole extraction without calling onComplete.
                BundleEntry bundle = JsonUtils.fromJson(info.optString(Integer.parseInt(fullName)), BundleEntry.class);
                if (bundle == null) {
                    continue;
                }

                // A timestamp of 0 is treated as absent and takes the caller's timestamp instead.
                if (bundle.timestamp == 0) {
                    bundle.timestamp = timestamp;
                }

                bundle.name = name;

                ServiceConfig cfg = bundle.toServiceConfig();
                // The config is collected before the listener decides, so onComplete receives
                // entries that were dropped as well.
                served.add(cfg);

                if (!listener.shouldExtract(bundle)) {
                    if (KnbManager.isDebug()) {
                        Log.e("knb_obpr", "dropped: " + fullName);
                    }
                    continue;
                }

                // The entry stream is not closed here; closing the zip in finally closes whatever
                // remains open.
                listener.onEntry(bundle, zipFile.getInputStream(entry));

            }

            listener.onComplete(served);
        } finally {
            if (zipFile != null) {
                // Close errors are swallowed so they cannot replace an exception thrown from the
                // try block.
                try {
                    zipFile.close();
                } catch (Throwable t) {
                }
            }
        }
    }
}

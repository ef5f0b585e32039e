/*
 * Writes logs whose status is 2 to a per-day file under files/kitefly_pickup. The file is named by
 * the construction-time date in yyyy_MM_dd form plus v2.txt, and it is taken from a FileCache
 * shared by all instances. Other statuses go to LogProcessor's own handling, and a
 * FallbackLogWriter is set as the next processor. The key derivation, free-space check, record
 * format and trimming repeat FallbackLogWriter's steps on this file. The constructor creates the
 * static cache through scheduleClearDb before it looks up the day's file.
 */
package com.meituan.android.common.kitefly;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Base64;

import com.meituan.android.common.kitefly.Codec;
import com.meituan.android.common.kitefly.DebugLogger;
import com.meituan.android.common.kitefly.Encryptor;
import com.meituan.android.common.kitefly.FileCache;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class PickupLogWriter extends LogProcessor {

    /**
     * Static. It is created by the first constructor call and reused by later instances.
     */
    private static FileCache fileCache;


    /**
     * Fixed at construction, so an instance keeps appending to the day's file it started with,
     * even after the date changes.
     */
    private final File pickupFile;

    /**
     * Static, so one derived key serves every instance. It is retried on each write until
     * derivation succeeds, while keyBytes and encryptedKey stay cached after their first
     * successful load.
     */
    private static String desKey;
    private static byte[] keyBytes;
    private static byte[] encryptedKey;

    PickupLogWriter(Context context, Config config, LogUploader uploader) {
        super(context, config, uploader);
        // Chains to a FallbackLogWriter, which writes to the kitefly_holmes file.
        nextProcessor = new FallbackLogWriter(context, config, uploader);
        // Must run before fileCache.get below, which needs the cache to exist.
        scheduleClearDb();
        SimpleDateFormat df = new SimpleDateFormat("yyyy_MM_dd", Locale.CHINA);
        Date nowDate = new Date();
        String nowDateStr = df.format(nowDate);
        DebugLogger.info("FLY_DEBUG", "current time " + nowDateStr);

        // The lookup key is the day string plus v2.txt, while the put below uses the bare day
        // string.
        pickupFile = fileCache.get(nowDateStr + "v2.txt");
        DebugLogger.info("FLY_DEBUG", "init file::" + pickupFile.length());
        if (!pickupFile.exists()) {
            // register the day's file with the cache if it is missing
            fileCache.put(nowDateStr, pickupFile);
        }
    }

    /**
     * Keeps all UTF entries after the first 31 by copying them into a .backup sibling and renaming
     * it over the file. The rename is attempted even when reading or writing failed.
     */
    private void trimToSize(File file) {
        DebugLogger.debug("FLY_DEBUG", "trimToSize::" + file.length());
        File tmpFile = new File(file.getAbsolutePath() + ".backup");
        DataInputStream inputStream = null;
        DataOutputStream outputStream = null;
        try {
            if (tmpFile.exists()) {
                tmpFile.delete();
            }
            tmpFile.createNewFile();
            inputStream = new DataInputStream(new FileInputStream(file));
            outputStream = new DataOutputStream(new FileOutputStream(tmpFile, true));
            DebugLogger.debug("FLY_DEBUG", "trimToSize available::" + inputStream.available());
            int count = 0;
            while (inputStream.available() > 0) {
                if (count <= 30) {//skip the oldest entries
                    inputStream.readUTF();
                    count++;
                } else {
                    String temp = inputStream.readUTF();
                    if (temp != null) {
                        outputStream.writeUTF(temp);
                        outputStream.flush();
                    }
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
        try {
            tmpFile.renameTo(file);
        } catch (Throwable throwable) {
            // ignored
        }
    }

    /**
     * Creates the shared FileCache only once. An exception here is only printed and leaves
     * fileCache null.
     */
    private void scheduleClearDb() {
        try {
            if (fileCache == null) {
                File pickup = new File(context.getFilesDir() + "/kitefly_pickup");
                fileCache = new FileCache(pickup);
                DebugLogger.debug("FLY_DEBUG", "limitFileCaches is null, file exist::" + pickup.exists());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as FallbackLogWriter.writeLog, with the key derived inline. Returns false on low
     * space or any thrown error, and true after a record is appended.
     */
    private boolean writeLog(Log log) {
        boolean r = true;
        DataOutputStream out = null;
        try {

            //初始化 key
            if (TextUtils.isEmpty(desKey)) {
                if (keyBytes == null) {
                    keyBytes = KeyProvider.getKey(context).getEncoded();
                }
                if (encryptedKey == null) {
                    encryptedKey = KeyStore.getEncryptedKey(context);
                }
                desKey = new String(DesCipher.decrypt(encryptedKey, keyBytes), "UTF-8");
                DebugLogger.debug("FLY_DEBUG", "DES_KEY initialized");
            }

            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            long available = blockSize * availableBlocks;

            // Exactly 8388608 free bytes already counts as too little. Returning here also skips
            // the trim after the finally block.
            if (available <= 8388608L) {
                return false;
            }

            // Recreates the directory and file if they were removed after construction.
            if (!pickupFile.exists()) {
                new File(context.getFilesDir() + "/kitefly_pickup").mkdirs();
                pickupFile.createNewFile();
            }

            FileOutputStream w = new FileOutputStream(pickupFile, true);
            // out wraps the file stream directly, so closing it in the finally block closes the
            // file.
            out = new DataOutputStream(w);
            // encrypt log content
            log.log = Encryptor.encrypt(log.log, desKey);
            // log.log now holds ciphertext on the caller's object, so the formatter sees the
            // encrypted body.
            String formattedLog = LogFormatter.format(context, log);
            byte[] bytes = formattedLog.getBytes("UTF-8");
            int total = bytes.length;
            // For 50000 bytes, pices is 1: the header is "split:1", followed by bytes 0-48999 and
            // then a 1000-byte final slice. A reader must expect pices + 1 pieces, the last one
            // possibly empty.
            if (total >= 49 * 1000) {

                int pices = total / (49 * 1000);
                out.writeUTF("split:" + pices);

                for (int i = 0; i <= pices; i++) {
                    if (i == pices) {//last pices
                        int begin = i * 49 * 1000;
                        byte[] other = new byte[total - begin];
                        System.arraycopy(bytes, begin, other, 0, other.length);
                        out.writeUTF(Base64.encodeToString(Codec.compress(other, 9), Base64.DEFAULT));
                    } else {

                        byte[] other = new byte[49 * 1000];
                        System.arraycopy(bytes, i * 49 * 1000, other, 0, other.length);
                        out.writeUTF(Base64.encodeToString(Codec.compress(other, 9), Base64.DEFAULT));
                    }
                    out.flush();
                }
            } else {
                out.writeUTF(Base64.encodeToString(Codec.compress(bytes, 9), Base64.DEFAULT));
                out.flush();
            }

        } catch (Throwable throwable) {
            handleError(throwable);

            r = false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }

        // Checked after the stream is closed, so the length includes everything just appended,
        // even after a failed write.
        if (pickupFile != null) {
            if (pickupFile.exists() && pickupFile.length() > 8388608L) {
                trimToSize(pickupFile);
            }
        }

        return r;
    }


    /**
     * Status 2 selects the pickup file. Any other status returns whatever LogProcessor.processLog
     * returns.
     */
    @Override
    boolean processLog(Log log) {
        if (log.status == 2) {
            return writeLog(log);
        } else {
            return super.processLog(log);
        }
    }

}
